/*
 * Turns raw touch events into three pull-to-refresh callbacks that a subclass implements, guided
 * by the SwipeRefreshLayout's refreshing state and a local flag. The flag is set by setRefresh, or
 * by any event that arrives while the layout refreshes. On release it decides between refreshing
 * and refreshEnd, and it blocks refreshStart during moves. Except while the layout is refreshing,
 * events are not consumed, so the view keeps its own touch handling.
 */
package com.zenmevo.yipeng.base.listener;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

public abstract class GKSwipeRefreshLayoutOnTouchListener implements View.OnTouchListener{


    private SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean mIsRefresh = false;

    public GKSwipeRefreshLayoutOnTouchListener(SwipeRefreshLayout  swipeRefreshLayout){
        mSwipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * 放手
     */
    public abstract void refreshEnd();


    /**
     * 开始刷新
     */
    public abstract void refreshStart();


    /**
     * 正在刷新
     */
    public abstract void refreshing();


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // While the layout is refreshing, every event is consumed and no callback fires. A press
        // clears the flag, so setRefresh holds until the next press.
        if(mSwipeRefreshLayout.isRefreshing()){
            mIsRefresh = true;
            return true;
        }

        switch (event.getAction()){

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                if(mIsRefresh){
                    refreshing();
                }else{
                    refreshEnd();
                }
                return false;

            case MotionEvent.ACTION_MOVE:
                if(!mIsRefresh){
                    // Fires on every move event while the flag is false, not just once per drag.
                    refreshStart();

                }
                return false;

            case MotionEvent.ACTION_DOWN:
                mIsRefresh = false;
                return false;

            default:
                return false;
        }
    }

    /**
     * 设置刷新状态
     */
    public void setRefresh(boolean refresh){
        mIsRefresh = refresh;
    }


    public boolean getRefresh(){
        return mIsRefresh;
    }
}
