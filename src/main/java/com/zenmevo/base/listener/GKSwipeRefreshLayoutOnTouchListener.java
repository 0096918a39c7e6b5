/*
 * Turns the raw touches on a view into three callbacks for a subclass: refreshStart while
 * dragging, then refreshing or refreshEnd on release. Which release callback runs depends on a
 * flag that the subclass sets through setRefresh. While the layout is refreshing, every event is
 * swallowed and the flag is forced on.
 */
package com.zenmevo.base.listener;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

/****
 * 根据SwipeRefreshLayout的刷新状态分发触摸事件
 *
 * @see SwipeRefreshLayout
 */
public abstract class GKSwipeRefreshLayoutOnTouchListener implements View.OnTouchListener {

    private boolean mIsRefresh = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public GKSwipeRefreshLayoutOnTouchListener(SwipeRefreshLayout srl) {
        this.mSwipeRefreshLayout = srl;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so the view does not also handle it during a refresh.
        // The flag set here also means that a gesture in which the refresh ends partway calls
        // refreshing() on release.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mIsRefresh = true;
        } else {

            // ACTION_DOWN clears the flag. Every MOVE calls refreshStart until it marks the refresh
            // with setRefresh(true), so it fires many times during one drag.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mIsRefresh = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mIsRefresh == false) {
                        refreshStart();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mIsRefresh) {
                        refreshing();
                    } else {
                        refreshEnd();
                    }
                    break;
            }
            // False lets the view go on handling the event itself.
            return false;
        }
        return true;
    }

    public void setRefresh(boolean isRefresh) {
        this.mIsRefresh = isRefresh;
    }

    public boolean getRefresh() {
        return mIsRefresh;
    }

    /**
     * 开始刷新
     */
    public abstract void refreshing();

    /**
     * 刷新开始，用户松手则是将开始刷新，否则不会
     */
    public abstract void refreshStart();

    /**
     * 刷新结束，用户松手结束刷新，否则不会
     */
    public abstract void refreshEnd();
}
