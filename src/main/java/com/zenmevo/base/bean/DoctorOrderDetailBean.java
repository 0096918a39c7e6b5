package com.zenmevo.base.bean;

/**
 * 医生订单详情
 */
public class DoctorOrderDetailBean {

	private int errorcode;
	private String errormsg;
	private OrderDetail order;

	public int getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public OrderDetail getOrder() {
		return order;
	}

	public void setOrder(OrderDetail order) {
		this.order = order;
	}

	/**
	 * 订单详情: 患者信息、订单号、类型说明、状态说明、费用、服务时间、支付时间、咨询内容
	 */
	public static class OrderDetail {
		private String clientName;
		private String clientHeadPic;
		private String clientPhone;
		private String orderNum;
		private String orderTypeDesc;
		private String status;
		private String cost;
		private String serviceTime;
		private String payTime;
		private String content;

		public String getClientName() {
			return clientName;
		}

		public void setClientName(String clientName) {
			this.clientName = clientName;
		}

		public String getClientHeadPic() {
			return clientHeadPic;
		}

		public void setClientHeadPic(String clientHeadPic) {
			this.clientHeadPic = clientHeadPic;
		}

		public String getClientPhone() {
			return clientPhone;
		}

		public void setClientPhone(String clientPhone) {
			this.clientPhone = clientPhone;
		}

		public String getOrderNum() {
			return orderNum;
		}

		public void setOrderNum(String orderNum) {
			this.orderNum = orderNum;
		}

		public String getOrderTypeDesc() {
			return orderTypeDesc;
		}

		public void setOrderTypeDesc(String orderTypeDesc) {
			this.orderTypeDesc = orderTypeDesc;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getCost() {
			return cost;
		}

		public void setCost(String cost) {
			this.cost = cost;
		}

		public String getServiceTime() {
			return serviceTime;
		}

		public void setServiceTime(String serviceTime) {
			this.serviceTime = serviceTime;
		}

		public String getPayTime() {
			return payTime;
		}

		public void setPayTime(String payTime) {
			this.payTime = payTime;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
