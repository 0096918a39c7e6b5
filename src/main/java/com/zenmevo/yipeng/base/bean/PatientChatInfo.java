/*
 * Carries a chat list reply: an error code, the chat records, a flag for whether the consultation
 * settings are shown, a notice count, an update time, and the last session's time and content.
 * Unlike the other replies, it carries only an error code with no message and does not implement
 * IInfo.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.base.dao.PatientChatDB;

import java.util.List;

/**
 * 用户单独的消息在这里
 */
public class PatientChatInfo{

    private int errorcode;// 接口返回错误代码

    /**
     * The list is written by setMessageList and read by getChatList. Neither accessor uses the
     * field's name, so code looking for a getter or setter named after the field will find none.
     */
    private List<PatientChatDB> patientChatList;

    // 诊间配置、诊间调度、  预约配置 是否显示
    private int isPrivateDoctorFile;

    // 通知数量，大于0则显示通知红点
    private int privateDoctorFileMsgNum;

    // 更新时间--客户端自己记录
    private long updateTime;

    private long lastSessionTime;

    private String lastSessionContent;

    public long getLastSessionTime() {
        return lastSessionTime;
    }

    public void setLastSessionTime(long lastSessionTime) {
        this.lastSessionTime = lastSessionTime;
    }
    public String getLastSessionContent() {
        return lastSessionContent;
    }

    public void setLastSessionContent(String lastSessionContent) {
        this.lastSessionContent = lastSessionContent;
    }

    public void setIsPrivateDoctorFile(int isPrivateDoctorFile) {
        this.isPrivateDoctorFile = isPrivateDoctorFile;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setPrivateDoctorFileMsgNum(int privateDoctorFileMsgNum) {
        this.privateDoctorFileMsgNum = privateDoctorFileMsgNum;
    }
    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }
    public void setMessageList(List<PatientChatDB> messageList) {
        this.patientChatList = messageList;
    }
    public int getIsPrivateDoctorFile() {
        return isPrivateDoctorFile;
    }
    public long getUpdateTime() {
        return updateTime;
    }
    /**
     * Example: a count of 3 shows the red dot, while 0 hides it.
     */
    public int getPrivateDoctorFileMsgNum() {
        return privateDoctorFileMsgNum;
    }
    public int getErrorcode() {
        return errorcode;
    }
    public List<PatientChatDB> getChatList(){
        return patientChatList;
    }

}
