/*
 * Adds the list of gifts a doctor received to the shared error code and message.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 医生收到的礼物列表
 */
public class MyGiftEntity extends BaseEntity {

	private List<GiftItem> giftList;

	public List<GiftItem> getGiftList() {
		return giftList;
	}

	/**
	 * 一份礼物: 礼物类型、日期、状态
	 */
	public static class GiftItem {
		private String gifttype;
		private String date;
		private String status;

		public String getGifttype() {
			return gifttype;
		}

		public String getDate() {
			return date;
		}

		public String getStatus() {
			return status;
		}
	}
}
