/*
 * Maps PatientChatDB objects to the PATIENT_CHAT_DB SQLite table for the greenDAO AbstractDao base
 * class, using the String primarykey as the entity key. The static createTable and dropTable run
 * the schema SQL. The base class then calls bindValues to write an entity into a prepared
 * statement, and readEntity or readKey to turn cursor rows back into entities. Column order is
 * shared by the Properties ordinals, the CREATE TABLE column list, the 1-based bind indices and
 * the 0-based cursor offsets, so any added or moved column must change all four together.
 */
package com.zenmevo.yipeng.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table PATIENT_CHAT_DB.
 */
public class PatientChatDBDao extends AbstractDao<PatientChatDB, String> {

    public static final String TABLENAME = "PATIENT_CHAT_DB";

    /**
     * Properties of entity PatientChatDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, whether it is the primary key, and
         * column name. Only Primarykey is flagged as key, and the ordinals match the cursor
         * offsets used in readEntity.
         */
        public final static Property Primarykey = new Property(0, String.class, "primarykey", true, "PRIMARYKEY");
        public final static Property PatientID = new Property(1, Integer.class, "patientID", false, "PATIENT_ID");
        public final static Property PatientType = new Property(2, Integer.class, "patientType", false, "PATIENT_TYPE");
        public final static Property SessionHeadpic = new Property(3, String.class, "sessionHeadpic", false, "SESSION_HEADPIC");
        public final static Property SessionName = new Property(4, String.class, "sessionName", false, "SESSION_NAME");
        public final static Property Msgnum = new Property(5, Integer.class, "msgnum", false, "MSGNUM");
        public final static Property LastTime = new Property(6, Long.class, "lastTime", false, "LAST_TIME");
        public final static Property LastContent = new Property(7, String.class, "lastContent", false, "LAST_CONTENT");
        public final static Property IsValid = new Property(8, Integer.class, "isValid", false, "IS_VALID");
        public final static Property Loginid = new Property(9, Integer.class, "loginid", false, "LOGINID");
        public final static Property Logintype = new Property(10, Integer.class, "logintype", false, "LOGINTYPE");
    }


    public PatientChatDBDao(DaoConfig config) {
        super(config);
    }

    public PatientChatDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space in the prefix keeps it apart from the quoted table name. With
        // ifNotExists false, the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Java Integer and Long fields both become INTEGER columns and Strings become TEXT. The
        // PRIMARYKEY column refuses NULL, so inserting an entity whose primarykey is null, and
        // therefore left unbound at index 1, fails.
        db.execSQL("CREATE TABLE " + constraint + "\"PATIENT_CHAT_DB\" (" +
                "\"PRIMARYKEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: primarykey
                "\"PATIENT_ID\" INTEGER," + // 1: patientID
                "\"PATIENT_TYPE\" INTEGER," + // 2: patientType
                "\"SESSION_HEADPIC\" TEXT," + // 3: sessionHeadpic
                "\"SESSION_NAME\" TEXT," + // 4: sessionName
                "\"MSGNUM\" INTEGER," + // 5: msgnum
                "\"LAST_TIME\" INTEGER," + // 6: lastTime
                "\"LAST_CONTENT\" TEXT," + // 7: lastContent
                "\"IS_VALID\" INTEGER," + // 8: isValid
                "\"LOGINID\" INTEGER," + // 9: loginid
                "\"LOGINTYPE\" INTEGER);"); // 10: logintype
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATIENT_CHAT_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PatientChatDB entity) {
        // The statement is reused across entities, and a null field is skipped rather than bound.
        // Clearing first is what makes a skipped index NULL; without it, an entity with a null
        // msgnum would be saved with the msgnum left over from the previous entity.
        stmt.clearBindings();
 
        // Bind indices are 1-based, one more than the matching Property ordinal and cursor offset:
        // primarykey is ordinal 0 and bind index 1.
        String primarykey = entity.getPrimarykey();
        if (primarykey != null) {
            stmt.bindString(1, primarykey);
        }
 
        Integer patientID = entity.getPatientID();
        if (patientID != null) {
            // bindLong takes a long, so the Integer is unboxed and widened. The null check must
            // come first because unboxing null throws a NullPointerException.
            stmt.bindLong(2, patientID);
        }
 
        Integer patientType = entity.getPatientType();
        if (patientType != null) {
            stmt.bindLong(3, patientType);
        }
 
        String sessionHeadpic = entity.getSessionHeadpic();
        if (sessionHeadpic != null) {
            stmt.bindString(4, sessionHeadpic);
        }
 
        String sessionName = entity.getSessionName();
        if (sessionName != null) {
            stmt.bindString(5, sessionName);
        }
 
        Integer msgnum = entity.getMsgnum();
        if (msgnum != null) {
            stmt.bindLong(6, msgnum);
        }
 
        Long lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindLong(7, lastTime);
        }
 
        String lastContent = entity.getLastContent();
        if (lastContent != null) {
            stmt.bindString(8, lastContent);
        }
 
        Integer isValid = entity.getIsValid();
        if (isValid != null) {
            stmt.bindLong(9, isValid);
        }
 
        Integer loginid = entity.getLoginid();
        if (loginid != null) {
            stmt.bindLong(10, loginid);
        }
 
        Integer logintype = entity.getLogintype();
        if (logintype != null) {
            stmt.bindLong(11, logintype);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, so the key is the first of
        // them. For a plain query on this table, offset is 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PatientChatDB readEntity(Cursor cursor, int offset) {
        // Example: if a joined query puts this table's columns at positions 3 to 13, offset 3
        // makes primarykey read column 3 and logintype column 13. Each column is checked with
        // isNull first because getInt returns a primitive int, which cannot express NULL.
        PatientChatDB entity = new PatientChatDB(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // primarykey
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // patientID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // patientType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sessionHeadpic
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sessionName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // msgnum
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // lastTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastContent
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isValid
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // loginid
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // logintype
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PatientChatDB entity, int offset) {
        // Refills an existing instance in the same column order as the constructor-based
        // readEntity, replacing every field including the key.
        entity.setPrimarykey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPatientID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPatientType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSessionHeadpic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSessionName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgnum(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLastTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLastContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsValid(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setLoginid(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLogintype(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PatientChatDB entity, long rowId) {
        // The key is the entity's own text primarykey, not the SQLite rowId. So rowId is ignored
        // and nothing on the entity changes after insert.
        return entity.getPrimarykey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PatientChatDB entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getPrimarykey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True tells AbstractDao that instances can be changed in place, which the setter-based
        // readEntity above relies on.
        return true;
    }
    
}
