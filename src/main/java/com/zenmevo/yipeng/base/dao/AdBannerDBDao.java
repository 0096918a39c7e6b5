/*
 * Maps YipeiBannerDB entities to rows of the AD_BANNER_DB SQLite table through greenDAO's
 * AbstractDao, keyed by the image path string. Static createTable and dropTable manage the schema.
 * bindValues writes an entity into a prepared statement, and readKey and readEntity read rows back
 * by cursor offset. Column order is shared by the Properties ordinals, the CREATE TABLE text, the
 * bind indexes and the cursor offsets, so all four must change together.
 */
package com.zenmevo.yipeng.base.dao;
import com.zenmevo.base.dao.YipeiBannerDB;
import com.zenmevo.base.dao.DaoSession;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "AD_BANNER_DB".
*/
public class AdBannerDBDao extends AbstractDao<YipeiBannerDB, String> {

    public static final String TABLENAME = "AD_BANNER_DB";

    /**
     * Properties of entity YipeiBannerDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag true mark IMAGE_PATH as the key column.
         */
        public final static Property ImagePath = new Property(0, String.class, "imagePath", true, "IMAGE_PATH");
        public final static Property Describe = new Property(1, String.class, "describe", false, "DESCRIBE");
    };


    public AdBannerDBDao(DaoConfig config) {
        super(config);
    }
    
    public AdBannerDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes CREATE TABLE IF NOT EXISTS, which SQLite accepts
        // even when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD_BANNER_DB\" (" + //
                "\"IMAGE_PATH\" TEXT PRIMARY KEY NOT NULL ," + // 0: imagePath
                "\"DESCRIBE\" TEXT);"); // 1: describe
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_BANNER_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, YipeiBannerDB entity) {
        // Null fields are skipped below, so clearing first leaves them bound as NULL instead of
        // keeping a value from the statement's previous entity.
        stmt.clearBindings();
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            // SQLite bind indexes start at 1, so column 0 (imagePath) binds at index 1 and
            // describe at index 2.
            stmt.bindString(1, imagePath);
        }
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(2, describe);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key is read at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public YipeiBannerDB readEntity(Cursor cursor, int offset) {
        YipeiBannerDB entity = new YipeiBannerDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // imagePath
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // describe
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, YipeiBannerDB entity, int offset) {
        // Fills an existing entity in place instead of creating a new one.
        entity.setImagePath(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDescribe(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(YipeiBannerDB entity, long rowId) {
        // The key is the image path, so the SQLite row id is not used.
        return entity.getImagePath();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(YipeiBannerDB entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getImagePath();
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
