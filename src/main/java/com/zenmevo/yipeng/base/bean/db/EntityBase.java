/*
 * Holds the @Id primary key _id shared by the xUtils-mapped classes that extend this one.
 */
package com.zenmevo.yipeng.base.bean.db;

import com.lidroid.xutils.db.annotation.Id;

public abstract class EntityBase {
    
    @Id
    private int _id;
    
    @Deprecated
    public int getBaseID() {
        return _id;
    }
    
    public void setBaseID(int id) {
        _id = id;
    }
}
