/*
 * Holds one record describing a patient with a String primarykey plus 23 further fields. These
 * include patient, group and login identifiers, several Integer counters and flags, and text
 * details such as name, phone, headpic, remark, tag and birthday. It is a plain mutable holder
 * without logic: values go in through the full or key-only constructor or the setters, and come
 * out through the getters. Every field is a boxed type, so any may be null, and nothing here
 * validates formats or ranges.
 */
package com.zenmevo.yipeng.base.dao;

public class PatientFriendDB {

    /**
     * String key. The key-only constructor sets just this and leaves the other 23 fields null.
     */
    private String primarykey;
    private Integer patientID;
    private Integer patientType;
    /**
     * isAudit, isfree and isBlackList are Integers rather than booleans, so they can hold any int
     * value or null. The class gives no meaning to particular values.
     */
    private Integer isAudit;
    private Integer msgnum;
    private Integer mrcount;
    private Integer schedulecount;
    private Integer groupID;
    private Integer isfree;
    private Integer feeType;
    private Integer platform;
    private Integer isBlackList;
    /**
     * Spelled loginID and loginType here, so the accessors are getLoginID and getLoginType, unlike
     * getLoginid and getLogintype on PatientChatDB. Code copying values between the two classes
     * must use each class's own names.
     */
    private Integer loginID;
    private Integer loginType;
    private String name;
    private String phone;
    private String headpic;
    private String description;
    private String clienttips;
    private String tag;
    /**
     * gender is the only Integer among the trailing text fields, and it keeps that place in the
     * full constructor's argument order.
     */
    private Integer gender;
    private String remark;
    /**
     * scheduleDay and birthday are held as plain Strings. No date parsing or format check happens
     * here, so whatever text is set is returned unchanged.
     */
    private String scheduleDay;
    private String birthday;

    public PatientFriendDB() {
    }

    public PatientFriendDB(String primarykey) {
        this.primarykey = primarykey;
    }

    /**
     * Takes all 24 values positionally: thirteen Integers follow the key, then six Strings,
     * gender, and three more Strings. Because of these runs of the same type, a swapped pair such
     * as mrcount and schedulecount still compiles and silently lands in the wrong fields.
     */
    public PatientFriendDB(String primarykey, Integer patientID, Integer patientType, Integer isAudit, Integer msgnum, Integer mrcount, Integer schedulecount, Integer groupID, Integer isfree, Integer feeType, Integer platform, Integer isBlackList, Integer loginID, Integer loginType, String name, String phone, String headpic, String description, String clienttips, String tag, Integer gender, String remark, String scheduleDay, String birthday) {
        this.primarykey = primarykey;
        this.patientID = patientID;
        this.patientType = patientType;
        this.isAudit = isAudit;
        this.msgnum = msgnum;
        this.mrcount = mrcount;
        this.schedulecount = schedulecount;
        this.groupID = groupID;
        this.isfree = isfree;
        this.feeType = feeType;
        this.platform = platform;
        this.isBlackList = isBlackList;
        this.loginID = loginID;
        this.loginType = loginType;
        this.name = name;
        this.phone = phone;
        this.headpic = headpic;
        this.description = description;
        this.clienttips = clienttips;
        this.tag = tag;
        this.gender = gender;
        this.remark = remark;
        this.scheduleDay = scheduleDay;
        this.birthday = birthday;
    }

    public String getPrimarykey() {
        return primarykey;
    }

    public void setPrimarykey(String primarykey) {
        this.primarykey = primarykey;
    }

    public Integer getPatientID() {
        return patientID;
    }

    public void setPatientID(Integer patientID) {
        this.patientID = patientID;
    }

    public Integer getPatientType() {
        return patientType;
    }

    public void setPatientType(Integer patientType) {
        this.patientType = patientType;
    }

    public Integer getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(Integer isAudit) {
        this.isAudit = isAudit;
    }

    public Integer getMsgnum() {
        return msgnum;
    }

    public void setMsgnum(Integer msgnum) {
        this.msgnum = msgnum;
    }

    public Integer getMrcount() {
        return mrcount;
    }

    public void setMrcount(Integer mrcount) {
        this.mrcount = mrcount;
    }

    public Integer getSchedulecount() {
        return schedulecount;
    }

    public void setSchedulecount(Integer schedulecount) {
        this.schedulecount = schedulecount;
    }

    public Integer getGroupID() {
        return groupID;
    }

    public void setGroupID(Integer groupID) {
        this.groupID = groupID;
    }

    public Integer getIsfree() {
        return isfree;
    }

    public void setIsfree(Integer isfree) {
        this.isfree = isfree;
    }

    public Integer getFeeType() {
        return feeType;
    }

    public void setFeeType(Integer feeType) {
        this.feeType = feeType;
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public Integer getIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(Integer isBlackList) {
        this.isBlackList = isBlackList;
    }

    public Integer getLoginID() {
        return loginID;
    }

    public void setLoginID(Integer loginID) {
        this.loginID = loginID;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClienttips() {
        return clienttips;
    }

    public void setClienttips(String clienttips) {
        this.clienttips = clienttips;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getScheduleDay() {
        return scheduleDay;
    }

    public void setScheduleDay(String scheduleDay) {
        this.scheduleDay = scheduleDay;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

}
