/*
 * Adapts an array of image URLs to a Gallery, one square ImageView per URL. A null array is
 * replaced by an empty one, so getCount returns 0 instead of throwing. Only newly created views
 * get their size and scale settings, while a reused view keeps them; every bind passes the URL for
 * that position to PicassoUtil.
 */
package com.zenmevo.base.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zenmevo.abase.picasso.PicassoUtil;

/**
 * 横向Gallery中显示已选成员头像的适配器
 */
public class ImageGalleryAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mImageUrls;

	public ImageGalleryAdapter(Context context, String[] imageUrls) {
		this.mContext = context;
		this.mImageUrls = imageUrls == null ? new String[0] : imageUrls;
	}

	@Override
	public int getCount() {
		return mImageUrls.length;
	}

	@Override
	public String getItem(int position) {
		// position must lie in 0 to length minus 1, or the array access throws.
		return mImageUrls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			// Converts 40 dp to pixels: on a density-2.0 screen, 40 * 2.0 = 80 px.
			int size = (int) (40 * mContext.getResources().getDisplayMetrics().density);
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		PicassoUtil.display(mContext, imageView, mImageUrls[position]);
		return imageView;
	}
}
