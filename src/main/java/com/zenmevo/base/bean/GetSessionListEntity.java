/*
 * Holds a session list together with one update time; each entry carries identity, display data, a
 * last-message preview, an unread count and status codes.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 会话列表 (即时通讯服务器 data 中的内容): 更新时间和会话
 */
public class GetSessionListEntity {

	/**
	 * Applies to the list as a whole, not per entry; no time unit is fixed here.
	 */
	private long updateTime;
	private List<SessionInfo> sessionList;

	public long getUpdateTime() {
		return updateTime;
	}

	public List<SessionInfo> getSessionList() {
		return sessionList;
	}

	/**
	 * 一个会话: 会话 id 和类型、名称和头像、最后一条消息及时间、未读数、是否有效、会话状态、成员更新时间、成员是否已被删除 (1 = 已删除)
	 */
	public static class SessionInfo {
		private long sessionId;
		private int sessionType;
		private String name;
		private String sessionHeadpic;
		private String lastContent;
		private long lastTime;
		/**
		 * A plain int; nothing here clamps or validates it.
		 */
		private int unreadMessages;
		/**
		 * isValid and sessionStatus are raw int codes with no mapping in this class.
		 */
		private int isValid;
		private int sessionStatus;
		private long memberUpdateTime;
		private int isMemberDelete;

		public long getSessionId() {
			return sessionId;
		}

		public int getSessionType() {
			return sessionType;
		}

		public String getName() {
			return name;
		}

		public String getSessionHeadpic() {
			return sessionHeadpic;
		}

		public String getLastContent() {
			return lastContent;
		}

		public long getLastTime() {
			return lastTime;
		}

		public int getUnreadMessages() {
			return unreadMessages;
		}

		public int getIsValid() {
			return isValid;
		}

		public int getSessionStatus() {
			return sessionStatus;
		}

		public long getMemberUpdateTime() {
			return memberUpdateTime;
		}

		public int getIsMemberDelete() {
			return isMemberDelete;
		}
	}
}
