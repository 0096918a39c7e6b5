/*
 * Plain data holder for one row of YIPEI_ORDER_DB. YipeiOrderDBDao fills it through the
 * fourteen-argument constructor or the setters and reads it back through the getters. Every field
 * is a wrapper type, so a NULL column appears as null, and a caller who needs a primitive must
 * check for null before unboxing.
 */
package com.zenmevo.base.dao;

/**
 * 护士的陪诊订单, 按登录者 loginId/loginType 保存。serviceTime 和 serviceTrackTime 是毫秒时间,
 * serviceTrackStatus 是订单进度 (YipeiOrderModel 中区分进行中、已完成、已取消)。
 */
public class YipeiOrderDB {

    /**
     * Table key backed by the SQLite row id. It can be left null for a new order, and after insert
     * YipeiOrderDBDao writes the assigned row id back through setId.
     */
    private Long id;
    private String ordernum;
    private String packageName;
    private String packageImg;
    private String membersName;
    /**
     * Stored as text next to the numeric serviceTime; this class converts neither into the other,
     * so each is set on its own.
     */
    private String serviceDate;
    private Long serviceTime;
    private Integer serviceTrackStatus;
    /**
     * Text kept alongside the numeric serviceTrackTime, with no conversion done here.
     */
    private String serviceTrackDate;
    private Long serviceTrackTime;
    /**
     * Text status kept next to the integer serviceTrackStatus; nothing here derives one from the
     * other.
     */
    private String trackStatusStr;
    /**
     * Held as a String rather than a number, so any arithmetic on it needs parsing by the caller.
     */
    private String income;
    private Integer loginId;
    private Integer loginType;

    public YipeiOrderDB() {
    }

    public YipeiOrderDB(Long id) {
        this.id = id;
    }

    /**
     * The argument order is the column order 0 to 13 in which readEntity passes cursor values.
     * Reordering the parameters would silently swap fields of the same type, such as ordernum and
     * packageName.
     */
    public YipeiOrderDB(Long id, String ordernum, String packageName, String packageImg, String membersName, String serviceDate, Long serviceTime, Integer serviceTrackStatus, String serviceTrackDate, Long serviceTrackTime, String trackStatusStr, String income, Integer loginId, Integer loginType) {
        this.id = id;
        this.ordernum = ordernum;
        this.packageName = packageName;
        this.packageImg = packageImg;
        this.membersName = membersName;
        this.serviceDate = serviceDate;
        this.serviceTime = serviceTime;
        this.serviceTrackStatus = serviceTrackStatus;
        this.serviceTrackDate = serviceTrackDate;
        this.serviceTrackTime = serviceTrackTime;
        this.trackStatusStr = trackStatusStr;
        this.income = income;
        this.loginId = loginId;
        this.loginType = loginType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageImg() {
        return packageImg;
    }

    public void setPackageImg(String packageImg) {
        this.packageImg = packageImg;
    }

    public String getMembersName() {
        return membersName;
    }

    public void setMembersName(String membersName) {
        this.membersName = membersName;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public Long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(Long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public Integer getServiceTrackStatus() {
        return serviceTrackStatus;
    }

    public void setServiceTrackStatus(Integer serviceTrackStatus) {
        this.serviceTrackStatus = serviceTrackStatus;
    }

    public String getServiceTrackDate() {
        return serviceTrackDate;
    }

    public void setServiceTrackDate(String serviceTrackDate) {
        this.serviceTrackDate = serviceTrackDate;
    }

    public Long getServiceTrackTime() {
        return serviceTrackTime;
    }

    public void setServiceTrackTime(Long serviceTrackTime) {
        this.serviceTrackTime = serviceTrackTime;
    }

    public String getTrackStatusStr() {
        return trackStatusStr;
    }

    public void setTrackStatusStr(String trackStatusStr) {
        this.trackStatusStr = trackStatusStr;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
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
