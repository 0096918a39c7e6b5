/*
 * Local database row for one message between doctors, mapped by xUtils to the columns named in
 * each @Column. Beside the fields of ChatDocMsgInfo.ChatMsg, with its id kept as msgId, it adds
 * clientidtwo, a local state code, a success flag and paths to voice and image files. All members
 * are plain getters and setters; nothing here checks values or keeps fields consistent with each
 * other.
 */
package com.zenmevo.yipeng.bean.db;

import com.lidroid.xutils.db.annotation.Column;
import com.zenmevo.base.bean.db.EntityBase;

/**
 * 医生之间的聊天消息
 */
public class ChatDocMessage extends EntityBase {

    /**
     * Column strings match the field names exactly, including case (msgId, doctorId, msgType), so
     * queries must use these spellings; ChatQunMessage spells its type column msgtype.
     */
    @Column(column = "msgId")
    private int msgId;  // 消息标识
    @Column(column = "clientid")
    private int clientid;  // 会话对方医生id
    @Column(column = "friendid")
    private int friendid;  // 好友id
    @Column(column = "doctorId")
    private int doctorId;  // 发送者医生id
    @Column(column = "headpic")
    private String headpic;  // 发送者头像
    @Column(column = "clientname")
    private String clientname;  // 转诊病人姓名
    @Column(column = "clientheadpic")
    private String clientheadpic;  // 转诊病人头像
    @Column(column = "clientidtwo")
    private int clientidtwo;  // 转诊病人id
    @Column(column = "remark")
    private String remark;  // 转诊说明
    @Column(column = "msgType")
    private String msgType;  // 内容类型
    /**
     * Stored as given; what it holds depends on msgType, which this class does not interpret.
     */
    @Column(column = "content")
    private String content;
    @Column(column = "creationtime")
    private long creationtime;
    /**
     * state and success are separate columns and nothing here keeps them in step; setting one
     * leaves the other unchanged.
     */
    @Column(column = "state")
    private int state;  // 消息的状态
    @Column(column = "voicePath")
    private String voicePath;  // 语音文件路径
    @Column(column = "imagePath")
    private String imagePath;  // 图片文件路径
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

    public int getClientid() {
        return clientid;
    }

    public void setClientid(int clientid) {
        this.clientid = clientid;
    }

    public int getFriendid() {
        return friendid;
    }

    public void setFriendid(int friendid) {
        this.friendid = friendid;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getClientname() {
        return clientname;
    }

    public void setClientname(String clientname) {
        this.clientname = clientname;
    }

    public String getClientheadpic() {
        return clientheadpic;
    }

    public void setClientheadpic(String clientheadpic) {
        this.clientheadpic = clientheadpic;
    }

    public int getClientidtwo() {
        return clientidtwo;
    }

    public void setClientidtwo(int clientidtwo) {
        this.clientidtwo = clientidtwo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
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

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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
