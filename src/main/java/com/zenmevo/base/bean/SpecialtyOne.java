/*
 * Holds one first-level specialty: a key label and its list of second-level SpecialtyTwo entries,
 * exposed through the IInfo list accessor.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.Interface.IInfo;

import java.util.List;

/**
 * 擅长一级
 */
public class SpecialtyOne implements IInfo {
    /**
     * 一级
     */
    private String key;
    /**
     * 第二级 list
     */
    private List<SpecialtyTwo> list;
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    @Override
    public List<SpecialtyTwo> getList() {
        return list;
    }
    public void setList(List<SpecialtyTwo> list) {
        this.list = list;
    }
    /**
     * The error setters discard their arguments, so getErrorcode always returns 0 and getErrormsg
     * returns null whatever was set.
     */
    @Override
    public void setErrorcode(int errorcode) {
    }
    @Override
    public int getErrorcode() {
        return 0;
    }
    @Override
    public void setErrormsg(String errormsg) {
    }
    @Override
    public String getErrormsg() {
        return null;
    }
    @Override
    public String toString() {
        return key;
    }
}
