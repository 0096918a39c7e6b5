/*
 * Holds errorcode and errormsg together with a system message count, the last service-tracking
 * pull time, a list of order records, a list of banners, and a show flag with its text. The lists
 * hold the dao types ReceiveOrderDB and AdBannerDB directly, with no separate bean type in
 * between.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.yipeng.base.dao.AdBannerDB;
import com.zenmevo.yipeng.base.dao.ReceiveOrderDB;

import java.util.List;

/**
 * 医生端首页用到的类
 */
public class ReceiveOrderInfo {
    private int errorcode;
    private String errormsg;
    private int sysMsgNum;//系统消息个数
    /**
     * Raw long, 0 until set; no unit or conversion is applied here.
     */
    private long serviceTrackTime;//上次拉取服务跟踪的时间
    /**
     * records and banners stay null until set, and their getters return the stored lists
     * themselves.
     */
    private List<ReceiveOrderDB> records;
    private List<AdBannerDB> banners;
    /**
     * int flag paired with showMsg; it is 0 when absent, and each has its own setter, so nothing
     * keeps the flag and the text in step.
     */
    private int isShow;//是否显示通行者借口
    private String showMsg;//显示的文字

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    public int getIsShow(){
        return isShow;
    }
    public void setIsShow(int isShow){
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

    public List<AdBannerDB> getBanners() {
        return banners;
    }

    public void setBanners(List<AdBannerDB> banners) {
        this.banners = banners;
    }
}
