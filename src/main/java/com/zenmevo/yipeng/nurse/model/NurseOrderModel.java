/*
 * Singleton that caches the latest received-order info and exposes its fields. setOrderInfo stores
 * the info and then notifies observers with request_status 2, and each getter reads straight from
 * that stored object.
 */
package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.base.bean.ReceiveOrderInfo;
import com.zenmevo.base.dao.ReceiveOrderDB;
import com.zenmevo.base.dao.YipeiBannerDB;
import com.zenmevo.abase.observer.Observable;

import java.util.List;

public class NurseOrderModel extends Observable {

	private static NurseOrderModel sInstance = new NurseOrderModel();

	private ReceiveOrderInfo mOrderInfo;

	private NurseOrderModel() {
	}

	public static NurseOrderModel getInstance() {
		return sInstance;
	}

	public void setOrderInfo(ReceiveOrderInfo orderInfo, int tag) {
		this.mOrderInfo = orderInfo;

		Bundle args = new Bundle();
		args.putInt("request_status", 2);
		// The caller's tag is used unchanged as the event id, whereas the order-detail and renewal
		// models in this package notify with a fixed id.
		notify(tag, args);
	}

	/**
	 * Every getter delegates to the stored ReceiveOrderInfo, so setOrderInfo must have been called first.
	 */
	public String getShowMsg() {
		return mOrderInfo.getShowMsg();
	}

	public List<ReceiveOrderDB> getRecords() {
		return mOrderInfo.getRecords();
	}

	public List<YipeiBannerDB> getBanners() {
		return mOrderInfo.getBanners();
	}

	public long getSysMsgNum() {
		return mOrderInfo.getSysMsgNum();
	}

	public long getServiceTrackTime() {
		return mOrderInfo.getServiceTrackTime();
	}

	public int getIsShow() {
		return mOrderInfo.getIsShow();
	}
}
