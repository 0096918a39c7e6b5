/*
 * Holds the result of a login as plain fields: an error code and message, doctor details, a list
 * of activities, an authentication status, a cybersquattingnum count, and a nurse id with nurse
 * details. Every accessor only reads or writes one field, with no checks, so any field never set
 * stays 0 or null.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.ActivityDB;
import com.zenmevo.base.dao.LoginDoctorDB;
import com.zenmevo.base.dao.LoginNurseDB;

import java.util.List;

public class LoginInfo {
    private int errorcode;
    private String errormsg;
    private LoginDoctorDB doctorinfo;
    /**
     * The list is stored and returned as the same reference, so a caller that changes it changes
     * this object's contents; it is null until setActivitys runs.
     */
    private List<ActivityDB> activitys;
    private int authstatus; // 验证状态
    private int cybersquattingnum;
    /**
     * nurseid and nurseinfo are set separately, and nothing here keeps the id in step with the
     * details object.
     */
    private int nurseid;
    private LoginNurseDB nurseinfo;

    public int getNurseid() {
        return nurseid;
    }
    public void setNurseid(int nurseid) {
        this.nurseid = nurseid;
    }
    public LoginNurseDB getNurseinfo() {
        return nurseinfo;
    }
    public void setNurseinfo(LoginNurseDB nurseinfo) {
        this.nurseinfo = nurseinfo;
    }
    public int getAuthstatus() {
        return authstatus;
    }
    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }
    public List<ActivityDB> getActivitys() {
        return activitys;
    }
    public void setActivitys(List<ActivityDB> activitys) {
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
    public LoginDoctorDB getDoctorinfo() {
        return doctorinfo;
    }
    public void setDoctorinfo(LoginDoctorDB doctorinfo) {
        this.doctorinfo = doctorinfo;
    }
    public int getCybersquattingnum() {
        return cybersquattingnum;
    }
    public void setCybersquattingnum(int cybersquattingnum) {
        this.cybersquattingnum = cybersquattingnum;
    }

}
