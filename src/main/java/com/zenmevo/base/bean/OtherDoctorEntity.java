/*
 * Extends BaseEntity with one list of OtherDoctorBean entries, which stays null until
 * setDoctorlist is called.
 */
package com.zenmevo.base.bean;

import java.util.List;

public class OtherDoctorEntity extends BaseEntity{
	private List<OtherDoctorBean> doctorlist;

	public List<OtherDoctorBean> getDoctorlist() {
		return doctorlist;
	}

	public void setDoctorlist(List<OtherDoctorBean> doctorlist) {
		this.doctorlist = doctorlist;
	}
	
}
