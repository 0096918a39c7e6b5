/*
 * Decides, gesture by gesture, whether an enclosing scrollable parent may take the touches. It
 * claims the gesture on press, rechecks on every move from the press point kept in mDownX and
 * mDownY, and releases it when the gesture ends.
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在可滚动列表中的ViewPager：横向拖动时不让父控件拦截触摸，纵向拖动时交还父控件
 */
public class SmartViewPager extends ViewPager {
    private float mDownX;
    private float mDownY;

    public SmartViewPager(Context context) {
        super(context);
    }

    public SmartViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Travel is measured from the press point, not the last move, and ties go to the
                // pager. Down at (100,200) then a move to (130,210) gives 30 ≥ 10, so the parent
                // stays blocked; a move to (105,260) gives 5 < 60, so the parent may intercept.
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            // Any other action value, such as a secondary pointer event, leaves the last request
            // unchanged.
            default:
                break;
        }
        // Every event still reaches the superclass, so paging itself does not depend on these
        // requests.
        return super.dispatchTouchEvent(ev);
    }
}
