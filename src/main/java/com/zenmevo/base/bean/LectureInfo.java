/*
 * Describes one lecture record with an id, an audio file path, a creation time, a title and a
 * release status whose two values are the constants at the top. Two getters derive values instead
 * of returning fields: getFilePath rewrites the stored path's extension to .amr, and
 * getCreateTimeShow formats createDate for display or falls back to a string resource when it is
 * null.
 */
package com.zenmevo.base.bean;

import com.google.gson.annotations.SerializedName;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;

import java.text.SimpleDateFormat;

public class LectureInfo {
    
    public static final int LECTURE_STATUS_NOT_PUBLISHED = 0;   // not published
    public static final int LECTURE_STATUS_PUBLISHED = 1;    // published
    
    Long id;
    @SerializedName("file_path")String filePath;        //  mp3文件的路径
    Long createDate;                                    //  创建或上传时间
    String title;                                       //  讲座标题
    @SerializedName("release_status")int releaseStatus;              //  发布状态, 0表示未发布，1表示已发布

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilePath() {
        // Null yields an empty string. Otherwise the text from the last dot onward is replaced
        // with ".amr", so "a/b.mp3" becomes "a/b.amr". replace swaps every occurrence of that
        // suffix text, not just the final one.
        return filePath == null ? "" : filePath.replace(filePath.substring(filePath.lastIndexOf(".")), ".amr");
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public String getCreateTimeShow() {
        String timeStr;
        if (createDate == null) {
            timeStr = YpApp.getInstance().getString(R.string.no_create_time);
        } else {
            // A new formatter is built on each call with the default locale and time zone, so no
            // instance is shared between calls. format treats the Long as epoch milliseconds, and
            // the pattern puts two spaces between date and time.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
            timeStr = dateFormat.format(createDate);
        }
        return timeStr;
    }
}
