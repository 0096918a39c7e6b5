/*
 * Plain data holder for one row of YIPEI_BANNER_DB, read and written by YipeiBannerDBDao through
 * the three-argument constructor and the accessors.
 */
package com.zenmevo.base.dao;

/**
 * 护士首页的广告图: 图片地址、标题, describe 是广告链接
 */
public class YipeiBannerDB {

    /**
     * Also serves as the table's TEXT primary key, so it must be non-null to insert, and two
     * banners with the same image path have the same key.
     */
    private String imagePath;
    private String title;
    private String describe;

    public YipeiBannerDB() {
    }

    public YipeiBannerDB(String imagePath) {
        this.imagePath = imagePath;
    }

    public YipeiBannerDB(String imagePath, String title, String describe) {
        this.imagePath = imagePath;
        this.title = title;
        this.describe = describe;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

}
