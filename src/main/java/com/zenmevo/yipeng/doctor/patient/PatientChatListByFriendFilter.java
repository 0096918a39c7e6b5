/*
 * Splits chat sessions into a friend set and a non-friend set. Sessions with patient type 7 or 8
 * need no lookup: they pass only in friend mode. Other sessions are looked up in
 * PatientFriendModel by patient id and type.
 */
package com.zenmevo.yipeng.doctor.patient;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.base.dao.PatientChatDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;

public class PatientChatListByFriendFilter implements CommonFilter<PatientChatDB> {
    private boolean isFriend;

    public PatientChatListByFriendFilter(boolean isFriend) {
        this.isFriend = isFriend;
    }

    @Override
    public boolean accept(PatientChatDB object) {
        boolean result = false;
        if (object.getPatientType() == 7 || object.getPatientType() == 8) {
            result = isFriend;
        } else {
            PatientFriendDB patientFriendDB = PatientFriendModel.getInstance().getPatientFriendByID(object.getPatientID(), object.getPatientType());
            // A session with no matching friend record stays false and is rejected in both modes.
            if (patientFriendDB != null) {
                // Friend mode needs audited (1) and not blacklisted (0). Non-friend mode accepts
                // unaudited or blacklisted-with-1 records. For example, isAudit 1 and isBlackList
                // 0 pass only friend mode.
                if (isFriend) {
                    result = patientFriendDB.getIsAudit() == 1
                            && patientFriendDB.getIsBlackList() == 0;
                } else {
                    result = patientFriendDB.getIsAudit() != 1
                            || patientFriendDB.getIsBlackList() == 1;
                }
            }
        }
        return result;
    }
}
