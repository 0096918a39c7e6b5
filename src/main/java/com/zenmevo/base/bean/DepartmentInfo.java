/*
 * Holds one response made of an error code, an error message and a list of departments. Through
 * the IInfo interface, getList hands back the same list typed as List<?>.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.Interface.IInfo;

import java.util.List;

public class DepartmentInfo implements IInfo{
	
	private int errorcode;
    private String errormsg;
    
    private List<Department> departments;
    
    @Override
    public int getErrorcode() {
		return errorcode;
	}
    @Override
	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}
    @Override
	public String getErrormsg() {
		return errormsg;
	}
    @Override
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
    /**
     * Returns the same reference as getDepartments. It is null until setDepartments is called.
     */
    @Override
	public List<?> getList() {
		return departments;
	}
	/** V1 callers' name for the department list (the same list getList returns). */
	public List<Department> getDepartments() {
		return departments;
	}
	/**
	 * Stores the caller's list without copying it, so later changes to that list show through both
	 * getters.
	 */
	public void setDepartments(List<Department> departments) {
		this.departments = departments;
	}
    
	/**
	 * 一个科室: 科室id和名称; 列表中显示科室名称
	 */
	public static class Department {
		private int departmentId;
		private String departmentName;

		public int getDepartmentId() {
			return departmentId;
		}

		public String getDepartmentName() {
			return departmentName;
		}

		/**
		 * Returns null when departmentName has not been assigned.
		 */
		@Override
		public String toString() {
			return departmentName;
		}
	}

}
