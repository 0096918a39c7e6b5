/*
 * Pairs one patient group record with a checked flag. The constructor sets both, and the setters
 * change them later, so selection can be tracked for each group.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.yipeng.base.dao.PatientGroupDB;

public class PatientGroupItemBean {
	
	private PatientGroupDB patientGroupDB;
	
	private boolean isChecked;
	

	public PatientGroupItemBean(PatientGroupDB patientGroupDB, boolean isChecked) {
		this.patientGroupDB = patientGroupDB;
		this.isChecked = isChecked;
	}

	public PatientGroupDB getPatientGroupDB() {
		return patientGroupDB;
	}

	public void setPatientGroupDB(PatientGroupDB patientGroupDB) {
		this.patientGroupDB = patientGroupDB;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
