/*
 * Holds an error code, a message and a list of City areas behind the IInfo interface. getList
 * returns the stored areas reference as it is.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.yipeng.base.Interface.IInfo;

import java.util.List;

public class CityInfo implements IInfo{
	
	private int errorcode;
    private String errormsg;
    private List<City> areas;
    
    public int getErrorcode() {
		return errorcode;
	}
	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}
	public String getErrormsg() {
		return errormsg;
	}
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
	public List<?> getList() {
		return areas;
	}
	/**
	 * Stores the list without copying it, and getList then returns that same reference.
	 */
	public void setAreas(List<City> areas) {
		this.areas = areas;
	}
}
