/*
 * Holds the matching info and the work-order detail for receiving orders in one eagerly created
 * instance. setOrderInfo always notifies under tag 92, while setOrderCenterInfo uses the caller's
 * tag; both send request_status 2.
 */
package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.bean.ReceiveOrderDetailInfo;
import com.zenmevo.base.bean.ReceiveOrderInfo;
import com.zenmevo.base.dao.ReceiveOrderDB;

/**
 * 接单配型Model
 */
public class NurseReceiveOrderModel extends Observable {
    private static NurseReceiveOrderModel sInstance = new NurseReceiveOrderModel();
    private ReceiveOrderInfo mOrderInfo;
    /** 工单详情（请求 353 的回复） */
    private ReceiveOrderDetailInfo mOrderCenterInfo;

    private NurseReceiveOrderModel() {
    }

    public static NurseReceiveOrderModel getInstance() {
        return sInstance;
    }

    // 更新配型信息
    public void setOrderInfo(ReceiveOrderInfo orderInfo) {
        mOrderInfo = orderInfo;
        Bundle bundle = new Bundle();
        bundle.putInt("request_status", 2);
        notify(92, bundle);
    }

    /**
     * setOrderInfo must first have been called with a non-null value, because this method and
     * getIsShow read the stored info without a null check.
     */
    public long getServiceTrackTime() {
        return mOrderInfo.getServiceTrackTime();
    }

    public int getIsShow() {
        return mOrderInfo.getIsShow();
    }

    // 更新工单详情
    public void setOrderCenterInfo(int tag, ReceiveOrderDetailInfo orderCenterInfo) {
        // The field is assigned before notify, so observers that call getRecord during the
        // callback already see the new detail.
        mOrderCenterInfo = orderCenterInfo;
        Bundle bundle = new Bundle();
        bundle.putInt("request_status", 2);
        notify(tag, bundle);
    }

    /**
     * The order of the last setOrderCenterInfo, or null before it.
     */
    public ReceiveOrderDB getRecord() {
        return mOrderCenterInfo == null ? null : mOrderCenterInfo.getRecord();
    }

}
