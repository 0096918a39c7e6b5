/*
 * Adds a nurse's two payout accounts, a bank card and an Alipay account, to the shared error code
 * and message.
 */
package com.zenmevo.base.bean;

/**
 * 护士的收款账户: 银行卡 (开户行名称、地址、卡号、收款人) 和支付宝 (账号、姓名)
 */
public class NurseBankInfo extends BaseEntity {

	private String bankName;
	private String bankAddress;
	/**
	 * Card and account numbers are strings, so leading zeros are kept; nothing here masks or
	 * checks them.
	 */
	private String bankCardNumber;
	private String payeeName;
	private String alipayName;
	private String alipayCardNumber;

	public String getBankName() {
		return bankName;
	}

	public String getBankAddress() {
		return bankAddress;
	}

	public String getBankCardNumber() {
		return bankCardNumber;
	}

	public String getPayeeName() {
		return payeeName;
	}

	public String getAlipayName() {
		return alipayName;
	}

	public String getAlipayCardNumber() {
		return alipayCardNumber;
	}
}
