/*
 * Holds one patient entry as seven nullable fields set through the constructors or setters and
 * returned unchanged by getters, with no validation.
 */
package com.zenmevo.base.dao;

/**
 * 专家团病人
 */
public class SpecialistPatientDB {

    /**
     * primaryKey is separate from clientId; nothing here derives one from the other.
     */
    private Long primaryKey;
    private Integer loginId;
    private Integer loginType;
    private Integer clientId;
    private String headpic;
    private String clientName;
    /**
     * Integer, not boolean, so null or any number can be stored; compare with equals or after a
     * null check rather than unboxing directly.
     */
    private Integer isMajor;

    public SpecialistPatientDB() {
    }

    public SpecialistPatientDB(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * Arguments are assigned by position; loginId, loginType and clientId are all Integer, so
     * swapping them compiles unnoticed.
     */
    public SpecialistPatientDB(Long primaryKey, Integer loginId, Integer loginType, Integer clientId, String headpic, String clientName, Integer isMajor) {
        this.primaryKey = primaryKey;
        this.loginId = loginId;
        this.loginType = loginType;
        this.clientId = clientId;
        this.headpic = headpic;
        this.clientName = clientName;
        this.isMajor = isMajor;
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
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

    public Integer getClientId() {
        return clientId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public Integer getIsMajor() {
        return isMajor;
    }

    public void setIsMajor(Integer isMajor) {
        this.isMajor = isMajor;
    }

}
