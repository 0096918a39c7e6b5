/*
 * Orders patient groups in three steps. Group id 0 comes first, then groups with a nonzero count
 * come before empty ones. Remaining ties are broken by group id: ascending when the sort value is
 * 1, otherwise descending.
 */
package com.zenmevo.yipeng.doctor.patient;

import com.zenmevo.base.dao.PatientGroupDB;

import java.util.Comparator;

public class PatientGroupListComparator implements Comparator<PatientGroupDB> {
    private int mSort;

    public PatientGroupListComparator(int sort) {
        mSort = sort;
    }

    @Override
    public int compare(PatientGroupDB lhs, PatientGroupDB rhs) {
        int result = -1;
        if (lhs.getGroupid() == 0) {
            return -1;
        }
        if (rhs.getGroupid() == 0) {
            return 1;
        }
        if (lhs.getCount() != 0 && rhs.getCount() == 0) {
            return -1;
        }
        if (lhs.getCount() == 0 && rhs.getCount() != 0) {
            return 1;
        }

        // getGroupid returns an Integer. The < comparison unboxes it, and equality uses intValue
        // because == on Integer objects compares references. Example: ids 2 and 5 give -1 with
        // sort 1 (2 first) and 1 otherwise (5 first).
        if (lhs.getGroupid() < rhs.getGroupid()) {
            result = mSort == 1 ? -1 : 1;
        } else if (lhs.getGroupid().intValue() == rhs.getGroupid().intValue()) {
            result = 0;
        } else {
            result = mSort == 1 ? 1 : -1;
        }
        return result;
    }
}
