package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.yipeng.base.bean.YPCaseInfo;
import com.zenmevo.abase.observer.Observable;

import java.util.List;

public class NurseCaseModel extends Observable {
	
	private static NurseCaseModel sInstance = new NurseCaseModel();
	private YPCaseInfo mYPCaseInfo;
	
	
	private NurseCaseModel() { }
	
	public static NurseCaseModel getInstance(){
		return sInstance;
	}
	
	/**
	 * 设置病例列表的个人信息，非个人病例为null
	 * @param yPCaseInfo
	 */
	public void setYPCaseInfo(YPCaseInfo yPCaseInfo,int tag) {
		this.mYPCaseInfo = yPCaseInfo;
		Bundle args = new Bundle();
	    args.putInt("request_status", 2);
		notify(tag, args);
	}
	
	/**
	 * 获取个人病例（返回值为null,表示读取失败，返回0个记录表示没有个人病例）
	 * @return
	 */
	public List<com.zenmevo.yipeng.base.bean.YPCaseInfo.YPCaseBean> getMedicalrecords() {
		// This reads from the info last passed to setYPCaseInfo; with none (or null) it returns null.
		if (mYPCaseInfo == null) {
			return null;
		}
		return mYPCaseInfo.getMedicalrecords();
	}

}
