/*
 * Maps TemplateDB objects to the TEMPLATE_DB SQLite table through greenDAO's AbstractDao, keyed by
 * the String primarykey. createTable and dropTable manage the schema, and bindValues writes an
 * entity's fields into an insert or update statement. The readEntity and readKey methods rebuild
 * entities and keys from a Cursor. All of them share the column positions, so the Property
 * ordinal, the CREATE TABLE column order, the bind index minus one and the cursor offset must stay
 * aligned, and adding or reordering a column means changing each of these places.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TEMPLATE_DB".
*/
public class TemplateDBDao extends AbstractDao<TemplateDB, String> {

    public static final String TABLENAME = "TEMPLATE_DB";

    /**
     * Properties of entity TemplateDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the cursor column positions counted from offset; only Primarykey is
         * flagged as the key, which matches the PRIMARY KEY column.
         */
        public final static Property Primarykey = new Property(0, String.class, "primarykey", true, "PRIMARYKEY");
        public final static Property Id = new Property(1, Integer.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property DoctorId = new Property(3, Integer.class, "doctorId", false, "DOCTOR_ID");
    };


    public TemplateDBDao(DaoConfig config) {
        super(config);
    }
    
    public TemplateDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there; with false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_DB\" (" + //
                "\"PRIMARYKEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: primarykey
                "\"ID\" INTEGER," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"DOCTOR_ID\" INTEGER);"); // 3: doctorId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TemplateDB entity) {
        // Clearing first matters because greenDAO reuses the compiled statement. A null field is
        // simply left unbound, which SQLite reads as NULL, and without the clear that slot would
        // keep the previous entity's value. Bind indexes are one-based, so doctorId at ordinal 3
        // goes to index 4.
        stmt.clearBindings();
 
        String primarykey = entity.getPrimarykey();
        if (primarykey != null) {
            stmt.bindString(1, primarykey);
        }
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindLong(4, doctorId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TemplateDB readEntity(Cursor cursor, int offset) {
        TemplateDB entity = new TemplateDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // primarykey
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // doctorId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TemplateDB entity, int offset) {
        entity.setPrimarykey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDoctorId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TemplateDB entity, long rowId) {
        // The key is the text the caller supplies, not the SQLite row id, so rowId is ignored and
        // the existing primarykey is returned.
        return entity.getPrimarykey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TemplateDB entity) {
        if(entity != null) {
            return entity.getPrimarykey();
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
