/*
 * Keeps chat sessions whose patient's friend record has the platform given at construction. The
 * value 100 turns the filter off and accepts every session.
 */
package com.zenmevo.yipeng.doctor.patient;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.base.dao.PatientChatDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;

public class PatientChatListByPlatformFilter implements CommonFilter<PatientChatDB> {
    private int mPatientPlatform;

    public PatientChatListByPlatformFilter(int platform) {
        mPatientPlatform = platform;
    }

    @Override
    public boolean accept(PatientChatDB object) {
        boolean result = true;
        if (mPatientPlatform != 100) {
            PatientFriendDB patientFriendDB = PatientFriendModel.getInstance().getPatientFriendByID(object.getPatientID(), object.getPatientType());
            // When a specific platform is requested, a session with no friend record is dropped.
            // For example, platform 2 with no record gives false.
            if (patientFriendDB == null || patientFriendDB.getPlatform() != mPatientPlatform) {
                result = false;
            }
        }
        return result;
    }
}
