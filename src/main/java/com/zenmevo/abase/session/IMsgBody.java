package com.zenmevo.abase.session;

/**
 * 会话消息体。toString()给出保存与发送用的JSON
 */
public interface IMsgBody {
    /**
     * 消息类型：1文本，2图片，3语音，4分享
     */
    int getMsgType();
}
