/*
 * Holds a service-status reply: an error code, a message and one nested RenewDetail record that
 * describes the service, its payment and the member. Every field in both types is read through a
 * getter, and none has a setter here. An instance therefore carries only what was placed in it
 * from outside these classes.
 */
package com.zenmevo.yipeng.nurse.bean;

/**
 *
 * 功能 :  服务状态
 */
public class RenewInfo {

	private int errorcode;
	private String errormsg;

	public String getErrormsg() {
		return errormsg;
	}
	public int getErrorcode() {
		return errorcode;
	}

	/**
	 * Stays null unless something fills it, so callers of getRenew should check for null before
	 * reading the detail.
	 */
	private RenewDetail renew;

	public RenewDetail getRenew() {
		return renew;
	}

	/**
	 * This is a non-static inner class, so each instance needs an enclosing RenewInfo. Prices and
	 * times are kept as strings and never parsed here, while type, id and payment status are ints.
	 */
	public class RenewDetail {

		private String renewTime;
		private String renewNumber;
		private String payTime;
		private String description;
		private String renewName;
		private int renewType;
		private int id;
		private String memPhone;
		private String renewPrice;
		private int payStatus;
		private String packageName;
		private String memName;
		private String memIdCard;
		private String memSocialCard;
		private String memAddressAbove;
		private String orderNum;

		public String getPackageName() {
			return packageName;
		}
		public String getRenewNumber() {
			return renewNumber;
		}
		public int getRenewType() {
			return renewType;
		}
		public String getOrderNum() {
			return orderNum;
		}

		public String getMemAddressAbove() {
			return memAddressAbove;
		}

		public String getPayTime() {
			return payTime;
		}

		public int getId() {
			return id;
		}

		public String getMemSocialCard() {
			return memSocialCard;
		}

		public String getRenewName() {
			return renewName;
		}

		public String getRenewTime() {
			return renewTime;
		}

		public int getPayStatus() {
			return payStatus;
		}

		public String getDescription() {
			return description;
		}

		public String getMemPhone() {
			return memPhone;
		}

		public String getMemIdCard() {
			return memIdCard;
		}

		public String getMemName() {
			return memName;
		}

		public String getRenewPrice() {
			return renewPrice;
		}

	}

}
