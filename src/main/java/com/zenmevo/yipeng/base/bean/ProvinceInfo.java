/*
 * Implements IInfo over a list of Province objects plus errorcode and errormsg, so code written
 * against IInfo reads provinces the same way SchoolInfo's schools are read.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.yipeng.base.Interface.IInfo;

import java.util.List;

/**
 * 服务器返回的省份
 */
public class ProvinceInfo implements IInfo {
    private int errorcode;
    private String errormsg;
    private List<Province> provinces;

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
     * Returns the provinces field as List<?>, so callers cast elements back to Province; it is
     * null if setProvinces never ran.
     */
    @Override
    public List<?> getList() {
        return provinces;
    }

    public void setProvinces(List<Province> provinces) {
        this.provinces = provinces;
    }
}
