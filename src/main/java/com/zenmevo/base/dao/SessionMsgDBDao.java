/*
 * Maps SessionMsgDB objects to the SESSION_MSG_DB SQLite table for greenDAO's AbstractDao, with a
 * Long key in the ID column. Properties fixes each field's ordinal and column name, and
 * createTable lays out the columns in that order. bindValues writes an entity into a statement at
 * position ordinal + 1, and both readEntity methods read a cursor at offset + ordinal. All four
 * must agree, so adding or moving a column means changing them together along with the entity's
 * full constructor. After an insert, updateKeyAfterInsert copies the SQLite row id into the
 * entity.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SESSION_MSG_DB".
*/
public class SessionMsgDBDao extends AbstractDao<SessionMsgDB, Long> {

    /**
     * Must match the table name hard-coded in createTable and dropTable.
     */
    public static final String TABLENAME = "SESSION_MSG_DB";

    /**
     * Properties of entity SessionMsgDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark Id as the key. greenDAO uses the ordinals as cursor
         * column indexes, so they must run 0 to 17 with no gaps, in column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property MsgId = new Property(1, Long.class, "msgId", false, "MSG_ID");
        public final static Property SessionId = new Property(2, String.class, "sessionId", false, "SESSION_ID");
        public final static Property SessionType = new Property(3, Integer.class, "sessionType", false, "SESSION_TYPE");
        public final static Property Senderid = new Property(4, Integer.class, "senderid", false, "SENDERID");
        public final static Property Sendertype = new Property(5, Integer.class, "sendertype", false, "SENDERTYPE");
        public final static Property Receiveid = new Property(6, Integer.class, "receiveid", false, "RECEIVEID");
        public final static Property Receivetype = new Property(7, Integer.class, "receivetype", false, "RECEIVETYPE");
        public final static Property Groupid = new Property(8, Integer.class, "groupid", false, "GROUPID");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property Headpic = new Property(10, String.class, "headpic", false, "HEADPIC");
        public final static Property Content = new Property(11, String.class, "content", false, "CONTENT");
        public final static Property MsgType = new Property(12, String.class, "msgType", false, "MSG_TYPE");
        public final static Property Creationtime = new Property(13, Long.class, "creationtime", false, "CREATIONTIME");
        public final static Property State = new Property(14, Integer.class, "state", false, "STATE");
        public final static Property Issystem = new Property(15, Integer.class, "issystem", false, "ISSYSTEM");
        public final static Property LoginId = new Property(16, Integer.class, "loginId", false, "LOGIN_ID");
        public final static Property LoginType = new Property(17, Integer.class, "loginType", false, "LOGIN_TYPE");
    };


    public SessionMsgDBDao(DaoConfig config) {
        super(config);
    }
    
    public SessionMsgDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, calling this on a database that already has the table does nothing
        // instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, which in SQLite is an alias of the row id. Inserting with a
        // null id lets SQLite choose one, usually one more than the largest existing ID, so 41 is
        // followed by 42. No other column has NOT NULL or a default, so any field may be stored as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION_MSG_DB\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_ID\" INTEGER," + // 1: msgId
                "\"SESSION_ID\" TEXT," + // 2: sessionId
                "\"SESSION_TYPE\" INTEGER," + // 3: sessionType
                "\"SENDERID\" INTEGER," + // 4: senderid
                "\"SENDERTYPE\" INTEGER," + // 5: sendertype
                "\"RECEIVEID\" INTEGER," + // 6: receiveid
                "\"RECEIVETYPE\" INTEGER," + // 7: receivetype
                "\"GROUPID\" INTEGER," + // 8: groupid
                "\"NAME\" TEXT," + // 9: name
                "\"HEADPIC\" TEXT," + // 10: headpic
                "\"CONTENT\" TEXT," + // 11: content
                "\"MSG_TYPE\" TEXT," + // 12: msgType
                "\"CREATIONTIME\" INTEGER," + // 13: creationtime
                "\"STATE\" INTEGER," + // 14: state
                "\"ISSYSTEM\" INTEGER," + // 15: issystem
                "\"LOGIN_ID\" INTEGER," + // 16: loginId
                "\"LOGIN_TYPE\" INTEGER);"); // 17: loginType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION_MSG_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SessionMsgDB entity) {
        // The statement is reused from one insert to the next. Clearing first resets every
        // parameter to NULL, so a null field below stays NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns a fresh row id on insert.
        if (id != null) {
            // Statement parameters are 1-based, so each index is the Property ordinal plus one:
            // ordinal 0 binds at 1 and ordinal 17 binds at 18.
            stmt.bindLong(1, id);
        }
 
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(2, msgId);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }
 
        // bindLong widens Integer fields to long; readEntity reads them back with getInt.
        Integer sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindLong(4, sessionType);
        }
 
        Integer senderid = entity.getSenderid();
        if (senderid != null) {
            stmt.bindLong(5, senderid);
        }
 
        Integer sendertype = entity.getSendertype();
        if (sendertype != null) {
            stmt.bindLong(6, sendertype);
        }
 
        Integer receiveid = entity.getReceiveid();
        if (receiveid != null) {
            stmt.bindLong(7, receiveid);
        }
 
        Integer receivetype = entity.getReceivetype();
        if (receivetype != null) {
            stmt.bindLong(8, receivetype);
        }
 
        Integer groupid = entity.getGroupid();
        if (groupid != null) {
            stmt.bindLong(9, groupid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        String headpic = entity.getHeadpic();
        if (headpic != null) {
            stmt.bindString(11, headpic);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(13, msgType);
        }
 
        // creationtime is bound as a full long, with no narrowing, and is read back with getLong.
        Long creationtime = entity.getCreationtime();
        if (creationtime != null) {
            stmt.bindLong(14, creationtime);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(15, state);
        }
 
        Integer issystem = entity.getIssystem();
        if (issystem != null) {
            stmt.bindLong(16, issystem);
        }
 
        Integer loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindLong(17, loginId);
        }
 
        Integer loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindLong(18, loginType);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor: 0 for a plain query, or a
        // higher index when other columns come first. A NULL key column gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SessionMsgDB readEntity(Cursor cursor, int offset) {
        // Builds a new object. Each isNull check turns a NULL column into a null field, because
        // getLong and getInt alone would return 0.
        SessionMsgDB entity = new SessionMsgDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sessionType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // senderid
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sendertype
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // receiveid
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // receivetype
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // groupid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // headpic
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // content
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // msgType
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // creationtime
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // state
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // issystem
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // loginId
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17) // loginType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SessionMsgDB entity, int offset) {
        // Overwrites all eighteen fields of an existing object in place, the key included, using
        // the same column offsets as the constructor-based variant above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSessionType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSenderid(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSendertype(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setReceiveid(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setReceivetype(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setGroupid(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHeadpic(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMsgType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreationtime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setState(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setIssystem(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setLoginId(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setLoginType(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SessionMsgDB entity, long rowId) {
        // Because ID is an alias of the row id, the rowId returned by the insert is the key
        // itself. Writing it back lets the same object be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SessionMsgDB entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // The entity has a setter for every field, so true lets the framework write into existing
        // objects, as the in-place readEntity and updateKeyAfterInsert do.
        return true;
    }
    
}
