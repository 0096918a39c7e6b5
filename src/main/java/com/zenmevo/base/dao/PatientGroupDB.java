/*
 * Plain holder for one patient group row: a string primarykey plus group id, group name, member
 * count, and the loginId and loginType it belongs to, all nullable and accessed through matching
 * getters and setters.
 */
package com.zenmevo.base.dao;

/**
 * 患者分组, 按登录者 loginId/loginType 保存; primarykey 由 IdFactory 根据分组 id 生成, count 是组内患者数
 */
public class PatientGroupDB {

    private String primarykey;
    private Integer groupid;
    private String groupname;
    private Integer count;
    private Integer loginId;
    private Integer loginType;

    public PatientGroupDB() {
    }

    /**
     * Sets only the key; every other field stays null until a setter runs.
     */
    public PatientGroupDB(String primarykey) {
        this.primarykey = primarykey;
    }

    /**
     * Takes all six fields in the order primarykey, groupid, groupname, count, loginId, loginType,
     * so any caller building instances positionally must pass values in this order.
     */
    public PatientGroupDB(String primarykey, Integer groupid, String groupname, Integer count, Integer loginId, Integer loginType) {
        this.primarykey = primarykey;
        this.groupid = groupid;
        this.groupname = groupname;
        this.count = count;
        this.loginId = loginId;
        this.loginType = loginType;
    }

    public String getPrimarykey() {
        return primarykey;
    }

    public void setPrimarykey(String primarykey) {
        this.primarykey = primarykey;
    }

    public Integer getGroupid() {
        return groupid;
    }

    public void setGroupid(Integer groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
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
