/*
 * Carries a shared link's title, summary, URL, image URL and description. MessageBody.toString
 * writes it as JSON and parse reads such JSON back, both keyed by field names.
 */
package com.zenmevo.yipeng.base.message.bean;

import android.util.Log;

import com.google.gson.Gson;

public class ShareMessageBody extends MessageBody {

    private String title;
    private String summary;
    private String url;
    private String imageUrl;
    private String description;

    /**
     * The argument order (title, imageUrl, summary, url, description) differs from the field
     * order, and all five are strings, so a swap compiles silently.
     */
    public ShareMessageBody (String title, String imageUrl, String summary,
        String url, String description) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.summary = summary;
        this.url = url;
        this.description = description;
    }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    /**
     * Malformed input makes Gson throw; the error is logged and null is returned, so callers must
     * check the result. Keys missing from the JSON leave the matching fields null.
     */
    public static ShareMessageBody parse (String str){

        ShareMessageBody object = null;
        try {
            Gson gson = new Gson();
            object = gson.fromJson(str,ShareMessageBody.class);
        }catch (Exception e){
            Log.e("ShareMessageBody",e.toString());
        }
        return object;
    }

    public String getTitle () { return title;}

    public void setTitle (String mTitle) { this.title = mTitle;}

    public String getSummary () { return summary; }

    public void setSummary (String mSummary) { this.summary = mSummary; }

    public String getUrl () { return url; }

    public void setUrl (String mUrl) { this.url = mUrl; }

    public String getImageUrl() { return imageUrl; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
