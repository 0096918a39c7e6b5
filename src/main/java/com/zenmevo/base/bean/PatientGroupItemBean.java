/*
 * Pairs one PatientGroupDB with a checked flag for a group list item; both come from the
 * constructor and can be replaced later through the setters.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.PatientGroupDB;

/**
 * 分组列表中每个Item的bean
 */
public class PatientGroupItemBean {
    private PatientGroupDB patientGroupDB;
    /**
     * The flag is independent of the group data, so toggling it leaves patientGroupDB untouched.
     */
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
