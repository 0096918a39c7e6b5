/*
 * Keeps system messages only in the local database through GkDBHelper, with no cache in memory. An
 * update deletes all stored messages, writes the new list and notifies observers. Each read
 * queries the database.
 */
package com.zenmevo.yipeng.nurse.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.YpSystemMsgDB;

import java.util.List;

public class YpModel extends Observable {

    private static YpModel sInstance = new YpModel();

    public static YpModel getInstance() {
        return sInstance;
    }

    private YpModel() {

    }

    public void updateSystemMsg(int updateAction, List<YpSystemMsgDB> list) {
        GkDBHelper.getInstance().deleteYpSystemMsg();
        GkDBHelper.getInstance().updateYpSystemMsg(list);

        ObserverUtil.notifyObserver(this, updateAction, 2);
    }

    public List<YpSystemMsgDB> getSystemList() {
        return GkDBHelper.getInstance().getYpSystemMsg();
    }

}
