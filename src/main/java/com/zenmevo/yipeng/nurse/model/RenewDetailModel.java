/*
 * Singleton that holds one renewal detail. setmRenewDetail stores it and then notifies observers
 * with event 367 and request_status 2, so observers can read it back through getmRenewDetail.
 */
package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.yipeng.nurse.bean.RenewInfo;

public class RenewDetailModel extends Observable{

	private RenewInfo.RenewDetail mRenewDetail;
	
	public RenewInfo.RenewDetail getmRenewDetail() {
		return mRenewDetail;
	}

	public void setmRenewDetail(RenewInfo.RenewDetail mRenewDetail) {
		this.mRenewDetail = mRenewDetail;
		Bundle args = new Bundle();
		args.putInt("request_status", 2);
		notify(367,args);
	}

	private RenewDetailModel() {
		
	}
	
	public static RenewDetailModel getInstance() {
		return sInstance;	}

	private static RenewDetailModel sInstance = new RenewDetailModel();

}
