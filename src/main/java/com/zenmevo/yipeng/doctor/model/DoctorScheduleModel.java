/*
 * Caches the last ResultEntity, Bundle and ScheduleInfo handed in. Each setter stores its value
 * and then calls notify with the request type. The three values are independent, and each stays
 * null until its setter runs.
 */
package com.zenmevo.yipeng.doctor.model;

import android.os.Bundle;

import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.bean.ScheduleInfo;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.Observable;

public class DoctorScheduleModel extends Observable{
	
	private  Bundle mBundle;
	
	/**
	 * The nested holder class is initialized on the first getInstance call, so the shared instance
	 * is created lazily, and class initialization runs that creation once even under concurrent
	 * first calls.
	 */
	public static DoctorScheduleModel getInstance(){
		return Instance.mDoctorScheduleModel;
	}
	private static class Instance{
		private static final DoctorScheduleModel mDoctorScheduleModel = new DoctorScheduleModel();
	}

	
	private ResultEntity mResultInfo;
	
	
	public void setResultInfo(int requestType,ResultEntity info) {
		GKLog.e("查看数据tag", requestType+">>>>>>>>>>>model>>>>>>>>>");
		this.mResultInfo = info;
		notify(requestType, null);
	}

	public ResultEntity  getResultInfo(){
		return mResultInfo;
	}
	
	public void setBundle(int requestType,Bundle mBundle) {
		
		this.mBundle = mBundle;
		GKLog.e("查看tag值",requestType+"++++++++++++");
		notify(requestType, mBundle);
	}
	
	public Bundle  getBundle(){
		return mBundle;
	}
	
	
	//医生详情 排班表
	private ScheduleInfo mScheduleInfo;
	public void setScheduleInfo(int requestType,ScheduleInfo info){
		this.mScheduleInfo = info;
		notify(requestType, null);
	}
	public ScheduleInfo getScheduleInfo(){
		return this.mScheduleInfo;
	}

}
