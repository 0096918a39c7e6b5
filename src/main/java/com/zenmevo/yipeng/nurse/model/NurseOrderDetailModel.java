/*
 * Singleton that holds the latest order detail. setOrderInfoInfo stores it and then notifies
 * observers with event 355 and request_status 2.
 */
package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.base.bean.OrderDetailInfo;
import com.zenmevo.abase.observer.Observable;

public class NurseOrderDetailModel extends Observable {

	private static NurseOrderDetailModel sInstance = new NurseOrderDetailModel();

	private OrderDetailInfo mOrderInfoInfo;

	private NurseOrderDetailModel() {
		
	}

	public static NurseOrderDetailModel getInstance() {
		return sInstance;
	}

	public OrderDetailInfo getOrderInfoInfo() {
		return mOrderInfoInfo;
	}

	public void setOrderInfoInfo(OrderDetailInfo orderInfoInfo) {
		// The detail is stored before notify, so an observer that reads getOrderInfoInfo during
		// the notification sees the new value.
		this.mOrderInfoInfo = orderInfoInfo;
		Bundle args = new Bundle();
	    args.putInt("request_status", 2);
		notify(355,args);
	}
}
