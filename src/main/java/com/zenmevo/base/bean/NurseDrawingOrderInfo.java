/*
 * Adds the list of entries a nurse can withdraw, mixing income and order rows told apart by
 * orderType, to the shared error code and message.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 护士可提现的订单列表
 */
public class NurseDrawingOrderInfo extends BaseEntity {

	private List<NurseDrawingOrderBean> canDrawingsOrderList;

	public List<NurseDrawingOrderBean> getCanDrawingsOrderList() {
		return canDrawingsOrderList;
	}

	/**
	 * 一笔可提现的收入: id、类型 orderType ("1" 收入, "2" 订单)、费用类型、提现状态、订单号、金额、支付时间、服务日期
	 */
	public static class NurseDrawingOrderBean {
		private String id;
		/**
		 * A string code, so compare it as text, for example "1".equals(orderType).
		 */
		private String orderType;
		private String costType;
		private String drawingsStatus;
		private String ordernum;
		/**
		 * payMoney is text; convert it before adding amounts together.
		 */
		private String payMoney;
		private String payTime;
		private String serviceDate;

		public String getId() {
			return id;
		}

		public String getOrderType() {
			return orderType;
		}

		public String getCostType() {
			return costType;
		}

		public String getDrawingsStatus() {
			return drawingsStatus;
		}

		public String getOrdernum() {
			return ordernum;
		}

		public String getPayMoney() {
			return payMoney;
		}

		public String getPayTime() {
			return payTime;
		}

		public String getServiceDate() {
			return serviceDate;
		}
	}
}
