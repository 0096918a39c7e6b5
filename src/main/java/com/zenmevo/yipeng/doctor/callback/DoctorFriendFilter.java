/*
 * Predicate over DoctorFriendDB records: accept returns true to keep one.
 */
package com.zenmevo.yipeng.doctor.callback;

import com.zenmevo.base.dao.DoctorFriendDB;

public interface DoctorFriendFilter
{
    boolean accept ( DoctorFriendDB object );
}
