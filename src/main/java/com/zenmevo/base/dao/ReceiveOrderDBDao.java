/*
 * Maps ReceiveOrderDB entities to and from the RECEIVE_ORDER_DB SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. The ID column is declared INTEGER PRIMARY KEY, so it is
 * SQLite's rowid: an entity inserted with a null id is given one by the database, and
 * updateKeyAfterInsert copies that rowid back onto the entity. The Properties ordinals,
 * createTable's column list, bindValues' 1-based indexes and the cursor offsets in readEntity must
 * all keep the same 18-column order. Null fields pass both ways as SQL NULL.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "RECEIVE_ORDER_DB".
*/
public class ReceiveOrderDBDao extends AbstractDao<ReceiveOrderDB, Long> {

    /**
     * Table name; createTable and dropTable repeat it literally, so all three must change
     * together.
     */
    public static final String TABLENAME = "RECEIVE_ORDER_DB";

    /**
     * Properties of entity ReceiveOrderDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only key property, and its Long type matches this DAO's Long key type
         * and the INTEGER PRIMARY KEY column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Dates, prices and income are held as String in TEXT columns, so SQL comparisons or
         * ordering on them are textual, not numeric or chronological.
         */
        public final static Property ServiceDate = new Property(1, String.class, "serviceDate", false, "SERVICE_DATE");
        public final static Property PackagePrice = new Property(2, String.class, "packagePrice", false, "PACKAGE_PRICE");
        public final static Property PackageName = new Property(3, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property HospitalName = new Property(4, String.class, "hospitalName", false, "HOSPITAL_NAME");
        public final static Property ServiceTrackStatus = new Property(5, Integer.class, "serviceTrackStatus", false, "SERVICE_TRACK_STATUS");
        public final static Property TrackStatusStr = new Property(6, String.class, "trackStatusStr", false, "TRACK_STATUS_STR");
        public final static Property ServiceTrackDate = new Property(7, String.class, "serviceTrackDate", false, "SERVICE_TRACK_DATE");
        public final static Property PackageImg = new Property(8, String.class, "packageImg", false, "PACKAGE_IMG");
        public final static Property DepartmentName = new Property(9, String.class, "departmentName", false, "DEPARTMENT_NAME");
        public final static Property Income = new Property(10, String.class, "income", false, "INCOME");
        public final static Property Ordernum = new Property(11, String.class, "ordernum", false, "ORDERNUM");
        public final static Property MembersName = new Property(12, String.class, "membersName", false, "MEMBERS_NAME");
        public final static Property CreateDate = new Property(13, String.class, "createDate", false, "CREATE_DATE");
        public final static Property RemarkMessage = new Property(14, String.class, "remarkMessage", false, "REMARK_MESSAGE");
        public final static Property ServiceContent = new Property(15, String.class, "serviceContent", false, "SERVICE_CONTENT");
        public final static Property OrderNo = new Property(16, String.class, "orderNo", false, "ORDER_NO");
        /**
         * Last ordinal, 17, making 18 columns and bind indexes 1 to 18. isRegister is a String
         * stored as TEXT, not a number.
         */
        public final static Property IsRegister = new Property(17, String.class, "isRegister", false, "IS_REGISTER");
    };


