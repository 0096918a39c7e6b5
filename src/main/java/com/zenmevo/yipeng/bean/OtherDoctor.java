/*
 * Read-only record of one doctor friend, the element type of OtherDoctorInfo.friendlist: ids,
 * profile text, audit flag, message count and last-ask time and tip. With no setters or
 * constructors, its private fields can only be filled by direct writes such as reflection, and
 * unfilled ones read 0 or null.
 */
package com.zenmevo.yipeng.bean;

/**
 * 医生好友（服务器返回，V1）
 */
public class OtherDoctor {

    private int friendid;  // 医生好友id
    /**
     * One list can mix doctors and groups, so read the other fields with this value in mind.
     */
    private int type;  // 会话类型（1：医生 2：群）
    private int maingroupid;
    private String name;
    private String headpic;
    private String phone;
    private String hospital;
    private String department;
    private String jobtitle;
    private String introduction;
    private String yipenghao;
    private int isaudit;
    private int msgnum;
    private long lastasktime;
    private String lastasktip;

    public int getFriendid() {
        return friendid;
    }

    public int getType() {
        return type;
    }

    public int getMaingroupid() {
        return maingroupid;
    }

    public String getName() {
        return name;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getPhone() {
        return phone;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDepartment() {
        return department;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getYipenghao() {
        return yipenghao;
    }

    public int getIsaudit() {
        return isaudit;
    }

    public int getMsgnum() {
        return msgnum;
    }

    public long getLastasktime() {
        return lastasktime;
    }

    public String getLastasktip() {
        return lastasktip;
    }

}
