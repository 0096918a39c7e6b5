/*
 * Adds two arrays of hospitals, available and already chosen, as HosAndDepDB records, to the
 * shared reply fields.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.HosAndDepDB;

/**
 * 护士注册认证的医院: 可选的医院 hospList 和已选的医院 hospedList
 */
public class NurseGetHosInfo extends BaseEntity {

	private HosAndDepDB[] hospList;
	private HosAndDepDB[] hospedList;

	public HosAndDepDB[] getHospList() {
		return hospList;
	}

	public HosAndDepDB[] getHospedList() {
		return hospedList;
	}
}
