/*
 * Bundles a patient chat summary: an error code, the last session's time and content, a
 * private-doctor-file flag and message count, an update time, and a list of chat records. Every
 * method only reads or writes one field.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.PatientChatDB;

import java.util.List;

public class PatientChatEntity {
	private int errorcode;
	private long lastSessionTime;
	private String lastSessionContent;
	/**
	 * An int flag rather than a boolean; it stays 0 until setIsPrivateDoctorFile is called.
	 */
	private int isPrivateDoctorFile;
	private int privateDoctorFileMsgNum;
	private long updateTime;
	/**
	 * This list is written by setMessageList and read by getChatList, so the two accessor names
	 * differ from each other and from the field; renaming any of them must keep the pair matched.
	 */
	private List<PatientChatDB> patientChatList;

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

	public int getPrivateDoctorFileMsgNum() {
		return privateDoctorFileMsgNum;
	}

	public int getErrorcode() {
		return errorcode;
	}

	public List<PatientChatDB> getChatList() {
		return patientChatList;
	}


}
