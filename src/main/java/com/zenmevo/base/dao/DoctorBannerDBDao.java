/*
 * Translates DoctorBannerDB to and from the six-column SQLite table DOCTOR_BANNER_DB through
 * greenDAO's AbstractDao. Static helpers create and drop the table, bindValues fills a prepared
 * statement, and two readers rebuild entities from a cursor. Column ordinals 0 to 5 are shared by
 * Properties, the CREATE TABLE text and the cursor offsets, and they line up with bind indexes 1
 * to 6. The ID column is an alias of the SQLite row id, so an entity inserted without an id
 * receives one through updateKeyAfterInsert.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DOCTOR_BANNER_DB".
*/
public class DoctorBannerDBDao extends AbstractDao<DoctorBannerDB, Long> {

    public static final String TABLENAME = "DOCTOR_BANNER_DB";

    /**
     * Properties of entity DoctorBannerDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged true as the primary key, and readKey, getKey and
         * updateKeyAfterInsert all work on it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property IsValid = new Property(5, Integer.class, "isValid", false, "IS_VALID");
    };


    public DoctorBannerDBDao(DaoConfig config) {
        super(config);
    }
    
    public DoctorBannerDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Setting ifNotExists adds IF NOT EXISTS, so repeating table setup does not fail when the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOCTOR_BANNER_DB\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IMAGE\" TEXT," + // 2: image
                "\"SUMMARY\" TEXT," + // 3: summary
                "\"URL\" TEXT," + // 4: url
                "\"IS_VALID\" INTEGER);"); // 5: isValid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCTOR_BANNER_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DoctorBannerDB entity) {
        // The bindings are reset because the statement is reused. Without the reset, a banner with
        // a null url would keep the previous banner's URL at index 5.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        // Binds isValid as a long at index 6; a null value leaves the column NULL rather than 0.
        Integer isValid = entity.getIsValid();
        if (isValid != null) {
            stmt.bindLong(6, isValid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor row, so the id is read at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DoctorBannerDB readEntity(Cursor cursor, int offset) {
        // The isNull checks keep SQL NULL apart from 0, because getInt on a NULL IS_VALID column
        // can yield 0 and turn an unknown flag into 0.
        DoctorBannerDB entity = new DoctorBannerDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // summary
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // isValid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DoctorBannerDB entity, int offset) {
        // Overwrites all six fields of an existing instance, nulls included, using the same
        // offsets as the constructor-based read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsValid(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DoctorBannerDB entity, long rowId) {
        // Writes the row id back into the entity; for example, rowId 12 sets id to 12L and returns
        // 12L as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DoctorBannerDB entity) {
        // A null entity and an entity that has never been inserted both yield null here.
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
