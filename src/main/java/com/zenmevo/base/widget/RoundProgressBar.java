/*
 * Draws a progress ring: a light-gray full circle, a theme-colored arc covering progress/max of it
 * from the top, and the whole-number percentage centered inside. The setters are synchronized and
 * repaint through postInvalidate, so they can be called from any thread. onDraw reads the values
 * back through the synchronized getters.
 */
package com.zenmevo.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色圆环上以主题色画出进度，中间显示百分比
 */
public class RoundProgressBar extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    /**
     * Defaults to 100, so progress is a percentage unless setMax changes it.
     */
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // A zero or negative max is ignored, which keeps the divisions in onDraw away from zero.
        // Progress already stored is not re-clamped when max goes down.
        if (max > 0) {
            this.max = max;
        }
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 可在非UI线程调用；超过最大值时按最大值显示
     */
    public synchronized void setProgress(int progress) {
        // The value is clamped into 0..max: with max 100, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        // The ring is 4dp wide, converted to pixels with the screen density.
        float ringWidth = 4 * density;
        float center = Math.min(getWidth(), getHeight()) / 2f;
        // The radius shrinks by the full ring width, so the stroke, which is centered on the
        // circle, stays inside the shorter side of the view.
        float radius = center - ringWidth;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);

        paint.setColor(getResources().getColor(com.zenmevo.yipeng.R.color.theme));
        oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        // The arc starts at -90 degrees (twelve o'clock) and sweeps clockwise. Progress 25 of 100
        // sweeps 360 * 25 / 100 = 90 degrees.
        canvas.drawArc(oval, -90, 360f * getProgress() / getMax(), false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // Integer division truncates, so progress 1 of 3 shows 33%.
        String percent = (100 * getProgress() / getMax()) + "%";
        // Moving the baseline by half of descent plus ascent centers the glyphs vertically on the
        // view's middle.
        canvas.drawText(percent, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
