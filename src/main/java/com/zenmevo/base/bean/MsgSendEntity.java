package com.zenmevo.base.bean;

/**
 * 发送消息的结果: 服务器给的消息 id 和创建时间
 */
public class MsgSendEntity extends BaseEntity {

	private long messageID;
	private long creationtime;

	public long getMessageID() {
		return messageID;
	}

	public long getCreationtime() {
		return creationtime;
	}

	/** V1's reply to a sent message names the new message's id msgid. */
	private int msgid;

	public int getMsgid() {
		return msgid;
	}
}
