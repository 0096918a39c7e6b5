/*
 * Holds one server reply about received orders: an error code and message, the order records and
 * banner entries, a system-message count, a service-track time, and a show flag with its message.
 * It only stores values. Both lists are kept and handed back as the same references that were
 * passed in, so callers share them.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.ReceiveOrderDB;
import com.zenmevo.base.dao.YipeiBannerDB;

import java.util.List;

public class ReceiveOrderInfo {
	private int errorcode;
	private String errormsg;
	/**
	 * Null until setRecords is called, in which case getRecords returns null rather than an empty
	 * list.
	 */
	private List<ReceiveOrderDB> records;
	private List<YipeiBannerDB> banners;
    private int sysMsgNum;
    private long serviceTrackTime;
    /**
     * isShow is an int flag kept beside showMsg; neither accessor reads or checks the other.
     */
    private int isShow;
    private String showMsg;
	public String getShowMsg() {
		return showMsg;
	}
	public void setShowMsg(String showMsg) {
		this.showMsg = showMsg;
	}
	public int getIsShow() {
		return isShow;
	}
	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}
	public long getServiceTrackTime() {
		return serviceTrackTime;
	}
	public void setServiceTrackTime(long serviceTrackTime) {
		this.serviceTrackTime = serviceTrackTime;
	}
	public int getSysMsgNum() {
		return sysMsgNum;
	}
	public void setSysMsgNum(int sysMsgNum) {
		this.sysMsgNum = sysMsgNum;
	}
	public int getErrorcode() {
		return errorcode;
	}
	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}
	public String getErrormsg() {
		return errormsg;
	}
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
	public List<ReceiveOrderDB> getRecords() {
		return records;
	}
	public void setRecords(List<ReceiveOrderDB> records) {
		this.records = records;
	}
	public List<YipeiBannerDB> getBanners() {
		return banners;
	}
	public void setBanners(List<YipeiBannerDB> banners) {
		this.banners = banners;
	}

}
