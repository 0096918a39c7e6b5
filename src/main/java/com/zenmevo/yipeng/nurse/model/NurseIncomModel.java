/*
 * Holds the latest results of four income-related requests in one process-wide instance:
 * withdrawal records, withdrawable orders, the current month's income entries and a doctor-income
 * object. Each setter replaces its field by reference and then calls ObserverUtil.notifyObserver
 * with the caller's key and the value 2. Observers are expected to read the new data back through
 * the matching getter. onDestroy empties and drops the three lists but leaves the doctor-income
 * object in place.
 */
package com.zenmevo.yipeng.nurse.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.DocIncomInfo;
import com.zenmevo.base.bean.NurseDrawingOrderInfo;
import com.zenmevo.base.bean.NurseIncomInfo;
import com.zenmevo.base.bean.NurseWithdrawInfo;

import java.util.List;

public class NurseIncomModel extends Observable {
    private List<NurseIncomInfo.NurseIncomBean> mNurseIncomBean;
    private List<NurseWithdrawInfo.NurseWithdrawBean> mNurseWithdrawBean;
    private List<NurseDrawingOrderInfo.NurseDrawingOrderBean> mNurseDrawingOrderBean;
    private DocIncomInfo info;

    private NurseIncomModel() {
    }

    public static NurseIncomModel getInstance() {
        return Instance.mNurseIncomModel;
    }

    /**
     * The holder class is initialized only when getInstance first touches it, and JVM class
     * initialization makes that single creation happen once, even across threads.
     */
    private static class Instance {
        private static final NurseIncomModel mNurseIncomModel = new NurseIncomModel();
    }


    /*护士提现*/
    public void setNurseWithdrawBean(int key, List<NurseWithdrawInfo.NurseWithdrawBean> nurseWithdrawBean) {
        this.mNurseWithdrawBean = nurseWithdrawBean;
        ObserverUtil.notifyObserver(this, key, 2);
    }

    public List<NurseWithdrawInfo.NurseWithdrawBean> getNurseWithdrawBean() {
        return this.mNurseWithdrawBean;
    }

    /**
     * 护士可提现接口
     */
    public void setNurseDrawingOrderBean(int key, List<NurseDrawingOrderInfo.NurseDrawingOrderBean> nurseDrawingOrderBean) {
        this.mNurseDrawingOrderBean = nurseDrawingOrderBean;
        ObserverUtil.notifyObserver(this, key, 2);
    }

    public List<NurseDrawingOrderInfo.NurseDrawingOrderBean> getNurseDrawingOrderBean() {
        return this.mNurseDrawingOrderBean;
    }


    /**
     * 护士当月收入接口
     */
    public void setNurseIncomBean(int key, List<NurseIncomInfo.NurseIncomBean> nurseIncomBean) {
        this.mNurseIncomBean = nurseIncomBean;
        ObserverUtil.notifyObserver(this, key, 2);
    }


    public List<NurseIncomInfo.NurseIncomBean> getNurseIncomBean() {
        return this.mNurseIncomBean;
    }

    /**
     * 医生收益接口
     */
    public void setDocIncomInfo(int key, DocIncomInfo info) {
        this.info = info;
        ObserverUtil.notifyObserver(this, key, 2);
    }

    public DocIncomInfo getDocIncomInfo() {
        return info;
    }


    /**
     * Calls clear() on each stored list, so a caller still holding a list from a getter, or the
     * very list it passed to a setter, sees it become empty. The getters return null afterwards
     * until the next set.
     */
    public void onDestroy() {
        if (null != mNurseIncomBean) {
            mNurseIncomBean.clear();
            mNurseIncomBean = null;
        }
        if (null != mNurseWithdrawBean) {
            mNurseWithdrawBean.clear();
            mNurseWithdrawBean = null;
        }
        if (null != mNurseDrawingOrderBean) {
            mNurseDrawingOrderBean.clear();
            mNurseDrawingOrderBean = null;
        }
    }
}
