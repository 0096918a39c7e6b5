/*
 * Adds one page of income records to the shared error code and message.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 收入明细的一页
 */
public class IncomeDetailInfo extends BaseEntity {

	private List<IncomeDetailBean> pays;

	public List<IncomeDetailBean> getPays() {
		return pays;
	}

	/**
	 * 一笔收入: 订单 id、订单号、服务时间、收入、收入类型、支付时间
	 */
	public static class IncomeDetailBean {
		/**
		 * A boxed Long, so getId can return null, and unboxing that into a long throws
		 * NullPointerException.
		 */
		private Long id;
		private String orderNum;
		private String serviceTime;
		/**
		 * Income and the two times are strings; parse them before summing or date use.
		 */
		private String income;
		private String incomeType;
		private String payTime;

		public Long getId() {
			return id;
		}

		public String getOrderNum() {
			return orderNum;
		}

		public String getServiceTime() {
			return serviceTime;
		}

		public String getIncome() {
			return income;
		}

		public String getIncomeType() {
			return incomeType;
		}

		public String getPayTime() {
			return payTime;
		}
	}
}
