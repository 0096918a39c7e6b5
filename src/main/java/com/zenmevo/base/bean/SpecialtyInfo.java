package com.zenmevo.base.bean;

import com.zenmevo.base.Interface.IInfo;

import java.util.List;

public class SpecialtyInfo implements IInfo{

	private int errorcode;
	private String errormsg;
	private List<SpecialtyOne> specialty;
	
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
	 * The setter name is plural, but it writes the singular field specialty, which getList returns
	 * as held. It is null until this is called.
	 */
	public void setSpecialtys(List<SpecialtyOne> specialtys) {
		this.specialty = specialtys;
	}
	public List<?> getList() {
		return specialty;
	}
	/** V1 callers' name for the specialty list (the same list getList returns). */
	public List<SpecialtyOne> getSpecialty() {
		return specialty;
	}

	/** V1's second-level reply: the specialties of one group, as a flat list. */
	private List<SpecialtyTwo> specialtys;

	public List<SpecialtyTwo> getSpecialtys() {
		return specialtys;
	}

}
