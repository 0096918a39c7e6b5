/*
 * Predicate over PatientFriendDB records: accept returns true to keep one.
 */
package com.zenmevo.yipeng.doctor.callback;

import com.zenmevo.base.dao.PatientFriendDB;

public interface PatientFriendFilter
{
    boolean accept ( PatientFriendDB object );
}
