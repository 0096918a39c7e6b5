/*
 * Accepts patient friends by fee type. The value 99 accepts any patient FeeType.isFeeType accepts,
 * 100 accepts everyone, and any other value needs an exact getFeeType match.
 */
package com.zenmevo.yipeng.doctor.patient;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.base.constant.FeeType;
import com.zenmevo.base.dao.PatientFriendDB;

public class PatientByFeeTypeFilter implements CommonFilter<PatientFriendDB> {
    private int feeType;

    public PatientByFeeTypeFilter(int feeType) {
        this.feeType = feeType;
    }

    @Override
    public boolean accept(PatientFriendDB object) {
        // The 99 check comes first, so a patient whose own fee type is 99 is never matched
        // literally.
        if (feeType == 99) {
            return FeeType.isFeeType(object);
        }
        if (feeType == 100) {
            return true;
        }
        return object.getFeeType() == feeType;
    }
}
