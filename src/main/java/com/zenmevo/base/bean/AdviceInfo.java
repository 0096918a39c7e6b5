/*
 * Plain holder for an advice response: an error code and message, two counts, and a list of
 * AdviceDocItems with its own doctor count. Fields are only set and read through accessors.
 */
package com.zenmevo.base.bean;

import java.util.List;

public class AdviceInfo {

	
	private long authTotalYes;  //买该产品的人数
	private long authTotalNo;   //免费使用人数数量
	private int errorcode;
	private String errormsg;
	
	private List<AdviceDocItems> doctors;
	/**
	 * Stored on its own and not derived from the doctors list, so it can differ from
	 * doctors.size(); the list stays null until set.
	 */
	private int doctorcount;

	public long getAuthTotalYes() {
		return authTotalYes;
	}

	public void setAuthTotalYes(long authTotalYes) {
		this.authTotalYes = authTotalYes;
	}

	public long getAuthTotalNo() {
		return authTotalNo;
	}

	public void setAuthTotalNo(long authTotalNo) {
		this.authTotalNo = authTotalNo;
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




	public List<AdviceDocItems> getDoctors() {
		return doctors;
	}

	public void setDoctors(List<AdviceDocItems> doctors) {
		this.doctors = doctors;
	}

	public int getDoctorcount() {
		return doctorcount;
	}

	public void setDoctorcount(int doctorcount) {
		this.doctorcount = doctorcount;
	}

}
