/*
 * Read-only holder of a server reply: an error code and a list of ChatMsg items, each carrying one
 * message's ids, names, picture values, type, content, creation time and length. Fields are
 * private with no setters or constructors, so only code writing private fields directly, such as
 * reflection-based JSON binding, can fill them; until then ints read 0 and references null.
 */
package com.zenmevo.yipeng.bean;

import java.util.List;

/**
 * 医生之间的未读消息（服务器返回，V1）
 */
public class ChatDocMsgInfo {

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
        private int friendid;
        private int doctorid;
        private String headpic;
        private int clientid;
        private String clientname;
        private String clientheadpic;
        private String remark;
        private String msgtype;
        private String content;
        private long creationtime;
        private int length;

        public int getId() {
            return id;
        }

        public int getFriendid() {
            return friendid;
        }

        public int getDoctorid() {
            return doctorid;
        }

        public String getHeadpic() {
            return headpic;
        }

        public int getClientid() {
            return clientid;
        }

        public String getClientname() {
            return clientname;
        }

        public String getClientheadpic() {
            return clientheadpic;
        }

        public String getRemark() {
            return remark;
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

        public int getLength() {
            return length;
        }
    }
}
