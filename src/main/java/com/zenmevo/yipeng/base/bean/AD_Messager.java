/*
 * Carries one message record: an int id, a remote URL, a local URL, a decoded Bitmap, text content
 * and an int moreDetail. It uses plain getters and setters with no checks.
 */
package com.zenmevo.yipeng.base.bean;

import android.graphics.Bitmap;

public class AD_Messager {
	private int msgid;
	private String msgurl;
	private String localmsgurl;
	/**
	 * The bitmap is held by reference, so it stays in memory for as long as this object is
	 * reachable.
	 */
	private Bitmap localimage;
	private String msgcontent;
	private int moreDetail;
	/**
	 * The accessor names differ in case from the field names; for example, getMsgID reads msgid.
	 */
	public int getMsgID() {
		return msgid;
	}
	public void setMsgID(int msgid) {
		this.msgid = msgid;
	}
	
	public String getMsgUrl() {
		return msgurl;
	}
	public void setMsgUrl(String msgurl) {
		this.msgurl = msgurl;
	}
	public String getLocalMsgUrl() {
		return localmsgurl;
	}
	public void setLocalMsgUrl(String localmsgurl) {
		this.localmsgurl = localmsgurl;
	}
	public Bitmap getLocalImage() {
		return localimage;
	}
	public void setLocalImage(Bitmap localimage) {
		this.localimage = localimage;
	}
	public String getMsgContent() {
		return msgcontent;
	}
	public void setMsgContent(String msgcontent) {
		this.msgcontent = msgcontent;
	}
	public int getMoreDetail() {
		return moreDetail;
	}
	public void setMoreDetail(int moreDetail) {
		this.moreDetail = moreDetail;
	}
	
	
}
