/*
 * Singleton for the nurse registration flow that keeps a department list, a
 * hospital-and-department list and the last Bundle passed to setBundle. Only setBundle notifies
 * observers; the two list setters just store, so readers fetch those lists with the getters.
 */
package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.dao.DepartmentDB;
import com.zenmevo.base.dao.HosAndDepDB;

import java.util.List;

public class NurseRegistApproveModel extends Observable {
    private static NurseRegistApproveModel mNurseRegistApproveModel = new NurseRegistApproveModel();
    private Bundle mBundle;
    private List<DepartmentDB> mDepartmentLsit;
    private List<HosAndDepDB> mHosAndDepList;

    private NurseRegistApproveModel() {
    }

    public static NurseRegistApproveModel getInstance() {
        if (mNurseRegistApproveModel == null) {
            mNurseRegistApproveModel = new NurseRegistApproveModel();
        }
        return mNurseRegistApproveModel;
    }


    public void setDepartment(List<DepartmentDB> participatingDepartment) {
        mDepartmentLsit = participatingDepartment;
    }

    public List<DepartmentDB> getDepartmentList() {
        return mDepartmentLsit;
    }

    public void setHosAndDepList(List<HosAndDepDB> hosAndDepList) {
        // Clears the previously stored list before replacing it, so any code still holding that
        // old list sees it emptied. The new list's size is then logged.
        if (mHosAndDepList != null)
            mHosAndDepList.clear();
        mHosAndDepList = hosAndDepList;
        GKLog.e("查看list大小", mHosAndDepList.size() + "----");
    }

    public List<HosAndDepDB> getHosAndDepList() {
        return mHosAndDepList;
    }

    public void setBundle(int tag, Bundle bundle) {
        // bundle must not be null; a shallow clone is kept for getBundle while observers get the
        // original object.
        this.mBundle = (Bundle) bundle.clone();
        notify(tag, bundle);
    }

    public Bundle getBundle() {
        return mBundle;
    }


}
