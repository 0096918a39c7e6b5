/*
 * Keeps the list of invited nurses in an eagerly created singleton and tells observers when it
 * changes. set replaces the whole list and notifies with the caller's tag and request_status 2.
 * insert appends one item and notifies with tag 2, carrying the item as JSON under
 * key_nurse_invite_item.
 */
package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.nurse.bean.InviteNurseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请护士
 */
public class NurseInviteModel extends Observable {
    private static NurseInviteModel sInstance = new NurseInviteModel();
    private List<InviteNurseItem> mNurseList;

    private NurseInviteModel() {
        mNurseList = new ArrayList<>();
    }

    public static NurseInviteModel getInstance() {
        return sInstance;
    }

    /**
     * 设置全部
     */
    public void set(int tag, List<InviteNurseItem> list) {
        mNurseList = list;
        Bundle bundle = new Bundle();
        bundle.putInt("request_status", 2);
        notify(tag, bundle);
    }

    /**
     * 插入一个
     */
    public void insert(InviteNurseItem nurseItem) {
        // Goes through the getter rather than the field, so an earlier set(tag, null) does not
        // make the append fail.
        getNurseInviteList().add(nurseItem);

        Bundle bundle = new Bundle();
        bundle.putString("key_nurse_invite_item", YpJsonUtil.toJsonString(nurseItem));
        notify(2, bundle);
    }


    /**
     * Returns 0 when the list is null; for example, auth statuses [1, 2, 1] give getAuthCount(1) =
     * 2.
     */
    public int getAuthCount(int authStatus) {
        int result = 0;
        if (mNurseList != null) {
            for (InviteNurseItem nurseItem : mNurseList) {
                if (nurseItem.getAuthStatus() == authStatus) {
                    result++;
                }
            }
        }
        return result;
    }

    public List<InviteNurseItem> getNurseInviteList() {
        if(mNurseList == null){
            mNurseList = new ArrayList<>();
        }
        return mNurseList;
    }

}
