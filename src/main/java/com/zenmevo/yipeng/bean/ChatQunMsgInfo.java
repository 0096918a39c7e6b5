/*
 * Read-only holder of a server reply: an error code and a list of ChatMsg items, each with
 * message, group and member ids, sender name and picture, type, content, creation time, system
 * flag and length. With no setters or constructors, the private fields can only be filled by
 * direct writes such as reflection; unfilled ones read 0 or null.
 */
package com.zenmevo.yipeng.bean;

import java.util.List;

/**
 * 群的未读消息（服务器返回，V1）
 */
public class ChatQunMsgInfo {

    private int errorcode;  // 接口返回错误代码
    /**
     * Stays null when nothing filled it, so check before iterating.
     */
    private List<ChatMsg> msglist;  // 消息列表

    public int getErrorcode() {
        return errorcode;
    }

    public List<ChatMsg> getMsglist() {
        return msglist;
    }

    public static class ChatMsg {

        private int id;
        private int qunid;
        private int memberid;
        private String name;
        private String headpic;
        private String msgtype;
        private String content;
        private long creationtime;
        /**
         * ChatQunMessage stores these same names, with id kept as msgId, plus local state,
         * voicePath and success.
         */
        private int issystem;
        private int length;

        public int getId() {
            return id;
        }

        public int getQunid() {
            return qunid;
        }

        public int getMemberid() {
            return memberid;
        }

        public String getName() {
            return name;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getMsgtype() {
            return msgtype;
        }

        public String getContent() {
            return content;
        }

        public long getCreationtime() {
            return creationtime;
        }

        public int getIssystem() {
            return issystem;
        }

        public int getLength() {
            return length;
        }
    }
}
