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

	public void setMyIncomeList(List<NurseIncomBean> myIncomeList) {
		this.myIncomeList = myIncomeList;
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

		public void setCostType(String costType) {
			this.costType = costType;
		}

		public String getDrawingsStatus() {
			return drawingsStatus;
		}

		public void setDrawingsStatus(String drawingsStatus) {
			this.drawingsStatus = drawingsStatus;
		}

		public String getOrdernum() {
			return ordernum;
		}

		public void setOrdernum(String ordernum) {
			this.ordernum = ordernum;
		}

		public String getPayMoney() {
			return payMoney;
		}

		public void setPayMoney(String payMoney) {
			this.payMoney = payMoney;
		}

		public String getPayTime() {
			return payTime;
		}

		public void setPayTime(String payTime) {
			this.payTime = payTime;
		}

		public String getServiceDate() {
			return serviceDate;
		}

		public void setServiceDate(String serviceDate) {
			this.serviceDate = serviceDate;
		}
	}
}
