package com.zenmevo.yipeng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that, while hasScrollBar is true, measures itself tall enough for all its rows. This
 * lets it sit inside a scrolling parent with every row shown.
 */
public class CaseInfoGridView extends GridView {

	public boolean hasScrollBar = true;

	public CaseInfoGridView(Context context) {
		super(context);
	}

	public CaseInfoGridView(Context context, AttributeSet attri) {
		super(context, attri);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (hasScrollBar) {
			// 以 AT_MOST 最大高度测量，让网格完整展开而不滚动

			int expandSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		} else {
			// Setting hasScrollBar to false before layout gives normal GridView measuring and
			// internal scrolling.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
