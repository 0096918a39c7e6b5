/*
 * Keeps one shared, eagerly created instance holding the latest list, and notifies observers
 * through ObserverUtil whenever update replaces it.
 */
package com.zenmevo.yipeng.base.model;

import com.zenmevo.yipeng.base.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;

import java.util.List;

public class ListInfoModel extends Observable {
    
    private static ListInfoModel                   sInstance    = new ListInfoModel();
    
    public static ListInfoModel getInstance() {
        return sInstance;
    }
    
    private ListInfoModel() {
    }
    
    private List<?>                                mList;
    
    public List<?> getList() {
        return mList;
    }
    
    public void update(int type, List<?> list) {
        // Stored before notifying, so the new list is already in place when observers are told.
        this.mList = list;
        ObserverUtil.notifyObserver(this, type, 2, null);
    }
}
