/*
 * Shared store of PlusListInfo items on one instance built in a static block. set replaces the
 * list and notifies with the caller's code and request_status 2, while insert appends and notifies
 * with code 2 plus the item as JSON.
 */
package com.zenmevo.yipeng.doctor.model;

import android.os.Bundle;

import com.zenmevo.base.bean.PlusListBean;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PlusPayListModel extends Observable {

	private List<PlusListBean.PlusListInfo> mPlusList;
	private static PlusPayListModel sInstance;

	static {
		sInstance = new PlusPayListModel();
	}

	private PlusPayListModel() {
		mPlusList = new ArrayList<PlusListBean.PlusListInfo>();
	}

	public static PlusPayListModel getInstance() {
		return sInstance;
	}

	public void set(int notifyFor, List<PlusListBean.PlusListInfo> NurseinviteList) {
		mPlusList = NurseinviteList;
		Bundle bundle = new Bundle();
		bundle.putInt("request_status", 2);
		notify(notifyFor, bundle);
	}

	public void insert(PlusListBean.PlusListInfo PlusListInfo) {
		mPlusList.add(PlusListInfo);
		Bundle bundle = new Bundle();
		bundle.putString("key_nurse_invite_item", JsonUtil.getJsonString(PlusListInfo));
		notify(2, bundle);
	}

	/**
	 * Returns the list object itself, not a copy, so changes the caller makes show up in the
	 * model.
	 */
	public List<PlusListBean.PlusListInfo> getNurseInviteList() {
		return mPlusList;
	}

	
}
