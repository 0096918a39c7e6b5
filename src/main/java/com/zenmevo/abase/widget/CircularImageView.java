/*
 * Draws an ImageView's content clipped to a circle centered in the view. The circle's size comes
 * from the smaller of the padded width and height, and a border ring can be stroked over its edge.
 * Border settings are read from styled attributes in init and can be changed later through the
 * setters, each of which redraws. The default FIT_CENTER scale type is swapped for CENTER_CROP so
 * the image fills the circle.
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenmevo.abase.R;

/**
 * 圆形图片（如头像）：图片裁成控件内最大的圆，可选一圈边框（border、border_color、border_width）
 */
public class CircularImageView extends ImageView {
    private boolean hasBorder;
    private int borderWidth;
    private Paint paintBorder;
    /**
     * Reused on every draw instead of allocating a path per frame.
     */
    private Path clipPath = new Path();

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        // The default style attribute lets a theme supply border attributes for every instance.
        this(context, attrs, R.attr.circularImageViewStyle);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // paintBorder must exist before the setters run below, because they write into it.
        paintBorder = new Paint();
        paintBorder.setAntiAlias(true);
        paintBorder.setStyle(Paint.Style.STROKE);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.GkImageView, defStyle, 0);
        hasBorder = attributes.getBoolean(R.styleable.GkImageView_border, false);
        if (hasBorder) {
            // The default border is 2 dp rounded to whole pixels: at density 3.0, 2 × 3 + 0.5 =
            // 6.5 → 6 px.
            int defaultBorderSize = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
            setBorderWidth(attributes.getDimensionPixelOffset(R.styleable.GkImageView_border_width, defaultBorderSize));
            setBorderColor(attributes.getColor(R.styleable.GkImageView_border_color, Color.WHITE));
        }
        attributes.recycle();
        // Only FIT_CENTER is replaced; any other scale type is left as set.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        paintBorder.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        paintBorder.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The center uses the full size while the radius subtracts padding. A 100 × 80 view with
        // 10 px padding on each side gets radius min(80, 60) / 2 = 30, centered at (50, 40).
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // save and restore limit the clip to the image, so the border drawn afterwards is not
        // clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        // hasBorder is set only from the border attribute, so calling the setters on a view
        // without it changes the paint but draws no ring.
        if (hasBorder && borderWidth > 0) {
            // The stroke is centered on its path, so pulling the radius in by half the width keeps
            // the ring inside the circle. With radius 30 and width 6, the ring spans 24 to 30.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, paintBorder);
        }
    }
}
