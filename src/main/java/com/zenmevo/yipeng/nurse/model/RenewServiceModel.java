/*
 * Holds the renewal type and price info in an eagerly created singleton. set stores it, logs, and
 * notifies observers under tag 298 with request_status 2; get returns null until the first set.
 */
package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.yipeng.nurse.bean.OrderRenewTypeInfo;

public class RenewServiceModel extends Observable {

    private static RenewServiceModel sInstance = new RenewServiceModel();
    private OrderRenewTypeInfo mRenewTypePriceInfo = null;

    private RenewServiceModel() {

    }

    public static RenewServiceModel getInstance() {
        return sInstance;
    }

    public void set(OrderRenewTypeInfo info) {
        GKLog.e("kff","notify");
        mRenewTypePriceInfo = info;
        Bundle bundle = new Bundle();
        bundle.putInt("request_status", 2);
        notify(298, bundle);

    }

    public OrderRenewTypeInfo get() {

        return mRenewTypePriceInfo;
    }


}
