/*
 * Holds a visitinfo string and two integer values, range and unit, through plain getters and
 * setters with no checks, so unset fields stay null or zero.
 */
package com.zenmevo.yipeng.base.bean;

public class FollAddItems {
	private String visitinfo;
	private int range;
	private int unit;
	public String getVisitinfo() {
		return visitinfo;
	}
	public void setVisitinfo(String visitinfo) {
		this.visitinfo = visitinfo;
	}
	public int getRange() {
		return range;
	}
	public void setRange(int range) {
		this.range = range;
	}
	public int getUnit() {
		return unit;
	}
	public void setUnit(int unit) {
		this.unit = unit;
	}
	
	
}
