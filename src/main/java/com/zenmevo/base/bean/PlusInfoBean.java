package com.zenmevo.base.bean;

import java.util.List;

/**
 * 加号详情
 */
public class PlusInfoBean extends BaseEntity {

	private PlusInfo payplus;

	public PlusInfo getPayplus() {
		return payplus;
	}

	public void setPayplus(PlusInfo payplus) {
		this.payplus = payplus;
	}

	/**
	 * 一次加号: 患者姓名、头像、电话、价格、加号日期和时段说明、状态 (如 "已付费")、描述、签到时段,
	 * isconfirmtime (0 可点选时段, 1 按签到时间固定选中时段) 和可选的时段 periods
	 */
	public static class PlusInfo {
		private String clientname;
		private String headpic;
		private String clientphone;
		private String price;
		private String plusdate;
		private String timelogo;
		private String status;
		private String description;
		private String signtime;
		private int isconfirmtime;
		private List<Periods> periods;

		public String getClientname() {
			return clientname;
		}

		public void setClientname(String clientname) {
			this.clientname = clientname;
		}

		public String getHeadpic() {
			return headpic;
		}

		public void setHeadpic(String headpic) {
			this.headpic = headpic;
		}

		public String getClientphone() {
			return clientphone;
		}

		public void setClientphone(String clientphone) {
			this.clientphone = clientphone;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getPlusdate() {
			return plusdate;
		}

		public void setPlusdate(String plusdate) {
			this.plusdate = plusdate;
		}

		public String getTimelogo() {
			return timelogo;
		}

		public void setTimelogo(String timelogo) {
			this.timelogo = timelogo;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getSigntime() {
			return signtime;
		}

		public void setSigntime(String signtime) {
			this.signtime = signtime;
		}

		public int getIsconfirmtime() {
			return isconfirmtime;
		}

		public void setIsconfirmtime(int isconfirmtime) {
			this.isconfirmtime = isconfirmtime;
		}

		public List<Periods> getPeriods() {
			return periods;
		}

		public void setPeriods(List<Periods> periods) {
			this.periods = periods;
		}

		/**
		 * 加号的一个时段和该时段已加号的患者数
		 */
		public static class Periods {
			private String period;
			private int periodcount;

			public String getPeriod() {
				return period;
			}

			public void setPeriod(String period) {
				this.period = period;
			}

			public int getPeriodcount() {
				return periodcount;
			}

			public void setPeriodcount(int periodcount) {
				this.periodcount = periodcount;
			}
		}
	}
}