    /**
     * Builds a DAO from a config alone, without a session.
     */
    public ReceiveOrderDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO tied to the given session, which is passed to the superclass unchanged.
     */
    public ReceiveOrderDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, making a repeat call a no-op instead
        // of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID has no NOT NULL clause; because it is an INTEGER PRIMARY KEY, a NULL inserted there
        // is replaced by a new rowid rather than stored.
        db.execSQL("CREATE TABLE " + constraint + "\"RECEIVE_ORDER_DB\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SERVICE_DATE\" TEXT," + // 1: serviceDate
                "\"PACKAGE_PRICE\" TEXT," + // 2: packagePrice
                "\"PACKAGE_NAME\" TEXT," + // 3: packageName
                "\"HOSPITAL_NAME\" TEXT," + // 4: hospitalName
                "\"SERVICE_TRACK_STATUS\" INTEGER," + // 5: serviceTrackStatus
                "\"TRACK_STATUS_STR\" TEXT," + // 6: trackStatusStr
                "\"SERVICE_TRACK_DATE\" TEXT," + // 7: serviceTrackDate
                "\"PACKAGE_IMG\" TEXT," + // 8: packageImg
                "\"DEPARTMENT_NAME\" TEXT," + // 9: departmentName
                "\"INCOME\" TEXT," + // 10: income
                "\"ORDERNUM\" TEXT," + // 11: ordernum
                "\"MEMBERS_NAME\" TEXT," + // 12: membersName
                "\"CREATE_DATE\" TEXT," + // 13: createDate
                "\"REMARK_MESSAGE\" TEXT," + // 14: remarkMessage
                "\"SERVICE_CONTENT\" TEXT," + // 15: serviceContent
                "\"ORDER_NO\" TEXT," + // 16: orderNo
                "\"IS_REGISTER\" TEXT);"); // 17: isRegister
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping an absent table does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECEIVE_ORDER_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ReceiveOrderDB entity) {
        // Resets every parameter to NULL so fields skipped below are stored as NULL, not left
        // holding an earlier bound value.
        stmt.clearBindings();
 
        // A null id leaves index 1 NULL, which lets SQLite choose the next rowid on insert. A set
        // id is written as that rowid, so a plain insert of an id already present violates the
        // key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String serviceDate = entity.getServiceDate();
        if (serviceDate != null) {
            stmt.bindString(2, serviceDate);
        }
 
        String packagePrice = entity.getPackagePrice();
        if (packagePrice != null) {
            stmt.bindString(3, packagePrice);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(4, packageName);
        }
 
        String hospitalName = entity.getHospitalName();
        if (hospitalName != null) {
            stmt.bindString(5, hospitalName);
        }
 
        Integer serviceTrackStatus = entity.getServiceTrackStatus();
        if (serviceTrackStatus != null) {
            // serviceTrackStatus is the one Integer among the Strings, so it takes bindLong at
            // index 6.
            stmt.bindLong(6, serviceTrackStatus);
        }
 
        String trackStatusStr = entity.getTrackStatusStr();
        if (trackStatusStr != null) {
            stmt.bindString(7, trackStatusStr);
        }
 
        String serviceTrackDate = entity.getServiceTrackDate();
        if (serviceTrackDate != null) {
            stmt.bindString(8, serviceTrackDate);
        }
 
        String packageImg = entity.getPackageImg();
        if (packageImg != null) {
            stmt.bindString(9, packageImg);
        }
 
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(10, departmentName);
        }
 
        String income = entity.getIncome();
        if (income != null) {
            stmt.bindString(11, income);
        }
 
        String ordernum = entity.getOrdernum();
        if (ordernum != null) {
            stmt.bindString(12, ordernum);
        }
 
        String membersName = entity.getMembersName();
        if (membersName != null) {
            stmt.bindString(13, membersName);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(14, createDate);
        }
 
        String remarkMessage = entity.getRemarkMessage();
        if (remarkMessage != null) {
            stmt.bindString(15, remarkMessage);
        }
 
        String serviceContent = entity.getServiceContent();
        if (serviceContent != null) {
            stmt.bindString(16, serviceContent);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(17, orderNo);
        }
 
        String isRegister = entity.getIsRegister();
        if (isRegister != null) {
            // Index 18 is the last parameter, one past ordinal 17.
            stmt.bindString(18, isRegister);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, the start of this entity's columns in the cursor; getLong
        // reads it and a NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReceiveOrderDB readEntity(Cursor cursor, int offset) {
        // Values are read in column order and passed in constructor order, so the two must match.
        // Each checks isNull first because getLong, getInt and getString are not guaranteed to
        // return null for a NULL column. Example: with offset 2, hospitalName is read from cursor
        // column 6.
        ReceiveOrderDB entity = new ReceiveOrderDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serviceDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packagePrice
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // packageName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hospitalName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // serviceTrackStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // trackStatusStr
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // serviceTrackDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // packageImg
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // departmentName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // income
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ordernum
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // membersName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createDate
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // remarkMessage
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // serviceContent
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // orderNo
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // isRegister
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReceiveOrderDB entity, int offset) {
        // Overwrites every field of an existing entity, key included, from the same layout; NULL
        // columns set fields to null instead of keeping old values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServiceDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackagePrice(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPackageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHospitalName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setServiceTrackStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTrackStatusStr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setServiceTrackDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPackageImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDepartmentName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIncome(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOrdernum(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMembersName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRemarkMessage(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setServiceContent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOrderNo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIsRegister(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ReceiveOrderDB entity, long rowId) {
        // rowId is the value SQLite assigned or accepted for ID, since INTEGER PRIMARY KEY aliases
        // the rowid. Writing it back means an entity inserted with a null id ends up holding its
        // new key, so rowId 42 makes getId() return 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ReceiveOrderDB entity) {
        // A null entity gives null, and so does an entity whose id was never set.
        if(entity != null) {
            return entity.getId();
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
