/*
 * A reply that holds only an error code and a message. It has getters and no setters.
 */
package com.zenmevo.yipeng.nurse.bean;

/**
 * 提醒缴费  
 *
 */
public class RemindRenewPayInfo {

	private int errorcode;
	private String errormsg;
	
	public int getErrorcode() {
		return errorcode;
	}
	public String getErrormsg() {
		return errormsg;
	}
}
