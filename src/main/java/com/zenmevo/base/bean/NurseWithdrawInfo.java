/*
 * Carries a nurse's withdrawal records as a list of date and amount pairs, both held as strings;
 * nothing here assigns them, so unset values read null.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 护士的提现记录
 */
public class NurseWithdrawInfo extends BaseEntity {

	private List<NurseWithdrawBean> myDrawingsList;

	public List<NurseWithdrawBean> getMyDrawingsList() {
		return myDrawingsList;
	}

	/**
	 * 一次提现: 日期和金额
	 */
	public static class NurseWithdrawBean {
		private String date;
		private String money;

		public String getDate() {
			return date;
		}

		public String getMoney() {
			return money;
		}
	}
}
