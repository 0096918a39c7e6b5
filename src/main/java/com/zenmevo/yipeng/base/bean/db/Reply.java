/*
 * An xUtils table row for one quick reply, mapping three columns, with the row's own identity
 * inherited from EntityBase. doctorId can be set but has no getter in this class.
 */
package com.zenmevo.yipeng.base.bean.db;

import com.zenmevo.base.bean.db.EntityBase;

import com.lidroid.xutils.db.annotation.Column;

/**
 * 快捷回复本地表：rid 为服务器上的回复ID，doctorId 为登录医生ID
 */
public class Reply extends EntityBase {

	@Column(column = "rid")
	private int rid;
	/**
	 * Write-only here, so this value can only be matched in database queries, not read back from
	 * the object.
	 */
	@Column(column = "doctorId")
	private int doctorId;
	@Column(column = "content")
	private String content;

	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
