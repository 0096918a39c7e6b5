/*
 * Adds a list of blocked patients to the shared error code and message.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 黑名单: 被医生拉黑的患者列表
 */
public class BlackInfo extends BaseEntity {

	private List<BlackItem> blacklist;

	public List<BlackItem> getBlacklist() {
		return blacklist;
	}

	/**
	 * 黑名单中的一位患者: id、姓名、头像
	 */
	public static class BlackItem {
		private int clientid;
		private String name;
		private String headpic;

		public int getClientid() {
			return clientid;
		}

		public String getName() {
			return name;
		}

		public String getHeadpic() {
			return headpic;
		}
	}
}
