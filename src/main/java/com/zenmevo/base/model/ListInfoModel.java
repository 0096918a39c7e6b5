/*
 * Singleton observable that passes one list of any element type to observers. Update stores the
 * list, then notifies them with the caller's request code.
 */
package com.zenmevo.base.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;

import java.util.List;

/**
 * 通用类
 */
public class ListInfoModel extends Observable {

    private static ListInfoModel sInstance = new ListInfoModel();

    public static ListInfoModel getInstance() {
        return sInstance;
    }

    private List<?> mList;

    private ListInfoModel() {
    }

    /**
     * 能返回null
     */
    public List<?> getList() {
        // Null until update runs; after that it returns the very list last stored.
        return mList;
    }

    public void update(int requestCode, List<?> list) {
        mList = list;
        ObserverUtil.notifyObserver(this, requestCode, 2);
    }
}
