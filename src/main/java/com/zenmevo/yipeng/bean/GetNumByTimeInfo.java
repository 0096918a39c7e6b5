/*
 * Holds a count reply for a date and time type: an error code, an error message, two long counters
 * and two int flags, each stored and returned unchanged.
 */
package com.zenmevo.yipeng.bean;

public class GetNumByTimeInfo {
	private int errorcode;
	private String errormsg;
	/**
	 * plustotal and plusnum are longs, so putting either into an int needs a cast, which can
	 * truncate large values.
	 */
	private long plustotal;
	private long plusnum;
	private String date;
	private String timetype;
	/**
	 * isOutpatient and isPlus are unchecked ints that read 0 until set.
	 */
	private int isOutpatient;
	private int isPlus;
	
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
