/*
 * Wraps a school-list reply behind IInfo. The error code and message go through the interface
 * methods. The list is exposed twice: getList returns it as an untyped List<?>, and getSchools
 * returns it typed as School.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.Interface.IInfo;

import java.util.List;

public class SchoolInfo implements IInfo{
	private int errorcode;
	private String errormsg;
	private List<School> schools;
	
	@Override
	public int getErrorcode() {
		return errorcode;
	}
	@Override
	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}
	@Override
	public String getErrormsg() {
		return errormsg;
	}
	@Override
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
	
	/**
	 * Because of the wildcard type, elements can be read without knowing School, but nothing
	 * except null can be added through this reference.
	 */
	public List<?> getList(){
		return schools;
	}
	/** V1 callers' name for the school list (the same list getList returns). */
	public List<School> getSchools() {
		return schools;
	}
	public void setSchools(List<School> schools) {
		this.schools = schools;
	}
	

}
