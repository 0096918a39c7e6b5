/*
 * Wraps one extra-appointment record whose client details, price, date and status are all strings,
 * plus an int confirm flag and a list of periods, each paired with a count. Nothing in these
 * classes assigns a field, so every getter returns null or 0 until the object is filled from
 * outside.
 */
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
		/**
		 * Primitive int: when the source omits it, the value is 0.
		 */
		private int isconfirmtime;
		private List<Periods> periods;

		public String getClientname() {
			return clientname;
		}

		public String getHeadpic() {
			return headpic;
		}

		public String getClientphone() {
			return clientphone;
		}

		public String getPrice() {
			return price;
		}

		public String getPlusdate() {
			return plusdate;
		}

		public String getTimelogo() {
			return timelogo;
		}

		public String getStatus() {
			return status;
		}

		public String getDescription() {
			return description;
		}

		public String getSigntime() {
			return signtime;
		}

		public int getIsconfirmtime() {
			return isconfirmtime;
		}

		public List<Periods> getPeriods() {
			return periods;
		}

		/**
		 * 加号的一个时段和该时段已加号的患者数
		 */
		public static class Periods {
			private String period;
			/**
			 * An int count, so it reads 0 when absent, never null.
			 */
			private int periodcount;

			public String getPeriod() {
				return period;
			}

			public int getPeriodcount() {
				return periodcount;
			}
		}
	}
}
