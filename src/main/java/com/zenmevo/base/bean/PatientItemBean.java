/*
 * Pairs one PatientFriendDB with a checked flag, set in the constructor and replaceable through
 * setters; PatientGroupItemBean follows the same pattern for groups.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.PatientFriendDB;

public class PatientItemBean {
    private PatientFriendDB patientFriendDB;
    /**
     * The only constructor takes this flag as an argument, so every instance starts with an
     * explicit checked state.
     */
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
