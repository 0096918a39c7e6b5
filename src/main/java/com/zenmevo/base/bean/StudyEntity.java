/*
 * Carries a list of EducationDB education records together with an error code and message, all
 * exposed through the IInfo accessors.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.Interface.IInfo;
import com.zenmevo.base.dao.EducationDB;

import java.util.List;

/**
 * 教育经历列表
 */
public class StudyEntity implements IInfo {
    private String errormsg;
    @Override
    public String getErrormsg() {
        return errormsg;
    }
    @Override
    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }
    private int errorcode;
    @Override
    public int getErrorcode() {
        return errorcode;
    }
    @Override
    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }
    /**
     * The getter returns the stored reference itself, so it stays null until setList runs.
     */
    private List<EducationDB> educationlist;
    @Override
    public List<EducationDB> getList() {
        return educationlist;
    }
    public void setList(List<EducationDB> educationlist) {
        this.educationlist = educationlist;
    }
}
