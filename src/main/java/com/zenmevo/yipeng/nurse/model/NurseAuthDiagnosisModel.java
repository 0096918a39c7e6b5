/*
 * Singleton holding the nurse's registration auth details and the last request result; only a new
 * result is announced to observers.
 */
package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.bean.NurseAuthDiagnosisInfo;
import com.zenmevo.base.bean.ResultEntity;

/**
 * 护士 护工 注册认证信息
 */
public class NurseAuthDiagnosisModel extends Observable {

	private static final String TAG = LoginNurseModel.class.getSimpleName();

	private static NurseAuthDiagnosisModel sLoginNurseModel = new NurseAuthDiagnosisModel();
	private int mCybersquattingnum;

	/**
	 * Set with no notice and cleared by logout.
	 */
	private NurseAuthDiagnosisInfo mNurseAuthDiagnosisInfo;

	private NurseAuthDiagnosisModel() {
	}

	public static NurseAuthDiagnosisModel getInstance() {
		if (null == sLoginNurseModel) {
			sLoginNurseModel = new NurseAuthDiagnosisModel();
		}
		return sLoginNurseModel;
	}

	/**
	 * Starts as an empty ResultEntity, so getMinfo returns non-null until a caller stores null.
	 */
	private ResultEntity minfo = new ResultEntity();

	public NurseAuthDiagnosisInfo getmNurseAuthDiagnosisInfo() {
		return mNurseAuthDiagnosisInfo;
	}

	public void setmNurseAuthDiagnosisInfo(
			NurseAuthDiagnosisInfo mNurseAuthDiagnosisInfo) {
		this.mNurseAuthDiagnosisInfo = mNurseAuthDiagnosisInfo;
	}

	public ResultEntity getMinfo() {
		return minfo;
	}

	/**
	 * Replaces the stored result and notifies with the caller's code and a bundle whose
	 * request_status is 2.
	 */
	public void setMinfo(int code, ResultEntity minfo) {
		this.minfo = minfo;
		Bundle bundle = new Bundle();
		bundle.putInt("request_status", 2);
		notify(code, bundle);
	}

	/**
	 * Clears only the auth details; minfo keeps its last value.
	 */
	public void logout() {
		try {
			mNurseAuthDiagnosisInfo = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
}
