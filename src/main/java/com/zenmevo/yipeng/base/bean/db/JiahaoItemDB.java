/*
 * Carries one row for xUtils with a weekday and two values, plusam and pluspm, beside the _id key
 * inherited from the EntityBase in this package. All three are strings, so this class checks
 * neither the weekday format nor the two values.
 */
package com.zenmevo.yipeng.base.bean.db;

import com.lidroid.xutils.db.annotation.Column;

/**
 * 自定义加号
 */
@SuppressWarnings("unused")
public class JiahaoItemDB extends EntityBase {
    @Column(column = "plusam")
    private String plusam;
    @Column(column = "pluspm")
    private String pluspm;
    @Column(column = "weekday")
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
