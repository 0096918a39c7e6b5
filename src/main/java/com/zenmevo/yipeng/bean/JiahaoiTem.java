/*
 * Holds three strings, pluspm, plusam and weekday, with a plain getter and setter for each. None
 * of them is parsed or checked here, and each starts null.
 */
package com.zenmevo.yipeng.bean;

public class JiahaoiTem {
    private String pluspm;
    private String plusam;
    private String weekday;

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
