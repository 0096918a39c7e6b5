/*
 * Picasso transformation whose transform picks the limiting side from the configured bounds,
 * scales the bitmap to fit and recycles the source. The key method names the bounds so that
 * results can be cached.
 */
package com.zenmevo.yipeng.base.picasso;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a bitmap to the configured maximum width or height, keeping its aspect ratio.
 */
public class GKTransformation implements Transformation {
    private int mMaxWidth;
    private int mMaxHeight;
    private int mTargetHeight;
    private int mTargetWidth;

    public GKTransformation(int width, int height) {
        mMaxWidth = width;
        mMaxHeight = height;
        mTargetHeight = 192;
        mTargetWidth = 256;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result;
        int width = source.getWidth();
        int height = source.getHeight();
        if (mMaxWidth == 0 && mMaxHeight == 0) {
            return source;
        }
        // Width is the limit when only a width is set, or when the source is at least as wide, in
        // proportion, as the bounds. For example, bounds of 200x100 (ratio 2) and a source of
        // 400x300 (ratio 1.33) fail this test and take the height branch: height becomes 100 and
        // width becomes (int) (400 * 100 / 300.0) = 133.
        if (mMaxWidth != 0 && mMaxHeight == 0 || (mMaxWidth != 0 && mMaxHeight != 0 && ((width + 0.0) / (height + 0.0)) >= ((mMaxWidth + 0.0) / (mMaxHeight + 0.0)))) {
            mTargetWidth = mMaxWidth;
            double multiplier = (mTargetWidth + 0.0) / (width + 0.0);
            mTargetHeight = (int) (height * multiplier);
        } else if (mMaxWidth == 0 && mMaxHeight != 0 || (mMaxWidth != 0 && mMaxHeight != 0 && ((width + 0.0) / (height + 0.0)) < ((mMaxWidth + 0.0) / (mMaxHeight + 0.0)))) {
            mTargetHeight = mMaxHeight;
            double multiplier = (mTargetHeight + 0.0) / (height + 0.0);
            mTargetWidth = (int) (width * multiplier);
        }
        result = Bitmap.createScaledBitmap(source, mTargetWidth, mTargetHeight, true);
        // createScaledBitmap can return the source itself when the sizes already match, so the
        // source is recycled only when a new bitmap was made.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    public int getTargetHeight() {
        return mMaxHeight;
    }

    public int getTargetWidth() {
        return mMaxWidth;
    }

    @Override
    public String key() {
        return mMaxWidth + "x" + mMaxHeight;
    }
}
