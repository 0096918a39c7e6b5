/*
 * Holds a patient list reply: an error code and message, the client records, the ids of deleted
 * clients and a last-update time, with the records exposed through IInfo.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.base.Interface.IInfo;
import com.zenmevo.base.dao.PatientFriendDB;

import java.util.List;

public class PatientInfo implements IInfo {

    private int errorcode;//接口返回错误代码
    private String errormsg;//接口返回错误信息说明
    private long lastupdatetime;//上次更新的时间
    private List<PatientFriendDB> clientlist;//用户信息列表
    /**
     * The getter is getDeletePatientIDs while the setter is setDeleteclientids, so the two
     * accessors do not share one property name. The ids are strings here, unlike the int ids in
     * DoctorGroupMemberInfo.
     */
    private String[] deleteclientids;//删除的用户列表

    public String[] getDeletePatientIDs() {
        return deleteclientids;
    }

    public void setDeleteclientids(String[] deleteclientids) {
        this.deleteclientids = deleteclientids;
    }

    public long getLastupdatetime() {
        return lastupdatetime;
    }

    public void setLastupdatetime(long lastupdatetime) {
        this.lastupdatetime = lastupdatetime;
    }

    @Override
    public int getErrorcode() {
        return errorcode;
    }

    @Override
    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    @Override
    public String getErrormsg() {
        return errormsg;
    }

    @Override
    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    @Override
    public List<?> getList() {
        return clientlist;
    }

    public void setClientlist(List<PatientFriendDB> clientlist) {
        this.clientlist = clientlist;
    }

}
