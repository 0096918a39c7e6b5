/*
 * Holds one mutable record made of an id, a week string, three parallel groups of patient-type,
 * hospital and pay strings suffixed Am, Pm and Yz, one Integer each named am, pm and yz, and a
 * doctor id. It has no logic: every getter returns the field exactly as stored, null included, and
 * every setter overwrites it without checks.
 */
package com.zenmevo.base.dao;

public class OutpatientTiemDB {

    /**
     * The id is a boxed Long while doctorId is a boxed Integer, so the two cannot be swapped for
     * each other without a conversion.
     */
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
     * These three are boxed Integers and stay null until set; assigning one to an int, as in int n
     * = getAm(), throws NullPointerException while it is null.
     */
    private Integer am;
    private Integer pm;
    private Integer yz;
    private Integer doctorId;

    /**
     * Leaves every field null; callers fill the record through the setters.
     */
    public OutpatientTiemDB() {
    }

    /**
     * Sets only the id; every other field remains null.
     */
    public OutpatientTiemDB(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and follow field order; with nine consecutive String parameters,
     * swapping two of them, for example hospitalAm and payAm, still compiles and silently stores
     * each value in the other's field.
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
