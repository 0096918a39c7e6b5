/*
 * Holds one mutable record tied to a patient: a String key, a patient id and type codes, counters,
 * group and fee settings, login identity, and profile text such as name, phone, picture, tag,
 * remark, schedule days and birthday. It has no logic; each getter returns the field exactly as
 * stored, so every value, key included, may be null until set. Unlike PatientChatDB,
 * getPatientType here does no null substitution.
 */
package com.zenmevo.base.dao;

public class PatientFriendDB {

    /**
     * A String key like PatientChatDB's; nothing here enforces that it is set or unique.
     */
    private String primarykey;
    private Integer patientID;
    private Integer patientType;
    private Integer isAudit;
    /**
     * msgnum, mrcount and schedulecount are boxed and default to null rather than 0, so unboxing
     * one for arithmetic before it is set throws NullPointerException.
     */
    private Integer msgnum;
    private Integer mrcount;
    private Integer schedulecount;
    private Integer groupID;
    /**
     * isfree and feeType are separate Integer fields that nothing here keeps consistent with each
     * other.
     */
    private Integer isfree;
    private Integer feeType;
    /**
     * 平台
     */
    private Integer platform;
    /**
     * 是否在黑名单
     * <p/>
     * 0：不是
     * <p/>
     * 校验规则为：不等于0，即为黑名单
     */
    private Integer isBlackList;
    private Integer loginId;
    private Integer loginType;
    /**
     * All profile strings are stored as given; no trimming, length limit or format check is
     * applied.
     */
    private String name;
    private String phone;
    private String headpic;
    private String description;
    private String clienttips;
    private String tag;
    private Integer gender;
    private String remark;
    /**
     * 上班的星期
     */
    private String scheduleDay;
    /**
     * Kept as a String, so no date parsing or validation happens in this class.
     */
    private String birthday;

    public PatientFriendDB() {
    }

    /**
     * Sets only the key; the other 23 fields stay null.
     */
    public PatientFriendDB(String primarykey) {
        this.primarykey = primarykey;
    }

    /**
     * Takes all 24 fields positionally in declaration order; the integers come first, then the
     * strings with gender placed between tag and remark, so an argument list built in another
     * order can compile yet store values in the wrong fields.
     */
    public PatientFriendDB(String primarykey, Integer patientID, Integer patientType, Integer isAudit, Integer msgnum, Integer mrcount, Integer schedulecount, Integer groupID, Integer isfree, Integer feeType, Integer platform, Integer isBlackList, Integer loginId, Integer loginType, String name, String phone, String headpic, String description, String clienttips, String tag, Integer gender, String remark, String scheduleDay, String birthday) {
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
        this.loginId = loginId;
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

    /**
     * Returns null when unset, unlike PatientChatDB.getPatientType, which returns 0; code moving
     * values between the two classes sees different results for a missing type.
     */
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

    /**
     * The field comment treats any value other than 0 as blacklisted; a null value is neither, and
     * comparing it with != 0 unboxes it and throws NullPointerException.
     */
    public Integer getIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(Integer isBlackList) {
        this.isBlackList = isBlackList;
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

    /**
     * Returned as the raw stored string; this class imposes no day format.
     */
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
