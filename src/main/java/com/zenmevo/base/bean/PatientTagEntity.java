/*
 * Holds an error code, an error message and a list of PatientTagItem tags; each accessor reads or
 * writes one field, and the list stays null until setTags is called.
 */
package com.zenmevo.base.bean;

import java.util.List;

public class PatientTagEntity {
	private int errorcode;
	private String errormsg;
	private List<PatientTagItem> tags;
	public String getErrormsg() {
		return errormsg;
	}
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
	public List<PatientTagItem> getTags() {
		return tags;
	}
	public void setTags(List<PatientTagItem> tags) {
		this.tags = tags;
	}
	public int getErrorcode() {
		return errorcode;
	}
	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

}
