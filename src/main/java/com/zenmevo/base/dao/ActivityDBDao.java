/*
 * Maps ActivityDB objects to the ACTIVITY_DB SQLite table through greenDAO's AbstractDao.
 * Properties, createTable, bindValues and both readEntity methods share one column order: id,
 * title, imgurl, url, buttontitle, loginId, loginType. A change to one of them must be made in all
 * of them. Writes go from the entity through bindValues into a prepared statement, reads go from a
 * Cursor through readEntity, and after an insert updateKeyAfterInsert copies the new row id back
 * into the entity.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ACTIVITY_DB".
*/
public class ActivityDBDao extends AbstractDao<ActivityDB, Long> {

    public static final String TABLENAME = "ACTIVITY_DB";

    /**
     * Properties of entity ActivityDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, with the primary-key flag true; each ordinal is the column index, counted
         * from offset, that readEntity uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Imgurl = new Property(2, String.class, "imgurl", false, "IMGURL");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Buttontitle = new Property(4, String.class, "buttontitle", false, "BUTTONTITLE");
        public final static Property LoginId = new Property(5, Integer.class, "loginId", false, "LOGIN_ID");
        public final static Property LoginType = new Property(6, Integer.class, "loginType", false, "LOGIN_TYPE");
    };


    public ActivityDBDao(DaoConfig config) {
        super(config);
    }
    
    public ActivityDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, calling this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is an INTEGER PRIMARY KEY, so SQLite assigns the row id when the bound value is null.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY_DB\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"IMGURL\" TEXT," + // 2: imgurl
                "\"URL\" TEXT," + // 3: url
                "\"BUTTONTITLE\" TEXT," + // 4: buttontitle
                "\"LOGIN_ID\" INTEGER," + // 5: loginId
                "\"LOGIN_TYPE\" INTEGER);"); // 6: loginType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ActivityDB entity) {
        // Statements are reused between entities; clearing first writes each null field below as
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so ordinal 0 binds at index 1 and every later field
            // binds at its ordinal plus one.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(3, imgurl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String buttontitle = entity.getButtontitle();
        if (buttontitle != null) {
            stmt.bindString(5, buttontitle);
        }
 
        Integer loginId = entity.getLoginId();
        if (loginId != null) {
            // The Integer is widened to long, since SQLiteStatement has no int binder.
            stmt.bindLong(6, loginId);
        }
 
        Integer loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindLong(7, loginType);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; offset marks where this entity's columns begin in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ActivityDB readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, because getLong and getInt do not signal NULL;
        // this keeps absent values null.
        ActivityDB entity = new ActivityDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imgurl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // buttontitle
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // loginId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // loginType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ActivityDB entity, int offset) {
        // Same mapping as above, but it writes into an entity the caller already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImgurl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setButtontitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLoginId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLoginType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ActivityDB entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id is the ID value; the first insert into an empty
        // table with a null id yields 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ActivityDB entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets AbstractDao update existing rows of this entity.
        return true;
    }
    
}
