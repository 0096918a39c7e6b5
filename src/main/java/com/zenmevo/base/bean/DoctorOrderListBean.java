/*
 * Wraps a reply's error code and message around the doctor home page's order summaries.
 */
package com.zenmevo.base.bean;

import java.util.ArrayList;

/**
 * 医生首页的订单列表
 */
public class DoctorOrderListBean {

	private int errorcode;
	private String errormsg;
	/**
	 * Declared as ArrayList; the getter returns this same list object, so a caller's changes show
	 * in the bean.
	 */
	private ArrayList<OrderRecord> orders;

	public int getErrorcode() {
		return errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public ArrayList<OrderRecord> getOrders() {
		return orders;
	}

	/**
	 * 一条订单: 订单号、类型及其说明、服务时间、状态说明、附加提示 (如 "已通话")、是否已读 (0 未读, 1 已读)
	 */
	public static class OrderRecord {
		private String orderNum;
		/**
		 * A numeric code stored next to its text form orderTypeDesc; nothing here maps one to the
		 * other.
		 */
		private int orderType;
		private String orderTypeDesc;
		private String serviceTime;
		private String status;
		private String extraTip;
		private int isRead;

		public String getOrderNum() {
			return orderNum;
		}

		public int getOrderType() {
			return orderType;
		}

		public String getOrderTypeDesc() {
			return orderTypeDesc;
		}

		public String getServiceTime() {
			return serviceTime;
		}

		public String getStatus() {
			return status;
		}

		public String getExtraTip() {
			return extraTip;
		}

		public int getIsRead() {
			return isRead;
		}
	}
}
