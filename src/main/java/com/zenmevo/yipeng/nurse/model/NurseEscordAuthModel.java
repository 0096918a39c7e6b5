/*
 * Singleton for escort auth details, the last request result and a copied Bundle. setMinfo and
 * setBundle announce their changes to observers under the caller's code.
 */
package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.bean.NurseAuthEscordInfo;
import com.zenmevo.base.bean.ResultEntity;

/**
 * 护士 护送认证信息
 */
public class NurseEscordAuthModel extends Observable {

	private static final String TAG = LoginNurseModel.class.getSimpleName();

	private static NurseEscordAuthModel sLoginNurseModel = new NurseEscordAuthModel();

	/**
	 * Set with no notice. logout clears it, while minfo and the stored bundle keep their values.
	 */
	private NurseAuthEscordInfo mNurseAuthEscordInfo;

	private NurseEscordAuthModel() {
	}

	public static NurseEscordAuthModel getInstance() {
		if (null == sLoginNurseModel) {
			sLoginNurseModel = new NurseEscordAuthModel();
		}
		return sLoginNurseModel;
	}

	/**
	 * Starts as an empty ResultEntity, so getMinfo returns non-null before the first set.
	 */
	private ResultEntity minfo = new ResultEntity();

	public NurseAuthEscordInfo getmNurseAuthEscordInfo() {
		return mNurseAuthEscordInfo;
	}

	public void setmNurseAuthEscordInfo(NurseAuthEscordInfo mNurseAuthEscordInfo) {
		this.mNurseAuthEscordInfo = mNurseAuthEscordInfo;
	}

	public ResultEntity getMinfo() {
		return minfo;
	}

	public void setMinfo(int code, ResultEntity minfo) {
		this.minfo = minfo;
		Bundle bundle = new Bundle();
		bundle.putInt("request_status", 2);
		notify(code, bundle);
	}

	private Bundle mBundle;
	private int mCybersquattingnum;

	/**
	 * bundle must not be null, since clone is called on it. The stored copy is shallow, so later
	 * put calls on the caller's bundle don't change getBundle, but objects inside are shared.
	 * Observers receive the original bundle.
	 */
	public void setBundle(int code, Bundle bundle) {
		mBundle = (Bundle) bundle.clone();
		notify(code, bundle);
	}

	public Bundle getBundle() {
		return mBundle;
	}

	public void logout() {
		try {
			mNurseAuthEscordInfo = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
