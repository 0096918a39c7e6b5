/*
 * Draws 27 index entries, "#" followed by A to Z, in equal vertical slots, and turns a touch's y
 * position into an index into that array. dispatchTouchEvent handles down and move by setting
 * mShowBg and storing the touched index in mChoose, and calls the listener only when that index
 * changes. Up and cancel clear both fields. onDraw reads mChoose and mShowBg to colour the chosen
 * letter and paint the translucent background, so each state change is followed by invalidate.
 */
package com.zenmevo.yipeng.doctor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：竖排 "#" 与 A-Z，手指按下或滑动到某个字母时回调该字母，
 * 列表据此跳到以该字母开头的分组。
 */
public class LetterListView extends View {

    /**
     * 触摸到的字母改变时回调
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;
    /**
     * -1 means no letter is chosen; it also makes the first touch on a valid slot always count as
     * a change.
     */
    private int mChoose = -1;
    private boolean mShowBg = false;
    private Paint mPaint = new Paint();

    public LetterListView(Context context) {
        super(context);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.mOnTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowBg) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division: a 560 px view gives 20 px slots and leaves 20 px unused at the bottom.
        int singleHeight = height / LETTERS.length;
        float textSize = getResources().getDisplayMetrics().scaledDensity * 12;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(textSize);
            // Centres each letter horizontally by its measured width.
            float xPos = width / 2 - mPaint.measureText(LETTERS[i]) / 2;
            // The y value is the text baseline, so each letter sits at the bottom of its slot:
            // with 20 px slots, "A" (i = 1) has its baseline at 40.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, mPaint);
            // reset clears colour, typeface and size, which is why all of them are set again at
            // the top of each pass.
            mPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = mChoose;
        final int height = getHeight();
        // Maps y to a slot by proportion: y = 110 in a 540 px view gives (int)(110 / 540 * 27) =
        // 5, which is "E". A y past the bottom gives 27 or more, and the range check below ignores
        // it.
        final int c = height > 0 ? (int) (y / height * LETTERS.length) : -1;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mShowBg = true;
                if (oldChoose != c && c >= 0 && c < LETTERS.length) {
                    mChoose = c;
                    if (mOnTouchingLetterChangedListener != null) {
                        mOnTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mShowBg = false;
                mChoose = -1;
                invalidate();
                break;
        }
        // Always consumes the event, so move and up events keep coming to this view after the
        // down.
        return true;
    }
}
