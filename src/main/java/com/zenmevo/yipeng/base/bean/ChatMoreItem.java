/*
 * Pairs an image resource id with a description resource id for one entry. Both are plain ints,
 * and nothing checks that they are real resources.
 */
package com.zenmevo.yipeng.base.bean;

public class ChatMoreItem {
	
	private int mImageResID;
	private int mDescriptionResID;
	
	public ChatMoreItem(int imageResID, int descriptionID) {
		super();
		mImageResID = imageResID;
		mDescriptionResID = descriptionID;
	}

	public int getImageResID() {
		return mImageResID;
	}

	public void setImageResID(int resid) {
		mImageResID = resid;
	}
	
	/**
	 * Returns a resource id, not text.
	 */
	public int getDescription() {
		return mDescriptionResID;
	}

	public void setDescription(int resID) {
		mDescriptionResID = resID;
	}
	
}
