/*
 * Holds an error code, an error message and a list of PatientGroupDB groups, and hands that list
 * out through IInfo's getList.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.Interface.IInfo;
import com.zenmevo.base.dao.PatientGroupDB;

import java.util.List;

public class PatientGroupEntity implements IInfo{
private int errorcode;
private String errormsg;
private List<PatientGroupDB> allgroupinfo;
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
 * The list goes out typed as List<?>, so callers get untyped elements and must cast; it is null
 * until setAllgroupinfo runs.
 */
public List<?> getList() {
    return allgroupinfo;
}
public void setAllgroupinfo(List<PatientGroupDB> allgroupinfo) {
    this.allgroupinfo = allgroupinfo;
}
}
