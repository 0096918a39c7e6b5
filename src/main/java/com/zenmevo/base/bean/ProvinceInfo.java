/*
 * Holds an error code, an error message and a list of Province entries, returned untyped through
 * IInfo's getList and typed through getProvinces.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.Interface.IInfo;

import java.util.List;

/**
 * 获取省份列表以及省份下面名称列表
 */
public class ProvinceInfo implements IInfo{
    private int errorcode;
    private String errormsg;
    private List<Province> provinces; //地址列表，包括省份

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

    /**
     * Returns the same list as getProvinces, but typed as List<?>, so elements need a cast to
     * Province.
     */
    public List<?> getList() {
        return provinces;
    }

    /** V1 callers' name for the province list (the same list getList returns). */
    public List<Province> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<Province> provinces) {
            this.provinces = provinces;
    }
}
