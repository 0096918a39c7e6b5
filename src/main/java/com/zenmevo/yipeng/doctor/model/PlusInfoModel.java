/*
 * A singleton observable that holds the latest PlusInfo; setPlusInfo replaces it and notifies
 * observers with the caller's flag as request key, and getPlusInfo returns null until the first
 * set.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.PlusInfoBean;

public class PlusInfoModel extends Observable {
	private PlusInfoBean.PlusInfo mPlusInfo;
	private static PlusInfoModel mInstance = new PlusInfoModel();
	private PlusInfoModel(){

	}
	public static PlusInfoModel getInstance(){
		return mInstance;
	}

	public void setPlusInfo(PlusInfoBean.PlusInfo plusInfo,int flag){
		mPlusInfo = plusInfo;
		ObserverUtil.notifyObserver(this, flag, 2, null);
	}

	public PlusInfoBean.PlusInfo getPlusInfo(){
		return mPlusInfo;
	}
}
