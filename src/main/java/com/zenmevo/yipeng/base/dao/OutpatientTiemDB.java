/*
 * Holds one record of fields for a week value, with a Long id, an Integer doctorId and three
 * parallel groups of fields sharing the suffixes Am, Pm and Yz. Each group has a patient-type
 * String, a hospital String, a pay String and an Integer named am, pm or yz. It is a plain mutable
 * holder with no logic: callers build it through one of three constructors, then read or change
 * each field through its getter and setter. Every field is a boxed type, so any of them may be
 * null, and nothing here checks values or ranges.
 */
package com.zenmevo.yipeng.base.dao;

public class OutpatientTiemDB {

    private Long id;
    private String week;
    private String patienttypeAm;
    private String hospitalAm;
    private String payAm;
    private String patienttypePm;
    private String hospitalPm;
    private String payPm;
    private String patienttypeYz;
    private String hospitalYz;
    private String payYz;
    /**
     * am, pm and yz pair with the String groups above by suffix only. The class does not link
     * them, so keeping a group consistent is up to the caller.
     */
    private Integer am;
    private Integer pm;
    private Integer yz;
    private Integer doctorId;

    /**
     * Leaves every field null, so each getter returns null until its setter is called.
     */
    public OutpatientTiemDB() {
    }

    /**
     * Sets only the Long key and leaves every other field null. Note that id is a Long while
     * doctorId is an Integer.
     */
    public OutpatientTiemDB(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional: id, week, then patient type, hospital and pay for Am, Pm and Yz,
     * then am, pm, yz and doctorId. Ten of them are consecutive Strings, so swapping for example
     * hospitalAm and payAm still compiles and silently stores each value in the other field.
     */
    public OutpatientTiemDB(Long id, String week, String patienttypeAm, String hospitalAm, String payAm, String patienttypePm, String hospitalPm, String payPm, String patienttypeYz, String hospitalYz, String payYz, Integer am, Integer pm, Integer yz, Integer doctorId) {
        this.id = id;
        this.week = week;
        this.patienttypeAm = patienttypeAm;
        this.hospitalAm = hospitalAm;
        this.payAm = payAm;
        this.patienttypePm = patienttypePm;
        this.hospitalPm = hospitalPm;
        this.payPm = payPm;
        this.patienttypeYz = patienttypeYz;
        this.hospitalYz = hospitalYz;
        this.payYz = payYz;
        this.am = am;
        this.pm = pm;
        this.yz = yz;
        this.doctorId = doctorId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getPatienttypeAm() {
        return patienttypeAm;
    }

    public void setPatienttypeAm(String patienttypeAm) {
        this.patienttypeAm = patienttypeAm;
    }

    public String getHospitalAm() {
        return hospitalAm;
    }

    public void setHospitalAm(String hospitalAm) {
        this.hospitalAm = hospitalAm;
    }

    public String getPayAm() {
        return payAm;
    }

    public void setPayAm(String payAm) {
        this.payAm = payAm;
    }

    public String getPatienttypePm() {
        return patienttypePm;
    }

    public void setPatienttypePm(String patienttypePm) {
        this.patienttypePm = patienttypePm;
    }

    public String getHospitalPm() {
        return hospitalPm;
    }

    public void setHospitalPm(String hospitalPm) {
        this.hospitalPm = hospitalPm;
    }

    public String getPayPm() {
        return payPm;
    }

    public void setPayPm(String payPm) {
        this.payPm = payPm;
    }

    public String getPatienttypeYz() {
        return patienttypeYz;
    }

    public void setPatienttypeYz(String patienttypeYz) {
        this.patienttypeYz = patienttypeYz;
    }

    public String getHospitalYz() {
        return hospitalYz;
    }

    public void setHospitalYz(String hospitalYz) {
        this.hospitalYz = hospitalYz;
    }

    public String getPayYz() {
        return payYz;
    }

    public void setPayYz(String payYz) {
        this.payYz = payYz;
    }

    public Integer getAm() {
        return am;
    }

    public void setAm(Integer am) {
        this.am = am;
    }

    public Integer getPm() {
        return pm;
    }

    public void setPm(Integer pm) {
        this.pm = pm;
    }

    public Integer getYz() {
        return yz;
    }

    public void setYz(Integer yz) {
        this.yz = yz;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

}
