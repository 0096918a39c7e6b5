/*
 * Holds a message list together with an update time, and does not extend BaseEntity. Each nested
 * Message keeps its ids and times as longs, its type codes as ints and its content as a string.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 会话消息列表 (即时通讯服务器 data 中的内容): 更新时间和消息
 */
public class UpdateSessionMessageListEntity {

	private long updateTime;
	private List<Message> sessionMessageList;

	public long getUpdateTime() {
		return updateTime;
	}

	public List<Message> getSessionMessageList() {
		return sessionMessageList;
	}

	/**
	 * 一条消息: 消息 id、发送成员的 id 和类型、消息类型 (SessionConstant)、内容、语音长度、创建时间
	 */
	public static class Message {
		private long msgId;
		private long memberId;
		private int memberType;
		private int msgType;
		private String msgContent;
		/**
		 * A long value that reads 0 for messages that lack it.
		 */
		private long length;
		private long createTime;

		public long getMsgId() {
			return msgId;
		}

		public long getMemberId() {
			return memberId;
		}

		public int getMemberType() {
			return memberType;
		}

		public int getMsgType() {
			return msgType;
		}

		public String getMsgContent() {
			return msgContent;
		}

		public long getLength() {
			return length;
		}

		public long getCreateTime() {
			return createTime;
		}
	}
}
