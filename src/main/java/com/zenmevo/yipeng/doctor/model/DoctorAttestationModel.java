/*
 * Eager singleton holding the latest attestation result, which starts as an empty ResultEntity and
 * is replaced by setMinfo, with a notification to observers.
 */
package com.zenmevo.yipeng.doctor.model;

import android.os.Bundle;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.bean.ResultEntity;

public class DoctorAttestationModel extends Observable{

	private ResultEntity minfo;
	
	private static DoctorAttestationModel sInstance = new DoctorAttestationModel();

	/**
	 * 获取DoctorAttestationModel实例
	 */
	public static DoctorAttestationModel getInstance(){
		return sInstance;
	}
	
	/** 外界不可new本类的变量 **/
	private DoctorAttestationModel() {
		super();
		// Starts with an empty entity, so getMinfo does not return null before the first set.
		minfo = new ResultEntity();
	}
	
	public ResultEntity getMinfo() {
		return minfo;
	}
	
	// 调用该方法也会通知观察者该数据变化了
	public void setMinfo(int tag, ResultEntity minfo) {
		this.minfo = minfo;
		// Calls Observable.notify directly with a Bundle whose "request_status" is 2, instead of
		// going through ObserverUtil.
		Bundle bd = new Bundle();
		bd.putInt("request_status", 2);
		this.notify(tag, bd);
	}
}
