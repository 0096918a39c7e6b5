/*
 * Plain data holder for one row of UPDATE_TIME_DB. It pairs a text id, which is the table key,
 * with a nullable Long updateTime, and UpdateTimeDBDao reads and writes it through the
 * two-argument constructor and the accessors.
 */
package com.zenmevo.base.dao;

/**
 * 各列表最后一次从服务器更新的时间, id 由 IdFactory 生成
 */
public class UpdateTimeDB {

    private String id;
    private Long updateTime;

    public UpdateTimeDB() {
    }

    public UpdateTimeDB(String id) {
        this.id = id;
    }

    public UpdateTimeDB(String id, Long updateTime) {
        this.id = id;
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

}
