/*
 * Holds a doctor's weekly schedule detail plus an isValid flag. The declaration sets isValid to 1
 * instead of the int default 0, so it reports 1 unless it is overwritten, while scheduledetail has
 * no default and stays null.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 医生的门诊时间
 */
public class WorkTimeInfo extends BaseEntity {

	private WorkTimeBean scheduledetail;
	private int isValid = 1;// 门诊时间是否有效（1 有效），回复里没有时视为有效

	public int getIsValid() {
		return isValid;
	}

	public WorkTimeBean getScheduledetail() {
		return scheduledetail;
	}

	/**
	 * 一周的门诊: ct 为每天上午、下午是否出诊 (逗号分隔), ctnight 为每天是否有夜诊,
	 * ctext 和 ctext7 为对应时段的医院、类型和费用
	 */
	public static class WorkTimeBean {
		/**
		 * Packed as one string rather than a list; nothing here splits it.
		 */
		private String ct;
		private String ctnight;
		private List<WorkTimeWeekInfo> ctext;
		private List<WorkTimeWeekInfo> ctext7;

		public String getCt() {
			return ct;
		}

		public String getCtnight() {
			return ctnight;
		}

		public List<WorkTimeWeekInfo> getCtext() {
			return ctext;
		}

		public List<WorkTimeWeekInfo> getCtext7() {
			return ctext7;
		}
	}
}
