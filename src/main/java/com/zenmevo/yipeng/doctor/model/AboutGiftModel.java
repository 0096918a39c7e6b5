/*
 * Holds one shared gift list for the whole process, created in a static block; set swaps in a new
 * list and insert appends one item, and each then calls notify.
 */
package com.zenmevo.yipeng.doctor.model;

import android.os.Bundle;

import com.zenmevo.base.bean.MyGiftEntity;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class AboutGiftModel extends Observable {

	private List<MyGiftEntity.GiftItem> mMygiftList;
	private static AboutGiftModel sInstance;

	static {
		sInstance = new AboutGiftModel();
	}

	private AboutGiftModel() {
		mMygiftList = new ArrayList<MyGiftEntity.GiftItem>();
	}

	public static AboutGiftModel getInstance() {
		return sInstance;
	}

	/**
	 * Stores the caller's list by reference, so later insert calls add to that same list; it must
	 * be non-null and modifiable.
	 */
	public void set(int notifyFor, List<MyGiftEntity.GiftItem> mygiftList) {
		mMygiftList = mygiftList;
		Bundle bundle = new Bundle();
		bundle.putInt("request_status", 2);
		notify(notifyFor, bundle);
	}

	public void insert(MyGiftEntity.GiftItem Mygift) {
		mMygiftList.add(Mygift);
		Bundle bundle = new Bundle();
		bundle.putString("key_nurse_invite_item", JsonUtil.getJsonString(Mygift));
		notify(2, bundle);
	}

	public List<MyGiftEntity.GiftItem> getMygiftList() {
		return mMygiftList;
	}

}
