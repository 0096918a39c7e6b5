/*
 * Holds a list of Mymoney orders with errorcode and errormsg, plus totalamount and totalincome
 * kept as strings.
 */
package com.zenmevo.yipeng.bean;

import java.util.List;

public class MyMoneyInfo {
    /**
     * Mymoney has no import, so it is a class of this package. orders is null until set.
     */
    private List<Mymoney> orders;
    /**
     * Both totals are text, so summing or comparing them needs parsing. Nothing here ties them to
     * the orders list, and either may be null.
     */
    private String totalamount;
    private String totalincome;
    private int errorcode;
    private String errormsg;

    public List<Mymoney> getOrders() {
        return orders;
    }

    public void setOrders(List<Mymoney> orders) {
        this.orders = orders;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public String getTotalincome() {
        return totalincome;
    }

    public void setTotalincome(String totalincome) {
        this.totalincome = totalincome;
    }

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
}
