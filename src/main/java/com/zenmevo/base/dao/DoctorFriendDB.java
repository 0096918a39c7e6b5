/*
 * Holds one cached conversation entry for a doctor friend or doctor group, with one field per
 * stored value and a getter and setter for each. Its key is a String rather than a Long, so the
 * caller has to supply it instead of taking it from an SQLite row id. Counts, flags and times are
 * boxed, so any of them can be null.
 */
package com.zenmevo.base.dao;

/**
 * 医生好友或医生群 (type 10 好友, 30 群) 的会话, 按登录者 loginId/loginType 保存。
 * primarykey 由 IdFactory 根据好友 id 和类型生成。lastasktime 是最后一次会话的时间, lastasktip 是草稿。
 */
public class DoctorFriendDB {

    /**
     * Stays null until it is set, and because the key is a String there is no numeric row id to
     * fall back on.
     */
    private String primarykey;
    private Integer friendid;
    private Integer type;
    private String name;
    private String headpic;
    private String phone;
    private String hospital;
    private String department;
    private String jobtitle;
    private String introduction;
    private String yipenghao;
    private Integer isaudit;
    /**
     * Boxed, so an entry stored without a count reads back as null. An expression such as msgnum +
     * 1 unboxes the value and throws NullPointerException when it is null.
     */
    private Integer msgnum;
    /**
     * Boxed Long, so an entry with no recorded time is null. Sorting entries on this field needs a
     * rule for null, because Long.compareTo throws NullPointerException when passed null.
     */
    private Long lastasktime;
    private String lastasktip;
    private Integer loginId;
    private Integer loginType;

    /**
     * Every field starts null with this constructor, primarykey included.
     */
    public DoctorFriendDB() {
    }

    public DoctorFriendDB(String primarykey) {
        this.primarykey = primarykey;
    }

    /**
     * Takes seventeen parameters in field order. Several neighbouring parameters share a type,
     * such as the run of Strings from name to yipenghao, so two swapped arguments still compile
     * without any error.
     */
    public DoctorFriendDB(String primarykey, Integer friendid, Integer type, String name, String headpic, String phone, String hospital, String department, String jobtitle, String introduction, String yipenghao, Integer isaudit, Integer msgnum, Long lastasktime, String lastasktip, Integer loginId, Integer loginType) {
        this.primarykey = primarykey;
        this.friendid = friendid;
        this.type = type;
        this.name = name;
        this.headpic = headpic;
        this.phone = phone;
        this.hospital = hospital;
        this.department = department;
        this.jobtitle = jobtitle;
        this.introduction = introduction;
        this.yipenghao = yipenghao;
        this.isaudit = isaudit;
        this.msgnum = msgnum;
        this.lastasktime = lastasktime;
        this.lastasktip = lastasktip;
        this.loginId = loginId;
        this.loginType = loginType;
    }

    public String getPrimarykey() {
        return primarykey;
    }

    public void setPrimarykey(String primarykey) {
        this.primarykey = primarykey;
    }

    public Integer getFriendid() {
        return friendid;
    }

    public void setFriendid(Integer friendid) {
        this.friendid = friendid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public Integer getIsaudit() {
        return isaudit;
    }

    public void setIsaudit(Integer isaudit) {
        this.isaudit = isaudit;
    }

    public Integer getMsgnum() {
        return msgnum;
    }

    public void setMsgnum(Integer msgnum) {
        this.msgnum = msgnum;
    }

    public Long getLastasktime() {
        return lastasktime;
    }

    public void setLastasktime(Long lastasktime) {
        this.lastasktime = lastasktime;
    }

    public String getLastasktip() {
        return lastasktip;
    }

    public void setLastasktip(String lastasktip) {
        this.lastasktip = lastasktip;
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
