/*
 * Shows work-history entries in a list, one row per WorkDB record supplied through setList. Each
 * row shows the hospital as its title, the department and job title joined by a bar, and a badge
 * that marks the current job.
 */
package com.zenmevo.yipeng.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmevo.base.dao.WorkDB;
import com.zenmevo.yipeng.R;

import java.util.ArrayList;
import java.util.List;

public class WorkListAdapter extends GKAdapter {

	private Context mContext;
	private List<?> mList = new ArrayList<Object>();

	public WorkListAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public void setList(List<?> list) {
		// Replaces the backing list by reference and redraws; every item must be a WorkDB, because
		// getView casts it.
		this.mList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.worklist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.hospitalTextView = (TextView) convertView.findViewById(R.id.chat_doctor_item_title_textView);
			viewHolder.departmentJobTitleText = (TextView) convertView.findViewById(R.id.chat_doctor_item_content_textView);
			viewHolder.currentWorkFlagTextView = (TextView) convertView.findViewById(R.id.chat_doctor_item_flag_textView);
			viewHolder.viewlayou = convertView.findViewById(R.id.listview_item_chat_friend_name_message_linearLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		WorkDB map = (WorkDB) mList.get(position);
		viewHolder.hospitalTextView.setText(map.getHospital());
		// Joined as department, space, bar, space, job title, so a department A and a title B show
		// as A | B.
		viewHolder.departmentJobTitleText.setText(map.getDepartment()+" | "+map.getJobtitle());
		// Only an iscurrentjob value of exactly 1 shows the badge with its background and fixed
		// label; any other value hides it, and because rows are recycled the badge has to be
		// hidden explicitly here.
		if(map.getIscurrentjob() == 1){
			viewHolder.currentWorkFlagTextView.setBackgroundResource(R.drawable.mark_greed);
			viewHolder.currentWorkFlagTextView.setVisibility(View.VISIBLE);
			viewHolder.currentWorkFlagTextView.setText("当前工作");
		}else{
			viewHolder.currentWorkFlagTextView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	private class ViewHolder {
		TextView hospitalTextView;
		TextView departmentJobTitleText;
		TextView currentWorkFlagTextView;
		View viewlayou;
	}

}
