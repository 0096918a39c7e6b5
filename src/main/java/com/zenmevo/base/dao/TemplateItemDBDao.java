/*
 * Maps TemplateItemDB objects to the TEMPLATE_ITEM_DB SQLite table through greenDAO's AbstractDao,
 * with the String primarykey as key. Writes go through bindValues into a prepared statement. Reads
 * go through readEntity, which either builds a new object or refills a given one, and through
 * readKey, which pulls only the key column. All of these address columns by the same position, so
 * the Property ordinals, the CREATE TABLE order, the bind indexes and the cursor offsets have to
 * change together.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TEMPLATE_ITEM_DB".
*/
public class TemplateItemDBDao extends AbstractDao<TemplateItemDB, String> {

    public static final String TABLENAME = "TEMPLATE_ITEM_DB";

    /**
     * Properties of entity TemplateItemDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal from 0 to 4 is also the column position after offset. Range and Unit are
         * plain INTEGER columns with no constraint, so either one can be NULL.
         */
        public final static Property Primarykey = new Property(0, String.class, "primarykey", true, "PRIMARYKEY");
        public final static Property Id = new Property(1, Integer.class, "id", false, "ID");
        public final static Property Visitinfo = new Property(2, String.class, "visitinfo", false, "VISITINFO");
        public final static Property Range = new Property(3, Integer.class, "range", false, "RANGE");
        public final static Property Unit = new Property(4, Integer.class, "unit", false, "UNIT");
    };


    public TemplateItemDBDao(DaoConfig config) {
        super(config);
    }
    
    public TemplateItemDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only PRIMARYKEY is NOT NULL; the other four columns accept NULL, which is why every read
        // below checks isNull first.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_ITEM_DB\" (" + //
                "\"PRIMARYKEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: primarykey
                "\"ID\" INTEGER," + // 1: id
                "\"VISITINFO\" TEXT," + // 2: visitinfo
                "\"RANGE\" INTEGER," + // 3: range
                "\"UNIT\" INTEGER);"); // 4: unit
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_ITEM_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TemplateItemDB entity) {
        // Each non-null field is bound at its ordinal plus one; for example, unit at ordinal 4
        // lands on parameter 5. Null fields are skipped and SQLite reads them as NULL. The
        // clearBindings call stops a reused statement from carrying the last entity's values into
        // those skipped slots.
        stmt.clearBindings();
 
        String primarykey = entity.getPrimarykey();
        if (primarykey != null) {
            stmt.bindString(1, primarykey);
        }
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String visitinfo = entity.getVisitinfo();
        if (visitinfo != null) {
            stmt.bindString(3, visitinfo);
        }
 
        Integer range = entity.getRange();
        if (range != null) {
            stmt.bindLong(4, range);
        }
 
        Integer unit = entity.getUnit();
        if (unit != null) {
            stmt.bindLong(5, unit);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TemplateItemDB readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 0 the range is
        // read from column 3. isNull is checked before getInt so that a NULL range becomes null
        // instead of being read as a number.
        TemplateItemDB entity = new TemplateItemDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // primarykey
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // visitinfo
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // range
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // unit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TemplateItemDB entity, int offset) {
        // Refills an existing object in place, using the same positions as the constructor-based
        // read above; any NULL column overwrites its field with null.
        entity.setPrimarykey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setVisitinfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRange(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUnit(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TemplateItemDB entity, long rowId) {
        return entity.getPrimarykey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TemplateItemDB entity) {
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
