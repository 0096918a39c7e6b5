/*
 * Keeps one shared list of system messages and broadcasts changes through the inherited Observable
 * notify. set replaces the whole list and notifies the caller's tag with request_status 2. insert
 * appends one item and notifies tag 2, passing the item as JSON.
 */
package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.base.dao.YpSystemMsgDB;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class NurseMessageModel extends Observable {
    private static NurseMessageModel sInstance = new NurseMessageModel();
    private List<YpSystemMsgDB> mSystemList = new ArrayList<YpSystemMsgDB>();

    private NurseMessageModel() {
    }

    public static NurseMessageModel getInstance() {
        return sInstance;
    }

    /**
     * 替换数据
     */
    public void set(int tag, List<YpSystemMsgDB> list) {
        // The caller's list itself is kept, so later insert calls add to that same list object.
        mSystemList = list;
        Bundle data = new Bundle();
        data.putInt("request_status", 2);
        notify(tag, data);
    }

    /**
     * 添加数据
     */
    public void insert(YpSystemMsgDB item) {
        mSystemList.add(item);
        Bundle data = new Bundle();
        data.putString("key_nurse_invite_item", JsonUtil.getJsonString(item));
        notify(2, data);
    }

    public List<YpSystemMsgDB> getSystemList() {
        return mSystemList;
    }

}
