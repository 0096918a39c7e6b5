/*
 * Carries one banner record, with a getter and setter for each of its six fields.
 * DoctorBannerDBDao fills it from the DOCTOR_BANNER_DB table by passing column values by position
 * to the six-argument constructor.
 */
package com.zenmevo.base.dao;

/**
 * 医生首页的广告图: 名称、图片、摘要、链接; isValid 为 0 时不显示
 */
public class DoctorBannerDB {

    /**
     * Boxed so that a new banner can be inserted with a null id and receive its SQLite row id
     * afterwards.
     */
    private Long id;
    private String name;
    private String image;
    private String summary;
    private String url;
    /**
     * Boxed Integer, so a NULL IS_VALID column reads back as null. Code that unboxes it to compare
     * with 0 needs a null check first, or it throws NullPointerException.
     */
    private Integer isValid;

    public DoctorBannerDB() {
    }

    public DoctorBannerDB(Long id) {
        this.id = id;
    }

    public DoctorBannerDB(Long id, String name, String image, String summary, String url, Integer isValid) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.summary = summary;
        this.url = url;
        this.isValid = isValid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getIsValid() {
        return isValid;
    }

    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }

}
