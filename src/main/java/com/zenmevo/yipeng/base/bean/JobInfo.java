/*
 * Wraps a list of job titles with an error code and message behind IInfo, so generic IInfo
 * handling reads the titles through getList.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.base.bean.JobEntity.Job;
import com.zenmevo.base.Interface.IInfo;

import java.util.List;

/**
 * 职称信息
 *
 */
public class JobInfo implements IInfo {

    private int errorcode;// 接口返回错误代码
    private String errormsg;// 接口返回错误信息说明
    private List<Job> jobtitles;// 职称信息集合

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

    /**
     * The elements come back as List<?> and must be cast to Job; the list is null until
     * setJobtitles is called.
     */
    @Override
    public List<?> getList() {
        return jobtitles;
    }

    public void setJobtitles(List<Job> jobtitles) {
        this.jobtitles = jobtitles;
    }

}
