/*
 * A plain entity for the ACTIVITY_DB table mapped by ActivityDBDao, with a Long key, four strings
 * and two Integer login fields. Every field is boxed, so null stands for a missing column value.
 * The full constructor takes its arguments in the same column order that ActivityDBDao.readEntity
 * reads them.
 */
package com.zenmevo.base.dao;

/**
 * 活动: 登录返回的活动入口 (标题、图片、链接、按钮文字), 按登录者 loginId/loginType 保存
 */
public class ActivityDB {

    /**
     * A boxed Long, so a new entity can start without an id; ActivityDBDao.updateKeyAfterInsert
     * sets it to the row id after the insert.
     */
    private Long id;
    private String title;
    private String imgurl;
    private String url;
    private String buttontitle;
    private Integer loginId;
    private Integer loginType;

    public ActivityDB() {
    }

    /**
     * Key-only constructor; every other field stays null.
     */
    public ActivityDB(Long id) {
        this.id = id;
    }

    /**
     * The argument order must match the Cursor column order, 0 to 6, used in
     * ActivityDBDao.readEntity.
     */
    public ActivityDB(Long id, String title, String imgurl, String url, String buttontitle, Integer loginId, Integer loginType) {
        this.id = id;
        this.title = title;
        this.imgurl = imgurl;
        this.url = url;
        this.buttontitle = buttontitle;
        this.loginId = loginId;
        this.loginType = loginType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getButtontitle() {
        return buttontitle;
    }

    public void setButtontitle(String buttontitle) {
        this.buttontitle = buttontitle;
    }

    public Integer getLoginId() {
        return loginId;
    }

    public void setLoginId(Integer loginId) {
        this.loginId = loginId;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

}
