package com.zenmevo.base.bean;

/**
 * 发送会话消息的结果 (即时通讯服务器 data 中的内容): 服务器给的消息 id 和创建时间
 */
public class SendSessionMessageEntity {

	private long msgId;
	private long createTime;

	public long getMsgId() {
		return msgId;
	}

	public long getCreateTime() {
		return createTime;
	}
}
