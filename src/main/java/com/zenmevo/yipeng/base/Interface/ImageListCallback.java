package com.zenmevo.yipeng.base.Interface;

/**
 * Positions are indexes into the adapter's current image list.
 */
public interface ImageListCallback {
	public void add();
	public void remove(int position);
	public void onImageClick(int position);
}
