/*
 * Carries a result's error code and message. Only getters exist, so the code shown here never sets
 * either field.
 */
package com.zenmevo.yipeng.nurse.bean;

public class RemindRenewResultBean {
	
	private int errorcode;
	private String errormsg;
	
	public int getErrorcode() {
		return errorcode;
	}
	
	public String getErrormsg() {
		return errormsg;
	}
}
