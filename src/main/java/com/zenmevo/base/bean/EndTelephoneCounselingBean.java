/*
 * Carries only the error code and message that report whether ending the phone consultation
 * succeeded.
 */
package com.zenmevo.base.bean;

/**
 * 结束电话咨询的返回结果
 */
public class EndTelephoneCounselingBean {

	private int errorcode;
	private String errormsg;

	public int getErrorcode() {
		return errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}
}
