/*
 * Holds one response: an error code and message, two long totals, an int doctor count and a list
 * of AdviceDocItems. It exposes them only through plain accessors.
 */
package com.zenmevo.yipeng.base.bean;

import java.util.List;

public class AdviceInfo {
	
	private long authTotalYes;
	
	private long authTotalNo;
	
    private int errorcode;
    
    private String errormsg;
    
    /**
     * doctorcount is set on its own. Nothing here keeps it equal to the size of doctors, and
     * either may be set while the other is left at its default.
     */
    private int doctorcount;
    
    private List<AdviceDocItems> doctors;

	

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
