/*
 * A circular seek bar that draws a background arc and a progress arc in a square centered in the
 * view, puts a thumb drawable at the end of the progress, and maps touch angles back to progress.
 * onMeasure derives the arc rect, radius, view center, thumb offset and touch-ignore radius, so
 * drawing and touch rely on measurement having run. Touches go through updateOnTouch,
 * getTouchDegrees and getProgressForAngle into updateProgress, the same path setProgress uses.
 * updateProgress clamps the value, notifies the listener, recomputes the sweep and thumb position,
 * and redraws. A counterclockwise arc mirrors the canvas when drawing and mirrors x when reading
 * touches.
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenmevo.abase.R;

/**
 * 圆弧形的拖动条。角度以12点方向为0度、顺时针为正；圆弧从startAngle起扫过sweepAngle度，
 * 整体再旋转rotation度，进度由圆弧起点画到当前进度处，拇指图标落在进度末端
 */
public class SeekArc extends View {

    /**
     * Canvas.drawArc以3点方向为0度，加上此偏移后以12点方向为0度
     */
    private static final int ANGLE_OFFSET = -90;

    private int mMax = 100;
    private int mProgress = 0;
    /**
     * These widths start as dp; init multiplies them by density, e.g. 4 dp at density 2 → 8 px,
     * before attributes may override them.
     */
    private int mProgressWidth = 4;
    private int mArcWidth = 2;
    private int mStartAngle = 0;
    private int mSweepAngle = 360;
    private int mRotation = 0;
    private boolean mRoundedEdges = false;
    private boolean mTouchInside = true;
    private boolean mClockwise = true;
    private boolean mEnabled = true;

    private Drawable mThumb;
    /**
     * The thumb's offset from the arc center in pixels, set by updateThumbPosition; onDraw
     * subtracts it from the view center.
     */
    private int mThumbXPos;
    private int mThumbYPos;

    private int mArcRadius = 0;
    /**
     * Degrees of arc covered by progress: progress / max × sweepAngle.
     */
    private float mProgressSweep = 0;
    private RectF mArcRect = new RectF();
    private Paint mArcPaint;
    private Paint mProgressPaint;
    /**
     * View center, set in onMeasure; touch coordinates are made relative to it.
     */
    private int mTranslateX;
    private int mTranslateY;
    /**
     * Touches closer to the center than this are ignored; set in setTouchInSide.
     */
    private float mTouchIgnoreRadius;

    private OnSeekArcChangeListener mOnSeekArcChangeListener;

    /**
     * 进度变化与拖动开始、结束的监听
     */
    public interface OnSeekArcChangeListener {
        /**
         * @param fromUser 是否由用户拖动引起
         */
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    public SeekArc(Context context) {
        super(context);
        // With no attrs, only the resource defaults and the field initial values apply.
        init(context, null, 0);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, R.attr.seekArcStyle);
    }

    public SeekArc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        Resources res = getResources();
        float density = res.getDisplayMetrics().density;

