/*
 * Holds a job-title list response that implements IInfo: an error code, a message and a list of
 * Job entries. The list is reachable as List<?> through getList and with its element type through
 * getJobtitles, and both return the same reference. Each Job pairs a title id with a name and
 * prints as the name.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.Interface.IInfo;

import java.util.List;

public class JobEntity implements IInfo {
    private int errorcode;
    private String errormsg;
    private List<Job> jobtitles;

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
        return jobtitles;
    }

    /** V1 callers' name for the job title list (the same list getList returns). */
    public List<Job> getJobtitles() {
        return jobtitles;
    }
    
    public void setJobtitles(List<Job> jobtitles) {
        this.jobtitles = jobtitles;
    }
    
    /**
     * Non-static inner class, unlike CityInfo.City and HospitalInfo.Hospital, so creating a Job
     * needs an enclosing JobEntity instance.
     */
    public class Job {
        private String jobtitleName;
        private int jobtitleId;
        
        public String getJobtitleName() {
            return jobtitleName;
        }
        public void setJobtitleName(String jobtitleName) {
            this.jobtitleName = jobtitleName;
        }
        public int getJobtitleId() {
            return jobtitleId;
        }
        public void setJobtitleId(int jobtitleId) {
            this.jobtitleId = jobtitleId;
        }
        
        @Override
        public String toString() {
            return jobtitleName;
        }
    }
}
