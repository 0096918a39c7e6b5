/*
 * A GridView measured to the full height of its content rather than scrolling, so every member
 * cell shows inside a scrolling parent.
 */
package com.zenmevo.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 医生群管理中群成员的GridView，高度随内容展开
 */
public class DragGridTwo extends GridView {

    public DragGridTwo(Context context) {
        super(context);
    }

    public DragGridTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size out of the two mode bits of a MeasureSpec. With
        // AT_MOST, the grid takes as much height as its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
