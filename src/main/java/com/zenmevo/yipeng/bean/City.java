/*
 * Holds one area's name, numeric id and showorder value, stored and returned unchanged; both ints
 * read 0 until set.
 */
package com.zenmevo.yipeng.bean;

public class City {
	private String areaName;
	private int areaId;
	private int showorder;
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public int getShoworder() {
		return showorder;
	}
	public void setShoworder(int showorder) {
		this.showorder = showorder;
	}
	public int getAreaId() {
		return areaId;
	}
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
}
