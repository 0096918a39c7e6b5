/*
 * Holds one row of the PATIENT_CHAT_DB table as mapped by PatientChatDBDao: a String primary key
 * plus patient, session, message-count, last-message and login fields. The DAO fills it either by
 * calling the full constructor with columns 0 to 10 in order, or by calling each setter on an
 * existing instance. It reads the values back through the getters when binding an insert or
 * update. All fields are boxed so that a SQL NULL column maps to a null field.
 */
package com.zenmevo.yipeng.base.dao;

public class PatientChatDB {

    /**
     * Stored in a TEXT PRIMARY KEY NOT NULL column, so it must be set before the entity is
     * inserted. The DAO also returns it as the entity key.
     */
    private String primarykey;
    private Integer patientID;
    private Integer patientType;
    private String sessionHeadpic;
    private String sessionName;
    private Integer msgnum;
    /**
     * A Long, unlike the Integer fields, and read with getLong, so values beyond the int range
     * survive a database round trip.
     */
    private Long lastTime;
    private String lastContent;
    private Integer isValid;
    private Integer loginid;
    private Integer logintype;

    public PatientChatDB() {
    }

    public PatientChatDB(String primarykey) {
        this.primarykey = primarykey;
    }

    /**
     * Parameter order must match the column order 0 to 10 used by PatientChatDBDao.readEntity.
     * Reordering parameters of the same type still compiles but makes the DAO store each value in
     * the wrong field.
     */
    public PatientChatDB(String primarykey, Integer patientID, Integer patientType, String sessionHeadpic, String sessionName, Integer msgnum, Long lastTime, String lastContent, Integer isValid, Integer loginid, Integer logintype) {
        this.primarykey = primarykey;
        this.patientID = patientID;
        this.patientType = patientType;
        this.sessionHeadpic = sessionHeadpic;
        this.sessionName = sessionName;
        this.msgnum = msgnum;
        this.lastTime = lastTime;
        this.lastContent = lastContent;
        this.isValid = isValid;
        this.loginid = loginid;
        this.logintype = logintype;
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

    public Integer getLoginid() {
        return loginid;
    }

    public void setLoginid(Integer loginid) {
        this.loginid = loginid;
    }

    public Integer getLogintype() {
        return logintype;
    }

    public void setLogintype(Integer logintype) {
        this.logintype = logintype;
    }

}
