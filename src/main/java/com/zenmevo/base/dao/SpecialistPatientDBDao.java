/*
 * Maps SpecialistPatientDB objects to the SPECIALIST_PATIENT_DB table for greenDAO's AbstractDao,
 * keyed by a Long in the PRIMARY_KEY column. Four things must stay aligned: the seven Properties
 * ordinals, the column order in createTable, the positions in bindValues (ordinal + 1) and the
 * cursor offsets in readEntity. After an insert, the SQLite row id is copied into the entity's
 * primaryKey.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SPECIALIST_PATIENT_DB".
*/
public class SpecialistPatientDBDao extends AbstractDao<SpecialistPatientDB, Long> {

    public static final String TABLENAME = "SPECIALIST_PATIENT_DB";

    /**
     * Properties of entity SpecialistPatientDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark primaryKey as the key. The ordinals must run 0 to 6 in
         * column order, because readEntity uses them as cursor indexes.
         */
        public final static Property PrimaryKey = new Property(0, Long.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property LoginId = new Property(1, Integer.class, "loginId", false, "LOGIN_ID");
        public final static Property LoginType = new Property(2, Integer.class, "loginType", false, "LOGIN_TYPE");
        public final static Property ClientId = new Property(3, Integer.class, "clientId", false, "CLIENT_ID");
        public final static Property Headpic = new Property(4, String.class, "headpic", false, "HEADPIC");
        public final static Property ClientName = new Property(5, String.class, "clientName", false, "CLIENT_NAME");
        public final static Property IsMajor = new Property(6, Integer.class, "isMajor", false, "IS_MAJOR");
    };


    public SpecialistPatientDBDao(DaoConfig config) {
        super(config);
    }
    
    public SpecialistPatientDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, a repeated create does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PRIMARY_KEY is INTEGER PRIMARY KEY, an alias of the SQLite row id, so inserting with a
        // null key lets SQLite choose the value. Every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SPECIALIST_PATIENT_DB\" (" + //
                "\"PRIMARY_KEY\" INTEGER PRIMARY KEY ," + // 0: primaryKey
                "\"LOGIN_ID\" INTEGER," + // 1: loginId
                "\"LOGIN_TYPE\" INTEGER," + // 2: loginType
                "\"CLIENT_ID\" INTEGER," + // 3: clientId
                "\"HEADPIC\" TEXT," + // 4: headpic
                "\"CLIENT_NAME\" TEXT," + // 5: clientName
                "\"IS_MAJOR\" INTEGER);"); // 6: isMajor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPECIALIST_PATIENT_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SpecialistPatientDB entity) {
        // Clearing resets every parameter of the reused statement to NULL, so a null field is
        // stored as NULL rather than as the previous entity's value.
        stmt.clearBindings();
 
        Long primaryKey = entity.getPrimaryKey();
        // A null key leaves parameter 1 NULL, and SQLite then assigns the row id; parameter n
        // holds ordinal n - 1.
        if (primaryKey != null) {
            stmt.bindLong(1, primaryKey);
        }
 
        Integer loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindLong(2, loginId);
        }
 
        Integer loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindLong(3, loginType);
        }
 
        // bindLong widens the Integer fields to long; readEntity reads them back with getInt.
        Integer clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(4, clientId);
        }
 
        String headpic = entity.getHeadpic();
        if (headpic != null) {
            stmt.bindString(5, headpic);
        }
 
        String clientName = entity.getClientName();
        if (clientName != null) {
            stmt.bindString(6, clientName);
        }
 
        Integer isMajor = entity.getIsMajor();
        if (isMajor != null) {
            stmt.bindLong(7, isMajor);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, which starts at offset. NULL
        // gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SpecialistPatientDB readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields; getInt and getLong alone would return 0.
        SpecialistPatientDB entity = new SpecialistPatientDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // primaryKey
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // loginId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // loginType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // clientId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // headpic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // clientName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // isMajor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SpecialistPatientDB entity, int offset) {
        // Refreshes an existing object in place, using the same column offsets as the variant
        // above.
        entity.setPrimaryKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLoginType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setClientId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHeadpic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClientName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsMajor(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SpecialistPatientDB entity, long rowId) {
        // The rowId returned by the insert is the PRIMARY_KEY value itself, so it is stored on the
        // entity and returned as its key.
        entity.setPrimaryKey(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SpecialistPatientDB entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getPrimaryKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Every field has a setter, so true lets the framework write into existing objects, as the
        // in-place readEntity and updateKeyAfterInsert do.
        return true;
    }
    
}
