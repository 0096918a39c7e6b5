/*
 * Shows education entries in a list, one row per record, from a list handed in through setList.
 * Each row shows the school as its title and a line that joins the profession with the entry and
 * graduation years.
 */
package com.zenmevo.yipeng.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmevo.base.dao.EducationDB;
import com.zenmevo.yipeng.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class StudyListAdapter extends GKAdapter {

	private Context mContext;
	private List<?> mList = new ArrayList<Object>();

	public StudyListAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public void setList(List<?> list) {
		// Replaces the backing list by reference and redraws; items must be EducationDB records,
		// because getView casts each one.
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
			viewHolder.mygift_name = (TextView) convertView.findViewById(R.id.chat_doctor_item_title_textView);
			viewHolder.mygift_time = (TextView) convertView.findViewById(R.id.chat_doctor_item_content_textView);
			viewHolder.mygift_type = (TextView) convertView.findViewById(R.id.chat_doctor_item_flag_textView);
			viewHolder.viewlayou = convertView.findViewById(R.id.listview_item_chat_friend_name_message_linearLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		EducationDB map = (EducationDB) mList.get(position);
		viewHolder.mygift_name.setText(map.getSchool());
		// Both times go through Long.valueOf and are formatted as epoch milliseconds, keeping only
		// the year and its fixed suffix; for example, an entry time in 2005 and a graduation time
		// in 2010 give the profession, a space, then 2005年-2010年.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年");
		String dateStr = sdf.format(Long.valueOf(map.getGraduatetime()));
		String dateStrend = sdf.format(Long.valueOf(map.getEntrytime()));
		viewHolder.mygift_time.setText(map.getProfession()+" "+dateStrend+"-"+dateStr);
		
		return convertView;
	}

	private class ViewHolder {
		TextView mygift_name;
		TextView mygift_time;
		TextView mygift_type;
		View viewlayou;
	}
}
