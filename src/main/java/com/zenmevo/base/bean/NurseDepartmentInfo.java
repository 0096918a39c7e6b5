/*
 * Adds two arrays of departments, available and already chosen, to the shared reply fields.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.DepartmentDB;

/**
 * 护士注册认证的科室: 可选的科室 depList 和已选的科室 depedList
 */
public class NurseDepartmentInfo extends BaseEntity {

	private DepartmentDB[] depList;
	private DepartmentDB[] depedList;

	/**
	 * Returns the array itself, so writes into it change this object.
	 */
	public DepartmentDB[] getDepList() {
		return depList;
	}

	public DepartmentDB[] getDepedList() {
		return depedList;
	}
}
