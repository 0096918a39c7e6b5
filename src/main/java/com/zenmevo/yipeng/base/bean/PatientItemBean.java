/*
 * Pairs one patient record with a checked flag. The constructor sets both, and the setters change
 * them later, so selection can be tracked for each patient.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.yipeng.base.dao.PatientFriendDB;

public class PatientItemBean {
	
	private PatientFriendDB patientFriendDB;
	
	private boolean isChecked;
	
	public PatientItemBean(PatientFriendDB patientFriendDB, boolean isChecked) {
		this.patientFriendDB = patientFriendDB;
		this.isChecked = isChecked;
	}
	
	public PatientFriendDB getPatientFriendDB() {
		return patientFriendDB;
	}
	public void setPatientFriendDB(PatientFriendDB patientFriendDB) {
		this.patientFriendDB = patientFriendDB;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
}
