/*
 * Carries an errorcode, an errormsg and a list of PatientTagItem entries, with plain accessors
 * only.
 */
package com.zenmevo.yipeng.base.bean;

import java.util.List;

/**
 * 患者标签的实体类
 */
public class PatientTagEntity {
    private int errorcode;
    private String errormsg;
    /**
     * Null until setTags runs; getTags returns this same list object, so changes a caller makes to
     * it show up here.
     */
    private List<PatientTagItem> tags;

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public List<PatientTagItem> getTags() {
        return tags;
    }

    public void setTags(List<PatientTagItem> tags) {
        this.tags = tags;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }
}
