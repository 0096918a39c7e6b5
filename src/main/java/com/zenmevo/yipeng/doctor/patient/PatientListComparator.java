/*
 * Orders patient friends. Patient id 7 comes first, then fee-type patients before others, and
 * among non-fee patients, type 2 after other types. Ties within fee-type patients, or within
 * non-fee patients of one type, are broken by the spelling CnToSpellUtil.getFullSpell gives each
 * name. Those spellings are compared with a Collator for Locale.CHINA.
 */
package com.zenmevo.yipeng.doctor.patient;

import com.zenmevo.abase.util.CnToSpellUtil;
import com.zenmevo.base.constant.FeeType;
import com.zenmevo.base.dao.PatientFriendDB;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class PatientListComparator implements Comparator<PatientFriendDB> {
    @Override
    public int compare(PatientFriendDB lhs, PatientFriendDB rhs) {
        int result = 0;
        // A patient compared with itself (same id and type) is equal before any other rule is
        // applied.
        if (lhs.getPatientID() == rhs.getPatientID() && lhs.getPatientType() == rhs.getPatientType()) {
            return 0;
        }
        // This tests the patient id 7, not the patient type, so that one patient always leads
        // unless compared with itself.
        if (lhs.getPatientID() == 7) {
            return -1;
        }
        if (rhs.getPatientID() == 7) {
            return 1;
        }
        if ((FeeType.isFeeType(lhs) && FeeType.isFeeType(rhs)) || (!FeeType.isFeeType(lhs) && !FeeType.isFeeType(rhs) && lhs.getPatientType() == rhs.getPatientType())) {
            // A Collator is fetched on each comparison and compares the spelled-out names, not the
            // raw names.
            Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);
            String leftNameSort = CnToSpellUtil.getFullSpell(lhs.getName()), rightNameSort = CnToSpellUtil.getFullSpell(rhs.getName());
            result = cmp.compare(leftNameSort, rightNameSort);
        } else if (!FeeType.isFeeType(lhs) && !FeeType.isFeeType(rhs) && lhs.getPatientType() != rhs.getPatientType()) {
            // Both patients are non-fee with different types. If lhs has type 2 it goes after rhs;
            // otherwise lhs is placed first. For example, types 2 and 1 give 1, and 1 and 2 give
            // -1.
            if (lhs.getPatientType() == 2) {
                result = 1;
            } else {
                result = -1;
            }
        } else if (FeeType.isFeeType(lhs) && !FeeType.isFeeType(rhs)) {
            // Fee-type patients sort before non-fee patients in either argument order.
            result = -1;
        } else if (!FeeType.isFeeType(lhs) && FeeType.isFeeType(rhs)) {
            result = 1;
        }

        return result;
    }
}
