package com.zenmevo.yipeng.bean;

import java.util.List;

/**
 * Holds an errorcode and the joblist of WorkItem entries. joblist is null until set, so callers
 * must check it before iterating.
 */
public class JoblistInfo {
    private List<WorkItem> joblist;
    private int errorcode;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public List<WorkItem> getJoblist() {
        return joblist;
    }

    public void setJoblist(List<WorkItem> joblist) {
        this.joblist = joblist;
    }
}
