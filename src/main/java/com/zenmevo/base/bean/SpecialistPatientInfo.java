/*
 * Wraps the patient records in an ArrayList rather than a List, so callers get the concrete list
 * type directly.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.SpecialistPatientDB;

import java.util.ArrayList;

/**
 * 专科患者列表
 */
public class SpecialistPatientInfo extends BaseEntity {

	private ArrayList<SpecialistPatientDB> patientList;

	public ArrayList<SpecialistPatientDB> getPatientList() {
		return patientList;
	}
}
