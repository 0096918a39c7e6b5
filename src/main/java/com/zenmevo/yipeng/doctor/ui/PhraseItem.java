/*
 * Plain holder with a getter and a setter for each of its two fields; it does no checking on the
 * values.
 */
package com.zenmevo.yipeng.doctor.ui;

/**
 * 聊天文字里找到的一个关键词：id 是它在文字中的起始位置，name 是关键词本身。
 */
public class PhraseItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
