/*
 * Groups session-type, message-status, message-type and content-type codes as nested classes. It
 * also maps a message type to its content type: image and voice carry file data, and every other
 * type is a plain string.
 */
package com.zenmevo.yipeng.base.constant;

public class Session {

    // 会话类型
    public class SessionType {
        // 自由咨询
        public static final int FREE_CONSOLE = 1;
        // 健康管理
        public static final int HEALTH_GROUP = 2;
    }

    // 消息状态类型
    public class MessageStatus {
        // 发送中
        public static final int SENDING = 1;
        // 发送成功
        public static final int SUCCESS = 2;
        // 发送失败
        public static final int FAIL = 3;
    }

    // 消息类型
    public class MessageType {
        // 文本
        public static final int TEXT = 1;
        // 图片
        public static final int IMAGE = 2;
        // 语音
        public static final int VOICE = 3;
        // 分享
        public static final int SHARE = 4;
        // 系统消息
        public static final int SYSTEM = 5;
    }

    /**
     * getMessageContentType returns these: FILE for types 2 and 3, STRING for everything else.
     */
    public class MessageContentType {
        // 纯字符串
        public static final int STRING = 1;
        // 文件地址等信息
        public static final int FILE = 2;
    }

    // 根据消息类型（针对病友消息）判断它是纯字符串还是包含url等信息的字符串
    public static int getMessageContentType(int messageType) {
        // An unknown type such as 0 or 9 falls to STRING, as do TEXT, SHARE and SYSTEM.
        if (MessageType.IMAGE == messageType || MessageType.VOICE == messageType) {// 图片、语音
            return MessageContentType.FILE;
        } else {// 纯字符串
            return MessageContentType.STRING;
        }
    }
}
