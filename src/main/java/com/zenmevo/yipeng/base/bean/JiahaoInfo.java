/*
 * Holds the reply for extra-appointment settings: the price, the total and sold counts, the list
 * of item records, an int flag, and an error code and message. The fields are only stored and
 * read; the number still for sale is not stored, so callers derive it from the two counts.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.base.bean.db.JiahaoItemDB;

import java.util.List;

/**
 * 加号返回值
 */
public class JiahaoInfo {
    private int errorcode;
    private String errormsg;
    /**
     * The price is a string, so it must be parsed before any arithmetic.
     */
    private String plusprice;//加号费用。
    private int plustotal; //加号总数。
    /**
     * Example: with plustotal 10 and payplustotal 4, 10 - 4 leaves 6 still for sale.
     */
    private int payplustotal; //已售出的加号总数 plustotal-payplustotal 等于可售的加号数
    private List<JiahaoItemDB> myplus; //加号集合。
    private int isprovateplus; //是否开补充加号
    public int getErrorcode() {
        return errorcode;
    }
    public int getIsprovateplus() {
        return isprovateplus;
    }
    public void setIsprovateplus(int isprovateplus) {
        this.isprovateplus = isprovateplus;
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
