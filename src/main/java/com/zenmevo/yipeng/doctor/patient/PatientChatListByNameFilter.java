/*
 * Filters chat sessions by a search term within the display name. The friend record's name is used
 * instead of the session name whenever such a record exists.
 */
package com.zenmevo.yipeng.doctor.patient;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.dao.PatientChatDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;

public class PatientChatListByNameFilter implements CommonFilter<PatientChatDB> {
    private String mName;

    public PatientChatListByNameFilter(String name) {
        mName = name;
    }

    @Override
    public boolean accept(PatientChatDB object) {
        String name = object.getSessionName();
        PatientFriendDB patientFriendDB = PatientFriendModel.getInstance().getPatientFriendByID(object.getPatientID(), object.getPatientType());
        if (patientFriendDB != null) {
            name = patientFriendDB.getName();
        }
        // An empty search term accepts every session. Otherwise the name must be non-empty and
        // contain the term, matched case-sensitively by String.contains; for example, "Li" matches
        // "Li Wei" but not "li wei".
        return (StrUtil.isEmpty(mName) || (!StrUtil.isEmpty(name) && name.contains(mName)));
    }
}
