/*
 * Feeds a Gallery with the numbers 0 to 30, 31 items in all, where each position equals the number
 * shown. The constructor puts a selection listener on the Gallery that calls notifyDataSetChanged.
 * Every change of selection therefore redraws the visible items, and getView can enlarge and
 * recolor whichever item the Gallery now reports as selected.
 */
package com.zenmevo.base.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

/**
 * 加号数量选择：Gallery 中依次显示 0 到 MAX_COUNT，位置即数量，选中项以主题色放大显示
 */
public class JiahaoGalleryAdapter extends BaseAdapter {

	private static final int MAX_COUNT = 30;

	private Context mContext;
	private Gallery mGallery;

	public JiahaoGalleryAdapter(Context context, Gallery gallery) {
		this.mContext = context;
		this.mGallery = gallery;
		// Replaces any listener set earlier on this Gallery; a listener set later would remove
		// this redraw.
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public int getCount() {
		// Plus one because 0 is included: the values 0 to 30 give 31 items.
		return MAX_COUNT + 1;
	}

	@Override
	public Integer getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			int size = (int) (50 * mContext.getResources().getDisplayMetrics().density);
			textView = new TextView(mContext);
			textView.setLayoutParams(new Gallery.LayoutParams(size, size));
			textView.setGravity(Gravity.CENTER);
		}
		textView.setText(String.valueOf(position));
		// Checked on every bind, because a reused view may still carry the previous selection's
		// size and color.
		boolean selected = position == mGallery.getSelectedItemPosition();
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 24 : 16);
		textView.setTextColor(mContext.getResources().getColor(selected ? R.color.theme : R.color.gray));
		return textView;
	}
}
