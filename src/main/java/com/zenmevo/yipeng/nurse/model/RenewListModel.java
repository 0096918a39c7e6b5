/*
 * Singleton that holds the renewal-order list. The list starts empty, so the getter returns a list
 * before the first set, and setmRenewRecords then notifies observers with event 364 and
 * request_status 2.
 */
package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.yipeng.nurse.bean.OrderRenew;

import java.util.ArrayList;

public class RenewListModel extends Observable {

	private ArrayList<OrderRenew> mRenewRecords = new ArrayList<OrderRenew>();

	public ArrayList<OrderRenew> getmRenewRecords() {
		return mRenewRecords;
	}

	public void setmRenewRecords(
			ArrayList<OrderRenew> mRenewRecords) {
		// The caller's list is kept by reference and not copied, so later changes the caller makes
		// show through the getter.
		this.mRenewRecords = mRenewRecords;
		Bundle args = new Bundle();
		args.putInt("request_status", 2);
		notify(364, args);
	}

	private RenewListModel() {

	}

	public static RenewListModel getInstance() {
		return sInstance;
	}

	private static RenewListModel sInstance = new RenewListModel();

}
