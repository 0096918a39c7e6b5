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

	public void setSchedulelist(List<ScheduleEntity> schedulelist) {
		this.schedulelist = schedulelist;
	}

	public List<Integer> getDeleteids() {
		return deleteids;
	}

	public void setDeleteids(List<Integer> deleteids) {
		this.deleteids = deleteids;
	}

	/**
	 * 一条排班
	 */
	public static class ScheduleEntity {
		private int scheduleid;
		private int doctorid;
		private String title;
		private long day; // 看诊日期（毫秒）
		private long creationtime; // 看诊时间（毫秒）
		private String time;
		private String remark;
		private String clientname;
		private int clientid;
		private int scheduletype;
		private int redmineme;
		private int redmineclient;
		private int redminetimetype;

		public int getScheduleid() {
			return scheduleid;
		}

		public void setScheduleid(int scheduleid) {
			this.scheduleid = scheduleid;
		}

		public int getDoctorid() {
			return doctorid;
		}

		public void setDoctorid(int doctorid) {
			this.doctorid = doctorid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public long getDay() {
			return day;
		}

		public void setDay(long day) {
			this.day = day;
		}

		public long getCreationtime() {
			return creationtime;
		}

		public void setCreationtime(long creationtime) {
			this.creationtime = creationtime;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getClientname() {
			return clientname;
		}

		public void setClientname(String clientname) {
			this.clientname = clientname;
		}

		public int getClientid() {
			return clientid;
		}

		public void setClientid(int clientid) {
			this.clientid = clientid;
		}

		public int getScheduletype() {
			return scheduletype;
		}

		public void setScheduletype(int scheduletype) {
			this.scheduletype = scheduletype;
		}

		public int getRedmineme() {
			return redmineme;
		}

		public void setRedmineme(int redmineme) {
			this.redmineme = redmineme;
		}

		public int getRedmineclient() {
			return redmineclient;
		}

		public void setRedmineclient(int redmineclient) {
			this.redmineclient = redmineclient;
		}

		public int getRedminetimetype() {
			return redminetimetype;
		}

		public void setRedminetimetype(int redminetimetype) {
			this.redminetimetype = redminetimetype;
		}
	}
}
