/*
 * Mutable holder for a nurse's diagnosis-escort verification form. It is the payload carried by
 * NurseAuthDiagnosisInfoBean, and with a getter and setter on every field and no checks, callers
 * can also fill or edit it field by field.
 */
package com.zenmevo.base.bean;

/**
 * 护士陪诊认证信息: 所在地区、医院、一级和二级科室、职称、认证照片、身份证号、护士执业证号
 */
public class NurseAuthDiagnosisInfo {

	/**
	 * Each place comes as an id plus display text: areaId with areaName, hospitalId with hospital.
	 */
	private String areaId;
	private String areaName;
	private String hospitalId;
	private String hospital;
	/**
	 * Two department ids, for the first and second level, share one display name field; keeping
	 * them consistent is up to the caller.
	 */
	private String oneDepartmentId;
	private String twoDepartmentId;
	private String department;
	private String jobTitle;
	private String identifyphoto;
	/**
	 * The ID card number and nurse licence number are strings, so leading zeros and letters are
	 * kept.
	 */
	private String membersIdCard;
	private String nurseNumber;

	public String getAreaId() {
		return areaId;
	}

	/**
	 * Setters assign the value as given, including null or empty strings.
	 */
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getOneDepartmentId() {
		return oneDepartmentId;
	}

	public void setOneDepartmentId(String oneDepartmentId) {
		this.oneDepartmentId = oneDepartmentId;
	}

	public String getTwoDepartmentId() {
		return twoDepartmentId;
	}

	public void setTwoDepartmentId(String twoDepartmentId) {
		this.twoDepartmentId = twoDepartmentId;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getIdentifyphoto() {
		return identifyphoto;
	}

	public void setIdentifyphoto(String identifyphoto) {
		this.identifyphoto = identifyphoto;
	}

	public String getMembersIdCard() {
		return membersIdCard;
	}

	public void setMembersIdCard(String membersIdCard) {
		this.membersIdCard = membersIdCard;
	}

	public String getNurseNumber() {
		return nurseNumber;
	}

	public void setNurseNumber(String nurseNumber) {
		this.nurseNumber = nurseNumber;
	}
}
