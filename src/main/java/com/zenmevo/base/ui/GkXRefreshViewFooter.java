/*
 * A horizontal bar, centred, that shows a small progress spinner followed by a fixed "正在加载..."
 * label. The whole view is built in code, so no layout resource or styled attribute is needed.
 */
package com.zenmevo.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * XRefreshView 上拉加载更多时显示在列表底部的视图：进度圈和“正在加载...”
 */
public class GkXRefreshViewFooter extends LinearLayout {

    public GkXRefreshViewFooter(Context context) {
        this(context, null);
    }

    public GkXRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 10 dp into pixels; at a density of 2.0 this gives 20 px. The value is truncated
        // to an int.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("正在加载...");
        // Only left padding is set, which gives the gap between the spinner and the text.
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
    }
}
