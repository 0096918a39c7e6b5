/*
 * Filters patient friends by relationship. Friend mode keeps records that are audited and not
 * blacklisted; non-friend mode keeps the rest under slightly different tests.
 */
package com.zenmevo.yipeng.doctor.patient;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.base.dao.PatientFriendDB;

public class PatientListByFriendFilter implements CommonFilter<PatientFriendDB> {
    private boolean mIsFriend;

    public PatientListByFriendFilter(boolean isFriend) {
        mIsFriend = isFriend;
    }

    @Override
    public boolean accept(PatientFriendDB object) {
        boolean result = true;
        // Friend mode needs isAudit 1 and isBlackList 0. Non-friend mode drops records with
        // isAudit 1 unless isBlackList is 1. For example, isAudit 0 is kept and isAudit 1 with
        // isBlackList 0 is dropped.
        if (mIsFriend) {
            if (object.getIsAudit() != 1
                    || object.getIsBlackList() != 0) {
                result = false;
            }
        } else {
            if (object.getIsAudit() == 1
                    && object.getIsBlackList() != 1) {
                result = false;
            }
        }
        return result;
    }
}
