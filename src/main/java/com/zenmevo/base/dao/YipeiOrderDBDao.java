/*
 * Maps YipeiOrderDB objects to the YIPEI_ORDER_DB SQLite table through greenDAO's AbstractDao,
 * with a Long key backed by the table's integer primary key. bindValues copies the fourteen fields
 * into an insert or update statement, and updateKeyAfterInsert copies the row id that SQLite
 * assigns back into the entity. The readEntity and readKey methods rebuild orders and keys from a
 * Cursor. Every method addresses columns by the same positions 0 to 13, so the Property ordinals,
 * the CREATE TABLE order, the bind indexes and the cursor offsets must change together.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "YIPEI_ORDER_DB".
*/
public class YipeiOrderDBDao extends AbstractDao<YipeiOrderDB, Long> {

    public static final String TABLENAME = "YIPEI_ORDER_DB";

    /**
     * Properties of entity YipeiOrderDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as key, and its ordinal 0 is also the column that
         * readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Ordernum = new Property(1, String.class, "ordernum", false, "ORDERNUM");
        public final static Property PackageName = new Property(2, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property PackageImg = new Property(3, String.class, "packageImg", false, "PACKAGE_IMG");
        public final static Property MembersName = new Property(4, String.class, "membersName", false, "MEMBERS_NAME");
        public final static Property ServiceDate = new Property(5, String.class, "serviceDate", false, "SERVICE_DATE");
        /**
         * ServiceTime and ServiceTrackTime are Long properties on INTEGER columns, while
         * serviceTrackStatus, LoginId and LoginType are Integer. That is why the DAO reads the
         * first two with getLong and the others with getInt.
         */
        public final static Property ServiceTime = new Property(6, Long.class, "serviceTime", false, "SERVICE_TIME");
        public final static Property ServiceTrackStatus = new Property(7, Integer.class, "serviceTrackStatus", false, "SERVICE_TRACK_STATUS");
        public final static Property ServiceTrackDate = new Property(8, String.class, "serviceTrackDate", false, "SERVICE_TRACK_DATE");
        public final static Property ServiceTrackTime = new Property(9, Long.class, "serviceTrackTime", false, "SERVICE_TRACK_TIME");
        public final static Property TrackStatusStr = new Property(10, String.class, "trackStatusStr", false, "TRACK_STATUS_STR");
        public final static Property Income = new Property(11, String.class, "income", false, "INCOME");
        public final static Property LoginId = new Property(12, Integer.class, "loginId", false, "LOGIN_ID");
        public final static Property LoginType = new Property(13, Integer.class, "loginType", false, "LOGIN_TYPE");
    };


    public YipeiOrderDBDao(DaoConfig config) {
        super(config);
    }
    
    public YipeiOrderDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY without NOT NULL, which SQLite treats as an alias for the row
        // id, so inserting NULL there makes SQLite choose the next id. All the other columns are
        // nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"YIPEI_ORDER_DB\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ORDERNUM\" TEXT," + // 1: ordernum
                "\"PACKAGE_NAME\" TEXT," + // 2: packageName
                "\"PACKAGE_IMG\" TEXT," + // 3: packageImg
                "\"MEMBERS_NAME\" TEXT," + // 4: membersName
                "\"SERVICE_DATE\" TEXT," + // 5: serviceDate
                "\"SERVICE_TIME\" INTEGER," + // 6: serviceTime
                "\"SERVICE_TRACK_STATUS\" INTEGER," + // 7: serviceTrackStatus
                "\"SERVICE_TRACK_DATE\" TEXT," + // 8: serviceTrackDate
                "\"SERVICE_TRACK_TIME\" INTEGER," + // 9: serviceTrackTime
                "\"TRACK_STATUS_STR\" TEXT," + // 10: trackStatusStr
                "\"INCOME\" TEXT," + // 11: income
                "\"LOGIN_ID\" INTEGER," + // 12: loginId
                "\"LOGIN_TYPE\" INTEGER);"); // 13: loginType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YIPEI_ORDER_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, YipeiOrderDB entity) {
        // Clearing first keeps a statement that is reused for several orders from carrying a value
        // into a slot whose field is null.
        stmt.clearBindings();
 
        // A new order with a null id leaves parameter 1 unbound, so SQLite assigns the row id. An
        // id that is already set, say 42, is written as is and targets row 42.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ordernum = entity.getOrdernum();
        if (ordernum != null) {
            stmt.bindString(2, ordernum);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
 
        String packageImg = entity.getPackageImg();
        if (packageImg != null) {
            stmt.bindString(4, packageImg);
        }
 
        String membersName = entity.getMembersName();
        if (membersName != null) {
            stmt.bindString(5, membersName);
        }
 
        String serviceDate = entity.getServiceDate();
        if (serviceDate != null) {
            stmt.bindString(6, serviceDate);
        }
 
        Long serviceTime = entity.getServiceTime();
        if (serviceTime != null) {
            stmt.bindLong(7, serviceTime);
        }
 
        // Integer fields are widened to long for bindLong, and reading them back with getInt
        // returns the same values because they came from ints.
        Integer serviceTrackStatus = entity.getServiceTrackStatus();
        if (serviceTrackStatus != null) {
            stmt.bindLong(8, serviceTrackStatus);
        }
 
        String serviceTrackDate = entity.getServiceTrackDate();
        if (serviceTrackDate != null) {
            stmt.bindString(9, serviceTrackDate);
        }
 
        Long serviceTrackTime = entity.getServiceTrackTime();
        if (serviceTrackTime != null) {
            stmt.bindLong(10, serviceTrackTime);
        }
 
        String trackStatusStr = entity.getTrackStatusStr();
        if (trackStatusStr != null) {
            stmt.bindString(11, trackStatusStr);
        }
 
        String income = entity.getIncome();
        if (income != null) {
            stmt.bindString(12, income);
        }
 
        // loginId and loginType go to parameters 13 and 14, which are their ordinals 12 and 13
        // plus one.
        Integer loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindLong(13, loginId);
        }
 
        Integer loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindLong(14, loginType);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the column at offset plus 0, as a Long, and maps a NULL id to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public YipeiOrderDB readEntity(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor, so with offset 0, ordernum
        // comes from column 1 and loginType from column 13. Each column is checked with isNull
        // first, so NULL becomes null rather than being read as a value.
        YipeiOrderDB entity = new YipeiOrderDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ordernum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packageName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // packageImg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // membersName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // serviceDate
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // serviceTime
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // serviceTrackStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // serviceTrackDate
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // serviceTrackTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // trackStatusStr
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // income
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // loginId
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // loginType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, YipeiOrderDB entity, int offset) {
        // Overwrites every field of an existing order from the same positions, so a NULL column
        // clears the field it maps to.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrdernum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPackageImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMembersName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setServiceDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setServiceTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setServiceTrackStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setServiceTrackDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setServiceTrackTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setTrackStatusStr(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIncome(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLoginId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setLoginType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(YipeiOrderDB entity, long rowId) {
        // rowId is the id SQLite assigned to the new row. Writing it into the entity gives a later
        // update or delete of the same object a key to use. For example, a new order inserted with
        // a null id into an empty table gets row id 1, and getId then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(YipeiOrderDB entity) {
        // Returns null for a null entity, and also for an order whose id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Entities are treated as mutable, which matches the in-place readEntity overload that
        // rewrites an existing order's fields.
        return true;
    }
    
}
