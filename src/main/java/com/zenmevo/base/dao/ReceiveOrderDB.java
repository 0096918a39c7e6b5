/*
 * Holds one order record as plain nullable fields, filled all at once through the full constructor
 * or one by one through setters, and read back unchanged through getters. No field is computed or
 * validated here. Prices, income and dates are kept as text and the tracking status as an Integer,
 * so any parsing or formatting happens in the code that uses them.
 */
package com.zenmevo.base.dao;

/**接诊订单
 */
public class ReceiveOrderDB {

    /**
     * Boxed Long so an unsaved or unknown id can be null.
     */
    private Long id;
    private String serviceDate;
    private String packagePrice;
    private String packageName;
    private String hospitalName;
    /**
     * The only numeric field besides id; trackStatusStr is a separate text field and nothing here
     * keeps the two in step.
     */
    private Integer serviceTrackStatus;
    private String trackStatusStr;
    private String serviceTrackDate;
    private String packageImg;
    private String departmentName;
    private String income;
    /**
     * ordernum and orderNo are independent fields; setting one does not change the other.
     */
    private String ordernum;
    private String membersName;
    private String createDate;
    private String remarkMessage;
    private String serviceContent;
    private String orderNo;
    private String isRegister;

    public ReceiveOrderDB() {
    }

    /**
     * Sets only id, leaving the other seventeen fields null.
     */
    public ReceiveOrderDB(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned by position in declaration order; sixteen of the eighteen are String,
     * so swapping two of them still compiles and silently stores values in the wrong fields.
     */
    public ReceiveOrderDB(Long id, String serviceDate, String packagePrice, String packageName, String hospitalName, Integer serviceTrackStatus, String trackStatusStr, String serviceTrackDate, String packageImg, String departmentName, String income, String ordernum, String membersName, String createDate, String remarkMessage, String serviceContent, String orderNo, String isRegister) {
        this.id = id;
        this.serviceDate = serviceDate;
        this.packagePrice = packagePrice;
        this.packageName = packageName;
        this.hospitalName = hospitalName;
        this.serviceTrackStatus = serviceTrackStatus;
        this.trackStatusStr = trackStatusStr;
        this.serviceTrackDate = serviceTrackDate;
        this.packageImg = packageImg;
        this.departmentName = departmentName;
        this.income = income;
        this.ordernum = ordernum;
        this.membersName = membersName;
        this.createDate = createDate;
        this.remarkMessage = remarkMessage;
        this.serviceContent = serviceContent;
        this.orderNo = orderNo;
        this.isRegister = isRegister;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    /**
     * Returns the stored text unparsed; a caller that turns it into a number has to handle null,
     * empty or non-numeric text itself.
     */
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

    /**
     * May return null; unboxing that straight into an int throws a NullPointerException, so check
     * for null first.
     */
    public Integer getServiceTrackStatus() {
        return serviceTrackStatus;
    }

    public void setServiceTrackStatus(Integer serviceTrackStatus) {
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

    public String getPackageImg() {
        return packageImg;
    }

    public void setPackageImg(String packageImg) {
        this.packageImg = packageImg;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * Income is text like the price, with no arithmetic or rounding applied here.
     */
    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getMembersName() {
        return membersName;
    }

    public void setMembersName(String membersName) {
        this.membersName = membersName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRemarkMessage() {
        return remarkMessage;
    }

    public void setRemarkMessage(String remarkMessage) {
        this.remarkMessage = remarkMessage;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * isRegister is a String, not a boolean, so callers compare its text content; null means it
     * was never set.
     */
    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }
}
