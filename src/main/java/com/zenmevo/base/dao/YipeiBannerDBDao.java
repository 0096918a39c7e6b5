/*
 * Maps YipeiBannerDB objects to the YIPEI_BANNER_DB SQLite table through greenDAO's AbstractDao,
 * keyed by imagePath. createTable and dropTable manage the three-column schema, and bindValues
 * copies the three fields into a statement. readEntity and readKey rebuild objects or keys from a
 * Cursor at a given column offset. The positions 0 for imagePath, 1 for title and 2 for describe
 * are shared by all these methods.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "YIPEI_BANNER_DB".
*/
public class YipeiBannerDBDao extends AbstractDao<YipeiBannerDB, String> {

    public static final String TABLENAME = "YIPEI_BANNER_DB";

    /**
     * Properties of entity YipeiBannerDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ImagePath is flagged as the key, which is why the DAO's key type is String and getKey
         * returns the image path.
         */
        public final static Property ImagePath = new Property(0, String.class, "imagePath", true, "IMAGE_PATH");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Describe = new Property(2, String.class, "describe", false, "DESCRIBE");
    };


    public YipeiBannerDBDao(DaoConfig config) {
        super(config);
    }
    
    public YipeiBannerDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IMAGE_PATH is TEXT PRIMARY KEY NOT NULL, so a banner without an image path cannot be
        // inserted; TITLE and DESCRIBE accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"YIPEI_BANNER_DB\" (" + //
                "\"IMAGE_PATH\" TEXT PRIMARY KEY NOT NULL ," + // 0: imagePath
                "\"TITLE\" TEXT," + // 1: title
                "\"DESCRIBE\" TEXT);"); // 2: describe
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YIPEI_BANNER_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, YipeiBannerDB entity) {
        // Clearing first means a null title or describe is stored as NULL instead of keeping a
        // value from the entity bound before it.
        stmt.clearBindings();
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(1, imagePath);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(3, describe);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public YipeiBannerDB readEntity(Cursor cursor, int offset) {
        YipeiBannerDB entity = new YipeiBannerDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // imagePath
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // describe
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, YipeiBannerDB entity, int offset) {
        entity.setImagePath(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescribe(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(YipeiBannerDB entity, long rowId) {
        // The image path supplied by the caller is the key, so the SQLite rowId passed in is
        // ignored.
        return entity.getImagePath();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(YipeiBannerDB entity) {
        // A null entity gives a null key; otherwise the result is the image path, which may itself
        // be null.
        if(entity != null) {
            return entity.getImagePath();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Entities are treated as mutable here, which matches the in-place readEntity overload
        // that rewrites an existing banner's fields.
        return true;
    }
    
}
