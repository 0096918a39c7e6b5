/*
 * Adapter that shows each member of a list plus one extra cell at the end. getItem returns null
 * for that extra position, and getView uses the null to draw the add icon instead of a member.
 * notifyDataSetChanged(List) swaps in a new list and redraws the grid.
 */
package com.zenmevo.yipeng.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.yipeng.R;

import java.util.List;

/**
 * Grid of a doctor group's members (head picture and name), with one more cell after the last
 * member: the "add members" cell, which the screen's item click handles.
 */
public class QunSetAdapter extends BaseAdapter {

	private final Context context;
	private List<DoctorGroupMemberDB> memberList;

	public QunSetAdapter(Context context, List<DoctorGroupMemberDB> memberList) {
		this.context = context;
		this.memberList = memberList;
	}

	public void notifyDataSetChanged(List<DoctorGroupMemberDB> memberList) {
		this.memberList = memberList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives no cells at all, not even the add cell. An empty list gives only the
		// add cell, and three members give four cells.
		return memberList == null ? 0 : memberList.size() + 1;
	}

	@Override
	public DoctorGroupMemberDB getItem(int position) {
		// A position equal to the list size, which is the last cell, maps to null, and so does any
		// position when the list is null.
		return (memberList == null || position >= memberList.size()) ? null : memberList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the root layout parameters of the item layout are
			// ignored. A recycled convertView skips inflation.
			convertView = LayoutInflater.from(context).inflate(R.layout.doctor_group_member_item, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.doctor_group_member_item_imageView);
		TextView textView = (TextView) convertView.findViewById(R.id.doctor_group_member_item_textView);
		DoctorGroupMemberDB db = getItem(position);
		if (db == null) {// 最后一项为添加成员入口
			imageView.setImageResource(R.drawable.ic_dtool_add);
			// A recycled view that showed a member must have its name cleared, or the old name
			// would stay under the add icon.
			textView.setText("");
		} else {
			textView.setText(db.getName());
			PicassoUtil.display(context, imageView, db.getHeadpic());
		}
		return convertView;
	}
}
