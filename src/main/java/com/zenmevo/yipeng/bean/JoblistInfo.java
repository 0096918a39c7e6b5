package com.zenmevo.yipeng.bean;

import com.zenmevo.base.dao.WorkDB;

import java.util.List;

/**
 * Holds an errorcode and the joblist of WorkDB entries. joblist is null until set, so callers
 * must check it before iterating.
 */
public class JoblistInfo {
    private List<WorkDB> joblist;
    private int errorcode;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public List<WorkDB> getJoblist() {
        return joblist;
    }

    public void setJoblist(List<WorkDB> joblist) {
        this.joblist = joblist;
    }
}
