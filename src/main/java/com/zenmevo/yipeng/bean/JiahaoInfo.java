/*
 * Carries errorcode and errormsg, two int totals, a price kept as text, and the myplus list of
 * JiahaoItemDB entries. The getter hands back the stored list itself, so a caller's change to that
 * list shows through this object. The list stays null until set.
 */
package com.zenmevo.yipeng.bean;

import com.zenmevo.base.bean.db.JiahaoItemDB;

import java.util.List;

public class JiahaoInfo {
    private int errorcode;
    private String errormsg;
    private int payplustotal;
    private int plustotal;
    private List<JiahaoItemDB> myplus;
    /**
     * plusprice is a String, not a number, so any sum or comparison needs the caller to parse it
     * first.
     */
    private String plusprice;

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

    public List<JiahaoItemDB> getMyplus() {
        return myplus;
    }

    public void setMyplus(List<JiahaoItemDB> myplus) {
        this.myplus = myplus;
    }

    public String getPlusprice() {
        return plusprice;
    }

    public void setPlusprice(String plusprice) {
        this.plusprice = plusprice;
    }

    public int getPlustotal() {
        return plustotal;
    }

    public void setPlustotal(int plustotal) {
        this.plustotal = plustotal;
    }

    public int getPayplustotal() {
        return payplustotal;
    }

    public void setPayplustotal(int payplustotal) {
        this.payplustotal = payplustotal;
    }
}
