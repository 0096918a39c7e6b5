/*
 * Wraps a response that carries an error code, an error message and a list of BiaoqianItem tags.
 */
package com.zenmevo.yipeng.bean;

import java.util.List;

public class BiaoqianInfo {
	private int errorcode;
	private String errormsg;
	/**
	 * Null until setTags is called; getTags returns this same list object.
	 */
	private List<BiaoqianItem> tags;
	
	public String getErrormsg() {
		return errormsg;
	}
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
	public List<BiaoqianItem> getTags() {
		return tags;
	}
	public void setTags(List<BiaoqianItem> tags) {
		this.tags = tags;
	}
	public int getErrorcode() {
		return errorcode;
	}
	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}
	
	

}
