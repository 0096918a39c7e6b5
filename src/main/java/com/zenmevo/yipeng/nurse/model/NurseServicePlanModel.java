/*
 * Keeps a service plan and the last Bundle passed to setBundle in a singleton created on the first
 * getIntance call. setBundle stores a shallow clone and notifies observers with the original
 * bundle.
 */
package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.bean.db.ServicePlanInfo;

public class NurseServicePlanModel extends Observable {
    private static NurseServicePlanModel mNurseServicePlanModel;
    private ServicePlanInfo mServicePlanBean;
    private Bundle mBundle;

    private NurseServicePlanModel() {
    }

    public static NurseServicePlanModel getIntance() {
        if (mNurseServicePlanModel == null) {
            mNurseServicePlanModel = new NurseServicePlanModel();
        }
        return mNurseServicePlanModel;
    }

    public void setBundle(int tag, Bundle bundle) {
        this.mBundle = (Bundle) bundle.clone();
        notify(tag, bundle);
    }

    public Bundle getBundle() {
        return this.mBundle;
    }

    public void setServicePlan(int key, Bundle bundle, ServicePlanInfo info) {
        // Only stores the plan; unlike setBundle, this sends no notification to observers.
        this.mServicePlanBean = info;
    }

    public ServicePlanInfo getServicePlanBean() {
        return this.mServicePlanBean;
    }

}
