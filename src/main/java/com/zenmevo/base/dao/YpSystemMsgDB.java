/*
 * Plain holder for one system message: a Long key, the message content and its creation time as a
 * string. YpSystemMsgDBDao fills and reads it in that same order.
 */
package com.zenmevo.base.dao;

/**
 * 医朋系统消息: 内容和创建时间
 */
public class YpSystemMsgDB {

    /**
     * Primary key. It stays null until an insert, after which the DAO sets it to the new row id.
     */
    private Long msgId;
    private String content;
    private String creationTime;

    public YpSystemMsgDB() {
    }

    public YpSystemMsgDB(Long msgId) {
        this.msgId = msgId;
    }

    public YpSystemMsgDB(Long msgId, String content, String creationTime) {
        this.msgId = msgId;
        this.content = content;
        this.creationTime = creationTime;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

}
