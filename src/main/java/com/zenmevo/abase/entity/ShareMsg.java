/*
 * Carries share content and can be passed between components as a Parcelable; the parcel
 * constructor and writeToParcel must handle the four strings in the same order: title, image,
 * summary, url. Only the image can change after construction.
 */
package com.zenmevo.abase.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容：标题、图片（url、本地路径或资源ID字符串）、摘要、链接
 */
public class ShareMsg implements Parcelable {
    private String title;
    private String imageUrl;
    private String summary;
    private String url;

    public ShareMsg(String title, String imageUrl, String summary, String url) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.summary = summary;
        this.url = url;
    }

    /**
     * Reads must follow exactly the order writeToParcel writes; a mismatch would shift every value
     * into the wrong field.
     */
    protected ShareMsg(Parcel in) {
        title = in.readString();
        imageUrl = in.readString();
        summary = in.readString();
        url = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR so the framework can rebuild instances from a
     * Parcel.
     */
    public static final Creator<ShareMsg> CREATOR = new Creator<ShareMsg>() {
        @Override
        public ShareMsg createFromParcel(Parcel in) {
            return new ShareMsg(in);
        }

        @Override
        public ShareMsg[] newArray(int size) {
            return new ShareMsg[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(summary);
        dest.writeString(url);
    }
}
