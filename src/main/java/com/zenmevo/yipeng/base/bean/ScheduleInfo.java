/*
 * A reply that lists schedule entries together with a list of deleted ids, both exposed through
 * getters only. Each entry holds ids, a title, millisecond times, patient data and reminder
 * settings.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.base.bean.BaseEntity;

import java.util.List;

/**
 * 全部排班的应答：排班列表与已删除的排班ID
 */
public class ScheduleInfo extends BaseEntity {

	private List<ScheduleEntity> schedulelist;
	private List<Integer> deleteids;

	public List<ScheduleEntity> getSchedulelist() {
		return schedulelist;
	}

	public List<Integer> getDeleteids() {
		return deleteids;
	}

	/**
	 * 一条排班
	 */
	public static class ScheduleEntity {
		private int scheduleid;
		/**
		 * doctorid has no getter, so callers cannot read it.
		 */
		private int doctorid;
		private String title;
		private long day; // 看诊日期（毫秒）
		private long creationtime; // 看诊时间（毫秒）
		private String time;
		private String remark;
		private String clientname;
		private int clientid;
		/**
		 * The type and reminder values are raw ints. This class gives their codes no meaning and
		 * checks nothing.
		 */
		private int scheduletype;
		private int redmineme;
		private int redmineclient;
		private int redminetimetype;

		public int getScheduleid() {
			return scheduleid;
		}

		public String getTitle() {
			return title;
		}

		public long getDay() {
			return day;
		}

		public long getCreationtime() {
			return creationtime;
		}

		public String getTime() {
			return time;
		}

		public String getRemark() {
			return remark;
		}

		public String getClientname() {
			return clientname;
		}

		public int getClientid() {
			return clientid;
		}

		public int getScheduletype() {
			return scheduletype;
		}

		public int getRedmineme() {
			return redmineme;
		}

		public int getRedmineclient() {
			return redmineclient;
		}

		public int getRedminetimetype() {
			return redminetimetype;
		}
	}
}
