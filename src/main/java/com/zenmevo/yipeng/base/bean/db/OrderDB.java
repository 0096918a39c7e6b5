/*
 * Maps one order record to a database row through xUtils @Column annotations, pairing hospital and
 * package details with income, service date and service tracking status. All values are stored and
 * returned exactly as set; no method converts or validates them.
 */
package com.zenmevo.yipeng.base.bean.db;
import com.zenmevo.base.bean.db.EntityBase;

import com.lidroid.xutils.db.annotation.Column;

/**
 * 小管家业绩模型
 */
public class OrderDB extends EntityBase {

    /**
     * Each column string matches its field name; the string, not the field name, is what the
     * stored table uses.
     */
    @Column(column = "hospitalName")
    private String hospitalName;
    /**
     * Income and packagePrice are Strings, so sums or comparisons need parsing first, and text
     * that is not a number fails at that step.
     */
    @Column(column = "income")
    private String income;
    @Column(column = "orderid")
    private int orderid;
    @Column(column = "packageImg")
    private String packageImg;
    @Column(column = "packageName")
    private String packageName;
    @Column(column = "packagePrice")
    private String packagePrice;
    /**
     * Dates are plain Strings too; ordering them compares text, not time.
     */
    @Column(column = "serviceDate")
    private String serviceDate;
    /**
     * The numeric status and trackStatusStr are separate columns; setting one leaves the other
     * unchanged, so callers must update both together.
     */
    @Column(column = "serviceTrackStatus")
    private int serviceTrackStatus;
    @Column(column = "trackStatusStr")
    private String trackStatusStr;
    @Column(column = "serviceTrackDate")
    private String serviceTrackDate;

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getPackageImg() {
        return packageImg;
    }

    public void setPackageImg(String packageImg) {
        this.packageImg = packageImg;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(String packagePrice) {
        this.packagePrice = packagePrice;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public int getServiceTrackStatus() {
        return serviceTrackStatus;
    }

    public void setServiceTrackStatus(int serviceTrackStatus) {
        this.serviceTrackStatus = serviceTrackStatus;
    }

    public String getTrackStatusStr() {
        return trackStatusStr;
    }

    public void setTrackStatusStr(String trackStatusStr) {
        this.trackStatusStr = trackStatusStr;
    }

    public String getServiceTrackDate() {
        return serviceTrackDate;
    }

    public void setServiceTrackDate(String serviceTrackDate) {
        this.serviceTrackDate = serviceTrackDate;
    }
}
