/*
 * Carries one doctor's schedule for a single weekday as an xUtils row, and extends the imported
 * com.zenmevo.base.bean.db.EntityBase. The day has three slots, am, pm and yz. Each slot has an
 * int flag plus three string settings for patient type, hospital and pay, named with the matching
 * Am, Pm or Yz suffix. The flags and settings are stored independently, with only plain accessors.
 */
package com.zenmevo.yipeng.base.bean.db;
import com.zenmevo.base.bean.db.EntityBase;

import com.lidroid.xutils.db.annotation.Column;

/**
 * Intention : 坐诊时间设置类<br>
 */
@SuppressWarnings("unused")
public class WorkTimeEntity extends EntityBase {

    /**
     * Nothing here ties doctorId and week together or stops two rows from holding the same pair.
     */
    @Column(column = "doctorId")
    private int doctorId;
    @Column(column = "week")
    private String week;//"1":星期一
    @Column(column = "am")
    private int am;// 0 1
    /**
     * pm and yz are ints like am, and no range is enforced on any of them.
     */
    @Column(column = "pm")
    private int pm;
    @Column(column = "yz")
    private int yz;
    /**
     * A String, so a two-character code like "01" keeps its leading zero; stored as an int it
     * would read back as 1.
     */
    @Column(column = "patienttypeAm")// 00/01/10/11 线上/线下
    private String patienttypeAm;
    /**
     * Also a String, so the value is not checked against any range.
     */
    @Column(column = "hospitalAm")// 0~N
    private String hospitalAm;
    @Column(column = "payAm")// 0/1 免费服务/收费服务
    private String payAm;
    @Column(column = "patienttypePm")// 00/01/10/11 线上/线下
    private String patienttypePm;
    @Column(column = "hospitalPm")// 0~N
    private String hospitalPm;
    @Column(column = "payPm")// 0/1 免费服务/收费服务
    private String payPm;
    @Column(column = "patienttypeYz")// 00/01/10/11 线上/线下
    private String patienttypeYz;
    @Column(column = "hospitalYz")// 0~N
    private String hospitalYz;
    @Column(column = "payYz")// 0/1 免费服务/收费服务
    private String payYz;


    public WorkTimeEntity() {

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

    public int getYz() {
        return yz;
    }

    public void setYz(int yz) {
        this.yz = yz;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getAm() {
        return am;
    }

    /**
     * Changing a slot flag does not touch that slot's three settings, so a row can keep settings
     * for a slot whose flag is 0, and the reverse.
     */
    public void setAm(int am) {
        this.am = am;
    }

    public int getPm() {
        return pm;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }
}
