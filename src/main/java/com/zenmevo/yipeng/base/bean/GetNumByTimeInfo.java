/*
 * Carries the booking counts for one date and half-day slot, together with an error code and
 * message. Each member is a plain field with a getter and setter, and nothing is computed here.
 */
package com.zenmevo.yipeng.base.bean;

//订单时间数据，一组
public class GetNumByTimeInfo {
    private String date; //日期
    /**
     * Both counts are long values, but the date is only a string, so any date comparison or
     * arithmetic needs the string parsed first.
     */
    private long plusnum; //当天已使用的数量
    private long plustotal;//剩余的预约数量
    private String timetype; //预约时间类型，如果是发送预约信息，传这个值。取值：am或者pm
    private int errorcode;
    private String errormsg;

    /**
     * These two are ints with no range check in this class; when they are never set, they read as
     * 0.
     */
    private int isOutpatient;
    private int isPlus;

    public int getIsOutpatient() {
        return isOutpatient;
    }

    public void setIsOutpatient(int isOutpatient) {
        this.isOutpatient = isOutpatient;
    }

    public int getIsPlus() {
        return isPlus;
    }

    public void setIsPlus(int isPlus) {
        this.isPlus = isPlus;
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

    public long getPlustotal() {
        return plustotal;
    }

    public void setPlustotal(long plustotal) {
        this.plustotal = plustotal;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getPlusnum() {
        return plusnum;
    }

    public void setPlusnum(long plusnum) {
        this.plusnum = plusnum;
    }

    public String getTimetype() {
        return timetype;
    }

    public void setTimetype(String timetype) {
        this.timetype = timetype;
    }
}
