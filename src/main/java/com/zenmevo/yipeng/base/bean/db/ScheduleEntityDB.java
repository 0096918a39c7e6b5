/*
 * An xUtils table row for one schedule entry, mapping each field to a column of the same name. The
 * day is stored several times over: as the full date, year-month, year, month and day texts and
 * the weekday, next to the millisecond timestamp. A writer has to fill all of them so they agree,
 * because nothing here derives one from another. doctorId, yearMonth, year, month and day have
 * setters only.
 */
package com.zenmevo.yipeng.base.bean.db;

import com.zenmevo.base.bean.db.EntityBase;

import com.lidroid.xutils.db.annotation.Column;

/**
 * 排班（日程、加号）本地表：DBFactory 按 doctorId（登录医生/护士的ID）与日期字段查询
 */
public class ScheduleEntityDB extends EntityBase {

	@Column(column = "sid")
	private int sid; // 服务器上的排班ID
	@Column(column = "doctorId")
	private int doctorId;
	@Column(column = "clientid")
	private int clientid;
	@Column(column = "clientname")
	private String clientname;
	@Column(column = "title")
	private String title;
	@Column(column = "remark")
	private String remark;
	@Column(column = "scheduletype")
	private int scheduletype; // 1 加号
	/**
	 * Must describe the same moment as date, yearMonth, year, month and day. Changing one of these
	 * without the others makes queries on the text columns disagree with this timestamp.
	 */
	@Column(column = "scheduletime")
	private long scheduletime; // 看诊时间（毫秒）
	@Column(column = "date")
	private String date; // yyyy年MM月dd日
	/**
	 * Stored as yyyy-MM text, so a month is matched by string comparison and the zero padding must
	 * match whatever the query builds.
	 */
	@Column(column = "yearMonth")
	private String yearMonth; // yyyy-MM
	@Column(column = "year")
	private String year;
	@Column(column = "month")
	private String month;
	@Column(column = "day")
	private String day;
	/**
	 * time and week are free text, and their format is chosen by the writer.
	 */
	@Column(column = "time")
	private String time;
	@Column(column = "week")
	private String week;
	/**
	 * The reminder flags and the timing type are raw ints. Nothing here validates them.
	 */
	@Column(column = "redmineme")
	private int redmineme; // 提醒我
	@Column(column = "redmineclient")
	private int redmineclient; // 提醒患者
	@Column(column = "redminetimetype")
	private int redminetimetype; // 提前提醒的时间类型

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	/**
	 * No getter exists, so the owning account can only be used as a query condition on this
	 * column.
	 */
	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

	public int getClientid() {
		return clientid;
	}

	public void setClientid(int clientid) {
		this.clientid = clientid;
	}

	public String getClientname() {
		return clientname;
	}

	public void setClientname(String clientname) {
		this.clientname = clientname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getScheduletype() {
		return scheduletype;
	}

	public void setScheduletype(int scheduletype) {
		this.scheduletype = scheduletype;
	}

	public long getScheduletime() {
		return scheduletime;
	}

	public void setScheduletime(long scheduletime) {
		this.scheduletime = scheduletime;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * These split-date setters have no matching getters. The values matter only as columns to
	 * query on.
	 */
	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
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
