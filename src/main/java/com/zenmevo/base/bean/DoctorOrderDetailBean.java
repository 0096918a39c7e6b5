/*
 * Wraps one order's details with a reply error code and message.
 */
package com.zenmevo.base.bean;

/**
 * 医生订单详情
 */
public class DoctorOrderDetailBean {

	private int errorcode;
	private String errormsg;
	/**
	 * Null until set, so check it before reading any detail field.
	 */
	private OrderDetail order;

	public int getErrorcode() {
		return errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public OrderDetail getOrder() {
		return order;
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

		public String getClientHeadPic() {
			return clientHeadPic;
		}

		public String getClientPhone() {
			return clientPhone;
		}

		public String getOrderNum() {
			return orderNum;
		}

		public String getOrderTypeDesc() {
			return orderTypeDesc;
		}

		public String getStatus() {
			return status;
		}

		public String getCost() {
			return cost;
		}

		public String getServiceTime() {
			return serviceTime;
		}

		public String getPayTime() {
			return payTime;
		}

		public String getContent() {
			return content;
		}
	}
}
