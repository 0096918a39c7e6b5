/*
 * Collects specialist patient rows in memory as pages are added, stamps them with the current
 * login and notifies observers; nothing here reads or writes the database, and clearCache drops
 * the collected rows.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.dao.SpecialistPatientDB;
import com.zenmevo.yipeng.app.model.AppModel;

import java.util.ArrayList;

public class SpecialistPatientModel extends Observable {

	private static SpecialistPatientModel mInstance;

	private ArrayList<SpecialistPatientDB> mSpecialistPatientDBList;

	private SpecialistPatientModel() {
		mSpecialistPatientDBList = new ArrayList<SpecialistPatientDB>();
	}

	public static SpecialistPatientModel getInstance() {
		if (mInstance == null) {
			mInstance = new SpecialistPatientModel();
		}

		return mInstance;
	}

	/**
	 * A non-empty list is keyed by clientId, which must be non-null for the unboxing, and appended
	 * without removing duplicates. A null or empty list first notifies with code 7, then, like
	 * every call, with code 2.
	 */
	public void addSpecialistPaientList(int requestKey,
			ArrayList<SpecialistPatientDB> list) {

		if (list != null && list.size() > 0) {
			for (SpecialistPatientDB db : list) {
				db.setPrimaryKey((long) db.getClientId().intValue());

				db.setLoginId(AppModel.getInstance().getLoginID());
				db.setLoginType(AppModel.getInstance().getLoginType());
			}

			if (mSpecialistPatientDBList.size() == 0) {
			}

			mSpecialistPatientDBList.addAll(list);
		} else {
			ObserverUtil.notifyObserver(this, requestKey, 7, null);
		}

		ObserverUtil.notifyObserver(this, requestKey, 2, null);
	}

	/**
	 * Returns the live cached list, so changes a caller makes show up in the cache.
	 */
	public ArrayList<SpecialistPatientDB> getSpecialistPatientList() {
		return mSpecialistPatientDBList;
	}

	public void clearCache() {
		mSpecialistPatientDBList = new ArrayList<SpecialistPatientDB>();
	}
}
