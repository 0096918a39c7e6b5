/*
 * Singleton observable that keeps the latest version received and notifies observers when it
 * changes.
 */
package com.zenmevo.base.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.VersionEntity;

/**
 * 获取新的Version的Model
 * 
 */
public class VersionModel extends Observable {

	private static VersionModel sInstance = new VersionModel();

	private VersionEntity.Version mVersion;

	public static VersionModel getInstance() {

		return sInstance;
	}

	private VersionModel() {
	}

	public void updateVersion(int requestCode, VersionEntity.Version version) {
		// Stored before notifying, so observers calling getVersion see it. getVersion returns null
		// until the first update.
		mVersion = version;

		ObserverUtil.notifyObserver(this, requestCode, 2, null);
	}

	public VersionEntity.Version getVersion() {
		return mVersion;
	}
}
