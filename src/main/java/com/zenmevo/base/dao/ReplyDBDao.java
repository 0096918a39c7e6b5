/*
 * Maps ReplyDB objects to rows of the REPLY_DB SQLite table for greenDAO's AbstractDao, keyed by
 * the string primarykey. createTable and dropTable manage the table itself. bindValues writes an
 * entity's five fields into an insert or update statement, and readKey and the two readEntity
 * methods turn cursor columns back into a key or an entity. Properties, the CREATE TABLE text, the
 * bind indexes and the cursor offsets all share one column order, so a change to one must be made
 * in the others.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "REPLY_DB".
*/
public class ReplyDBDao extends AbstractDao<ReplyDB, String> {

    public static final String TABLENAME = "REPLY_DB";

    /**
     * Properties of entity ReplyDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table, and Primarykey alone is flagged as
         * the key.
         */
        public final static Property Primarykey = new Property(0, String.class, "primarykey", true, "PRIMARYKEY");
        public final static Property Id = new Property(1, Integer.class, "id", false, "ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property LoginId = new Property(3, Integer.class, "loginId", false, "LOGIN_ID");
        public final static Property LoginType = new Property(4, Integer.class, "loginType", false, "LOGIN_TYPE");
    };


    public ReplyDBDao(DaoConfig config) {
        super(config);
    }
    
    public ReplyDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so running it
        // against an existing table does nothing. With false, SQLite raises an error if REPLY_DB
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REPLY_DB\" (" + //
                "\"PRIMARYKEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: primarykey
                "\"ID\" INTEGER," + // 1: id
                "\"CONTENT\" TEXT," + // 2: content
                "\"LOGIN_ID\" INTEGER," + // 3: loginId
                "\"LOGIN_TYPE\" INTEGER);"); // 4: loginType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPLY_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ReplyDB entity) {
        // Clearing first means a field that is null on this entity is written as NULL, instead of
        // keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        String primarykey = entity.getPrimarykey();
        if (primarykey != null) {
            // Bind indexes are one above the column ordinal: primarykey is column 0 and index 1,
            // and loginType is column 4 and index 5. A null primarykey stays unbound, so an insert
            // fails the NOT NULL constraint.
            stmt.bindString(1, primarykey);
        }
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        Integer loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindLong(4, loginId);
        }
 
        Integer loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindLong(5, loginType);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key comes from
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReplyDB readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order the constructor expects. isNull is checked first so
        // that a NULL column becomes a null field rather than a read number.
        ReplyDB entity = new ReplyDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // primarykey
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // loginId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // loginType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReplyDB entity, int offset) {
        entity.setPrimarykey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLoginId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLoginType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ReplyDB entity, long rowId) {
        // The key is the entity's own string, so the row id SQLite returns for the insert is
        // ignored and the entity is left unchanged.
        return entity.getPrimarykey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ReplyDB entity) {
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
