// Stand-in for the XRecyclerView library's ArrowRefreshHeader (com.jcodecraeer.xrecyclerview): the
// refresh header of an XRecyclerView. It keeps the refresh state and the time of the last finished
// refresh, shown in its text when the time line is visible.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowRefreshHeader extends LinearLayout {

    private final TextView timeText;
    private boolean refreshing;
    private long lastRefreshTime;

    public ArrowRefreshHeader(Context context) {
        this(context, null);
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        timeText = new TextView(context);
        timeText.setVisibility(GONE);
        addView(timeText);
    }

    public void setRefreshTimeVisible(boolean visible) {
        timeText.setVisibility(visible ? VISIBLE : GONE);
    }

    void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    void refreshComplete() {
        refreshing = false;
        lastRefreshTime = System.currentTimeMillis();
        timeText.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastRefreshTime)));
    }
}
