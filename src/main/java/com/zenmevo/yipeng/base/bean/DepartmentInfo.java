package com.zenmevo.yipeng.base.bean;

import com.zenmevo.yipeng.base.Interface.IInfo;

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
     * Returns departments as set, possibly null. Callers receive List<?> and must cast the
     * elements to Department.
     */
    @Override
	public List<?> getList() {
		return departments;
	}
	public void setDepartments(List<Department> departments) {
		this.departments = departments;
	}
    
}
