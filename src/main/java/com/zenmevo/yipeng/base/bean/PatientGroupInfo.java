/*
 * Wraps a list of patient groups with an error code and message behind IInfo, so IInfo handlers
 * read the groups through getList.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.base.Interface.IInfo;
import com.zenmevo.base.dao.PatientGroupDB;

import java.util.List;

public class PatientGroupInfo implements IInfo {
	
	private int errorcode;//接口返回错误代码
	private String errormsg;//接口返回错误信息说明
	private List<PatientGroupDB> allgroupinfo;//分组信息集合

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
	 * The elements come back as List<?> and must be cast to PatientGroupDB; the list is null until
	 * setAllgroupinfo runs.
	 */
	@Override
	public List<?> getList() {
		return allgroupinfo;
	}

	public void setAllgroupinfo(List<PatientGroupDB> allgroupinfo) {
		this.allgroupinfo = allgroupinfo;
	}

}
