/*
 * Carries the login reply: an error code and message, the doctor and nurse records, a nurse id, an
 * authentication status, an account-claim status code and a list of activity records. Each member
 * is a field with a getter and setter. The class checks none of the status codes itself, so
 * callers compare them against the values listed in the field comments.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.yipeng.base.dao.ActivityDB;
import com.zenmevo.yipeng.base.dao.LoginDoctorDB;
import com.zenmevo.yipeng.base.dao.LoginNurseDB;

import java.util.List;

/**
 * 登陆返回值
 *
 */
public class LoginInfo {
	//医生是否是月子医生
    private int nurseid;

    //医生相关信息
    private LoginNurseDB nurseinfo;

    //医生的认证状态
    private int authstatus;
    //81未认证
    //83已认证
    //84认证失败
    //86提交资料待审核
	private List<ActivityDB> activitys;

    public int getAuthstatus() {
        return authstatus;
    }

    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }

    /**
     * This field is declared among the methods but behaves like the other fields. When the reply
     * leaves it out, it stays 0, which counts as the normal case because only 90 marks a claimed
     * account.
     */
    private int cybersquattingnum; //是否有圈占账号的状态码,90：圈占，其它为正常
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

	public List<ActivityDB> getActivitys() {
		return activitys;
	}

	public void setActivitys(List<ActivityDB> activitys) {
		this.activitys = activitys;
	}

	private int errorcode;
    private String errormsg;
    private LoginDoctorDB doctorinfo;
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
