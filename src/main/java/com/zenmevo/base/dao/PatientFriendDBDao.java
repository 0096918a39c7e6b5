/*
 * Maps PatientFriendDB entities to and from the PATIENT_FRIEND_DB SQLite table through greenDAO's
 * AbstractDao, keyed by the string primarykey. The Properties ordinals, the column list in
 * createTable, the 1-based bind indexes in bindValues and the cursor offsets in both readEntity
 * methods all describe the same 24 columns in the same order, so adding or moving a column means
 * changing all four together. Writes go from entity getters through bindValues into a prepared
 * statement. Reads go from a cursor through readKey or readEntity into a new or refilled entity.
 * Every column except the key is nullable, and null fields pass both ways as SQL NULL.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PATIENT_FRIEND_DB".
*/
public class PatientFriendDBDao extends AbstractDao<PatientFriendDB, String> {

    /**
     * Table name as written in createTable and dropTable; those methods hard-code it rather than
     * reading this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "PATIENT_FRIEND_DB";

    /**
     * Properties of entity PatientFriendDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the column ordinal, the Java type, the entity field name, whether it
         * is the primary key, and the column name. Ordinal 0 is the only one flagged as key,
         * matching TEXT PRIMARY KEY in createTable.
         */
        public final static Property Primarykey = new Property(0, String.class, "primarykey", true, "PRIMARYKEY");
        /**
         * Integer-typed properties map to INTEGER columns, are written with bindLong and are read
         * with getInt. Ordinal 1 here is bind index 2 and cursor column offset + 1.
         */
        public final static Property PatientID = new Property(1, Integer.class, "patientID", false, "PATIENT_ID");
        public final static Property PatientType = new Property(2, Integer.class, "patientType", false, "PATIENT_TYPE");
        public final static Property IsAudit = new Property(3, Integer.class, "isAudit", false, "IS_AUDIT");
        public final static Property Msgnum = new Property(4, Integer.class, "msgnum", false, "MSGNUM");
        public final static Property Mrcount = new Property(5, Integer.class, "mrcount", false, "MRCOUNT");
        public final static Property Schedulecount = new Property(6, Integer.class, "schedulecount", false, "SCHEDULECOUNT");
        public final static Property GroupID = new Property(7, Integer.class, "groupID", false, "GROUP_ID");
        public final static Property Isfree = new Property(8, Integer.class, "isfree", false, "ISFREE");
        public final static Property FeeType = new Property(9, Integer.class, "feeType", false, "FEE_TYPE");
        public final static Property Platform = new Property(10, Integer.class, "platform", false, "PLATFORM");
        public final static Property IsBlackList = new Property(11, Integer.class, "isBlackList", false, "IS_BLACK_LIST");
        public final static Property LoginId = new Property(12, Integer.class, "loginId", false, "LOGIN_ID");
        public final static Property LoginType = new Property(13, Integer.class, "loginType", false, "LOGIN_TYPE");
        /**
         * From ordinal 14 the types mix String and Integer, with gender at 20 sitting between TEXT
         * columns. Keep each type here in step with the getString versus getInt choice in the
         * readers.
         */
        public final static Property Name = new Property(14, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(15, String.class, "phone", false, "PHONE");
        public final static Property Headpic = new Property(16, String.class, "headpic", false, "HEADPIC");
        public final static Property Description = new Property(17, String.class, "description", false, "DESCRIPTION");
        public final static Property Clienttips = new Property(18, String.class, "clienttips", false, "CLIENTTIPS");
        public final static Property Tag = new Property(19, String.class, "tag", false, "TAG");
        public final static Property Gender = new Property(20, Integer.class, "gender", false, "GENDER");
        public final static Property Remark = new Property(21, String.class, "remark", false, "REMARK");
        public final static Property ScheduleDay = new Property(22, String.class, "scheduleDay", false, "SCHEDULE_DAY");
        /**
         * Last ordinal, 23, so the table has 24 columns and bindValues ends at bind index 24.
         */
        public final static Property Birthday = new Property(23, String.class, "birthday", false, "BIRTHDAY");
    };


