/*
 * Guards the pager's two touch entry points: an IllegalArgumentException thrown inside the
 * superclass handling is logged and the event is treated as unhandled instead of crashing, while
 * any other exception still propagates.
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenmevo.abase.common.GKLog;

/**
 * 看大图用的ViewPager。图片缩放时的多点触摸可能让ViewPager抛出IllegalArgumentException（pointerIndex out of range），
 * 这里忽略该次事件
 */
public class ShowImageViewPager extends ViewPager {
    private static final String TAG = ShowImageViewPager.class.getSimpleName();

    public ShowImageViewPager(Context context) {
        super(context);
    }

    public ShowImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false on failure means the pager does not intercept this event, so it stays
        // with the child view.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            GKLog.e(TAG, e.toString());
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On failure the event is reported as not consumed, and each later event is handed to the
        // superclass again.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            GKLog.e(TAG, e.toString());
            return false;
        }
    }
}
