/*
 * Holds the plus arrangement response: an error code and message, a price string, two counts, an
 * int flag and a list of JiahaoItemDB entries. Each method passes one field through unchanged.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.bean.db.JiahaoItemDB;

import java.util.List;

/**
 * 加号安排实体
 */
public class PlusMainResponse  {
	private int errorcode;
	private String errormsg;
	/**
	 * The price is a string, so it needs parsing before any arithmetic.
	 */
	private String plusprice; //加号价格
	private int plustotal;//当前可约个数
	private int payplustotal;//付费加号个数
	private int isprovateplus;//是否是标准费用
	/**
	 * The field is myplus but its accessors are getPlusList and setPlusList, so renaming either
	 * side must keep them matched.
	 */
	private List<JiahaoItemDB> myplus;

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
	public List<JiahaoItemDB> getPlusList() {
		return myplus;
	}
	public void setPlusList(List<JiahaoItemDB> myplus) {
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
