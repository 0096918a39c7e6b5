/*
 * Draws the upper grid of the patient's tags from a list shared with the caller, with the delete
 * mark always hidden. Cells are rebuilt on every getView call, and two markers decide which cell
 * is blank: removePosition for a tag that is leaving, and isVisible for the last tag just added.
 * setVisible triggers no refresh, so setVisible(false) has to come before addItem, whose refresh
 * applies it, and setVisible(true) needs a later refresh to show the cell.
 */
package com.zenmevo.yipeng.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.base.bean.PatientTagItem;
import com.zenmevo.yipeng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者已有的标签（标签设置页上方的网格）。列表按引用持有，增删直接改调用方的列表。
 * 点一个标签把它飞到另一个网格：先 setRemove 标出位置（该格留空），动画结束后 remove 真正移除；
 * 飞入时 addItem 加到末尾，setVisible(false) 让末尾这一格在动画结束前先不显示。
 */
public class PatientMyTagAdapter extends BaseAdapter {

	private Context mContext;
	private List<PatientTagItem> mList;
	/** 末尾一格是否显示 */
	private boolean isVisible = true;
	/** 待移除的位置，-1 表示没有 */
	private int removePosition = -1;

	public PatientMyTagAdapter(Context context, List<PatientTagItem> list) {
		mContext = context;
		// A null list is replaced by a private empty list, so items added later are not seen by
		// the caller.
		mList = list == null ? new ArrayList<PatientTagItem>() : list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public PatientTagItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_patient_tag, null);
		TextView textView = (TextView) convertView.findViewById(R.id.text_item);
		ImageView deleteImageView = (ImageView) convertView.findViewById(R.id.gridview_item_patient_tag_delete_imageView);
		// Hidden on every cell, since this grid has no edit mode.
		deleteImageView.setVisibility(View.GONE);
		textView.setText(getItem(position).getTagname());
		// For example, three tags with removePosition 1 leave the middle cell blank while the list
		// still holds all three.
		if ((!isVisible && position == mList.size() - 1) || position == removePosition) {
			convertView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public void addItem(PatientTagItem item) {
		mList.add(item);
		notifyDataSetChanged();
	}

	public void setRemove(int position) {
		removePosition = position;
		notifyDataSetChanged();
	}

	public void remove() {
		// The bounds check makes remove do nothing to the list when setRemove was never called or
		// the list has since shrunk.
		if (removePosition >= 0 && removePosition < mList.size()) {
			mList.remove(removePosition);
		}
		removePosition = -1;
		notifyDataSetChanged();
	}
}
