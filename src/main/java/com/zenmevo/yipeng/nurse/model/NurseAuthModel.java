/*
 * Singleton that keeps the last auth request result and notifies observers with the caller's code
 * each time it is set.
 */
package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.bean.ResultEntity;

public class NurseAuthModel extends Observable {

	private static NurseAuthModel sInstance = new NurseAuthModel();

	private NurseAuthModel() {
	}
	
	public static NurseAuthModel getInstance(){
		return sInstance ;
	}

	/**
	 * Starts as an empty ResultEntity, so readers get a non-null value before the first set.
	 */
	private ResultEntity minfo = new ResultEntity();

	public ResultEntity getMinfo() {
		return minfo;
	}

	public void setMinfo(int code, ResultEntity minfo) {
		this.minfo = minfo;
		Bundle bundle = new Bundle();
		bundle.putInt("request_status", 2);
		notify(code, bundle);
	}

}
