/*
 * Holds the most recent income detail result in a single shared instance. set stores it and
 * notifies observers with the request key, and getParseDocIncomDet returns it, or null before any
 * set. Both methods log the value at error level.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.IncomeDetailInfo;

public class IncomeDetailModel extends Observable {

    private static IncomeDetailModel mAboutMoneyDetailsModel = new IncomeDetailModel();
    private IncomeDetailInfo info;

    public static IncomeDetailModel getInstance() {
        if (mAboutMoneyDetailsModel == null) {
            mAboutMoneyDetailsModel = new IncomeDetailModel();
        }
        return mAboutMoneyDetailsModel;
    }

    private IncomeDetailModel() {
        super();
    }

    public void set(int requestKey, IncomeDetailInfo info) {
        GKLog.e("查看数据model中的set", info + "---------------------");
        this.info = info;
        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    public IncomeDetailInfo getParseDocIncomDet() {
        GKLog.e("查看数据model中的getParseDocIncomDet", info + "---------------------");
        return info;
    }
}
