/*
 * Pairs an image resource id with a description resource id for one entry. getDescription and
 * setDescription deal in that id, not in text, and both values can change after construction.
 */
package com.zenmevo.abase.session;

/**
 * 会话更多项
 */
public class SessionMoreItem {
    private int mImageResID;
    private int mDescriptionResID;
    
    public SessionMoreItem(int imageResID, int descriptionID) {
        mImageResID = imageResID;
        mDescriptionResID = descriptionID;
    }

    public int getImageResID() {
        return mImageResID;
    }

    public void setImageResID(int imageResID) {
        mImageResID = imageResID;
    }

    public int getDescription() {
        return mDescriptionResID;
    }

    public void setDescription(int descriptionResID) {
        mDescriptionResID = descriptionResID;
    }
}
