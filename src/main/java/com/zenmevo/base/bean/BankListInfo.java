/*
 * Wraps a reply's error code and message around a list of banks, each with a display-order number
 * and a name.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 可选择的银行列表, 按 showorder 排列
 */
public class BankListInfo {

	private int errorcode;
	private String errormsg;
	private List<BankList> banklist;

	public int getErrorcode() {
		return errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	/**
	 * The list keeps the order it was given; nothing here sorts by showorder.
	 */
	public List<BankList> getBanklist() {
		return banklist;
	}

	/**
	 * 一家银行: 序号和名称
	 */
	public static class BankList {
		private int showorder;
		private String bankname;

		public int getShoworder() {
			return showorder;
		}

		public String getBankname() {
			return bankname;
		}
	}
}
