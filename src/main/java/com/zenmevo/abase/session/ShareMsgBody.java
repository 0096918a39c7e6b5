/*
 * Carries a shared link as five strings: title, image URL, summary, URL and description. The
 * message is converted to and from JSON with Gson, and it reports type code 4.
 */
package com.zenmevo.abase.session;

import android.util.Log;

import com.google.gson.Gson;

public class ShareMsgBody implements IMsgBody {
    private String title;
    private String imageUrl;
    private String summary;
    private String url;
    private String description;

    public ShareMsgBody(String title, String imageUrl, String summary, String url, String description) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.summary = summary;
        this.url = url;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns null instead of throwing when Gson rejects the input; the exception is only logged.
     */
    public static ShareMsgBody parse(String gsonStr) {
        ShareMsgBody body = null;
        try {
            Gson gson = new Gson();
            body = gson.fromJson(gsonStr, ShareMsgBody.class);
        } catch (Exception e) {
            Log.e("ShareMsgBody", e.toString());
        }
        return body;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String mSummary) {
        this.summary = mSummary;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String mUrl) {
        this.url = mUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int getMsgType() {
        return 4;
    }

    /**
     * Serializes every field to JSON; this is the form that parse reads back.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
