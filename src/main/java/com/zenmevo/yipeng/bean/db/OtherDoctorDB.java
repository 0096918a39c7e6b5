/*
 * Holds one row of the chat list, a doctor friend or a group, as a database entity whose fields
 * are each mapped by the xUtils Column annotation to a column of the same name. Next to the
 * contact's profile text, such as name, picture, phone, hospital, department, job title,
 * introduction and yipenghao, each row keeps the unread count and the time and text of the last
 * message. The class only stores values: the getters and setters copy them in and out unchanged
 * and check nothing.
 */
package com.zenmevo.yipeng.bean.db;

import com.lidroid.xutils.db.annotation.Column;
import com.zenmevo.base.bean.db.EntityBase;

/**
 * 医生好友与群（聊天列表）
 */
public class OtherDoctorDB extends EntityBase {

    /**
     * Column names match the field names, and rows already stored under these names are read back
     * by them, so a rename on either side changes which column the value is read from.
     */
    @Column(column = "friendid")
    private int friendid;  // 医生好友id
    @Column(column = "type")
    private int type;  // 会话类型（1：医生 2：群）
    @Column(column = "maingroupid")
    private int maingroupid;
    @Column(column = "name")
    private String name;
    @Column(column = "headpic")
    private String headpic;
    @Column(column = "phone")
    private String phone;
    @Column(column = "hospital")
    private String hospital;
    @Column(column = "department")
    private String department;
    @Column(column = "jobtitle")
    private String jobtitle;
    @Column(column = "introduction")
    private String introduction;
    @Column(column = "yipenghao")
    private String yipenghao;
    /**
     * Kept as an int rather than a boolean, so any value the caller sets is stored as it is.
     */
    @Column(column = "isaudit")
    private int isaudit;  // 是否已认证
    /**
     * setMsgnum replaces the stored count, so any increment has to be done by the caller before
     * setting it.
     */
    @Column(column = "msgnum")
    private int msgnum;  // 未读消息数
    @Column(column = "lastasktime")
    private long lastasktime;  // 最后消息时间
    @Column(column = "lastasktip")
    private String lastasktip;  // 最后消息内容

    public int getFriendid() {
        return friendid;
    }

    public void setFriendid(int friendid) {
        this.friendid = friendid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMaingroupid(int maingroupid) {
        this.maingroupid = maingroupid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getYipenghao() {
        return yipenghao;
    }

    public void setYipenghao(String yipenghao) {
        this.yipenghao = yipenghao;
    }

    public int getIsaudit() {
        return isaudit;
    }

    public void setIsaudit(int isaudit) {
        this.isaudit = isaudit;
    }

    public int getMsgnum() {
        return msgnum;
    }

    public void setMsgnum(int msgnum) {
        this.msgnum = msgnum;
    }

    public long getLastasktime() {
        return lastasktime;
    }

    public void setLastasktime(long lastasktime) {
        this.lastasktime = lastasktime;
    }

    public String getLastasktip() {
        return lastasktip;
    }

    public void setLastasktip(String lastasktip) {
        this.lastasktip = lastasktip;
    }
}
