package com.zenmevo.base.bean;

import java.util.List;

/**
 * 会话列表 (即时通讯服务器 data 中的内容): 更新时间和会话
 */
public class GetSessionListEntity {

	private long updateTime;
	private List<SessionInfo> sessionList;

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public List<SessionInfo> getSessionList() {
		return sessionList;
	}

	public void setSessionList(List<SessionInfo> sessionList) {
		this.sessionList = sessionList;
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
		private int unreadMessages;
		private int isValid;
		private int sessionStatus;
		private long memberUpdateTime;
		private int isMemberDelete;

		public long getSessionId() {
			return sessionId;
		}

		public void setSessionId(long sessionId) {
			this.sessionId = sessionId;
		}

		public int getSessionType() {
			return sessionType;
		}

		public void setSessionType(int sessionType) {
			this.sessionType = sessionType;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSessionHeadpic() {
			return sessionHeadpic;
		}

		public void setSessionHeadpic(String sessionHeadpic) {
			this.sessionHeadpic = sessionHeadpic;
		}

		public String getLastContent() {
			return lastContent;
		}

		public void setLastContent(String lastContent) {
			this.lastContent = lastContent;
		}

		public long getLastTime() {
			return lastTime;
		}

		public void setLastTime(long lastTime) {
			this.lastTime = lastTime;
		}

		public int getUnreadMessages() {
			return unreadMessages;
		}

		public void setUnreadMessages(int unreadMessages) {
			this.unreadMessages = unreadMessages;
		}

		public int getIsValid() {
			return isValid;
		}

		public void setIsValid(int isValid) {
			this.isValid = isValid;
		}

		public int getSessionStatus() {
			return sessionStatus;
		}

		public void setSessionStatus(int sessionStatus) {
			this.sessionStatus = sessionStatus;
		}

		public long getMemberUpdateTime() {
			return memberUpdateTime;
		}

		public void setMemberUpdateTime(long memberUpdateTime) {
			this.memberUpdateTime = memberUpdateTime;
		}

		public int getIsMemberDelete() {
			return isMemberDelete;
		}

		public void setIsMemberDelete(int isMemberDelete) {
			this.isMemberDelete = isMemberDelete;
		}
	}
}
