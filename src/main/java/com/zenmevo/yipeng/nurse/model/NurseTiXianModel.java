/*
 * Singleton, created lazily through a holder class, that keeps the last ResultEntity passed to set
 * and notifies observers under the caller's key with a null bundle; getResultInfo returns null
 * until set is first called.
 */
package com.zenmevo.yipeng.nurse.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.bean.ResultEntity;

public class NurseTiXianModel extends Observable {

    ResultEntity info;

    public static NurseTiXianModel getInstance(){
        return Instance.mTiXianModel;
    }

    public void set(int key, ResultEntity info){
        this.info = info;
        notify(key , null);
    }

    public ResultEntity getResultInfo(){
        return info;
    }

    private static class Instance{
        private static final NurseTiXianModel mTiXianModel = new NurseTiXianModel();
    }

}
