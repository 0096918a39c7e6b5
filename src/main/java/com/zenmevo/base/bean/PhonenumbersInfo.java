/*
 * Wraps a list of OtherDoctorBean entries; the list is null if never filled.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 按手机号批量邀请医生的结果: 已注册的医生
 */
public class PhonenumbersInfo extends BaseEntity {

	private List<OtherDoctorBean> doctorlist;

	public List<OtherDoctorBean> getDoctorlist() {
		return doctorlist;
	}
}
