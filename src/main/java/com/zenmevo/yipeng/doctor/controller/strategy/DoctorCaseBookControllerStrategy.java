/*
 * Handles case-book replies first and passes every key it does not claim to
 * DoctorControllerStrategy, forming a chain of strategies. Only the patient medical list key is
 * parsed; its records go to DoctorCaseBookModel with the patientid from the bundle.
 */
package com.zenmevo.yipeng.doctor.controller.strategy;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.base.bean.CaseBookEntity;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.DoctorCaseBookModel;

public class DoctorCaseBookControllerStrategy implements IControllerStrategy {
	private static DoctorCaseBookControllerStrategy mPatientCaseBookControllerStrategy;

    //单例构造
    private DoctorCaseBookControllerStrategy() {}

    /**
     * Creates the instance lazily on the first call and returns the same one afterwards.
     */
    public static DoctorCaseBookControllerStrategy getInstance() {
    	if (mPatientCaseBookControllerStrategy == null) {
    		mPatientCaseBookControllerStrategy = new DoctorCaseBookControllerStrategy();
        }

    	return mPatientCaseBookControllerStrategy;
    }

	@Override
	public void handle(int requestKey, Bundle bundle) {
		String result = bundle.getString("result");
		switch (requestKey) {
		case RequestKey.DOCTOR_GET_PATIENT_MEDICAL_CODE:
			CaseBookEntity caseBookEntity = YpJsonUtil.parse(result, CaseBookEntity.class);
			// Bundle.getInt returns 0 when patientid is missing.
			int patientID = bundle.getInt("patientid");
			DoctorCaseBookModel.getInstance().updateCaseBookList(requestKey, patientID, caseBookEntity.getMedicalrecords());
			break;
		// Matching these keys here keeps them from reaching the doctor strategy's default path.
		case RequestKey.DOCTOR_CREATE_PATIENT_SPECIALIZED_MEDICAL_CODE:
		case RequestKey.DOCTOR_EDIT_PATIENT_SPECIALIZED_MEDICAL_PIC_CODE:
		case RequestKey.DOCTOR_DELETE_PATIENT_MEDICAL_CODE:
			break;
		default:
			DoctorControllerStrategy.getInstance().handle(requestKey,bundle);
			break;
		}
	}
}
