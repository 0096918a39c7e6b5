/*
 * Holds one row of the REPLY_DB table as a plain bean: a string key, a numeric id, the reply text,
 * and the login id and login type the reply belongs to. ReplyDBDao builds it through the
 * five-argument constructor when reading rows and reads it back through the getters when writing.
 */
package com.zenmevo.base.dao;

/**
 * 医生的快捷回复, 按登录者 loginId/loginType 保存; primarykey 是回复 id 的字符串
 */
public class ReplyDB {

    /**
     * The table's key column is declared NOT NULL, so this field must be set before the object is
     * inserted.
     */
    private String primarykey;
    private Integer id;
    private String content;
    private Integer loginId;
    private Integer loginType;

    public ReplyDB() {
    }

    public ReplyDB(String primarykey) {
        this.primarykey = primarykey;
    }

    public ReplyDB(String primarykey, Integer id, String content, Integer loginId, Integer loginType) {
        this.primarykey = primarykey;
        this.id = id;
        this.content = content;
        this.loginId = loginId;
        this.loginType = loginType;
    }

    public String getPrimarykey() {
        return primarykey;
    }

    public void setPrimarykey(String primarykey) {
        this.primarykey = primarykey;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
