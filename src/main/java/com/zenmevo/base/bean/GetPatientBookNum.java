/*
 * Holds a reply's error code and message plus three counts for the doctor's home page.
 */
package com.zenmevo.base.bean;

/**
 * 医生首页的计数: 患者数 clientnum、评价数 evaluationnum、订单数 ordernum
 */
public class GetPatientBookNum {

	private int errorcode;
	private String errormsg;
	/**
	 * The counts default to 0 when unset, which cannot be told apart from a real zero.
	 */
	private long clientnum;
	private long evaluationnum;
	private long ordernum;

	public int getErrorcode() {
		return errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public long getClientnum() {
		return clientnum;
	}

	public long getEvaluationnum() {
		return evaluationnum;
	}

	public long getOrdernum() {
		return ordernum;
	}
}
