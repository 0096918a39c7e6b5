/*
 * Carries a plus-slot summary: an error code and message, a total and a current count as longs, a
 * date and a time type as strings, and two int flags for plus and outpatient. Each method only
 * moves one field in or out, and no link is kept between plusnum and plustotal.
 */
package com.zenmevo.base.bean;

public class PlusInfo {
	
	private int errorcode;
	private String errormsg;
	/**
	 * This total is a long, while PlusMainResponse holds plustotal as an int.
	 */
	private long plustotal;
	private long plusnum;
	private String date;
	private String timetype;
	private int isPlus;
	private int isOutpatient;
	
	public int getIsOutpatient() {
		return isOutpatient;
	}
	public void setIsOutpatient(int isOutpatient) {
		this.isOutpatient = isOutpatient;
	}
	public int getIsPlus() {
		return isPlus;
	}
	public void setIsPlus(int isPlus) {
		this.isPlus = isPlus;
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

	public long getPlustotal() {
		return plustotal;
	}
	public void setPlustotal(long plustotal) {
		this.plustotal = plustotal;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public long getPlusnum() {
		return plusnum;
	}
	public void setPlusnum(long plusnum) {
		this.plusnum = plusnum;
	}
	public String getTimetype() {
		return timetype;
	}
	public void setTimetype(String timetype) {
		this.timetype = timetype;
	}


}
