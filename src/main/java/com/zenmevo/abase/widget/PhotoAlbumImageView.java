/*
 * An ImageView measured as a square, with its height taken from the width constraint its parent
 * gives.
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 相册网格中的图片：高度与宽度相同
 */
public class PhotoAlbumImageView extends ImageView {

    public PhotoAlbumImageView(Context context) {
        super(context);
    }

    public PhotoAlbumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoAlbumImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice makes the height follow the width and ignores the parent's
        // height spec; a 120 px grid column yields a 120 × 120 px image.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
