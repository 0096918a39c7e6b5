/*
 * Maps NewsDB objects to the NEWS_DB table for greenDAO's AbstractDao, with a Long key held in ID,
 * an INTEGER PRIMARY KEY column that SQLite uses as the rowid. Property ordinals, the createTable
 * column order, bindValues indexes (ordinal + 1) and readEntity offsets (offset + ordinal) all
 * follow the same eight-column sequence. When an entity is inserted with a null id, SQLite picks
 * the id and updateKeyAfterInsert copies it back onto the entity, so the object and the row share
 * one key afterwards.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "NEWS_DB".
*/
public class NewsDBDao extends AbstractDao<NewsDB, Long> {

    public static final String TABLENAME = "NEWS_DB";

    /**
     * Properties of entity NewsDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary-key property at ordinal 0; its Long type matches the AbstractDao key
         * type.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property Isvalid = new Property(6, Integer.class, "isvalid", false, "ISVALID");
        public final static Property Creationtime = new Property(7, String.class, "creationtime", false, "CREATIONTIME");
    };


    public NewsDBDao(DaoConfig config) {
        super(config);
    }
    
    public NewsDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY has no NOT NULL. Inserting NULL there makes SQLite assign a new
        // rowid, which is how entities without an id get one.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_DB\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"IMAGE\" TEXT," + // 2: image
                "\"SUMMARY\" TEXT," + // 3: summary
                "\"CONTENT\" TEXT," + // 4: content
                "\"TYPE\" INTEGER," + // 5: type
                "\"ISVALID\" INTEGER," + // 6: isvalid
                "\"CREATIONTIME\" TEXT);"); // 7: creationtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NewsDB entity) {
        // Clears the reused statement first, so a null field goes out as NULL rather than as the
        // value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id is left unbound, which lets SQLite choose the id on insert; a set id, say 42,
        // is bound at parameter 1 and used as it is.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        // type and isvalid are Integer values that are unboxed and widened for bindLong, so they
        // are bound only after the null check.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
 
        Integer isvalid = entity.getIsvalid();
        if (isvalid != null) {
            stmt.bindLong(7, isvalid);
        }
 
        String creationtime = entity.getCreationtime();
        if (creationtime != null) {
            stmt.bindString(8, creationtime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from offset + 0 with getLong and returns null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NewsDB readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow ordinal order; with offset 0, content comes from column
        // 4 and isvalid from column 6.
        NewsDB entity = new NewsDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // summary
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // isvalid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // creationtime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewsDB entity, int offset) {
        // Fills an existing instance from the same positions as the constructor-based readEntity,
        // and overwrites its id as well.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsvalid(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreationtime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(NewsDB entity, long rowId) {
        // Copies the new row id onto the entity and returns it as the key. Inserting an id-less
        // entity into an empty table yields rowId 1, so getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NewsDB entity) {
        // Returns null both for a null entity and for one that has not been inserted and has no
        // id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns a constant true, so entities of this type are reported as updatable.
        return true;
    }
    
}
