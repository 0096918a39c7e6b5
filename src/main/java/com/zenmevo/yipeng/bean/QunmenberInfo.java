/*
 * Carries one group's member data: errorcode, errormsg, maingroupid, a memberlist of
 * DoctorGroupMemberDB rows, lastupdatetime and deletememberids. Nothing here merges memberlist
 * with deletememberids, so an id may appear in both lists and the order of applying them is up to
 * the caller.
 */
package com.zenmevo.yipeng.bean;

import com.zenmevo.base.bean.db.DoctorGroupMemberDB;

import java.util.List;

public class QunmenberInfo {
    private int errorcode;
    private String errormsg;
    private int maingroupid;
    private List<DoctorGroupMemberDB> memberlist;
    /**
     * lastupdatetime is a long, wide enough for a millisecond time stamp, and it reads 0 until
     * set.
     */
    private long lastupdatetime;
    /**
     * deletememberids is a raw int array that is stored and returned without copying, so an edit
     * through either reference changes this object. It is null until set.
     */
    private int[] deletememberids;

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
