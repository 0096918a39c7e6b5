/*
 * Groups a key with a list of selectable text views and builds a comma-joined string from the
 * values whose views are selected. Each inner ViewData belongs to an outer instance, so it can
 * read colors through that instance's context. Selecting a ViewData also restyles its TextView, so
 * the view must be set before the selection changes.
 */
package com.zenmevo.yipeng.nurse.order.activitys;

import android.content.Context;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

import java.util.ArrayList;

public class ParamsData {
	
	private Context context;
	
	private String key;

	private String content;

	private ArrayList<ViewData> list_viewData;

	
	public ParamsData(Context context) {
		super();
		this.context = context;
		list_viewData = new ArrayList<>();
	}
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Rebuilds content from scratch on every call, replacing anything passed to setContent. Each
	 * selected value is followed by a comma, so selected values "A" and "B" give "A,B,", and no
	 * selection gives "".
	 */
	public String getContent() {
		content = "";
		for (ViewData viewData : list_viewData) {
			if(viewData.isSelected){
				content = content + viewData.value + ",";
			}
		}
		return content;
	}

	/**
	 * The stored value lasts only until the next getContent call recomputes it.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<ViewData> getList_viewData() {
		return list_viewData;
	}

	public void setList_viewData(ArrayList<ViewData> list_viewData) {
		this.list_viewData = list_viewData;
	}




	public class ViewData{
		private TextView view;
		
		private String value;
		
		private boolean isSelected;
		
		/**
		 * Both colors are resolved once, when each ViewData is created, through the outer
		 * instance's context.
		 */
		private int whiteColor = context.getResources().getColor(R.color.white);
		
		private int greenColor = context.getResources().getColor(R.color.green_service_plan);

		
		public TextView getView() {
			return view;
		}

		public void setView(TextView view) {
			this.view = view;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public boolean isSelected() {
			return isSelected;
		}

		/**
		 * Selected entries get the yes background with white text, and unselected ones get the no
		 * background with green text. The view must already be set, because it is dereferenced
		 * here.
		 */
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
			if(this.isSelected){
				view.setBackgroundResource(R.drawable.radio_bg_yes);
				view.setTextColor(whiteColor);
			}else{
				view.setBackgroundResource(R.drawable.radio_bg_no);
				view.setTextColor(greenColor);
			}
		}
	}
	
}
