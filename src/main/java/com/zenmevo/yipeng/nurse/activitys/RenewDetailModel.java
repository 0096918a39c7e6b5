/*
 * Single shared holder for the current renewal detail; each set stores the value and then calls
 * notify with code 2 and no payload.
 */
package com.zenmevo.yipeng.nurse.activitys;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.yipeng.nurse.bean.RenewInfo;

public class RenewDetailModel extends Observable{

	private static RenewDetailModel sInstance = new RenewDetailModel();
	
	private RenewInfo.RenewDetail mRenewDetail;

	public RenewInfo.RenewDetail getmRenewDetail() {
		return mRenewDetail;
	}

	public void setmRenewDetail(RenewInfo.RenewDetail mRenewDetail) {
		this.mRenewDetail = mRenewDetail;
		// Runs after the assignment, so code reacting to code 2 reads the new detail through the
		// getter.
		notify(2, null);
	}

	private RenewDetailModel() {
	}
	
	public static RenewDetailModel getInstance(){
		return sInstance;
	}
}
