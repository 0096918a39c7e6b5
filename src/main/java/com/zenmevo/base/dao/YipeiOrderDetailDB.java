/*
 * Plain data holder for one escort-order detail row: a Long key, eleven String fields and five
 * Integer fields, all nullable, with a getter and setter for each. YipeiOrderDetailDBDao fills it
 * from a Cursor through the full constructor or the setters, and reads it back through the getters
 * when binding insert and update statements. Dates and the income amount are kept as raw strings
 * and are never parsed or checked here. No field has a default, so a freshly built instance holds
 * null everywhere until set.
 */
package com.zenmevo.base.dao;

/**
 * 护士陪诊订单的详情。isNeedRenew、isNeedServicePlan、isNeedServiceSummary、isRegister 为 1 表示是。
 */
public class YipeiOrderDetailDB {

    /**
     * Primary key. While null, the row has not been stored yet; after an insert the DAO writes the
     * new SQLite row id back through setId.
     */
    private Long id;
    private String orderNo;
    private String packageName;
    private String hospitalName;
    private String hospitalAddress;
    private String departmentName;
    private String visitDoctor;
    /**
     * Stored and returned as given. No date format is enforced here, so any parsing or ordering is
     * the caller's job.
     */
    private String serviceDate;
    private String createDate;
    /**
     * Kept as a String, so arithmetic on it needs an explicit conversion first.
     */
    private String income;
    private String remarkMessage;
    private String serviceContent;
    /**
     * Boxed Integer, so null ("no value stored") stays distinct from 0; the meaning of each status
     * number is not defined in this class.
     */
    private Integer serviceTrackStatus;
    /**
     * Boxed so a missing flag reads back as null rather than 0. A check such as isNeedRenew == 1
     * unboxes the value and throws NullPointerException when it is null.
     */
    private Integer isNeedRenew;
    private Integer isNeedServicePlan;
    private Integer isNeedServiceSummary;
    private Integer isRegister;

    /**
     * Leaves every field null, including id; an insert then lets SQLite choose the key.
     */
    public YipeiOrderDetailDB() {
    }

    /**
     * Sets only the key, for example to name a row for a lookup or a delete.
     */
    public YipeiOrderDetailDB(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order the DAO reads in readEntity, from id at column 0
     * to isRegister at column 16. Reordering these parameters silently shifts values into the
     * wrong fields.
     */
    public YipeiOrderDetailDB(Long id, String orderNo, String packageName, String hospitalName, String hospitalAddress, String departmentName, String visitDoctor, String serviceDate, String createDate, String income, String remarkMessage, String serviceContent, Integer serviceTrackStatus, Integer isNeedRenew, Integer isNeedServicePlan, Integer isNeedServiceSummary, Integer isRegister) {
        this.id = id;
        this.orderNo = orderNo;
        this.packageName = packageName;
        this.hospitalName = hospitalName;
        this.hospitalAddress = hospitalAddress;
        this.departmentName = departmentName;
        this.visitDoctor = visitDoctor;
        this.serviceDate = serviceDate;
        this.createDate = createDate;
        this.income = income;
        this.remarkMessage = remarkMessage;
        this.serviceContent = serviceContent;
        this.serviceTrackStatus = serviceTrackStatus;
        this.isNeedRenew = isNeedRenew;
        this.isNeedServicePlan = isNeedServicePlan;
        this.isNeedServiceSummary = isNeedServiceSummary;
        this.isRegister = isRegister;
    }

    /**
     * Read by the DAO's getKey and bindValues; null means the entity has no key yet.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getVisitDoctor() {
        return visitDoctor;
    }

    public void setVisitDoctor(String visitDoctor) {
        this.visitDoctor = visitDoctor;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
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

    public Integer getServiceTrackStatus() {
        return serviceTrackStatus;
    }

    public void setServiceTrackStatus(Integer serviceTrackStatus) {
        this.serviceTrackStatus = serviceTrackStatus;
    }

    public Integer getIsNeedRenew() {
        return isNeedRenew;
    }

    public void setIsNeedRenew(Integer isNeedRenew) {
        this.isNeedRenew = isNeedRenew;
    }

    public Integer getIsNeedServicePlan() {
        return isNeedServicePlan;
    }

    public void setIsNeedServicePlan(Integer isNeedServicePlan) {
        this.isNeedServicePlan = isNeedServicePlan;
    }

    public Integer getIsNeedServiceSummary() {
        return isNeedServiceSummary;
    }

    public void setIsNeedServiceSummary(Integer isNeedServiceSummary) {
        this.isNeedServiceSummary = isNeedServiceSummary;
    }

    public Integer getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(Integer isRegister) {
        this.isRegister = isRegister;
    }

}
