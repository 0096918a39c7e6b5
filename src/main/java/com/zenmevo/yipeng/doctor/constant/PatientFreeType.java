/*
 * Integer codes for a patient's fee state: free, trial and VIP, where trial and VIP each have an
 * expired variant.
 */
package com.zenmevo.yipeng.doctor.constant;

public class PatientFreeType {
    public PatientFreeType(){}

    public static final int FREE = 1 ;//免费
    public static final int TRY = 2 ;//收费中试用
    public static final int TRY_OUT = 3 ;//收费中试用过期
    public static final int VIP = 4 ;//收费中vip
    public static final int VIP_OUT = 5 ;//收费中vip过期
}
