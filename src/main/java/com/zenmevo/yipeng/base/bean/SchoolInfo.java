/*
 * Same IInfo shape as ProvinceInfo, with errorcode, errormsg and a list of School objects.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.yipeng.base.Interface.IInfo;

import java.util.List;

/**
 * 学校信息列表的存储类
 */
public class SchoolInfo implements IInfo {

    private int errorcode;
    private String errormsg;
    private List<School> schools;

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
     * Exposes schools only as List<?>, so readers cast each element to School; there is no typed
     * getter, and the result is null until setSchools is called.
     */
    @Override
    public List<?> getList() {
        return schools;
    }

    public void setSchools(List<School> schools) {
        this.schools = schools;
    }
}
