/*
 * Keeps one weekday's morning and afternoon values as a database row. The weekday, plusam and
 * pluspm fields are all Strings bound by @Column, and they are read and written only through plain
 * getters and setters.
 */
package com.zenmevo.yipeng.bean.db;

import com.lidroid.xutils.db.annotation.Column;

public class JiahaoItemDB extends EntityBase {
	@Column(column = "pluspm")
	private String pluspm;// 下午的的号数
	@Column(column = "plusam")
	private String plusam;// 上午的号数
	@Column(column = "weekday")
	private String weekday;// 星期几

	public String getPluspm() {
		return pluspm;
	}

	public void setPluspm(String pluspm) {
		this.pluspm = pluspm;
	}

	public String getPlusam() {
		return plusam;
	}

	public void setPlusam(String plusam) {
		this.plusam = plusam;
	}

	public String getWeekday() {
		return weekday;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

}
