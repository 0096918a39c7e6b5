/*
 * Response to uploading a lecture evaluation, adding a returned url to the YpBaseResp fields.
 */
package com.zenmevo.base.bean;

/**
 * 上传讲课听课评价回复实体类
 */
public class UploadLectureResp extends YpBaseResp {
    String url;
    public void setUrl(String url) {
        this.url = url;
    }
    public String getUrl() {
        return url;
    }
}
