/*
 * Keeps one shared, eagerly created instance holding the latest version entry, and notifies
 * observers through ObserverUtil, passing the caller's type, whenever setVersion stores one.
 */
package com.zenmevo.yipeng.base.model;

import com.zenmevo.yipeng.base.bean.VersionInfo;
import com.zenmevo.yipeng.base.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;

public class VersionModel extends Observable {
    
    private static VersionModel    sInstance = new VersionModel();
    
    public static VersionModel getInstance() {
        return sInstance;
    }
    
    private VersionModel() {
    }
    
    private VersionInfo.Version mVersion;
    
    public void setVersion(VersionInfo.Version version, int type) {
        // Stored first, so getVersion returns the new entry by the time notification starts.
        mVersion = version;
        ObserverUtil.notifyObserver(this, type, 2, null);
    }
    
    public VersionInfo.Version getVersion() {
        return mVersion;
    }
}
