package com.zenmevo.yipeng.base.bean;

/**
 * One clinic half-day offered for an extra number: the weekday, "上午"/"下午" and the date (ms) it
 * falls on.
 */
public class AddCodeEntity {
	private String week;
	private String time;
	private long date;

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
