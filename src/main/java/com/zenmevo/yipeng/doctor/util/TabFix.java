/*
 * Gives each tab in a TabLayout the same fixed pixel width by rewriting the layout params of every
 * view inside the layout's first child.
 */
package com.zenmevo.yipeng.doctor.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout 的每个 tab 默认按内容或平分宽度，这里把它们改成固定宽度（dp），
 * 选中指示条跟随 tab 的宽度。需在 tab 布局完成后调用（如 post 里）。
 */
public class TabFix {

    public static void changeWidth(TabLayout tabLayout, int widthDp) {
        if (tabLayout == null || tabLayout.getChildCount() == 0) {
            return;
        }
        // TabLayout 的第一个子 View 是放各个 tab 的 LinearLayout
        View strip = tabLayout.getChildAt(0);
        if (!(strip instanceof ViewGroup)) {
            return;
        }
        ViewGroup tabStrip = (ViewGroup) strip;
        // Converts dp to pixels with rounding, e.g. 75 dp at density 1.5 gives 112.5 + 0.5 = 113.
        int width = (int) (widthDp * tabLayout.getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            ViewGroup.LayoutParams params = tabView.getLayoutParams();
            // A non-zero weight would let the strip share spare space among tabs, so weight is
            // cleared for the fixed width to hold.
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).weight = 0;
            }
            if (params != null) {
                params.width = width;
                tabView.setLayoutParams(params);
            }
        }
        // Lays the strip out again so the new widths take effect.
        tabStrip.requestLayout();
        tabStrip.invalidate();
    }
}
