/*
 * Holds one nurse order's display data: identifiers, dates, package, hospital, status and amounts,
 * as plain mutable fields with matching getters and setters. Dates and money are kept as Strings
 * and are not parsed, compared or calculated here, and no field is derived from another. An object
 * is built empty, from id alone, or from all thirteen fields in constructor order.
 */
package com.zenmevo.yipeng.base.dao;

/**
 * No equals or hashCode is defined, so two orders with the same ordernum are still distinct
 * objects under equals and in hash-based collections.
 */
public class NurseOrderDB {

	// ('NurseOrderDBID',数据库id)
	private Long id;
	// ('orderID',订单id)
	private int orderid;
	// ('serviceDate',时间)
	private String serviceDate;
	// ('packagePrice',订单金额)
	private String packagePrice;
	// ('packageName',套餐名称)
	private String packageName;
	// ('hospitalName',住院医院)
	private String hospitalName;
	// ('serviceTrackStatus',订单状态代码)
	private Integer serviceTrackStatus;
	// ('trackStatusStr',订单状态文字)
	private String trackStatusStr;
	// ('serviceTrackDate',订单完成时间)
	private String serviceTrackDate;
	// ('packageImg',医生头像)
	private String packageImg;
	// ('income',收入)
	private String income;
	// ('OrderNum',订单编号)
	private String ordernum;
	// ('MembersName',就诊人姓名)
	private String membersName;
	public NurseOrderDB() {
		super();
	}
	/**
	 * Sets id only; orderid stays 0 and every other field stays null.
	 */
	public NurseOrderDB(Long id) {
		super();
		this.id = id;
	}
	/**
	 * Assigns each argument to the same-named field without checks; adjacent String parameters
	 * such as serviceDate and packagePrice, or income and ordernum, can be swapped at a call site
	 * without a compile error, so keep this order.
	 */
	public NurseOrderDB(Long id, int orderid, String serviceDate, String packagePrice,
			String packageName, String hospitalName, Integer serviceTrackStatus,
			String trackStatusStr, String serviceTrackDate, String packageImg, String income,
			String ordernum, String membersName) {
		super();
		this.id = id;
		this.orderid = orderid;
		this.serviceDate = serviceDate;
		this.packagePrice = packagePrice;
		this.packageName = packageName;
		this.hospitalName = hospitalName;
		this.serviceTrackStatus = serviceTrackStatus;
		this.trackStatusStr = trackStatusStr;
		this.serviceTrackDate = serviceTrackDate;
		this.packageImg = packageImg;
		this.income = income;
		this.ordernum = ordernum;
		this.membersName = membersName;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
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
	/**
	 * May return null; unboxing it into an int throws NullPointerException, and it is not kept in
	 * step with trackStatusStr.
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
	/**
	 * A String, so adding up incomes needs the caller to parse each value first, which throws on
	 * non-numeric text.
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
}
