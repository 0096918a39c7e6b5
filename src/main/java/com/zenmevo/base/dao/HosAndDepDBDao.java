/*
 * Maps HosAndDepDB objects to the HOS_AND_DEP_DB SQLite table through greenDAO's AbstractDao,
 * keyed by the long hospID. bindValues writes the three fields at statement indices 1 to 3,
 * readEntity and readKey read them from a cursor starting at offset, and updateKeyAfterInsert
 * copies the inserted rowid back into the entity. Column order in Properties, createTable,
 * bindValues and the readers must stay the same.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HOS_AND_DEP_DB".
 */
public class HosAndDepDBDao extends AbstractDao<HosAndDepDB, Long> {

    public static final String TABLENAME = "HOS_AND_DEP_DB";

    /**
     * Properties of entity HosAndDepDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks hospID as the primary key; its type is given as primitive long,
         * which is why bindValues binds it without a null check.
         */
        public final static Property HospID = new Property(0, long.class, "hospID", true, "HOSP_ID");
        public final static Property HospName = new Property(1, String.class, "hospName", false, "HOSP_NAME");
        public final static Property NurseId = new Property(2, Integer.class, "NurseId", false, "NURSE_ID");
    }


    public HosAndDepDBDao(DaoConfig config) {
        super(config);
    }

    public HosAndDepDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // HOSP_ID INTEGER PRIMARY KEY makes the column SQLite's rowid alias, so the rowid returned
        // by an insert is the HOSP_ID value.
        db.execSQL("CREATE TABLE " + constraint + "\"HOS_AND_DEP_DB\" (" +
                "\"HOSP_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: hospID
                "\"HOSP_NAME\" TEXT," + // 1: hospName
                "\"NURSE_ID\" INTEGER);"); // 2: NurseId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOS_AND_DEP_DB\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, HosAndDepDB entity) {
        stmt.clearBindings();
        // Bound unconditionally, so the value set on the entity, not one chosen by SQLite, becomes
        // the row's key.
        stmt.bindLong(1, entity.getHospID());
 
        String hospName = entity.getHospName();
        if (hospName != null) {
            stmt.bindString(2, hospName);
        }
 
        Integer NurseId = entity.getNurseId();
        if (NurseId != null) {
            stmt.bindLong(3, NurseId);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is made because HOSP_ID is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /**
     * @inheritdoc
     */
    @Override
    public HosAndDepDB readEntity(Cursor cursor, int offset) {
        HosAndDepDB entity = new HosAndDepDB(
            cursor.getLong(offset + 0), // hospID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hospName
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // NurseId
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, HosAndDepDB entity, int offset) {
        entity.setHospID(cursor.getLong(offset + 0));
        entity.setHospName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNurseId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(HosAndDepDB entity, long rowId) {
        // Because HOSP_ID aliases the rowid, rowId equals the key just written; setting it keeps
        // the entity matching its row.
        entity.setHospID(rowId);
        return rowId;
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(HosAndDepDB entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getHospID();
        } else {
            return null;
        }
    }

    /**@inheritdoc*/
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
