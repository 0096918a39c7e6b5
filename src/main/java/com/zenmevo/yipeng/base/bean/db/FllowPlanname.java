/*
 * A plain holder for one reminder of a follow-up plan: name, day and title. All three are strings,
 * so the format of day is whatever the code that sets it uses.
 */
package com.zenmevo.yipeng.base.bean.db;

/**
 * 随访计划的一条提醒：计划名称、日期、标题
 */
public class FllowPlanname {

    private String name;
    private String day;
    private String title;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
