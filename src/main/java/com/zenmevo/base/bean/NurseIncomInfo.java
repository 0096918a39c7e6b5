/*
 * Adds a nurse's income list to the shared error code and message; each entry has the
 * withdrawable-order fields minus id and orderType.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 护士的收入列表
 */
public class NurseIncomInfo extends BaseEntity {

	private List<NurseIncomBean> myIncomeList;

	public List<NurseIncomBean> getMyIncomeList() {
		return myIncomeList;
	}

	/**
	 * 一笔收入: 费用类型、提现状态、订单号、金额、支付时间、服务日期
	 */
	public static class NurseIncomBean {
		private String costType;
		private String drawingsStatus;
		private String ordernum;
		private String payMoney;
		private String payTime;
		private String serviceDate;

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
