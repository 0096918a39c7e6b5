/*
 * Holds one order's display and ownership data as plain mutable fields with matching getters and
 * setters. Two points in time are each kept twice, as a String date and as a Long time value, and
 * the owning login is recorded by id and type. Nothing here parses, converts or cross-checks these
 * values, so whoever fills the object must keep each pair consistent. An object is built empty,
 * from id alone, or from all sixteen fields in constructor order.
 */
package com.zenmevo.yipeng.base.dao;

/**
 * No equals, hashCode or toString is defined, so objects compare by reference.
 */
public class OrderDB {
	// ('OrderDB_id',数据库id)
	private Long id;        
	// ('trackStatusStr',订单状态文字)
	private String trackStatusStr;
	// ('serviceTrackDate',订单完成时间)
	private String serviceTrackDate;
	/**
	 * A separate Long beside the String serviceTrackDate; neither is computed from the other, so
	 * setting one leaves the other unchanged and both can be null.
	 */
	private Long serviceTrackTime;
	// ('serviceTrackStatus',订单类型代码号)
	private Integer serviceTrackStatus;
	// ('serviceDate',可接单时间)
	private String serviceDate;
	/**
	 * Paired with the String serviceDate in the same way: set independently, with no conversion or
	 * consistency check between them.
	 */
	private Long serviceTime;
	// ('packagePrice',订单金额)
	private String packagePrice;
	// ('packageName',套餐名称)
	private String packageName;
	// ('packageImg',订单头像)
	private String packageImg;
	// ('OrderNum',订单编号)
	private String ordernum;
	// ('income',月收入)
	private String income;
	// ('membersName',被陪护人姓名)
	private String membersName;
	// ('hospitalName',住院医院)
	private String hospitalName;
	// ('loginid',用户登陆id)          
    private Integer loginid;
	// ('loingtype',用户登陆类型，1,医生，2,护士，3 患者，4 管理员)
    private Integer loingtype;
	/**
	 * Leaves every field null, since all of them are wrapper or reference types.
	 */
	public OrderDB() {
		super();
	}
	public OrderDB(Long id) {
		super();
		this.id = id;
	}
	/**
	 * Assigns each argument to the same-named field with no checks. serviceTrackTime and
	 * serviceTime are both Long, and loginid and loingtype are both Integer, so swapping either
	 * pair compiles silently and stores wrong values; call sites must keep this order.
	 */
	public OrderDB(Long id, String trackStatusStr, String serviceTrackDate, Long serviceTrackTime,
			Integer serviceTrackStatus, String serviceDate, Long serviceTime, String packagePrice,
			String packageName, String packageImg, String ordernum, String income,
			String membersName, String hospitalName, Integer loginid, Integer loingtype) {
		super();
		this.id = id;
		this.trackStatusStr = trackStatusStr;
		this.serviceTrackDate = serviceTrackDate;
		this.serviceTrackTime = serviceTrackTime;
		this.serviceTrackStatus = serviceTrackStatus;
		this.serviceDate = serviceDate;
		this.serviceTime = serviceTime;
		this.packagePrice = packagePrice;
		this.packageName = packageName;
		this.packageImg = packageImg;
		this.ordernum = ordernum;
		this.income = income;
		this.membersName = membersName;
		this.hospitalName = hospitalName;
		this.loginid = loginid;
		this.loingtype = loingtype;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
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
	/**
	 * Returns the Long as stored; unboxing it into a long for arithmetic or comparison throws
	 * NullPointerException when it was never set.
	 */
	public Long getServiceTrackTime() {
		return serviceTrackTime;
	}
	public void setServiceTrackTime(Long serviceTrackTime) {
		this.serviceTrackTime = serviceTrackTime;
	}
	public Integer getServiceTrackStatus() {
		return serviceTrackStatus;
	}
	public void setServiceTrackStatus(Integer serviceTrackStatus) {
		this.serviceTrackStatus = serviceTrackStatus;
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
	public String getPackageImg() {
		return packageImg;
	}
	public void setPackageImg(String packageImg) {
		this.packageImg = packageImg;
	}
	public String getOrdernum() {
		return ordernum;
	}
	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}
	public String getIncome() {
		return income;
	}
	public void setIncome(String income) {
		this.income = income;
	}
	public String getMembersName() {
		return membersName;
	}
	public void setMembersName(String membersName) {
		this.membersName = membersName;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	/**
	 * May return null; comparing it to an int id with == unboxes it and throws
	 * NullPointerException when unset.
	 */
	public Integer getLoginid() {
		return loginid;
	}
	public void setLoginid(Integer loginid) {
		this.loginid = loginid;
	}
	public Integer getLoingtype() {
		return loingtype;
	}
	/**
	 * Accepts any Integer, including null; the 1 to 4 values in the field comment are not checked,
	 * so an out-of-range type is stored unchanged.
	 */
	public void setLoingtype(Integer loingtype) {
		this.loingtype = loingtype;
	}
}
