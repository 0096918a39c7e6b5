/*
 * Image view that clips its drawable to a rounded rectangle with a small triangular tail on the
 * left or right, like a chat bubble, and can stroke a border along that outline. In init, styled
 * attributes set the border, its width and color, the corner radius and the tail side. onDraw
 * builds the outline from getPath on every draw, clips the canvas to it, draws the image, then
 * draws the border.
 */
package com.zenmevo.abase.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenmevo.abase.R;

public class SessionImageView extends ImageView {
	
	public static final String POSITION_RIGHT = "right";
	public static final String POSITION_LEFT = "left";
	
	/**
	 * Corner radius in pixels; it also sets the tail's size and vertical position.
	 */
	private int cornerRadius;
	private boolean hasBorder;
	private String position;
	private int borderWidth;
	private Paint paintBorder;
	
	public SessionImageView(Context context) {
	    this(context, null);
	}
	
	public SessionImageView(Context context, AttributeSet attrs) {
	    this(context, attrs, R.attr.circularImageViewStyle);
	}
	
	public SessionImageView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle)
	{
	    paintBorder = new Paint();
	    paintBorder.setAntiAlias(true);
	    paintBorder.setStyle(Paint.Style.STROKE);
	    
	    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.GkImageView, defStyle, 0);
	    hasBorder = attributes.getBoolean(R.styleable.GkImageView_border, false);
	    if(hasBorder)
	    {
	        // The default border is 2dp rounded to whole pixels: at density 3.0, 2 * 3 + 0.5 =
	        // 6.5, which truncates to 6.
	        int defaultBorderSize = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
	        setBorderWidth(attributes.getDimensionPixelOffset(R.styleable.GkImageView_border_width, defaultBorderSize));
	        setBorderColor(attributes.getColor(R.styleable.GkImageView_border_color, Color.WHITE));
	    }
	    setCornerRadius(attributes.getDimensionPixelOffset(
                R.styleable.GkImageView_corner_radius, 0));
        position = attributes.getString(R.styleable.GkImageView_position);
        // A missing or unknown position falls back to the right-hand tail.
        if (!POSITION_RIGHT.equals(position) && !POSITION_LEFT.equals(position)){
        	position = POSITION_RIGHT;
        }
	    attributes.recycle();
	}

	public void setBorderWidth(int borderWidth) {
	    this.borderWidth = borderWidth;
	    if (paintBorder != null)
	        paintBorder.setStrokeWidth(borderWidth);
	    requestLayout();
	    invalidate();
	}

	public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        requestLayout();
        invalidate();
    }
	
	public void setBorderColor(int borderColor){
	    if(paintBorder != null)
	        paintBorder.setColor(borderColor);
	    invalidate();
	}
	
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas){
        // Without a drawable, or on one specific device model, the image is drawn without
        // clipping.
        if (isSimpleDraw() || getDrawable() == null){
            super.onDraw(canvas);
        }else{
            Path path = getPath();
            canvas.clipPath(path, Region.Op.INTERSECT);
            super.onDraw(canvas);
            if (hasBorder){
                canvas.drawPath(path, paintBorder);
            }
        }
    }

    private boolean isSimpleDraw() {
        // Matches one exact manufacturer and model pair read from the build properties.
        return Build.MANUFACTURER.equals("Xiaomi") && Build.MODEL.equals("HM NOTE 1LTE");
    }

    /**
     * Path.op, used below, is available only from API level 19.
     */
    @SuppressLint("NewApi")
    public Path getPath(){
		
		// The outline follows the drawable's intrinsic size, not the view's bounds.
		int width = getDrawable().getIntrinsicWidth();
		int height = getDrawable().getIntrinsicHeight();
		
		Path path = new Path();
		if (position.equals(POSITION_LEFT)){
			// With the left tail, the body starts half a radius from the left edge, leaving room
			// for a triangle whose tip touches x 0 one and a half radii down.
			RectF pathRectF = new RectF(cornerRadius / 2, 0, width, height);
			path.addRoundRect(pathRectF, cornerRadius, cornerRadius, Path.Direction.CW);
			
			Path path1 = new Path();
			
			path1.moveTo(cornerRadius, cornerRadius);
			path1.lineTo(0, cornerRadius * 3.0f / 2.0f);
			path1.lineTo(cornerRadius, cornerRadius * 2);
			path1.close();
			
			path.op(path1, Path.Op.UNION);
		}else{
			// Example for the right tail with width 200 and radius 20: the body runs from x 0 to
			// 190, and the triangle at (180, 20), (200, 30), (180, 40) puts its tip on the right
			// edge.
			RectF pathRectF = new RectF(0, 0, width - cornerRadius / 2, height);
			path.addRoundRect(pathRectF, cornerRadius, cornerRadius, Path.Direction.CW);

			Path path1 = new Path();
			path1.moveTo(width - cornerRadius, cornerRadius);
			path1.lineTo(width, cornerRadius * 3.0f / 2.0f);
			path1.lineTo(width - cornerRadius, cornerRadius * 2);
			path1.close();
			
			// The triangle is merged into the body so that clipping and border follow a single
			// outline.
			path.op(path1, Path.Op.UNION);
		}
		
		return path;
        
    }
}
