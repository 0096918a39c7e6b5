package com.zenmevo.yipeng.doctor.model;

import android.os.Bundle;

import com.zenmevo.yipeng.base.bean.Mygift;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class AboutGiftModel extends Observable {

	private List<Mygift> mMygiftList;
	private static AboutGiftModel sInstance;

	static {
		sInstance = new AboutGiftModel();
	}

	private AboutGiftModel() {
		mMygiftList = new ArrayList<Mygift>();
	}

	public static AboutGiftModel getInstance() {
		return sInstance;
	}

	/**
	 * Keeps the caller's list as is, with no copy, so later changes to that list show up here; a
	 * null list makes insert throw.
	 */
	public void set(int notifyFor, List<Mygift> mygiftList) {
		mMygiftList = mygiftList;
		Bundle bundle = new Bundle();
		bundle.putInt("request_status", 2);
		notify(notifyFor, bundle);
	}

	/**
	 * Always notifies under type 2 with the item as JSON, whatever type set last used.
	 */
	public void insert(Mygift Mygift) {
		mMygiftList.add(Mygift);
		Bundle bundle = new Bundle();
		bundle.putString("key_nurse_invite_item", JsonUtil.toJsonString(Mygift));
		notify(2, bundle);
	}

	public List<Mygift> getMygiftList() {
		return mMygiftList;
	}

}
