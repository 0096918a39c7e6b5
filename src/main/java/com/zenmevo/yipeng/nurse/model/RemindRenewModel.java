/*
 * An eagerly created singleton with no state of its own, serving only as an Observable that
 * observers can attach to.
 */
package com.zenmevo.yipeng.nurse.model;

import com.zenmevo.abase.observer.Observable;

public class RemindRenewModel extends Observable{
    private static RemindRenewModel sInstance = new RemindRenewModel();

    private RemindRenewModel() {

    }

    public static RemindRenewModel getInstance() {
        return sInstance;
    }
}
