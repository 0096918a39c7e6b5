/*
 * Plain holder for one weekly work-time entry: the patient type, the hospital and the pay, each
 * kept as a string with no checks or conversion.
 */
package com.zenmevo.base.bean;

public class WorkTimeWeekInfo {
	private String patienttype;
	private String hospital;
	private String pay;

	public String getPatienttype() {
		return patienttype;
	}
	public void setPatienttype(String patienttype) {
		this.patienttype = patienttype;
	}
	public String getHospital() {
		return hospital;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	public String getPay() {
		return pay;
	}
	public void setPay(String pay) {
		this.pay = pay;
	}
	
	
	
	

}
