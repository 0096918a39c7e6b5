/*
 * Layout that detects the soft keyboard from changes in its own bottom edge, and can paint a
 * bitmap background sized to the largest bounds it has had. onLayout keeps the tallest bottom seen
 * as the full height. It reports INIT, SHOW or HIDE to the listener, each only when the state
 * differs from the last one reported.
 */
package com.zenmevo.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenmevo.yipeng.R;

public class ResizeLayout extends RelativeLayout {
    public static final byte KEYBOARD_STATE_INIT = -1;
    public static final byte KEYBOARD_STATE_HIDE = -2;
    public static final byte KEYBOARD_STATE_SHOW = -3;

    private OnKybdsChangeListener mListener;
    private boolean mHasInit;
    private boolean mHasKeybord;
    private int mHeight;
    private int mState;
    private int maxWidth;
    private int maxHeight;
    private int filterHeight;
    private BitmapDrawable backgroudDrawable;

    public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor reads the footer height as the threshold; the other two keep
     * filterHeight at 0 unless setFilterHeight is called.
     */
    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        filterHeight = getResources().getDimensionPixelSize(R.dimen.main_footer_height);
    }

    public ResizeLayout(Context context) {
        super(context);
    }

    public void setOnkbdStateListener(OnKybdsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The widest and tallest bounds seen are kept for the background, so it keeps its size
        // when the keyboard shrinks the layout.
        maxWidth = Math.max(maxWidth, r - l);
        maxHeight = Math.max(maxHeight, b - t);
        if (!mHasInit) {
            mHasInit = true;
            mHeight = b;
            if (mListener != null && mState != KEYBOARD_STATE_INIT) {
                mState = KEYBOARD_STATE_INIT;
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
            }
        } else {
            mHeight = mHeight < b ? b : mHeight;
        }
        // The keyboard counts as shown when the bottom has moved up by more than filterHeight. For
        // example, a full bottom of 1800, filterHeight 150 and bottom 1000 gives 1800 > 1150.
        if (mHasInit && mHeight > filterHeight + b) {
            mHasKeybord = true;
            if (mListener != null && mState != KEYBOARD_STATE_SHOW) {
                mState = KEYBOARD_STATE_SHOW;
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
            }
        }
        // The keyboard counts as hidden again only after a shown state, once the bottom is back at
        // the full height.
        if (mHasInit && mHasKeybord && mHeight == b) {
            mHasKeybord = false;
            if (mListener != null && mState != KEYBOARD_STATE_HIDE) {
                mState = KEYBOARD_STATE_HIDE;
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
            }
        }
    }

    public interface OnKybdsChangeListener {
        public void onKeyBoardStateChange(int state);
    }

    public void setFilterHeight(int bottomHeight) {
        filterHeight = bottomHeight;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        if (backgroudDrawable != null) {
            backgroudDrawable.setBounds(0, 0, maxWidth, maxHeight);
            backgroudDrawable.draw(canvas);
        }

        super.dispatchDraw(canvas);
    }

    /**
     * The previous drawable's bitmap is recycled before the new drawable is stored, so that bitmap
     * can't be drawn again.
     */
    public void setBackground2(BitmapDrawable drawable) {
        if (backgroudDrawable != null && backgroudDrawable.getBitmap() != null) {
            backgroudDrawable.getBitmap().recycle();
        }
        this.backgroudDrawable = drawable;
        invalidate();
    }
}
