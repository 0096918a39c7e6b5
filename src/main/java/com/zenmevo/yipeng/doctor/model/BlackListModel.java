/*
 * Shared store for blacklist items on a single instance built in a static block. set replaces the
 * list and notifies with the caller's code, while insert appends and always notifies with code 2.
 */
package com.zenmevo.yipeng.doctor.model;

import android.os.Bundle;

import com.zenmevo.base.bean.BlackInfo.BlackItem;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class BlackListModel extends Observable {

	private List<BlackItem> mBlackList;
	private static BlackListModel sInstance;

	static {
		sInstance = new BlackListModel();
	}

	private BlackListModel() {
		mBlackList = new ArrayList<BlackItem>();
	}

	public static BlackListModel getInstance() {
		return sInstance;
	}

	public void set(int notifyFor, List<BlackItem> BlackinviteList) {
		mBlackList = BlackinviteList;
		Bundle bundle = new Bundle();
		bundle.putInt("request_status", 2);
		notify(notifyFor, bundle);
	}

	public void insert(BlackItem BlackInvite) {
		mBlackList.add(BlackInvite);
		Bundle bundle = new Bundle();
		// The added item is serialized by JsonUtil and passed under this key together with the
		// fixed code 2 below.
		bundle.putString("key_nurse_invite_item", JsonUtil.getJsonString(BlackInvite));
		notify(2, bundle);
	}

	public List<BlackItem> getBlackList() {
		return mBlackList;
	}

	
}
