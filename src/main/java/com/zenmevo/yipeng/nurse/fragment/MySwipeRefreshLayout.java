package com.zenmevo.yipeng.nurse.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves horizontal drags to its children, so the banner ViewPager in the
 * order list header can be swiped sideways without starting a pull-down refresh.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

	private final int mTouchSlop;
	private float mStartX;
	private float mStartY;
	/** true once the current gesture has turned out to be horizontal */
	private boolean mIsDraggingHorizontally;

	public MySwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartX = ev.getX();
			mStartY = ev.getY();
			mIsDraggingHorizontally = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mIsDraggingHorizontally) {
				return false;
			}
			float dx = Math.abs(ev.getX() - mStartX);
			float dy = Math.abs(ev.getY() - mStartY);
			if (dx > mTouchSlop && dx > dy) {
				mIsDraggingHorizontally = true;
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsDraggingHorizontally = false;
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
