package com.zenmevo.base.bean.db;

/**
 * desc   :随访计划的一项: 日期 day (yyyy-MM-dd) 和标题 title, 以 JSON 数组发送给服务器
 */
public class FollowUpPlan {

    private String day;
    private String title;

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
