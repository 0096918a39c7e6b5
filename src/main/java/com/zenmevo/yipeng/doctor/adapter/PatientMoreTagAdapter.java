/*
 * Backs the lower tag grid with a list held by reference and inflates each cell anew. mode and
 * issystem decide whether a cell shows the delete mark. The move animation uses two markers:
 * removePosition leaves a cell blank until remove takes it out of the list, and isVisible hides
 * the last cell after addItem until the caller shows it again. setVisible does not refresh the
 * grid itself, so it takes effect only at the next notifyDataSetChanged, such as the one inside
 * addItem or setRemove.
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
 * 其余可选的标签（标签设置页下方的网格）。mode 为 1 时是编辑状态：非系统标签（issystem != 1）
 * 显示删除标记，点击即删除；mode 为 0 时点击标签把它移到上方。
 * 移动时的 setVisible/addItem/setRemove/remove 与 PatientMyTagAdapter 相同。
 */
public class PatientMoreTagAdapter extends BaseAdapter {

	private Context mContext;
	private List<PatientTagItem> mList;
	private int mMode;
	private boolean isVisible = true;
	/**
	 * -1 means that no cell is waiting to be removed.
	 */
	private int removePosition = -1;

	public PatientMoreTagAdapter(Context context, List<PatientTagItem> list, int mode) {
		mContext = context;
		mList = list == null ? new ArrayList<PatientTagItem>() : list;
		mMode = mode;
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
		// A new view is inflated on every call, so the INVISIBLE state set below never carries
		// over to another position.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_patient_tag, null);
		TextView textView = (TextView) convertView.findViewById(R.id.text_item);
		ImageView deleteImageView = (ImageView) convertView.findViewById(R.id.gridview_item_patient_tag_delete_imageView);
		PatientTagItem item = getItem(position);
		textView.setText(item.getTagname());
		if (mMode == 1 && item.getIssystem() != 1) {
			deleteImageView.setVisibility(View.VISIBLE);
		} else {
			deleteImageView.setVisibility(View.GONE);
		}
		// The cell is hidden rather than removed, so the grid keeps its layout while the animated
		// copy moves; for example, with 5 tags and isVisible false, position 4 is left blank.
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
		// An unset or out-of-range marker removes nothing, but the marker is still cleared and the
		// grid refreshed.
		if (removePosition >= 0 && removePosition < mList.size()) {
			mList.remove(removePosition);
		}
		removePosition = -1;
		notifyDataSetChanged();
	}
}
