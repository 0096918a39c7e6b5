/*
 * Response wrapper carrying a single doctor record, null when absent.
 */
package com.zenmevo.base.bean;

/**
 * 添加的医生的信息
 */
public class OtherInfo extends BaseEntity {

	private OtherDoctorBean friendinfo;

	public OtherDoctorBean getFriendinfo() {
		return friendinfo;
	}
}
