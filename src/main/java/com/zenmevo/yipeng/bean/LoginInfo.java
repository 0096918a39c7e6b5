/*
 * Groups errorcode and errormsg with a DoctorInfo, a list of ActivitysItem entries and the int
 * cybersquattingnum.
 */
package com.zenmevo.yipeng.bean;

import java.util.List;

public class LoginInfo {
    /**
     * activitys is null until set, and the getter returns the stored list itself, so callers
     * should check for null before iterating.
     */
    private List<ActivitysItem> activitys;
    private int errorcode;
    private String errormsg;
    /**
     * DoctorInfo and ActivitysItem have no import, so they resolve to classes of this same
     * package.
     */
    private DoctorInfo doctorinfo;
    private int cybersquattingnum;

    public List<ActivitysItem> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<ActivitysItem> activitys) {
        this.activitys = activitys;
    }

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

    public DoctorInfo getDoctorinfo() {
        return doctorinfo;
    }

    public void setDoctorinfo(DoctorInfo doctorinfo) {
        this.doctorinfo = doctorinfo;
    }

    public int getCybersquattingnum() {
        return cybersquattingnum;
    }

    public void setCybersquattingnum(int cybersquattingnum) {
        this.cybersquattingnum = cybersquattingnum;
    }
}
