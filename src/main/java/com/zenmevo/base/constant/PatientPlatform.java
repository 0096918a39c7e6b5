/*
 * Patient platform codes; FeeType compares getPlatform() against 2 and a literal 3.
 */
package com.zenmevo.base.constant;

public class PatientPlatform {
	public static final int ALL = 100;// 全部的患者
	public static final int YIPENG = 1;
	public static final int HOME_DOCTOR = 2;// 家庭医生
	public static final int PRIVATE_DOCTOR_HEALTH_GROUP = 3;	// 私人医生（免费问诊和健康群）
}
