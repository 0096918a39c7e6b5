/*
 * Holds an earnings reply: an error code and message, the total income and the total left after
 * refunds (both as strings), and a list of Mymoney order records.
 */
package com.zenmevo.yipeng.base.bean;

import java.util.List;

/**
 * 我的收益
 *
 */
public class MyMoneyInfo {
	private int errorcode;// 接口返回错误代码
    private String errormsg;// 接口返回错误信息说明
    private String totalincome;//总的收益
    private String totalamount;//除去退款剩余的年子额度
    /**
     * Only the getter and setter touch this list, so it is null unless setOrders has been called.
     */
    private List<Mymoney> orders;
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
