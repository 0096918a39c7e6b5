/*
 * Maps YpSystemMsgDB objects to the SQLite table YP_SYSTEM_MSG_DB through greenDAO's AbstractDao,
 * keyed by msgId. Three columns (0 MSG_ID, 1 CONTENT, 2 CREATION_TIME) keep one order across
 * Properties, createTable, the bind indices and the cursor offsets. Writes go through bindValues
 * and then updateKeyAfterInsert; reads go through readKey, readEntity and getKey.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "YP_SYSTEM_MSG_DB".
*/
public class YpSystemMsgDBDao extends AbstractDao<YpSystemMsgDB, Long> {

    public static final String TABLENAME = "YP_SYSTEM_MSG_DB";

    /**
     * Properties of entity YpSystemMsgDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only MsgId is flagged as primary key, and its ordinal 0 is the column readKey reads.
         */
        public final static Property MsgId = new Property(0, Long.class, "msgId", true, "MSG_ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property CreationTime = new Property(2, String.class, "creationTime", false, "CREATION_TIME");
    };


    public YpSystemMsgDBDao(DaoConfig config) {
        super(config);
    }
    
    public YpSystemMsgDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MSG_ID is an INTEGER PRIMARY KEY, so inserting NULL makes SQLite assign the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"YP_SYSTEM_MSG_DB\" (" + //
                "\"MSG_ID\" INTEGER PRIMARY KEY ," + // 0: msgId
                "\"CONTENT\" TEXT," + // 1: content
                "\"CREATION_TIME\" TEXT);"); // 2: creationTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YP_SYSTEM_MSG_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, YpSystemMsgDB entity) {
        // Clearing first means a null content or creationTime is stored as SQL NULL, not as a
        // value left over from the last bind. The indices are column + 1, so creationTime (column
        // 2) binds at 3.
        stmt.clearBindings();
 
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(1, msgId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String creationTime = entity.getCreationTime();
        if (creationTime != null) {
            stmt.bindString(3, creationTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public YpSystemMsgDB readEntity(Cursor cursor, int offset) {
        // Columns offset + 0 to offset + 2 map to msgId, content and creationTime. NULL columns
        // become Java null.
        YpSystemMsgDB entity = new YpSystemMsgDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // msgId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // creationTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, YpSystemMsgDB entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreationTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(YpSystemMsgDB entity, long rowId) {
        // Stores the row id SQLite assigned so the object can be updated or deleted later.
        entity.setMsgId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(YpSystemMsgDB entity) {
        if(entity != null) {
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
