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

	public void setPays(List<IncomeDetailBean> pays) {
		this.pays = pays;
	}

	/**
	 * 一笔收入: 订单 id、订单号、服务时间、收入、收入类型、支付时间
	 */
	public static class IncomeDetailBean {
		private Long id;
		private String orderNum;
		private String serviceTime;
		private String income;
		private String incomeType;
		private String payTime;

		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public String getOrderNum() {
			return orderNum;
		}

		public void setOrderNum(String orderNum) {
			this.orderNum = orderNum;
		}

		public String getServiceTime() {
			return serviceTime;
		}

		public void setServiceTime(String serviceTime) {
			this.serviceTime = serviceTime;
		}

		public String getIncome() {
			return income;
		}

		public void setIncome(String income) {
			this.income = income;
		}

		public String getIncomeType() {
			return incomeType;
		}

		public void setIncomeType(String incomeType) {
			this.incomeType = incomeType;
		}

		public String getPayTime() {
			return payTime;
		}

		public void setPayTime(String payTime) {
			this.payTime = payTime;
		}
	}
}
