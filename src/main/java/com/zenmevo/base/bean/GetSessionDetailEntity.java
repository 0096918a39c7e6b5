/*
 * Holds one session's name, remark, start and end times as text, and an integer session type.
 */
package com.zenmevo.base.bean;

/**
 * 会话详情 (即时通讯服务器 data 中的内容): 名称、说明、服务起止时间、会话类型
 */
public class GetSessionDetailEntity {

	private String name;
	private String remark;
	private String startTime;
	private String endTime;
	private int sessionType;

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getSessionType() {
		return sessionType;
	}

	/**
	 * The only setter, so sessionType is the one value callers can change after the object is
	 * filled.
	 */
	public void setSessionType(int sessionType) {
		this.sessionType = sessionType;
	}
}