        int arcColor = res.getColor(R.color.progress_gray);
        int progressColor = res.getColor(R.color.default_blue_light);
        int thumbHalfHeight;
        int thumbHalfWidth;
        mThumb = res.getDrawable(R.drawable.seek_arc_control_point);
        // getDimension below also returns pixels, so both the default and the attribute paths end
        // in pixels.
        mProgressWidth = (int) (mProgressWidth * density);
        mArcWidth = (int) (mArcWidth * density);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekArc, defStyle, 0);

            // Without a thumb attribute, the drawable loaded from resources above is kept.
            Drawable thumb = a.getDrawable(R.styleable.SeekArc_thumb);
            if (thumb != null) {
                mThumb = thumb;
            }
            mMax = a.getInteger(R.styleable.SeekArc_maxValue, mMax);
            mProgress = a.getInteger(R.styleable.SeekArc_progress, mProgress);
            mProgressWidth = (int) a.getDimension(R.styleable.SeekArc_progressWidth, mProgressWidth);
            mArcWidth = (int) a.getDimension(R.styleable.SeekArc_arcWidth, mArcWidth);
            mStartAngle = a.getInt(R.styleable.SeekArc_startAngle, mStartAngle);
            mSweepAngle = a.getInt(R.styleable.SeekArc_sweepAngle, mSweepAngle);
            mRotation = a.getInt(R.styleable.SeekArc_rotation, mRotation);
            mRoundedEdges = a.getBoolean(R.styleable.SeekArc_roundEdges, mRoundedEdges);
            mTouchInside = a.getBoolean(R.styleable.SeekArc_touchInside, mTouchInside);
            mClockwise = a.getBoolean(R.styleable.SeekArc_clockwise, mClockwise);
            mEnabled = a.getBoolean(R.styleable.SeekArc_enabled, mEnabled);
            arcColor = a.getColor(R.styleable.SeekArc_arcColor, arcColor);
            progressColor = a.getColor(R.styleable.SeekArc_progressColor, progressColor);
            a.recycle();
        }

        thumbHalfHeight = mThumb.getIntrinsicHeight() / 2;
        thumbHalfWidth = mThumb.getIntrinsicWidth() / 2;
        // Bounds centered on the origin make a canvas translate to a point draw the thumb centered
        // on that point.
        mThumb.setBounds(-thumbHalfWidth, -thumbHalfHeight, thumbHalfWidth, thumbHalfHeight);

        // Progress 150 with max 100 becomes 100, a sweep of 400 becomes 360, and a negative start
        // angle becomes 0.
        mProgress = Math.max(0, Math.min(mProgress, mMax));
        mSweepAngle = Math.max(0, Math.min(mSweepAngle, 360));
        mStartAngle = Math.max(0, Math.min(mStartAngle, 360));
        // Progress 25 of max 100 on a 270° sweep gives 67.5°. A max of 0 gives 0 instead of
        // dividing by zero.
        mProgressSweep = mMax > 0 ? (float) mProgress / mMax * mSweepAngle : 0;

        mArcPaint = new Paint();
        mArcPaint.setColor(arcColor);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);

        mProgressPaint = new Paint();
        mProgressPaint.setColor(progressColor);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mProgressWidth);

        // Round caps extend each arc end by half its stroke width.
        if (mRoundedEdges) {
            mArcPaint.setStrokeCap(Paint.Cap.ROUND);
            mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Mirroring about the arc center turns the clockwise arcs counterclockwise; the thumb is
        // drawn on the mirrored canvas too, matching the x mirrored in getTouchDegrees.
        if (!mClockwise) {
            canvas.scale(-1, 1, mArcRect.centerX(), mArcRect.centerY());
        }
        // Start 30 with rotation 0 gives a drawArc angle of -60, which is 30° clockwise from 12
        // o'clock.
        final int arcStart = mStartAngle + ANGLE_OFFSET + mRotation;
        canvas.drawArc(mArcRect, arcStart, mSweepAngle, false, mArcPaint);
        canvas.drawArc(mArcRect, arcStart, mProgressSweep, false, mProgressPaint);

        if (mEnabled) {
            // updateThumbPosition adds 90 where drawing uses -90, which yields the point opposite
            // the progress end; subtracting that offset from the center lands the thumb on the
            // arc. A disabled arc shows no thumb.
            canvas.translate(mTranslateX - mThumbXPos, mTranslateY - mThumbYPos);
            mThumb.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Fitting the arc to the smaller side keeps it round in a non-square view.
        final int min = Math.min(width, height);

        mTranslateX = (int) (width * 0.5f);
        mTranslateY = (int) (height * 0.5f);

        // Only left and right padding are taken from the smaller side: a 200 × 300 view with 10 px
        // side padding gets diameter 180 and radius 90, centered at (100, 150). The clamp keeps
        // the radius at 0 when padding exceeds the size.
        int arcDiameter = min - getPaddingLeft() - getPaddingRight();
        arcDiameter = Math.max(arcDiameter, 0);
        mArcRadius = arcDiameter / 2;
        float top = height / 2f - mArcRadius;
        float left = width / 2f - mArcRadius;
        mArcRect.set(left, top, left + arcDiameter, top + arcDiameter);

        // The thumb offset and the touch-ignore radius both depend on mArcRadius, so they are
        // recomputed after it changes.
        updateThumbPosition();
        setTouchInSide(mTouchInside);
        // The measured size is left to View's default; the arc is fitted inside it rather than
        // forcing the view square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled arc leaves the event unhandled and ignores the whole gesture.
        if (!mEnabled) {
            return false;
        }
        // Keeps a scrolling parent from taking the drag as a scroll; released again on up or
        // cancel.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnSeekArcChangeListener != null) {
                    mOnSeekArcChangeListener.onStartTrackingTouch(this);
                }
                // A press moves progress immediately, not only a drag.
                updateOnTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updateOnTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOnSeekArcChangeListener != null) {
                    mOnSeekArcChangeListener.onStopTrackingTouch(this);
                }
                setPressed(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Passes the pressed state set in updateOnTouch to a stateful thumb so it can show a
        // pressed look.
        if (mThumb != null && mThumb.isStateful()) {
            mThumb.setState(getDrawableState());
        }
        invalidate();
    }

    private void updateOnTouch(MotionEvent event) {
        // Coordinates relative to the view center, with y growing downward.
        float x = event.getX() - mTranslateX;
        float y = event.getY() - mTranslateY;
        // 不允许在圆弧内部拖动时，忽略内部的触摸
        if (Math.sqrt(x * x + y * y) < mTouchIgnoreRadius) {
            return;
        }
        // Pressed state is set only for touches outside the ignore radius.
        setPressed(true);
        double touchAngle = getTouchDegrees(x, y);
        int progress = getProgressForAngle(touchAngle);
        onProgressRefresh(progress, true);
    }

    /**
     * 触摸点相对圆弧起点的角度（0~360）
     */
    private double getTouchDegrees(float x, float y) {
        if (!mClockwise) {
            // Mirrors x to match the mirrored canvas in onDraw.
            x = -x;
        }
        // 以12点方向为0度、顺时针为正
        double angle = Math.toDegrees(Math.atan2(x, -y));
        // atan2(x, -y) gives 90 for a touch at (50, 0); subtracting rotation and start makes the
        // angle relative to the arc's start.
        angle -= mRotation + mStartAngle;
        // Normalizes into [0, 360): -30 → 330, 370 → 10.
        while (angle < 0) {
            angle += 360;
        }
        while (angle >= 360) {
            angle -= 360;
        }
        return angle;
    }

    /**
     * 角度对应的进度，圆弧外的角度归到较近的一端
     */
    private int getProgressForAngle(double angle) {
        // A zero sweep keeps the current progress instead of dividing by zero.
        if (mSweepAngle <= 0) {
            return mProgress;
        }
        if (angle > mSweepAngle) {
            // An angle in the gap snaps to the nearer end. With sweep 270, angle 300 is 30 past
            // the end and 60 from the start, giving 270 (max); angle 340 is 70 past and 20 from
            // the start, giving 0.
            angle = (angle - mSweepAngle) < (360 - angle) ? mSweepAngle : 0;
        }
        // Max 100 at angle 135 of a 270° sweep → 50.
        return (int) Math.round(mMax * angle / mSweepAngle);
    }

    private void onProgressRefresh(int progress, boolean fromUser) {
        updateProgress(progress, fromUser);
    }

    private void updateThumbPosition() {
        // The int cast drops fractional degrees, so the thumb can sit up to 1° behind the progress
        // arc's end.
        int thumbAngle = (int) (mStartAngle + mProgressSweep + mRotation + 90);
        mThumbXPos = (int) (mArcRadius * Math.cos(Math.toRadians(thumbAngle)));
        mThumbYPos = (int) (mArcRadius * Math.sin(Math.toRadians(thumbAngle)));
    }

    private void updateProgress(int progress, boolean fromUser) {
        // Clamps before storing and reporting, so listeners see only values in [0, max]; e.g. -5 →
        // 0.
        progress = Math.max(0, Math.min(progress, mMax));
        mProgress = progress;

        if (mOnSeekArcChangeListener != null) {
            // The listener runs before the sweep and thumb are updated, but getProgress already
            // returns the new value.
            mOnSeekArcChangeListener.onProgressChanged(this, progress, fromUser);
        }

        // Same formula as in init, with the zero-max guard.
        mProgressSweep = mMax > 0 ? (float) progress / mMax * mSweepAngle : 0;
        updateThumbPosition();
        invalidate();
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener l) {
        mOnSeekArcChangeListener = l;
    }

    public void setProgress(int progress) {
        // fromUser false lets onProgressChanged tell code changes from drags.
        updateProgress(progress, false);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * 设置最大值，当前进度超出时取最大值
     */
    public void setMax(int max) {
        // A negative max becomes 0, which empties the progress arc. Progress 80 followed by
        // setMax(50) gives progress 50 and a full sweep; this path does not notify the listener.
        mMax = Math.max(max, 0);
        if (mProgress > mMax) {
            mProgress = mMax;
        }
        mProgressSweep = mMax > 0 ? (float) mProgress / mMax * mSweepAngle : 0;
        updateThumbPosition();
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    /**
     * 是否允许在圆弧内部触摸拖动
     */
    public void setTouchInSide(boolean isEnabled) {
        int thumbHalfheight = mThumb.getIntrinsicHeight() / 2;
        int thumbHalfWidth = mThumb.getIntrinsicWidth() / 2;
        // mArcRadius is 0 before the first measure; onMeasure calls this method again once the
        // radius is known.
        mTouchInside = isEnabled;
        if (mTouchInside) {
            // Radius 100 ignores touches within 25 px of the center. Without inside touch, radius
            // 100 with a 40 × 30 thumb gives an ignore radius of 100 - 15 = 85.
            mTouchIgnoreRadius = (float) mArcRadius / 4;
        } else {
            mTouchIgnoreRadius = mArcRadius - Math.min(thumbHalfWidth, thumbHalfheight);
        }
    }
}
