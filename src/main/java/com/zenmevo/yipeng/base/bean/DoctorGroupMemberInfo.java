/*
 * Holds one server reply about a doctor group's members: an error code and message, the main group
 * id, the member records, the ids of removed members and a last-update time. The getters and
 * setters only read and write these fields, so no call order is needed.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.base.bean.db.DoctorGroupMemberDB;

import java.util.List;

/**
 * 医生团队详情
 */
public class DoctorGroupMemberInfo {

    private int errorcode; //接口返回错误代码
    private String errormsg;//接口返回错误信息说明
    private int maingroupid;// 主分组id
    private List<DoctorGroupMemberDB> memberlist;//分组成员信息列表
    private long lastupdatetime;// 上次更新时间

    /**
     * Kept as a primitive int array that stays null until set, so callers must check for null
     * before iterating over the removed ids.
     */
    private int[] deletememberids;//删除的成员列表

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public int getMaingroupid() {
        return maingroupid;
    }

    public void setMaingroupid(int maingroupid) {
        this.maingroupid = maingroupid;
    }

    public List<DoctorGroupMemberDB> getMemberlist() {
        return memberlist;
    }

    public void setMemberlist(List<DoctorGroupMemberDB> memberlist) {
        this.memberlist = memberlist;
    }

    public long getLastupdatetime() {
        return lastupdatetime;
    }

    public void setLastupdatetime(long lastupdatetime) {
        this.lastupdatetime = lastupdatetime;
    }

    public int[] getDeletememberids() {
        return deletememberids;
    }

    public void setDeletememberids(int[] deletememberids) {
        this.deletememberids = deletememberids;
    }

}
