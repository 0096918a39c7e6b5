/*
 * Holds a summary of counts with an error code and message: total income as text, an evaluation
 * count, and two unread counters kept as long values.
 */
package com.zenmevo.base.bean;

public class YiPeiGetNumBean {
	/**
	 * Kept as a String, not a number, so any formatting arrives as given and is returned
	 * unchanged.
	 */
	private String totalIncome;
	private long evaluationCount;
	private long unreadNum;
	private long ypUnreadNum;
	private int errorcode;
	private String errormsg;

	public long getYpUnreadNum() {
		return ypUnreadNum;
	}

	public void setYpUnreadNum(long ypUnreadNum) {
		this.ypUnreadNum = ypUnreadNum;
	}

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

	public String getTotalIncome() {
		return totalIncome;
	}
	public void setTotalIncome(String totalIncome) {
		this.totalIncome = totalIncome;
	}
	public long getEvaluationCount() {
		return evaluationCount;
	}
	public void setEvaluationCount(long evaluationCount) {
		this.evaluationCount = evaluationCount;
	}
	public long getUnreadNum() {
		return unreadNum;
	}
	public void setUnreadNum(long unreadNum) {
		this.unreadNum = unreadNum;
	}
	
}
