/*
 * Singleton that keeps the last ResultEntity and the last Bundle handed to it and notifies
 * observers after each store; setResultInfo passes a null bundle with its key.
 */
package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.bean.ResultEntity;

public class NurseModelHWJ extends Observable {
    private static NurseModelHWJ mNurseModelHWJ = new NurseModelHWJ();
    private ResultEntity mResultEntity;
    private Bundle mBundle;

    private NurseModelHWJ() {
    }

    public static NurseModelHWJ getInstance() {
        if (mNurseModelHWJ == null) {
            mNurseModelHWJ = new NurseModelHWJ();
        }
        return mNurseModelHWJ;
    }

    public void setResultInfo(int key, ResultEntity resultEntity) {
        this.mResultEntity = resultEntity;
        notify(key, null);
    }

    public ResultEntity getResultInfo() {
        return mResultEntity;
    }


    public void setBundle(int tag, Bundle bundle) {
        // bundle must not be null. A shallow clone is stored, so later puts or removes on the
        // caller's bundle do not change what getBundle returns, while observers receive the
        // original object.
        this.mBundle = (Bundle) bundle.clone();
        notify(tag, bundle);
    }

    public Bundle getBundle() {
        return mBundle;
    }


}
