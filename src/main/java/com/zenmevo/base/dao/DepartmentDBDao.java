/*
 * Maps DepartmentDB entities to the DEPARTMENT_DB table for greenDAO: creates and drops the table,
 * binds an entity's three fields into write statements, and rebuilds entities from cursors. The
 * Properties ordinals, bind indexes and cursor offsets share one column order, and depID is both
 * the primary key and the SQLite row ID.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DEPARTMENT_DB".
*/
public class DepartmentDBDao extends AbstractDao<DepartmentDB, Long> {

    public static final String TABLENAME = "DEPARTMENT_DB";

    /**
     * Properties of entity DepartmentDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals fix column positions: the bind index is ordinal + 1 and the cursor index is
         * offset + ordinal, so reordering here alone makes the methods below misread columns. The
         * true flag marks the primary key.
         */
        public final static Property DepID = new Property(0, long.class, "depID", true, "DEP_ID");
        public final static Property DepName = new Property(1, String.class, "depName", false, "DEP_NAME");
        public final static Property NurseId = new Property(2, int.class, "NurseId", false, "NURSE_ID");
    };


    public DepartmentDBDao(DaoConfig config) {
        super(config);
    }
    
    public DepartmentDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEPARTMENT_DB\" (" + //
                "\"DEP_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: depID
                "\"DEP_NAME\" TEXT NOT NULL ," + // 1: depName
                "\"NURSE_ID\" INTEGER NOT NULL );"); // 2: NurseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPARTMENT_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DepartmentDB entity) {
        // Drops values left over from an earlier entity, since the statement object may be reused.
        stmt.clearBindings();
 
        // depID is bound even when it is 0, so the caller picks the key; depName must be non-null,
        // because Android's bindString rejects null.
        stmt.bindLong(1, entity.getDepID());
        stmt.bindString(2, entity.getDepName());
        stmt.bindLong(3, entity.getNurseId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DepartmentDB readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor: with offset 3, depID is
        // read from column 3, depName from 4 and NurseId from 5.
        DepartmentDB entity = new DepartmentDB( //
            cursor.getLong(offset + 0), // depID
            cursor.getString(offset + 1), // depName
            cursor.getInt(offset + 2) // NurseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DepartmentDB entity, int offset) {
        entity.setDepID(cursor.getLong(offset + 0));
        entity.setDepName(cursor.getString(offset + 1));
        entity.setNurseId(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DepartmentDB entity, long rowId) {
        // DEP_ID is declared INTEGER PRIMARY KEY, which SQLite treats as an alias for the row ID,
        // so rowId equals the key just written and copying it back keeps the entity in step with
        // its row.
        entity.setDepID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DepartmentDB entity) {
        if(entity != null) {
            return entity.getDepID();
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
