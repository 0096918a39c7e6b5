/*
 * Accepts patient friends whose group id equals the one given at construction. A null object
 * throws NullPointerException.
 */
package com.zenmevo.yipeng.doctor.patient;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.base.dao.PatientFriendDB;

public class PatientByGroupFilter implements CommonFilter<PatientFriendDB> {
    private int groupID;

    public PatientByGroupFilter(int groupID) {
        this.groupID = groupID;
    }

    @Override
    public boolean accept(PatientFriendDB object) {
        return object.getGroupID() == groupID;
    }
}
