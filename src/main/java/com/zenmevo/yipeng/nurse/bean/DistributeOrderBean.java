/*
 * Holds the list of DistributeOrderDB records that BaseEntity carries. The accessors use the names
 * distributeList even though the field is grabbedOrderList. The inner class is a plain data holder
 * with a getter and a setter for each field. No member checks, converts or derives any value.
 */
package com.zenmevo.yipeng.nurse.bean;

import com.zenmevo.base.bean.BaseEntity;

import java.util.ArrayList;

public class DistributeOrderBean extends BaseEntity{
	
	/**
	 * Set only through setDistributeList, which stores the caller's list itself, so changes made
	 * through either reference are shared.
	 */
	private ArrayList<DistributeOrderDB> grabbedOrderList;
	
	/**
	 * Returns null until setDistributeList has been called.
	 */
	public ArrayList<DistributeOrderDB> getDistributeList() {
		return grabbedOrderList;
	}

	public void setDistributeList(ArrayList<DistributeOrderDB> distributeList) {
		this.grabbedOrderList = distributeList;
	}
	
	/**
	 * A non-static inner class, so building one with new needs an enclosing DistributeOrderBean
	 * instance, as in outer.new DistributeOrderDB().
	 */
	public class DistributeOrderDB{
		
		private int id;// 跟踪记录id
		private int nurseId;// 护士Id
		private String ordernum;// 订单号
		private String serviceTrackStatus;// 跟踪状态
		private String serviceTrackDate;// 跟踪日期
		private String packageName;
		private String packageImg;// 套餐图片
		private String serviceTrackTime;// 跟踪时间
		/**
		 * Price, income and the time fields are kept as Strings, so this class does no number or
		 * date parsing and no range checks.
		 */
		private String packagePrice;// 套餐价格
		private String serviceDate;// 服务时间
		private String membersName;// 会员名
		private String income;// 收益
		private String serviceTime;// 总计服务时间
		/**
		 * A raw int; no code here gives its values a meaning.
		 */
		private int isOwn;
		/**
		 * Stored apart from serviceTrackStatus; nothing here derives one from the other.
		 */
		private String trackStatusStr;
		
		public String getTrackStatusStr() {
			return trackStatusStr;
		}
		public void setTrackStatusStr(String trackStatusStr) {
			this.trackStatusStr = trackStatusStr;
		}
		public int getIsOwn() {
			return isOwn;
		}
		public void setIsOwn(int isOwn) {
			this.isOwn = isOwn;
		}
		public String getPackageName() {
			return packageName;
		}
		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}
		public String getPackagePrice() {
			return packagePrice;
		}
		public void setPackagePrice(String packagePrice) {
			this.packagePrice = packagePrice;
		}
		public String getServiceDate() {
			return serviceDate;
		}
		public void setServiceDate(String serviceDate) {
			this.serviceDate = serviceDate;
		}
		public String getOrdernum() {
			return ordernum;
		}
		public void setOrdernum(String ordernum) {
			this.ordernum = ordernum;
		}
		public String getServiceTrackTime() {
			return serviceTrackTime;
		}
		public void setServiceTrackTime(String serviceTrackTime) {
			this.serviceTrackTime = serviceTrackTime;
		}
		public int getNurseId() {
			return nurseId;
		}
		public void setNurseId(int nurseId) {
			this.nurseId = nurseId;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getServiceTrackStatus() {
			return serviceTrackStatus;
		}
		public void setServiceTrackStatus(String serviceTrackStatus) {
			this.serviceTrackStatus = serviceTrackStatus;
		}
		public String getServiceTrackDate() {
			return serviceTrackDate;
		}
		public void setServiceTrackDate(String serviceTrackDate) {
			this.serviceTrackDate = serviceTrackDate;
		}
		public String getIncome() {
			return income;
		}
		public void setIncome(String income) {
			this.income = income;
		}
		public String getServiceTime() {
			return serviceTime;
		}
		public void setServiceTime(String serviceTime) {
			this.serviceTime = serviceTime;
		}
		public String getMembersName() {
			return membersName;
		}
		public void setMembersName(String membersName) {
			this.membersName = membersName;
		}
		public String getPackageImg() {
			return packageImg;
		}
		public void setPackageImg(String packageImg) {
			this.packageImg = packageImg;
		}
		
	}

}
