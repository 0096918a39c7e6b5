/*
 * The reply to a service cancellation: an error code and a message, readable through getters only.
 */
package com.zenmevo.yipeng.nurse.bean;

/**
 *
 * 功能 : 取消服务 返回类
 */
public class RenewCancelInfo {
	
	private int errorcode;
	private String errormsg;
	
	public int getErrorcode() {
		return errorcode;
	}
	
	public String getErrormsg() {
		return errormsg;
	}
}
