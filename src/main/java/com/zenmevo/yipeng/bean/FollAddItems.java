/*
 * Bundles a visit description with two ints, range and unit, stored and returned unchanged with no
 * validation or conversion between them.
 */
package com.zenmevo.yipeng.bean;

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
