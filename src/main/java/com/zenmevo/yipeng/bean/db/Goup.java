/*
 * Local database row for one patient group, mapped by xUtils to the groupid, groupname and count
 * columns; count is stored as set and nothing here recomputes it from patient rows.
 */
package com.zenmevo.yipeng.bean.db;

import com.lidroid.xutils.db.annotation.Column;
import com.zenmevo.base.bean.db.EntityBase;

/**
 * 患者分组（本地数据库，V1）
 */
public class Goup extends EntityBase {

    @Column(column = "groupid")
    private int groupid;  // 分组id
    @Column(column = "groupname")
    private String groupname;  // 分组名称
    @Column(column = "count")
    private int count;  // 分组内患者数目

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
