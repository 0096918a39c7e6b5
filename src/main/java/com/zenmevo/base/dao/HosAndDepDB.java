/*
 * Holds a hospital id and name together with a nullable Integer nurse id, offering no-argument,
 * id-only and full constructors plus a getter and setter for each field.
 */
package com.zenmevo.base.dao;

/**
 * 护士注册认证可选的医院; NurseId 为保存它的护士 id
 */
public class HosAndDepDB {

    /**
     * hospID is a primitive long, so the no-argument constructor leaves it 0. NurseId is an
     * Integer and can stay null.
     */
    private long hospID;
    private String hospName;
    private Integer NurseId;

    public HosAndDepDB() {
    }

    public HosAndDepDB(long hospID) {
        this.hospID = hospID;
    }

    public HosAndDepDB(long hospID, String hospName, Integer NurseId) {
        this.hospID = hospID;
        this.hospName = hospName;
        this.NurseId = NurseId;
    }

    public long getHospID() {
        return hospID;
    }

    public void setHospID(long hospID) {
        this.hospID = hospID;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public Integer getNurseId() {
        return NurseId;
    }

    public void setNurseId(Integer NurseId) {
        this.NurseId = NurseId;
    }

}
