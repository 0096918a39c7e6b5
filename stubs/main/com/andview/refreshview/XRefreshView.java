// Stand-in for the XRefreshView library's XRefreshView (com.andview.refreshview): a vertical
// container around a list or scroll view that calls its listener for pull-to-refresh and
// pull-up-to-load-more. A drag down while the content is at its top calls onRefresh(); a drag up
// while the content is at its bottom calls onLoadMore(false); every release calls onRelease.
// setAutoRefresh(true) and startRefresh() start a refresh from code. A refresh or load-more runs
// until stopRefresh()/stopLoadMore(); meanwhile no second one starts.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    /** What the container reports. */
    public interface XRefreshViewListener {
        void onRefresh();

        /** @param isSilence true when the load was started without the user pulling */
        void onLoadMore(boolean isSilence);

        /** @param direction the release's drag distance: positive after a pull down, else a pull up */
        void onRelease(float direction);
    }

    /** A listener with empty methods, to override only those needed. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }
    }

    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoRefresh;
    private boolean refreshing;
    private boolean loadingMore;
    private long lastRefreshTime = -1;
    private View footerView;

    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private boolean dragging;

    private final Runnable autoRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (autoRefresh) {
                startRefresh();
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    /**
     * true: a refresh starts once the calls of the current message are done (so a listener set
     * right after this call gets it), as when the view first shows.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        removeCallbacks(autoRefreshTask);
        if (autoRefresh) {
            post(autoRefreshTask);
        }
    }

    /** Starts a refresh as a pull down would, unless one is running. */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore(boolean isSilence) {
        if (!pullLoadEnable || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        if (footerView != null) {
            footerView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onLoadMore(isSilence);
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    /** Sets the time shown as the last refresh (ms since 1970; 0 before any). */
    public void restoreLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    /** Puts the view below the content; it shows while a load-more runs. */
    public void setCustomFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        if (footer != null) {
            if (footer.getParent() == null) {
                addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            footer.setVisibility(loadingMore ? VISIBLE : GONE);
        }
    }

    /** The first child that is not the footer: the list or scroll view being pulled. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != footerView) {
                return child;
            }
        }
        return null;
    }

    private boolean canPull(float dy) {
        View content = getContentView();
        if (dy > 0) {
            return pullRefreshEnable && !refreshing && (content == null || !content.canScrollVertically(-1));
        }
        return pullLoadEnable && !loadingMore && !refreshing
                && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && canPull(dy)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop && canPull(ev.getY() - downY)) {
                    dragging = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dy = ev.getY() - downY;
                boolean wasDragging = dragging;
                dragging = false;
                if (!wasDragging) {
                    return super.onTouchEvent(ev);
                }
                if (listener != null) {
                    listener.onRelease(dy);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= triggerDistance && canPull(dy)) {
                    if (dy > 0) {
                        startRefresh();
                    } else {
                        startLoadMore(false);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoRefreshTask);
        super.onDetachedFromWindow();
    }
}
