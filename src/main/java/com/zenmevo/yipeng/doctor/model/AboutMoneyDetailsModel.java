/*
 * Holds the most recent income detail for observers. set stores the detail and then calls notify
 * with the given what code and a null payload, and observers then read the data back through
 * getParseDocIncomDet. Before any set, that getter returns null.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.base.bean.IncomeDetailInfo;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.Observable;

public class AboutMoneyDetailsModel extends Observable {
	private static AboutMoneyDetailsModel mAboutMoneyDetailsModel = new AboutMoneyDetailsModel();
	private IncomeDetailInfo info;

	public static AboutMoneyDetailsModel getInstance() {
		if (mAboutMoneyDetailsModel == null) {
			mAboutMoneyDetailsModel = new AboutMoneyDetailsModel();
		}
		return mAboutMoneyDetailsModel;
	}

	/**
	 * 设置数据
	 */
	public void set(int what, final IncomeDetailInfo info) {
		GKLog.e("查看数据model中的set", info + "---------------------");
		this.info = info;
		notify(what, null);
	}

	/**
	 * 得到数据
	 */
	public IncomeDetailInfo getParseDocIncomDet() {
		GKLog.e("查看数据model中的getParseDocIncomDet", info + "---------------------");
		return info;

	}

	private AboutMoneyDetailsModel() {

	}

}
