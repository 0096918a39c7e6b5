/*
 * Grid view that, through hasScrollBar, switches between normal measuring and reporting the full
 * height of all its rows.
 */
package com.zenmevo.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CaseInfoGridView extends GridView{

	public boolean hasScrollBar = true;

	public CaseInfoGridView(Context context) {
		super(context);
	}

	public CaseInfoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (hasScrollBar) {
			// MeasureSpec keeps the size in 30 bits, so MAX_VALUE >> 2 is the largest AT_MOST
			// bound it can carry.
			int length = View.MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, length);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
