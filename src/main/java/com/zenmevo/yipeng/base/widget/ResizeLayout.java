/*
 * A RelativeLayout that infers the soft keyboard's state from its own layout bottom and reports
 * INIT, SHOW or HIDE to a listener, reporting each change once. It also paints an optional bitmap
 * behind its children. The bitmap is sized to the largest dimensions the layout has had, so it
 * does not shrink when the keyboard squeezes the layout.
 */
package com.zenmevo.yipeng.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenmevo.yipeng.R;

public class ResizeLayout extends RelativeLayout {
    private OnKybdsChangeListener mListener;
    private boolean mHasInit;
    private boolean mHasKeybord;
    /**
     * Largest bottom coordinate seen so far, taken as the bottom when no keyboard is shown.
     */
    private int mHeight;
    public final static byte KEYBOARD_STATE_INIT = -1;
    public final static byte KEYBOARD_STATE_HIDE = -2;
    public final static byte KEYBOARD_STATE_SHOW = -3;
    /**
     * Starts at 0, which differs from every state constant, so the first state is always reported.
     */
    private int mState;
    private int filterHeight;

    public void setOnkbdStateListener(OnKybdsChangeListener listener) {
        this.mListener = listener;
    }

    public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the resource. The others leave filterHeight at 0 until
        // setFilterHeight is called, and at 0 any shrink below the recorded maximum counts as a
        // shown keyboard.
        filterHeight = getResources().getDimensionPixelSize(R.dimen.main_footer_height);
    }

    public ResizeLayout(Context context) {
        super(context);
    }

    // 布局底部比记录的最大高度缩短超过 filterHeight 时视为软键盘弹出，恢复原高度时视为收起
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        maxWidth = Math.max(maxWidth, r - l);
        maxHeight = Math.max(maxHeight, b - t);
        if (!mHasInit) {
            mHasInit = true;
            mHeight = b;
            // INIT can only be reported on the first layout, so a listener set after that never
            // receives it.
            if (mListener != null && mState != KEYBOARD_STATE_INIT) {
                mState = KEYBOARD_STATE_INIT;
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
            }
        } else {
            mHeight = mHeight < b ? b : mHeight;
        }
        // Example: the first layout has b = 1800 and filterHeight is 150. When a keyboard brings b
        // to 1000, 1800 > 1150 and SHOW is reported. When b returns to 1800, it equals mHeight and
        // HIDE is reported.
        if (mHasInit && mHeight > b + filterHeight) {
            mHasKeybord = true;
            if (mListener != null && mState != KEYBOARD_STATE_SHOW) {
                mState = KEYBOARD_STATE_SHOW;
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
            }
        }
        if (mHasInit && mHasKeybord && mHeight == b) {
            mHasKeybord = false;
            if (mListener != null && mState != KEYBOARD_STATE_HIDE) {
                mState = KEYBOARD_STATE_HIDE;
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
            }
        }
    }

    public void setFilterHeight(int bottomHeight) {
        filterHeight = bottomHeight;
    }

    public interface OnKybdsChangeListener {
        void onKeyBoardStateChange(int state);
    }

    private int maxWidth;
    private int maxHeight;

    private BitmapDrawable backgroudDrawable;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (backgroudDrawable != null) {
            // Bounds use the recorded maxima rather than the current size, so the bitmap keeps its
            // full size while the layout is shrunk.
            backgroudDrawable.setBounds(0, 0, maxWidth, maxHeight);
            backgroudDrawable.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    public void setBackground2(BitmapDrawable drawable) {
        // The previous drawable's bitmap is recycled before being replaced, so that bitmap must
        // not still be in use elsewhere.
        if (backgroudDrawable != null) {
            if (backgroudDrawable.getBitmap() != null) {
                backgroudDrawable.getBitmap().recycle();
            }
        }
        backgroudDrawable = drawable;
        invalidate();
    }
}
