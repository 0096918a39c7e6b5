/*
 * Maps PatientGroupDB entities to rows of one SQLite table for greenDAO, keyed by a text primary
 * key. createTable and dropTable manage the table. bindValues writes an entity's six fields into a
 * prepared statement. readKey and the two readEntity methods rebuild keys and entities from a
 * cursor. Column positions 0 to 5 are shared by the Properties ordinals, the CREATE TABLE column
 * order and the cursor offsets, and the bind indexes are these plus one, so all four must change
 * together.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PATIENT_GROUP_DB".
*/
public class PatientGroupDBDao extends AbstractDao<PatientGroupDB, String> {

    /**
     * The same table name is also written out, quoted, in the CREATE and DROP statements below, so
     * renaming means editing all three.
     */
    public static final String TABLENAME = "PATIENT_GROUP_DB";

    /**
     * Properties of entity PatientGroupDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; readKey and getKey rely on this column being
         * first.
         */
        public final static Property Primarykey = new Property(0, String.class, "primarykey", true, "PRIMARYKEY");
        public final static Property Groupid = new Property(1, Integer.class, "groupid", false, "GROUPID");
        public final static Property Groupname = new Property(2, String.class, "groupname", false, "GROUPNAME");
        public final static Property Count = new Property(3, Integer.class, "count", false, "COUNT");
        public final static Property LoginId = new Property(4, Integer.class, "loginId", false, "LOGIN_ID");
        public final static Property LoginType = new Property(5, Integer.class, "loginType", false, "LOGIN_TYPE");
    };


    public PatientGroupDBDao(DaoConfig config) {
        super(config);
    }
    
    public PatientGroupDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PATIENT_GROUP_DB\" (" +
                "\"PRIMARYKEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: primarykey
                "\"GROUPID\" INTEGER," + // 1: groupid
                "\"GROUPNAME\" TEXT," + // 2: groupname
                "\"COUNT\" INTEGER," + // 3: count
                "\"LOGIN_ID\" INTEGER," + // 4: loginId
                "\"LOGIN_TYPE\" INTEGER);"); // 5: loginType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATIENT_GROUP_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PatientGroupDB entity) {
        // Clearing first sets every parameter to NULL, so a null field in this entity is stored as
        // NULL instead of keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one more than the property ordinal; a null primarykey leaves
        // index 1 NULL, which the NOT NULL primary key column rejects on insert.
        String primarykey = entity.getPrimarykey();
        if (primarykey != null) {
            stmt.bindString(1, primarykey);
        }
 
        Integer groupid = entity.getGroupid();
        if (groupid != null) {
            // The Integer is unboxed and widened to long before binding; the column is declared
            // INTEGER.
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
 
        Integer loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindLong(5, loginId);
        }
 
        Integer loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindLong(6, loginType);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at column offset + 0; a NULL there yields a null key rather than an empty
        // string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PatientGroupDB readEntity(Cursor cursor, int offset) {
        // The offset lets the six columns start anywhere in the row, e.g. offset 3 reads columns 3
        // to 8; each NULL column becomes a null field rather than 0 or an empty string.
        PatientGroupDB entity = new PatientGroupDB(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // primarykey
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // groupid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupname
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // count
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // loginId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // loginType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PatientGroupDB entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor path
        // above, so the two must be edited together.
        entity.setPrimarykey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGroupname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLoginId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLoginType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PatientGroupDB entity, long rowId) {
        // The key is the entity's own text value, so the SQLite rowId is not used and the entity
        // is left unchanged.
        return entity.getPrimarykey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PatientGroupDB entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getPrimarykey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the in-place readEntity above refresh already loaded entities
        // through their setters.
        return true;
    }
    
}
