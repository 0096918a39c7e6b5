/*
 * Carries a list of WorkDB job records together with an error code and message through the IInfo
 * accessors.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.Interface.IInfo;
import com.zenmevo.base.dao.WorkDB;

import java.util.List;

/**
 * 工作经历列表
 */
public class WorkListInfo implements IInfo {

	private int errorcode;
	private String errormsg;
	private List<WorkDB> joblist;
	
	
	
	@Override
	public int getErrorcode() {
		return errorcode;
	}
	
	@Override
	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	/**
	 * Returned as List<?>, so callers must cast the elements to WorkDB themselves.
	 */
	@Override
	public List<?> getList() {
		return joblist;
	}
	
	public void setList(List<WorkDB> joblist) {
		this.joblist = joblist;
	}
	@Override
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
		
	}
	@Override
	public String getErrormsg() {
		return errormsg;
	}
	
}
