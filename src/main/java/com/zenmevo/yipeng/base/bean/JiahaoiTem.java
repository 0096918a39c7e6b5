/*
 * Gives, for one weekday, the morning and the afternoon limits on extra appointments.
 */
package com.zenmevo.yipeng.base.bean;

public class JiahaoiTem {
    private String weekday; //周几
    /**
     * Both limits are strings, so they need parsing before they can be compared with a count.
     */
    private String plusam;//上午加号上限数量
    private String pluspm;//下午加号上限数量
    public String getPluspm() {
        return pluspm;
    }
    public void setPluspm(String pluspm) {
        this.pluspm = pluspm;
    }
    public String getPlusam() {
        return plusam;
    }
    public void setPlusam(String plusam) {
        this.plusam = plusam;
    }
    public String getWeekday() {
        return weekday;
    }
    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }
}
