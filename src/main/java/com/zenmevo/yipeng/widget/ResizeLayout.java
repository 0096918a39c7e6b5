/*
 * Detects the soft keyboard opening and closing from changes in this layout's bottom edge, reports
 * them through a listener as the three state constants, and draws a background bitmap at the
 * largest size the layout has had. onLayout records the tallest bottom seen as the reference
 * height and compares each new bottom against it. The gap counts as a keyboard only when it
 * exceeds a filter height, which the XML constructor reads from a dimension and setFilterHeight
 * can replace.
 */
package com.zenmevo.yipeng.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenmevo.yipeng.R;

/**
 * 键盘布局，对软键盘状态变化做出回调
 * 
 */
public class ResizeLayout extends RelativeLayout {

    /**
     * 初始状态
     */
    public static final byte KEYBOARD_STATE_INIT = -1;
    /**
     * 软键盘隐藏状态
     */
    public static final byte KEYBOARD_STATE_HIDE = -2;
    /**
     * 软键盘显示状态
     */
    public static final byte KEYBOARD_STATE_SHOW = -3;

    /**
     * 键盘状态回调接口
     */
    private OnKybdsChangeListener mListener;

    /**
     * 回调接口，当键盘的状态发生变化的时候，发出状态变化
     */
    public interface OnKybdsChangeListener {
        public void onKeyBoardStateChange(int state);
    }
    /** 当前键盘的状态 **/
    private int mState;

    /** 是否初始化了，该布局作为Activity的根view的时候，使用此值判断布局状态切换是否由软键盘弹起造成 **/
    private boolean mHasInit;
    /** 是否有软键盘出现 **/
    private boolean mHasKeybord;
    /** 获取初始状态的高度,该值一般为屏幕高度 **/
    private int mHeight;

    private int maxWidth;
    private int maxHeight;
    /**
     * Stays 0 under the one- and three-argument constructors until setFilterHeight is called.
     */
    private int filterHeight;

    public ResizeLayout(Context context) {
        super(context);

    }

    public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        filterHeight = getResources().getDimensionPixelSize(R.dimen.main_footer_height);
    }

    /**
     * 设置键盘显示状态回调接口
     * 
     * @param listener
     *            用户设置回调接口
     */
    public void setOnkbdStateListener(OnKybdsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        maxWidth = Math.max(maxWidth, r - l);
        maxHeight = Math.max(maxHeight, b - t);

        if (!mHasInit) {
            // 没初始化的时候，判断初始化
            mHasInit = true;
            mHeight = b;
            // mState starts at 0, so the first layout reports INIT only if a listener is already
            // set; a listener set after that never receives INIT.
            if (mListener != null && mState != KEYBOARD_STATE_INIT) {
                mState = KEYBOARD_STATE_INIT;
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
            }
        } else {
            // Only grows, so it holds the tallest bottom edge seen, normally the layout with no
            // keyboard shown.
            mHeight = mHeight < b ? b : mHeight;
        }
        // Reported as shown when the bottom has risen by more than filterHeight. With mHeight 1920
        // and filterHeight 150, a bottom of 1100 reports SHOW because 1920 > 1250, while a bottom
        // of 1800 does not.
        if (mHasInit && mHeight > filterHeight + b) {
            // 软键盘显示
            mHasKeybord = true;
            if (mListener != null && mState != KEYBOARD_STATE_SHOW) {
                mState = KEYBOARD_STATE_SHOW;
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
            }
        }
        // Reported as hidden only after a shown keyboard was detected and the bottom is back
        // exactly at the tallest height.
        if (mHasInit && mHasKeybord && mHeight == b) {
            // 软键盘隐藏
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

    private BitmapDrawable backgroudDrawable;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 背景按出现过的最大尺寸绘制，键盘弹起时不被压缩
        if (backgroudDrawable != null) {
            // Drawn before super.dispatchDraw so that the children paint on top of the background.
            backgroudDrawable.setBounds(0, 0, maxWidth, maxHeight);
            backgroudDrawable.draw(canvas);
        }

        super.dispatchDraw(canvas);
    }

    public void setBackground2(BitmapDrawable backgroudDrawable) {
        // The previous bitmap is recycled before it is replaced, so it must not be drawn anywhere
        // else afterwards.
        if (this.backgroudDrawable != null && this.backgroudDrawable.getBitmap() != null) {
            this.backgroudDrawable.getBitmap().recycle();
        }
        this.backgroudDrawable = backgroudDrawable;
        // invalidate schedules a redraw, so dispatchDraw paints the new background.
        invalidate();
    }

}
