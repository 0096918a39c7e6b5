/*
 * A mutable id and phone-number pair; the number is a string, so leading zeros and plus signs are
 * kept.
 */
package com.zenmevo.base.bean.db;

/**
 * desc   :接听电话号码 (医生设置的用于接听咨询电话的号码)
 */
public class AnswerPhoneDB {

    private int id;
    private String phonenum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }
}
