/*
 * Server reply holding the doctor's home banner items as a list of DoctorBannerDB rows.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.DoctorBannerDB;

import java.util.List;

/**
 * 医生首页轮播图
 */
public class DoctorBannerEntity extends BaseEntity {

	private List<DoctorBannerDB> doctorActivity;

	public List<DoctorBannerDB> getDoctorActivity() {
		return doctorActivity;
	}
}
