/*
 * Shows a list of doctors, each row with a head image, the name, the phone number and an
 * authentication status label. Rows are recycled through a ViewHolder stored in the view's tag.
 * getView picks the status text and colour from getAuthstatus: values 0, 1 and 2 are shown in red,
 * and 3 in the mk_green colour. A null list is replaced by an empty one.
 */
package com.zenmevo.yipeng.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.base.bean.AdviceDocItems;
import com.zenmevo.yipeng.R;

import java.util.ArrayList;
import java.util.List;

/**
 *@name name:邀请医生
 */
public class DoctorInviteAdapter extends BaseAdapter {
	private List<AdviceDocItems> dataList;
	private Context mContext;

	public DoctorInviteAdapter(Context context, List<AdviceDocItems> dataList) {
		this.mContext = context;
		this.dataList = null == dataList ? new ArrayList<AdviceDocItems>()
				: dataList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Suppresses the lint check on colour resources used as colour values; the green colour below
	 * is resolved through getColor.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.listview_item_doctor, null);
			viewHolder = new ViewHolder();
			viewHolder.headImageView = (ImageView) convertView
					.findViewById(R.id.listview_item_doctor_imageView);
			viewHolder.nameTextView = (TextView) convertView
					.findViewById(R.id.listview_item_doctor_name_textView);
			viewHolder.descriptionTextView = (TextView) convertView
					.findViewById(R.id.listview_item_doctor_description_textView);
			viewHolder.rightDescriptionTextView = (TextView) convertView
					.findViewById(R.id.listview_item_doctor_right_description_textView);
			viewHolder.rightButtonTextView = (TextView) convertView
					.findViewById(R.id.listview_item_doctor__right_button_textView);
			// The right-hand button is hidden once, at inflation; because nothing later shows it,
			// recycled rows keep it hidden.
			viewHolder.rightButtonTextView.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AdviceDocItems map = dataList.get(position);
		viewHolder.nameTextView.setText(map.getName());
		// The description line carries the doctor's phone number.
		viewHolder.descriptionTextView.setText(map.getPhone());
		// Each known status sets both the text and the colour, so a recycled row never mixes one
		// status's text with another status's colour.
		switch (map.getAuthstatus()) {
		case 0:
			viewHolder.rightDescriptionTextView
					.setText(R.string.auth_status_unauth);
			viewHolder.rightDescriptionTextView
					.setTextColor(android.graphics.Color.RED);
			break;

		case 1:
			viewHolder.rightDescriptionTextView
					.setText(R.string.auth_status_ing);
			viewHolder.rightDescriptionTextView
					.setTextColor(android.graphics.Color.RED);
			break;

		case 2:
			viewHolder.rightDescriptionTextView
					.setText(R.string.auth_status_fail);
			viewHolder.rightDescriptionTextView
					.setTextColor(android.graphics.Color.RED);
			break;

		case 3:
			viewHolder.rightDescriptionTextView
					.setText(R.string.auth_status_success);
			viewHolder.rightDescriptionTextView
					.setTextColor(mContext.getResources().getColor(R.color.mk_green));
			break;

		// For any other status value the label's text and colour are not touched and stay as they
		// were last set on this view.
		default:
			break;
		}
		PicassoUtil.display(mContext, viewHolder.headImageView,
				map.getHeadpic());
		return convertView;
	}

	private class ViewHolder {
		private ImageView headImageView;
		private TextView nameTextView;
		private TextView descriptionTextView;
		private TextView rightDescriptionTextView;
		private TextView rightButtonTextView;
	}
}
