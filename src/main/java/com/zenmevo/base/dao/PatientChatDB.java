/*
 * Holds one mutable record of a session tied to a patient: a String key, ids and type codes,
 * display name and picture, a message count, last-message time and text, status flags, a join time
 * and login identity. PatientChatDBDao reads and writes it field by field through the full
 * constructor, the getters and the setters. Only getPatientType adds logic, substituting 0 for
 * null; every other accessor passes the stored value through unchanged.
 */
package com.zenmevo.base.dao;

public class PatientChatDB {

    /**
     * Stored by PatientChatDBDao in a TEXT PRIMARY KEY NOT NULL column, so it must be non-null
     * before insertion, and two records with the same key address the same row.
     */
    private String primarykey;
    private Integer patientID;
    private Integer patientType;
    private String sessionHeadpic;
    private String sessionName;
    private Integer msgnum;
    /**
     * lastTime and joinTime are Longs written to INTEGER columns; the code here attaches no unit
     * to them.
     */
    private Long lastTime;
    private String lastContent;
    private Integer isValid;
    private Integer sessionStatus;
    private Long joinTime;
    private Integer isMemberDelete;
    private Integer loginId;
    private Integer loginType;

    public PatientChatDB() {
    }

    /**
     * Sets only the key, leaving every other field null.
     */
    public PatientChatDB(String primarykey) {
        this.primarykey = primarykey;
    }

    /**
     * Argument order matches the column order PatientChatDBDao.readEntity uses, offsets 0 to 13,
     * so adding or reordering a parameter must be mirrored there.
     */
    public PatientChatDB(String primarykey, Integer patientID, Integer patientType, String sessionHeadpic, String sessionName, Integer msgnum, Long lastTime, String lastContent, Integer isValid, Integer sessionStatus, Long joinTime, Integer isMemberDelete, Integer loginId, Integer loginType) {
        this.primarykey = primarykey;
        this.patientID = patientID;
        this.patientType = patientType;
        this.sessionHeadpic = sessionHeadpic;
        this.sessionName = sessionName;
        this.msgnum = msgnum;
        this.lastTime = lastTime;
        this.lastContent = lastContent;
        this.isValid = isValid;
        this.sessionStatus = sessionStatus;
        this.joinTime = joinTime;
        this.isMemberDelete = isMemberDelete;
        this.loginId = loginId;
        this.loginType = loginType;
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
        // A null patientType reads as 0, so callers never unbox null here; the field itself still
        // holds null, and PatientChatDBDao.bindValues therefore always writes 0 for it.
        if (patientType == null)
            return 0;
        return patientType;
    }

    public void setPatientType(Integer patientType) {
        this.patientType = patientType;
    }

    public String getSessionHeadpic() {
        return sessionHeadpic;
    }

    public void setSessionHeadpic(String sessionHeadpic) {
        this.sessionHeadpic = sessionHeadpic;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public Integer getMsgnum() {
        return msgnum;
    }

    public void setMsgnum(Integer msgnum) {
        this.msgnum = msgnum;
    }

    public Long getLastTime() {
        return lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public Integer getIsValid() {
        return isValid;
    }

    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }

    public Integer getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(Integer sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public Long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public Integer getIsMemberDelete() {
        return isMemberDelete;
    }

    public void setIsMemberDelete(Integer isMemberDelete) {
        this.isMemberDelete = isMemberDelete;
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
