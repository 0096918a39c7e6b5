/*
 * Wraps a list of institutions with an error code and message behind the IInfo interface, so code
 * that handles IInfo can read the list through getList.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.yipeng.base.Interface.IInfo;

import java.util.List;

/**
 * 单位信息
 *
 */
public class HospitalInfo implements IInfo {

    private int errorcode;// 接口返回错误代码
    private String errormsg;// 接口返回错误信息说明
    private List<Hospital> hospitals;// 医院信息集合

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
     * The list comes back as List<?>, so callers must cast each element to Hospital; it is null
     * until setHospitals runs.
     */
    @Override
    public List<?> getList() {
        return hospitals;
    }

    public void setHospitals(List<Hospital> hospitals) {
        this.hospitals = hospitals;
    }

}
