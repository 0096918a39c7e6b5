/*
 * Local database row for one group chat message, mapped by xUtils to the columns named in each
 * @Column. It keeps the fields of ChatQunMsgInfo.ChatMsg, with id stored as msgId, and adds a
 * local state code, a success flag and a voice file path; unlike ChatDocMessage it has no image
 * path. Only plain getters and setters, with nothing validating or linking the values.
 */
package com.zenmevo.yipeng.bean.db;

import com.lidroid.xutils.db.annotation.Column;
import com.zenmevo.base.bean.db.EntityBase;

/**
 * 群聊消息
 */
public class ChatQunMessage extends EntityBase {

    @Column(column = "msgId")
    private int msgId;  // 消息标识
    @Column(column = "qunid")
    private int qunid;  // 群id
    @Column(column = "memberid")
    private int memberid;  // 发送者（群成员）id
    @Column(column = "name")
    private String name;  // 发送者姓名
    @Column(column = "headpic")
    private String headpic;  // 发送者头像
    /**
     * Spelled msgtype here but msgType in ChatDocMessage, so query code shared by both tables must
     * use the right spelling for each.
     */
    @Column(column = "msgtype")
    private String msgtype;  // 内容类型
    @Column(column = "content")
    private String content;
    @Column(column = "creationtime")
    private long creationtime;
    @Column(column = "issystem")
    private int issystem;  // 是否系统消息 1：是
    /**
     * state and success are independent columns; updating one leaves the other as it was.
     */
    @Column(column = "state")
    private int state;  // 消息的状态
    @Column(column = "voicePath")
    private String voicePath;  // 语音文件路径
    @Column(column = "length")
    private int length;  // 语音时长
    /**
     * A primitive, so a new object reads false until setSuccess(true).
     */
    @Column(column = "success")
    private boolean success;  // 是否发送成功

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getQunid() {
        return qunid;
    }

    public void setQunid(int qunid) {
        this.qunid = qunid;
    }

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(long creationtime) {
        this.creationtime = creationtime;
    }

    public int getIssystem() {
        return issystem;
    }

    public void setIssystem(int issystem) {
        this.issystem = issystem;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
