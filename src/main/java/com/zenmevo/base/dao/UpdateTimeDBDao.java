/*
 * Maps UpdateTimeDB objects to the two-column UPDATE_TIME_DB SQLite table through greenDAO's
 * AbstractDao, keyed by the String id. bindValues writes an entity into a statement, readEntity
 * and readKey rebuild it from a Cursor, and createTable and dropTable manage the schema. All of
 * these share the column positions: 0 for id and 1 for updateTime.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "UPDATE_TIME_DB".
*/
public class UpdateTimeDBDao extends AbstractDao<UpdateTimeDB, String> {

    public static final String TABLENAME = "UPDATE_TIME_DB";

    /**
     * Properties of entity UpdateTimeDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property UpdateTime = new Property(1, Long.class, "updateTime", false, "UPDATE_TIME");
    };


    public UpdateTimeDBDao(DaoConfig config) {
        super(config);
    }
    
    public UpdateTimeDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so an entity with a null id fails on insert;
        // UPDATE_TIME is an SQLite INTEGER, which holds the full Long bound below.
        db.execSQL("CREATE TABLE " + constraint + "\"UPDATE_TIME_DB\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"UPDATE_TIME\" INTEGER);"); // 1: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPDATE_TIME_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UpdateTimeDB entity) {
        // Cleared first so that a null updateTime leaves parameter 2 as NULL instead of keeping
        // the value bound for the previous entity.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(2, updateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UpdateTimeDB readEntity(Cursor cursor, int offset) {
        // updateTime is read with getLong so the full 64-bit value is kept, and the isNull check
        // maps a NULL column to null.
        UpdateTimeDB entity = new UpdateTimeDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UpdateTimeDB entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUpdateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(UpdateTimeDB entity, long rowId) {
        // The key is the caller's text id, not the SQLite row id, so rowId is not used.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UpdateTimeDB entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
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
