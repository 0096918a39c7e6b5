/*
 * Read-only server reply for the doctor friend list: an error code and message, the OtherDoctor
 * list and two long times, all filled only by direct field writes such as reflection.
 */
package com.zenmevo.yipeng.bean;

import java.util.List;

/**
 * 医生好友列表（服务器返回，V1）
 */
public class OtherDoctorInfo {

    private int errorcode;  // 接口返回错误代码
    private String errormsg;  // 接口返回错误信息说明
    private List<OtherDoctor> friendlist;
    private long creationtime;
    private long lastupdatetime;

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public List<OtherDoctor> getFriendlist() {
        return friendlist;
    }

    public long getCreationtime() {
        return creationtime;
    }

    public long getLastupdatetime() {
        return lastupdatetime;
    }

}
