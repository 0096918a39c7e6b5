/*
 * Plain mutable pair of an int icon resource id and a name, reading 0 and null until their setters
 * run.
 */
package com.zenmevo.yipeng.bean;

/**
 * 聊天“更多”面板的一项：图标和名字
 */
public class ChatMoreItem {
    private int resid;      // 图标
    private String name;    // 名字（点击时回调给界面）

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
