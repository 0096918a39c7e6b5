/*
 * Base for stored entities, giving each an int _id that xUtils marks as the primary key through
 * @Id.
 */
package com.zenmevo.base.bean.db;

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
