/*
 * Keeps the latest Bundle, patient service info and result entity for the doctor's service screens
 * in one lazily created instance. setBundle and setResult notify observers, while
 * setPatientServiceInfo only stores its value.
 */
package com.zenmevo.yipeng.doctor.model;

import android.os.Bundle;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.bean.PatientServiceInfo;
import com.zenmevo.base.bean.ResultEntity;

public class DoctorServiceModel extends Observable{
	private static DoctorServiceModel mDoctorServiceModel;
	private DoctorServiceModel(){

	}
	public static DoctorServiceModel getInstance(){
		if (mDoctorServiceModel == null) {
			mDoctorServiceModel = new DoctorServiceModel();
		}
		return mDoctorServiceModel;
	}

	private Bundle mBundle;
	public void setBundle(int requestKey, Bundle mBundle) {
		// Keeps a shallow copy, so later puts or removes on the caller's Bundle do not change what
		// getBundle returns. Observers still receive the caller's original Bundle.
		this.mBundle = (Bundle) mBundle.clone();
		notify(requestKey, mBundle);
	}
	public Bundle getBundle() {
		return mBundle;
	}

	private PatientServiceInfo mPatientServiceInfo;
	public void setPatientServiceInfo(PatientServiceInfo mPatientServiceInfo) {
		this.mPatientServiceInfo = mPatientServiceInfo;
	}
	public PatientServiceInfo getPatientServiceInfo(){
		return mPatientServiceInfo;
	}

	private ResultEntity mResultEntity;
	public void setResult(int requestKey, ResultEntity mResultEntity) {
		this.mResultEntity = mResultEntity;
		notify(requestKey, null);
	}
	public ResultEntity getResultInfo() {
		return mResultEntity;
	}
}
