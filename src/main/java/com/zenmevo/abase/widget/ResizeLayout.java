/*
 * Detects the soft keyboard by tracking how far this layout's bottom edge moves up between
 * layouts. It reports init, show and hide states to a listener, sending a state only when it
 * differs from the last one sent. It can also draw a bitmap background sized to the largest width
 * and height ever laid out, so the image keeps its size while the keyboard shrinks the layout.
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenmevo.abase.R;

public class ResizeLayout extends RelativeLayout {
    
    public static final byte KEYBOARD_STATE_INIT = -1;  
    public static final byte KEYBOARD_STATE_HIDE = -2;  
    public static final byte KEYBOARD_STATE_SHOW = -3;
    
    private boolean mHasInit;  
    /**
     * The largest bottom edge seen so far, taken as the height without a keyboard.
     */
    private int mHeight;  
    private boolean mHasKeybord;  
    private OnKybdsChangeListener mListener;
    private int filterHeight;
    private int mState;
    private int maxWidth;
    private int maxHeight;

    private BitmapDrawable backgroudDrawable;
	
	public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
    
    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor sets the default filter height to the footer dimension; a smaller rise
        // of the bottom edge is not treated as a keyboard.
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
        maxWidth = Math.max(maxWidth, r - l);
        maxHeight = Math.max(maxHeight, b - t);
        if (!mHasInit) {  
            mHasInit = true;  
            mHeight = b;
            // mState starts at 0, so the init state is sent on the first layout only if a listener
            // is already set.
            if (null != mListener && mState != KEYBOARD_STATE_INIT) {
                mState = KEYBOARD_STATE_INIT;
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT); 
            }
        } else {  
            mHeight = mHeight < b ? b : mHeight;
        }  
        // Example: with a largest bottom of 1800 and a filter of 150, a bottom of 1000 reports the
        // keyboard as shown, while 1700 does not.
        if (mHasInit && (mHeight > b + filterHeight)){  
            mHasKeybord = true;  
            if (null != mListener && mState != KEYBOARD_STATE_SHOW) {  
                mState = KEYBOARD_STATE_SHOW;  
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);  
            }  
        }
        // Hidden is reported only when, after a shown state, the bottom returns exactly to the
        // largest value seen.
        if (mHasInit && mHasKeybord && mHeight == b){
            mHasKeybord = false;
            if (mListener != null && mState != KEYBOARD_STATE_HIDE) {
                mState = KEYBOARD_STATE_HIDE;
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
            }
        }
    }

    public void setFilterHeight(int bottomHeight) {
		this.filterHeight = bottomHeight;
	}
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
    	if (backgroudDrawable != null){
    		// The background uses the largest size ever laid out, not the current bounds.
    		backgroudDrawable.setBounds(0, 0, maxWidth, maxHeight);		
    		backgroudDrawable.draw(canvas); 
    	}
    	super.dispatchDraw(canvas);
    }

    public void setBackground2(BitmapDrawable backgroudDrawable) {
		// The old bitmap is recycled before it is replaced, so a drawable passed in earlier must
		// not be used again.
		if (this.backgroudDrawable != null && this.backgroudDrawable.getBitmap() != null){
			this.backgroudDrawable.getBitmap().recycle();
		}
		this.backgroudDrawable = backgroudDrawable;
		invalidate();
	}

	public interface OnKybdsChangeListener {  
        public void onKeyBoardStateChange(int state);  
    }  
}
