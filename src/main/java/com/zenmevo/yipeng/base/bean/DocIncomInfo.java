/*
 * Holds a withdrawal summary response: an error code and message, three amount strings and a list
 * of DocIncomeBean records. Each record gives an amount, a time, a serial number and a status. All
 * money and time values are Strings, so sums, comparisons or date handling need parsing first.
 */
package com.zenmevo.yipeng.base.bean;

import java.util.List;

public class DocIncomInfo {
	  private int errorcode;
	    private String errormsg;
	    private String totalAmount;//已提现总金额
	    private String balance;//提现结余
	    /**
	     * Because this field is a String, it must be compared with equals rather than ==.
	     */
	    private String withdrawalSuccess;//是否有提现申请正在申请中.如果没有,则返回'0',否则返回申请中的金额
	 
	    /**
	     * The list is stored and returned by reference. It stays null until setWithdrawalList is
	     * called.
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

		/**
		 * DocIncomeBean is an inner class, not a static one, so instances need an enclosing
		 * DocIncomInfo, as in info.new DocIncomeBean().
		 */
		public class DocIncomeBean{
	    	private String withdrawalAmount;//提现金额
	    	private String withdrawalDatetime;//提现时间
	    	private String ordernum;//流水号
	    	/**
	    	 * withdrawalStatus is a free String. This class defines no allowed values for it.
	    	 */
	    	private String withdrawalStatus;
	    	
	    	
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
