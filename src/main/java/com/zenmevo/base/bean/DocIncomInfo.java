/*
 * Holds an income and withdrawal response: an error code and message, amounts kept as strings, and
 * a list of DocIncomeBean withdrawal records. Amounts and statuses are text as received, so
 * nothing here parses, sums or checks them, and totalAmount is not computed from the list.
 * DocIncomeBean is a non-static inner class, so each record needs an enclosing DocIncomInfo
 * instance.
 */
package com.zenmevo.base.bean;

import java.util.List;

public class DocIncomInfo {

	private int errorcode;
	private String errormsg;

	/**
	 * 提现成功的金额
	 */
	private String totalAmount;

	/**
	 * 余额
	 */
	private String balance;

	/**
	 * Stored as received, with no link to totalAmount or to the list kept here.
	 */
	private String withdrawalSuccess;

	/**
	 * Null until set; the setter keeps the caller's list reference.
	 */
	private List<DocIncomeBean> withdrawalList;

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




	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getWithdrawalSuccess() {
		return withdrawalSuccess;
	}

	public void setWithdrawalSuccess(String withdrawalSuccess) {
		this.withdrawalSuccess = withdrawalSuccess;
	}


	public List<DocIncomeBean> getWithdrawalList() {
		return withdrawalList;
	}

	public void setWithdrawalList(List<DocIncomeBean> withdrawalList) {
		this.withdrawalList = withdrawalList;
	}



	public class DocIncomeBean {
		/**
		 * Kept as text; no date parsing or ordering happens in this class.
		 */
		private String withdrawalDatetime;
		private String withdrawalAmount;
		/**
		 * Status stored as text; this class defines no set of allowed values.
		 */
		private String withdrawalStatus;
		private String ordernum;
		public String getOrdernum() {
			return ordernum;
		}
		public void setOrdernum(String ordernum) {
			this.ordernum = ordernum;
		}
		public String getWithdrawalStatus() {
			return withdrawalStatus;
		}
		public void setWithdrawalStatus(String withdrawalStatus) {
			this.withdrawalStatus = withdrawalStatus;
		}
		public String getWithdrawalAmount() {
			return withdrawalAmount;
		}
		public void setWithdrawalAmount(String withdrawalAmount) {
			this.withdrawalAmount = withdrawalAmount;
		}
		public String getWithdrawalDatetime() {
			return withdrawalDatetime;
		}
		public void setWithdrawalDatetime(String withdrawalDatetime) {
			this.withdrawalDatetime = withdrawalDatetime;
		}
	}

	

}
