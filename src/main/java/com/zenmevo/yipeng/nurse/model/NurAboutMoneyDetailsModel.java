/*
 * Keeps the latest income-detail result in memory and notifies observers with the caller's code
 * whenever it is replaced.
 */
package com.zenmevo.yipeng.nurse.model;

import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.bean.IncomeDetailInfo;

/**
 * 收入详情列表数据的存和取
 */
public class NurAboutMoneyDetailsModel extends Observable {
	/**
	 * Built eagerly, so the null check in getInstance is only a fallback.
	 */
	private static NurAboutMoneyDetailsModel mAboutMoneyDetailsModel = new NurAboutMoneyDetailsModel();
	private IncomeDetailInfo info;

	private NurAboutMoneyDetailsModel() {

	}

	/**
	 * 单例模式
	 */
	public static NurAboutMoneyDetailsModel getInstance() {
		if (null == mAboutMoneyDetailsModel) {
			mAboutMoneyDetailsModel = new NurAboutMoneyDetailsModel();
		}

		return mAboutMoneyDetailsModel;
	}

	/**
	 * 收入详情数据存入
	 */
	public void set(int code, IncomeDetailInfo info) {
		GKLog.e("查看数据model中的set", info + "---------------------");
		// The value is stored before notify, so it is already in place when observers are told.
		this.info = info;
		notify(code, null);
	}

	/**
	 * 获取存入的数据
	 */
	public IncomeDetailInfo getParseDocIncomDet() {
		GKLog.e("查看数据model中的getParseDocIncomDet", info + "---------------------");
		return info;
	}
}
