/*
 * Keeps patient friends whose name contains the term given at construction, matched
 * case-sensitively. An empty term matches every non-null name.
 */
package com.zenmevo.yipeng.doctor.patient;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.base.dao.PatientFriendDB;

public class PatientListByNameFilter implements CommonFilter<PatientFriendDB> {
    private String mName;

    public PatientListByNameFilter(String name) {
        mName = name;
    }

    @Override
    public boolean accept(PatientFriendDB object) {
        return object.getName().contains(mName);
    }
}
