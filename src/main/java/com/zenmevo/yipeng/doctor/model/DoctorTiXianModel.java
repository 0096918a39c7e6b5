/*
 * Shares one Bundle of results through a singleton held in a nested class. setBundle stores a
 * shallow copy and notifies observers with the caller's original Bundle.
 */
package com.zenmevo.yipeng.doctor.model;

import android.os.Bundle;

import com.zenmevo.abase.observer.Observable;

public class DoctorTiXianModel extends Observable{

	private static class Instance{
		private static final DoctorTiXianModel mDoctorTiXianModel = new DoctorTiXianModel();
	}


	public static DoctorTiXianModel getInstance(){
		return Instance.mDoctorTiXianModel;
	}

	private Bundle mBundle;
	public void setBundle(int requestKey, Bundle mBundle) {
		this.mBundle = (Bundle) mBundle.clone();
		notify(requestKey, mBundle);
	}
	public Bundle getBundle() {
		return mBundle;
	}
}
