/*
 * Holds one shared version record in a singleton that is created when the class loads. Each
 * setVersion call replaces the record, then passes who and the constant 2 to ObserverUtil so
 * observers are notified. getVersion returns null until setVersion is first called.
 */
package com.zenmevo.yipeng.base.model;

import com.zenmevo.base.bean.VersionEntity;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;

/**
 * Title:CheckVersionModel <br>
 * 
 * Description:检查更新的Model，保存版本信息<br>
 *
 */
public class CheckVersionModel extends Observable {

	private static CheckVersionModel sInstance = new CheckVersionModel();
	public static CheckVersionModel getInstance() {
		return sInstance;
	}
	
	private CheckVersionModel() {}
	
	private VersionEntity.Version mVersion;
	
	public void setVersion(VersionEntity.Version version, int who) {
		this.mVersion = version;
		ObserverUtil.notifyObserver(this, who, 2, null);
	}
	
	public VersionEntity.Version getVersion() {
		return this.mVersion;
	}
}