    /**
     * Builds a DAO from a config alone, without a session.
     */
    public PatientFriendDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO tied to the given session, which is passed to the superclass unchanged.
     */
    public PatientFriendDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a repeat call
        // on an existing table does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only PRIMARYKEY carries a constraint (TEXT PRIMARY KEY NOT NULL). Every other column
        // accepts NULL, which is how null entity fields are stored.
        db.execSQL("CREATE TABLE " + constraint + "\"PATIENT_FRIEND_DB\" (" + //
                "\"PRIMARYKEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: primarykey
                "\"PATIENT_ID\" INTEGER," + // 1: patientID
                "\"PATIENT_TYPE\" INTEGER," + // 2: patientType
                "\"IS_AUDIT\" INTEGER," + // 3: isAudit
                "\"MSGNUM\" INTEGER," + // 4: msgnum
                "\"MRCOUNT\" INTEGER," + // 5: mrcount
                "\"SCHEDULECOUNT\" INTEGER," + // 6: schedulecount
                "\"GROUP_ID\" INTEGER," + // 7: groupID
                "\"ISFREE\" INTEGER," + // 8: isfree
                "\"FEE_TYPE\" INTEGER," + // 9: feeType
                "\"PLATFORM\" INTEGER," + // 10: platform
                "\"IS_BLACK_LIST\" INTEGER," + // 11: isBlackList
                "\"LOGIN_ID\" INTEGER," + // 12: loginId
                "\"LOGIN_TYPE\" INTEGER," + // 13: loginType
                "\"NAME\" TEXT," + // 14: name
                "\"PHONE\" TEXT," + // 15: phone
                "\"HEADPIC\" TEXT," + // 16: headpic
                "\"DESCRIPTION\" TEXT," + // 17: description
                "\"CLIENTTIPS\" TEXT," + // 18: clienttips
                "\"TAG\" TEXT," + // 19: tag
                "\"GENDER\" INTEGER," + // 20: gender
                "\"REMARK\" TEXT," + // 21: remark
                "\"SCHEDULE_DAY\" TEXT," + // 22: scheduleDay
                "\"BIRTHDAY\" TEXT);"); // 23: birthday
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a missing table is not an error; without it SQLite
        // raises one when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATIENT_FRIEND_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PatientFriendDB entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below because it is
        // null is stored as NULL rather than keeping whatever an earlier bind left on the
        // statement.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one more than the Property ordinal. A null primarykey leaves
        // index 1 NULL, which the NOT NULL key constraint rejects on insert.
        String primarykey = entity.getPrimarykey();
        if (primarykey != null) {
            stmt.bindString(1, primarykey);
        }
 
        Integer patientID = entity.getPatientID();
        if (patientID != null) {
            // bindLong widens the Integer to long; SQLite stores it in the INTEGER column and
            // getInt reads it back as int.
            stmt.bindLong(2, patientID);
        }
 
        Integer patientType = entity.getPatientType();
        if (patientType != null) {
            stmt.bindLong(3, patientType);
        }
 
        Integer isAudit = entity.getIsAudit();
        if (isAudit != null) {
            stmt.bindLong(4, isAudit);
        }
 
        Integer msgnum = entity.getMsgnum();
        if (msgnum != null) {
            stmt.bindLong(5, msgnum);
        }
 
        Integer mrcount = entity.getMrcount();
        if (mrcount != null) {
            stmt.bindLong(6, mrcount);
        }
 
        Integer schedulecount = entity.getSchedulecount();
        if (schedulecount != null) {
            stmt.bindLong(7, schedulecount);
        }
 
        Integer groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindLong(8, groupID);
        }
 
        Integer isfree = entity.getIsfree();
        if (isfree != null) {
            stmt.bindLong(9, isfree);
        }
 
        Integer feeType = entity.getFeeType();
        if (feeType != null) {
            stmt.bindLong(10, feeType);
        }
 
        Integer platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindLong(11, platform);
        }
 
        Integer isBlackList = entity.getIsBlackList();
        if (isBlackList != null) {
            stmt.bindLong(12, isBlackList);
        }
 
        Integer loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindLong(13, loginId);
        }
 
        Integer loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindLong(14, loginType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(15, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(16, phone);
        }
 
        String headpic = entity.getHeadpic();
        if (headpic != null) {
            stmt.bindString(17, headpic);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(18, description);
        }
 
        String clienttips = entity.getClienttips();
        if (clienttips != null) {
            stmt.bindString(19, clienttips);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(20, tag);
        }
 
        // gender is the one Integer after the run of Strings, so it uses bindLong at index 21
        // while its neighbours use bindString.
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(21, gender);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(22, remark);
        }
 
        String scheduleDay = entity.getScheduleDay();
        if (scheduleDay != null) {
            stmt.bindString(23, scheduleDay);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            // Index 24 is the last parameter and corresponds to ordinal 23, BIRTHDAY.
            stmt.bindString(24, birthday);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor (0 for a plain query), so the
        // key is read from column offset + 0, and a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PatientFriendDB readEntity(Cursor cursor, int offset) {
        // Each argument checks isNull before reading, because getInt and getString are not
        // guaranteed to return null for a NULL column, and the arguments must follow constructor
        // order, which matches column order. Example: with offset 3, patientID is read from cursor
        // column 4 and birthday from column 26.
        PatientFriendDB entity = new PatientFriendDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // primarykey
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // patientID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // patientType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // isAudit
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // msgnum
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // mrcount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // schedulecount
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // groupID
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isfree
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // feeType
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // platform
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // isBlackList
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // loginId
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // loginType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // name
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // phone
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // headpic
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // description
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // clienttips
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // tag
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // gender
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // remark
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // scheduleDay
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // birthday
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PatientFriendDB entity, int offset) {
        // Refills an existing entity in place from the same column layout, overwriting every field
        // including the key. A NULL column sets its field to null rather than leaving the old
        // value.
        entity.setPrimarykey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPatientID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPatientType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIsAudit(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMsgnum(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMrcount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSchedulecount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setGroupID(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsfree(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setFeeType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPlatform(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsBlackList(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLoginId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setLoginType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPhone(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setHeadpic(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDescription(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setClienttips(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTag(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setGender(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setRemark(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setScheduleDay(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setBirthday(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PatientFriendDB entity, long rowId) {
        // The key is the entity's own string, not the SQLite rowid, so rowId is ignored and the
        // primarykey already set on the entity is returned unchanged.
        return entity.getPrimarykey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PatientFriendDB entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getPrimarykey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Declares entities of this type updatable in place, the mode the three-argument
        // readEntity serves.
        return true;
    }
    
}
