/*
 * Platform codes for a patient friend; FeeType matches 3 for the private-doctor label and 2 for
 * friends that are never charged.
 */
package com.zenmevo.yipeng.base.constant;

public class PatientPlatform {
    /**
     * 该类为病友所属平台
     */
    public static final int YIPENG = 1; // 负责导诊
    public static final int HOME_DOCTOR = 2; // 负责咨询、讨论组
    public static final int PRIVATE_DOCTOR_HEALTH_GROUP = 3; // 负责直答，每个都是一1对1的讨论组

    // 专为讨论组中使用，非与病友有关
    public static final int ALL = 100;
}
