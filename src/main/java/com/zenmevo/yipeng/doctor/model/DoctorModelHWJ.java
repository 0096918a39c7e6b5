/*
 * Stores several unrelated server results for the doctor side: remaining patient case books, a
 * generic result, studio honours, the teaching list, same-department doctors and a raw Bundle.
 * Each setter saves its value and then calls the inherited notify with the request key. Only
 * setBundle passes its Bundle; the others pass null, so observers read the new data through the
 * matching getter. One instance is created when the class loads.
 */
package com.zenmevo.yipeng.doctor.model;

import android.os.Bundle;

import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.bean.FollowUpTemplateInfo;
import com.zenmevo.base.bean.GetPatientBookNum;
import com.zenmevo.base.bean.OtherDoctorEntity;
import com.zenmevo.base.bean.PlusInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.StudyEntity;
import com.zenmevo.base.bean.WorkListInfo;
import com.zenmevo.base.bean.WorkTimeInfo;

public class DoctorModelHWJ extends Observable{
	private static DoctorModelHWJ mDoctorModelHWJ = new DoctorModelHWJ();
	public static DoctorModelHWJ getInstance(){
		if (mDoctorModelHWJ == null) {
			mDoctorModelHWJ = new DoctorModelHWJ();
		}
		return mDoctorModelHWJ;
	}
	//开通加速
	private PlusInfo mPlusInfo;

	//查询剩余病例本医生端
	private GetPatientBookNum mGetPatientBookNum;
	public void setGetPatientBookNum(int requestKey,GetPatientBookNum info){
		this.mGetPatientBookNum = info;
		notify(requestKey, null);
	}
	/**
	 * Returns null until setGetPatientBookNum has stored a result.
	 */
	public GetPatientBookNum getGetPatientBookNum(){
		return mGetPatientBookNum;
	}

	private ResultEntity mResultEntity;
	public void setResultInfo(int requestKey,ResultEntity info){
		this.mResultEntity = info;
		notify(requestKey, null);
	}

	public ResultEntity getResultInfo(){
		return mResultEntity;
	}

	/**
	 * 工作室荣誉列表
	 */
	private WorkListInfo mWorkListInfo;
	/**
	 * 工作室可以添加的时间列表
	 */
	private WorkTimeInfo mWorkTimeInfo;
	public void setWorkListInfo(int requestKey,WorkListInfo info){
		this.mWorkListInfo = info;
		notify(requestKey, null);
	}

	//教学项目首页
	private StudyEntity mStudyEntity;
	public void setStudylistInfo(int requestKey,StudyEntity info){
		this.mStudyEntity = info;
		notify(requestKey, null);
	}
	public StudyEntity getStudylistInfo(){
		return mStudyEntity;
	}
	//查找同科室医生列表
	private OtherDoctorEntity mOtherDoctorEntity;
	public void setFindOtherDocInfo(int requestKey,OtherDoctorEntity info){
		this.mOtherDoctorEntity = info;
		notify(requestKey, null);
	}
	public OtherDoctorEntity getFindOtherDocInfo(){
		return mOtherDoctorEntity;
	}

	//随访模板列表
	private FollowUpTemplateInfo mFollowUpTemplateInfo;
	public FollowUpTemplateInfo getFollowNew(){
		return mFollowUpTemplateInfo;
	}

	private Bundle mBundle;
	/**
	 * The stored Bundle is the caller's own object, not a copy, so later changes by the caller
	 * show in getBundle.
	 */
	public void setBundle(int requestKey,Bundle bundle){
		this.mBundle = bundle;
		// Logs the request key at error level before notifying.
		GKLog.e("查看tag值1",requestKey+"++++++++++++");
		notify(requestKey, bundle);
	}

	public Bundle getBundle(){
		return mBundle;
	}
}
