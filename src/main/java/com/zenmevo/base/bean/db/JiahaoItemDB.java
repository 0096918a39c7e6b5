/*
 * Stores one weekday's extra-slot settings as a table row: the day and the morning and afternoon
 * ranges, each as a string column, with the row id from EntityBase.
 */
package com.zenmevo.base.bean.db;

import com.lidroid.xutils.db.annotation.Column;

/**
 * desc   :加号时间
 */
public class JiahaoItemDB extends EntityBase {
    /**
     * The ranges are stored and returned as raw strings; nothing here parses or checks their
     * format.
     */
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

    /**
     * 周几加号   范围//1--周一 2--周二   3--周三 4--周四  5--周五 6--周六  7--周日
     */
    @Column(column = "weekday")
    private String weekday;
    /**
     * 上午加号 范围
     */
    @Column(column = "plusam")
    private String plusam;
    /**
     * 下午加号 范围
     */
    @Column(column = "pluspm")
    private String pluspm;
}
