/*
 * Holds one department choice in a record with primitive fields. The empty and key-only
 * constructors leave the fields they do not take at 0 or null.
 */
package com.zenmevo.base.dao;

/**
 * 护士注册认证可选的科室; NurseId 为保存它的护士 id
 */
public class DepartmentDB {

    /**
     * A primitive long, so an unset id is 0 rather than null, unlike the boxed keys of the other
     * entities.
     */
    private long depID;
    private String depName;
    private int NurseId;

    public DepartmentDB() {
    }

    public DepartmentDB(long depID) {
        this.depID = depID;
    }

    public DepartmentDB(long depID, String depName, int NurseId) {
        this.depID = depID;
        this.depName = depName;
        this.NurseId = NurseId;
    }

    public long getDepID() {
        return depID;
    }

    public void setDepID(long depID) {
        this.depID = depID;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public int getNurseId() {
        return NurseId;
    }

    public void setNurseId(int NurseId) {
        this.NurseId = NurseId;
    }

}
