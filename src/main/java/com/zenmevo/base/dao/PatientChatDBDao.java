/*
 * Maps PatientChatDB objects to rows of the SQLite table PATIENT_CHAT_DB through greenDAO's
 * AbstractDao, keyed by the String primarykey. Each field has a fixed ordinal from 0 to 13 in
 * Properties; that ordinal is the column's position in createTable, the cursor offset in
 * readEntity, and one less than its bind index in bindValues. AbstractDao calls bindValues when
 * writing an entity and readKey and readEntity when turning cursor rows back into objects, so
 * these places must change together whenever a column is added or moved.
 */
package com.zenmevo.base.dao;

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

    /**
     * The same name that createTable and dropTable embed as a literal, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "PATIENT_CHAT_DB";

    /**
     * Properties of entity PatientChatDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * only Primarykey has the flag set, matching the single PRIMARY KEY column.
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
        public final static Property SessionStatus = new Property(9, Integer.class, "sessionStatus", false, "SESSION_STATUS");
        public final static Property JoinTime = new Property(10, Long.class, "joinTime", false, "JOIN_TIME");
        public final static Property IsMemberDelete = new Property(11, Integer.class, "isMemberDelete", false, "IS_MEMBER_DELETE");
        public final static Property LoginId = new Property(12, Integer.class, "loginId", false, "LOGIN_ID");
        public final static Property LoginType = new Property(13, Integer.class, "loginType", false, "LOGIN_TYPE");
    };


    public PatientChatDBDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also hands the DaoSession to AbstractDao; the single-argument form omits it.
     */
    public PatientChatDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists; with false, execSQL throws SQLException on an existing
        // table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in ordinal order; PRIMARYKEY is NOT NULL, so an entity whose key is
        // null leaves index 1 unbound, it stays NULL, and SQLite rejects the row with a constraint
        // error.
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
                "\"SESSION_STATUS\" INTEGER," + // 9: sessionStatus
                "\"JOIN_TIME\" INTEGER," + // 10: joinTime
                "\"IS_MEMBER_DELETE\" INTEGER," + // 11: isMemberDelete
                "\"LOGIN_ID\" INTEGER," + // 12: loginId
                "\"LOGIN_TYPE\" INTEGER);"); // 13: loginType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATIENT_CHAT_DB\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, PatientChatDB entity) {
        // Clearing first makes every slot that the null checks below skip bind as SQL NULL instead
        // of keeping a value bound for an earlier entity.
        stmt.clearBindings();

        String primarykey = entity.getPrimarykey();
        if (primarykey != null) {
            // Bind indexes are one-based, so ordinal 0 binds at 1 and ordinal 13 at 14.
            stmt.bindString(1, primarykey);
        }

        Integer patientID = entity.getPatientID();
        if (patientID != null) {
            // Integer values are unboxed and widened to long, the integer type bindLong accepts.
            stmt.bindLong(2, patientID);
        }

        Integer patientType = entity.getPatientType();
        if (patientType != null) {
            // getPatientType substitutes 0 for null, so this branch always runs: an entity whose
            // patientType is null is stored with PATIENT_TYPE 0, never NULL.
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
            // Long fields bind directly; their full 64-bit range fits an SQLite INTEGER.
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

        Integer sessionStatus = entity.getSessionStatus();
        if (sessionStatus != null) {
            stmt.bindLong(10, sessionStatus);
        }

        Long joinTime = entity.getJoinTime();
        if (joinTime != null) {
            stmt.bindLong(11, joinTime);
        }

        Integer isMemberDelete = entity.getIsMemberDelete();
        if (isMemberDelete != null) {
            stmt.bindLong(12, isMemberDelete);
        }

        Integer loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindLong(13, loginId);
        }

        Integer loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindLong(14, loginType);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset + 0; offset lets the same code read this entity from a row
        // whose columns start after other columns, as in a join. A NULL key yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PatientChatDB readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps SQL NULL as Java null rather than letting getInt or getLong
        // return a number; arguments follow the constructor's order, offsets 0 to 13. Example:
        // with offset 3, msgnum is read from column 8.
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
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // sessionStatus
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // joinTime
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // isMemberDelete
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // loginId
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // loginType
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PatientChatDB entity, int offset) {
        // Overwrites every field of an existing entity, null included, so nothing from its
        // previous state survives; a NULL PATIENT_TYPE still reads back as 0 through
        // getPatientType.
        entity.setPrimarykey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPatientID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPatientType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSessionHeadpic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSessionName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgnum(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLastTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLastContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsValid(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSessionStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setJoinTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setIsMemberDelete(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLoginId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setLoginType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(PatientChatDB entity, long rowId) {
        // Ignores rowId and returns the entity's own key, because the key is a TEXT column rather
        // than SQLite's integer rowid; inserting a record keyed "a" returns "a" whatever rowId is.
        return entity.getPrimarykey();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(PatientChatDB entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getPrimarykey();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true marks this entity type as updatable for AbstractDao, which can then pass
        // inserted entities to updateKeyAfterInsert above; that method keeps the existing key.
        return true;
    }

}
