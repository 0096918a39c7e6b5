/*
 * Orders chat sessions so that patient type 3 comes first, then the others by last time, newest
 * first.
 */
package com.zenmevo.yipeng.doctor.patient;

import com.zenmevo.base.dao.PatientChatDB;

import java.util.Comparator;

public class PatientChatListComparator implements Comparator<PatientChatDB> {
    @Override
    public int compare(PatientChatDB lhs, PatientChatDB rhs) {
        int result = 0;
        if (lhs.getPatientType() == 3 && rhs.getPatientType() == 3) {
            // Two type-3 sessions compare equal, so their relative order is left to the sort's
            // stability.
            return 0;
        }
        if (lhs.getPatientType() == 3) {
            return -1;
        }
        if (rhs.getPatientType() == 3) {
            return 1;
        }

        // Explicit comparisons, instead of subtraction, avoid overflow on large time values. A
        // larger lastTime returns -1, so it sorts earlier.
        if (lhs.getLastTime() > rhs.getLastTime()) {
            result = -1;
        } else if (lhs.getLastTime() == rhs.getLastTime()) {
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }
}
