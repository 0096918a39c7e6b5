/*
 * Holds a group-member sync response: an error code and message, the member list, a last-update
 * time, an array of deleted member ids and a main group id. It is a plain holder with paired
 * accessors and no logic. Unlike several sibling response classes, it does not implement IInfo.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.bean.db.DoctorGroupMemberDB;

import java.util.List;

public class DoctorGroupMemberEntity {

    private int                       errorcode;
    private String                    errormsg;

    private List<DoctorGroupMemberDB> memberlist;

    private long                      lastupdatetime;

    /**
     * The array is stored and returned by reference, so a change made through either side is seen
     * by both; it stays null until set.
     */
    private int[]                     deletememberids;

    private int                       maingroupid;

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
