/*
 * Measures this GridView at its full content height while hasScrollBar is true, so every row is
 * laid out instead of the grid scrolling inside itself; when false it measures normally.
 */
package com.zenmevo.yipeng.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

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
            // 设置大小，展开全部内容
            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

}
