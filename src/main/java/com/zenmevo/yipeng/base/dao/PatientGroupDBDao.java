/*
 * Maps PatientGroupDB objects to the PATIENT_GROUP_DB SQLite table through greenDAO's AbstractDao,
 * keyed by the String primarykey. It follows the same pattern as PatientChatDBDao. Static
 * createTable and dropTable manage the schema, bindValues writes an entity's six fields into a
 * reused statement, and readEntity and readKey rebuild entities from cursor rows. The six columns
 * keep one order across Properties ordinals, CREATE TABLE, bind indices (ordinal plus one) and
 * cursor offsets. PatientGroupDB's six-argument constructor must take its values in that same
 * order.
 */
package com.zenmevo.yipeng.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table PATIENT_GROUP_DB.
 */
public class PatientGroupDBDao extends AbstractDao<PatientGroupDB, String> {

    public static final String TABLENAME = "PATIENT_GROUP_DB";

    /**
     * Properties of entity PatientGroupDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Primarykey is flagged as key. The column names given here are what QueryBuilder
         * conditions built from these properties refer to.
         */
        public final static Property Primarykey = new Property(0, String.class, "primarykey", true, "PRIMARYKEY");
        public final static Property Groupid = new Property(1, Integer.class, "groupid", false, "GROUPID");
        public final static Property Groupname = new Property(2, String.class, "groupname", false, "GROUPNAME");
        /**
         * The column is named COUNT. createTable wraps every identifier in double quotes, so it is
         * read as a column name and not as the COUNT function.
         */
        public final static Property Count = new Property(3, Integer.class, "count", false, "COUNT");
        public final static Property Loginid = new Property(4, Integer.class, "loginid", false, "LOGINID");
        public final static Property Logintype = new Property(5, Integer.class, "logintype", false, "LOGINTYPE");
    }


    public PatientGroupDBDao(DaoConfig config) {
        super(config);
    }

    public PatientGroupDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // A false ifNotExists makes the CREATE fail when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PATIENT_GROUP_DB\" (" +
                "\"PRIMARYKEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: primarykey
                "\"GROUPID\" INTEGER," + // 1: groupid
                "\"GROUPNAME\" TEXT," + // 2: groupname
                "\"COUNT\" INTEGER," + // 3: count
                "\"LOGINID\" INTEGER," + // 4: loginid
                "\"LOGINTYPE\" INTEGER);"); // 5: logintype
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATIENT_GROUP_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PatientGroupDB entity) {
        // Clears earlier values first because null fields are skipped, not bound. Without this
        // call, a group with a null groupname saved right after a named one would keep the
        // previous group's name at index 3.
        stmt.clearBindings();
 
        String primarykey = entity.getPrimarykey();
        if (primarykey != null) {
            stmt.bindString(1, primarykey);
        }
 
        Integer groupid = entity.getGroupid();
        if (groupid != null) {
            // groupid is unboxed only after the null check, since unboxing null throws. The int
            // widens to the long that bindLong takes.
            stmt.bindLong(2, groupid);
        }
 
        String groupname = entity.getGroupname();
        if (groupname != null) {
            stmt.bindString(3, groupname);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(4, count);
        }
 
        Integer loginid = entity.getLoginid();
        if (loginid != null) {
            stmt.bindLong(5, loginid);
        }
 
        Integer logintype = entity.getLogintype();
        if (logintype != null) {
            stmt.bindLong(6, logintype);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PatientGroupDB readEntity(Cursor cursor, int offset) {
        // Calls the six-argument constructor in column order. A column that is NULL becomes a null
        // field rather than 0, because getInt is skipped for it.
        PatientGroupDB entity = new PatientGroupDB(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // primarykey
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // groupid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupname
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // count
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // loginid
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // logintype
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PatientGroupDB entity, int offset) {
        // Overwrites every field of an existing instance, the key included, from the columns
        // starting at offset.
        entity.setPrimarykey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGroupname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLoginid(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLogintype(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PatientGroupDB entity, long rowId) {
        // Returns the entity's own text key and ignores rowId, since the table's key is PRIMARYKEY
        // and not the SQLite rowid.
        return entity.getPrimarykey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PatientGroupDB entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getPrimarykey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao change existing instances in place, which the setter-based
        // readEntity depends on.
        return true;
    }
    
}
