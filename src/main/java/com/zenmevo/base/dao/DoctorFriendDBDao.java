/*
 * Maps DoctorFriendDB objects to rows of the DOCTOR_FRIEND_DB SQLite table for greenDAO's
 * AbstractDao, which runs the statements and cursors and calls back into the methods here. The
 * Properties ordinals, the column order in createTable, the bind indexes in bindValues and the
 * cursor positions in both readEntity methods form one shared layout. In that layout, ordinal n is
 * column n, bind index n+1 and cursor index offset+n. The text primarykey column is the key, so
 * readKey, getKey and updateKeyAfterInsert all return it and never the SQLite row id.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DOCTOR_FRIEND_DB".
*/
public class DoctorFriendDBDao extends AbstractDao<DoctorFriendDB, String> {

    /**
     * This has to stay equal to the table name that createTable and dropTable spell out again
     * inside their SQL strings.
     */
    public static final String TABLENAME = "DOCTOR_FRIEND_DB";

    /**
     * Properties of entity DoctorFriendDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and the fourth marks the key. Only Primarykey
         * passes true, matching the one PRIMARY KEY column in createTable, and the last argument
         * is the SQL column name used when building queries.
         */
        public final static Property Primarykey = new Property(0, String.class, "primarykey", true, "PRIMARYKEY");
        public final static Property Friendid = new Property(1, Integer.class, "friendid", false, "FRIENDID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Headpic = new Property(4, String.class, "headpic", false, "HEADPIC");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property Hospital = new Property(6, String.class, "hospital", false, "HOSPITAL");
        public final static Property Department = new Property(7, String.class, "department", false, "DEPARTMENT");
        public final static Property Jobtitle = new Property(8, String.class, "jobtitle", false, "JOBTITLE");
        public final static Property Introduction = new Property(9, String.class, "introduction", false, "INTRODUCTION");
        public final static Property Yipenghao = new Property(10, String.class, "yipenghao", false, "YIPENGHAO");
        public final static Property Isaudit = new Property(11, Integer.class, "isaudit", false, "ISAUDIT");
        public final static Property Msgnum = new Property(12, Integer.class, "msgnum", false, "MSGNUM");
        /**
         * Lastasktime is the only Long property here. It is bound at index 14 and read with
         * getLong at offset+13, while the other numeric properties are Integer and read with
         * getInt.
         */
        public final static Property Lastasktime = new Property(13, Long.class, "lastasktime", false, "LASTASKTIME");
        public final static Property Lastasktip = new Property(14, String.class, "lastasktip", false, "LASTASKTIP");
        public final static Property LoginId = new Property(15, Integer.class, "loginId", false, "LOGIN_ID");
        public final static Property LoginType = new Property(16, Integer.class, "loginType", false, "LOGIN_TYPE");
    };


    public DoctorFriendDBDao(DaoConfig config) {
        super(config);
    }
    
    public DoctorFriendDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order because rows are read back by position. A new column
        // has to be appended here, in Properties, in bindValues and in both readEntity methods
        // under the same index. Only PRIMARYKEY is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOCTOR_FRIEND_DB\" (" + //
                "\"PRIMARYKEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: primarykey
                "\"FRIENDID\" INTEGER," + // 1: friendid
                "\"TYPE\" INTEGER," + // 2: type
                "\"NAME\" TEXT," + // 3: name
                "\"HEADPIC\" TEXT," + // 4: headpic
                "\"PHONE\" TEXT," + // 5: phone
                "\"HOSPITAL\" TEXT," + // 6: hospital
                "\"DEPARTMENT\" TEXT," + // 7: department
                "\"JOBTITLE\" TEXT," + // 8: jobtitle
                "\"INTRODUCTION\" TEXT," + // 9: introduction
                "\"YIPENGHAO\" TEXT," + // 10: yipenghao
                "\"ISAUDIT\" INTEGER," + // 11: isaudit
                "\"MSGNUM\" INTEGER," + // 12: msgnum
                "\"LASTASKTIME\" INTEGER," + // 13: lastasktime
                "\"LASTASKTIP\" TEXT," + // 14: lastasktip
                "\"LOGIN_ID\" INTEGER," + // 15: loginId
                "\"LOGIN_TYPE\" INTEGER);"); // 16: loginType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping an absent table does nothing instead of raising an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCTOR_FRIEND_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DoctorFriendDB entity) {
        // The statement can be reused across entities, so earlier bindings are cleared first. Any
        // parameter skipped below then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String primarykey = entity.getPrimarykey();
        // A null key leaves parameter 1 unbound and so NULL, which the NOT NULL constraint on
        // PRIMARYKEY rejects. For every other field a null just stores NULL.
        if (primarykey != null) {
            stmt.bindString(1, primarykey);
        }
 
        Integer friendid = entity.getFriendid();
        if (friendid != null) {
            // SQLiteStatement parameters start at 1, so each bind index is the ordinal plus one;
            // for example, friendid has ordinal 1 and binds at 2. Integer values widen to long for
            // bindLong.
            stmt.bindLong(2, friendid);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String headpic = entity.getHeadpic();
        if (headpic != null) {
            stmt.bindString(5, headpic);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String hospital = entity.getHospital();
        if (hospital != null) {
            stmt.bindString(7, hospital);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(8, department);
        }
 
        String jobtitle = entity.getJobtitle();
        if (jobtitle != null) {
            stmt.bindString(9, jobtitle);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(10, introduction);
        }
 
        String yipenghao = entity.getYipenghao();
        if (yipenghao != null) {
            stmt.bindString(11, yipenghao);
        }
 
        Integer isaudit = entity.getIsaudit();
        if (isaudit != null) {
            stmt.bindLong(12, isaudit);
        }
 
        Integer msgnum = entity.getMsgnum();
        if (msgnum != null) {
            stmt.bindLong(13, msgnum);
        }
 
        Long lastasktime = entity.getLastasktime();
        if (lastasktime != null) {
            // lastasktime is already a Long, and because it is read back with getLong, values
            // outside the int range survive the round trip.
            stmt.bindLong(14, lastasktime);
        }
 
        String lastasktip = entity.getLastasktip();
        if (lastasktip != null) {
            stmt.bindString(15, lastasktip);
        }
 
        Integer loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindLong(16, loginId);
        }
 
        Integer loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindLong(17, loginType);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset+0, the primarykey ordinal, and a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DoctorFriendDB readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getInt, getLong and getString could
        // not hand back a Java null for a NULL column. The offset lets these columns start
        // anywhere in a wider row: with offset 5, primarykey comes from column 5 and loginType
        // from column 21.
        DoctorFriendDB entity = new DoctorFriendDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // primarykey
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // friendid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // headpic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hospital
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // department
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // jobtitle
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // introduction
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // yipenghao
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // isaudit
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // msgnum
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // lastasktime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // lastasktip
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // loginId
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // loginType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DoctorFriendDB entity, int offset) {
        // Fills an existing object in place, key included, from the same positions as the
        // constructing readEntity, so any column change must be made in both methods.
        entity.setPrimarykey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFriendid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadpic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHospital(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDepartment(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJobtitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIntroduction(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setYipenghao(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsaudit(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setMsgnum(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setLastasktime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setLastasktip(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLoginId(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setLoginType(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DoctorFriendDB entity, long rowId) {
        // The key is the entity's own text primarykey, so the rowId from the insert is not used
        // and the entity's key comes back unchanged.
        return entity.getPrimarykey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DoctorFriendDB entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getPrimarykey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class these entities may be changed in place, which is the
        // case the three-argument readEntity serves.
        return true;
    }
    
}
