/*
 * Adds nothing to ViewPager; both constructors pass straight through, so it behaves exactly like
 * the base class.
 */
package com.zenmevo.yipeng.doctor.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 出诊时间页用的 ViewPager，配合 ViewPagerIndicator 使用。
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
