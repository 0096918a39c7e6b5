/*
 * Scales a bitmap for Picasso so it fits a maximum width and height with its aspect ratio kept, or
 * returns it untouched when both maxima are 0. The new size goes into the target fields, and the
 * source is recycled when a new bitmap replaces it, as Picasso's transformation contract requires.
 * The getters return the maxima, not the computed size.
 */
package com.zenmevo.abase.picasso;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class GKTransformation implements Transformation{

    private int mMaxWidth;
    private int mMaxHeight;
    private int mTargetWidth;
    private int mTargetHeight;

    public GKTransformation(int maxWidth, int maxHeight) {
        this.mMaxWidth = maxWidth;
        this.mMaxHeight = maxHeight;
        this.mTargetHeight=192;
        this.mTargetWidth=256;
    }
	                  
	@Override
	public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = source;

        if ((mMaxWidth != 0 || mMaxHeight != 0)) {
	        // The width limits when the source is at least as wide, relative to its height, as the
	        // box: 800x600 into 400x400 gives 400 by 300. Otherwise the height limits: 300x600
	        // into 400x400 gives 200 by 400, and smaller sources are scaled up the same way.
	        if(mMaxWidth != 0 && (mMaxHeight == 0 || (0.0+width)/(0.0+height)>=(0.0+mMaxWidth)/(0.0+mMaxHeight))){
	        	mTargetWidth = mMaxWidth;
	            double aspectRatio = (double)mTargetWidth / (0.0+width);
	            mTargetHeight = (int) (height * aspectRatio);
	        } else if(mMaxWidth == 0 && mMaxHeight != 0 || (0.0+width)/(0.0+height)<(0.0+mMaxWidth)/(0.0+mMaxHeight)) {
	        	mTargetHeight = mMaxHeight;
	            double aspectRatio = (double)mTargetHeight / (0.0+height);
	            mTargetWidth = (int) (width * aspectRatio);
	        }
            result = Bitmap.createScaledBitmap(source, mTargetWidth, mTargetHeight, true);
            if (result != source) {                  
                source.recycle(); 
            }
        }
        return result;
	}
	
	public int getTargetHeight(){
		return mMaxHeight;
	}
	
	public int getTargetWidth(){
		return mMaxWidth;
	}
	
	@Override
	public String key() {
		return mMaxWidth + "x" + mMaxHeight;
	}

}
