package com.zenmevo.yipeng.base.dao;

/**
 * Entity mapped to table "USER_DB" (UserDBDao): the id of a user.
 */
public class UserDB {

    private String userid;

    public UserDB() {
    }

    public UserDB(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
