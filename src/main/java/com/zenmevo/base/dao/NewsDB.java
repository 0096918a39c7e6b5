/*
 * Holds one NEWS_DB row as eight nullable fields with getters and setters and no logic of its own;
 * NewsDBDao fills it and reads it.
 */
package com.zenmevo.base.dao;

/**
 * 医生首页的资讯和日报。type 1 的 content 是链接, type 2 按 id 打开日报; isvalid 为 0 时不显示
 */
public class NewsDB {

    /**
     * The id is a boxed Long so that null can mean not yet inserted. NewsDBDao binds it only when
     * non-null and writes the row id back after insert.
     */
    private Long id;
    private String title;
    private String image;
    private String summary;
    private String content;
    /**
     * type and isvalid are Integer rather than int, so a NULL TYPE or ISVALID column comes back as
     * null.
     */
    private Integer type;
    private Integer isvalid;
    private String creationtime;

    /**
     * The no-arg constructor leaves every field null.
     */
    public NewsDB() {
    }

    public NewsDB(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order that NewsDBDao reads, so the DAO's positional
     * calls depend on it.
     */
    public NewsDB(Long id, String title, String image, String summary, String content, Integer type, Integer isvalid, String creationtime) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.summary = summary;
        this.content = content;
        this.type = type;
        this.isvalid = isvalid;
        this.creationtime = creationtime;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getIsvalid() {
        return isvalid;
    }

    public void setIsvalid(Integer isvalid) {
        this.isvalid = isvalid;
    }

    public String getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(String creationtime) {
        this.creationtime = creationtime;
    }

}
