/*
 * Maps YipeiOrderDetailDB objects to the SQLite table YIPEI_ORDER_DETAIL_DB on top of greenDAO's
 * AbstractDao, keyed by a Long. createTable and dropTable manage the schema. On writes, bindValues
 * copies the seventeen fields into a prepared statement, and updateKeyAfterInsert stores the
 * generated row id back into the entity. On reads, readKey, the two readEntity methods and getKey
 * turn a cursor row back into an object. All of these methods depend on one shared column order, 0
 * to 16, which appears in Properties, the CREATE TABLE text, the bind indices and the cursor
 * offsets, and every one of them must change together.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "YIPEI_ORDER_DETAIL_DB".
*/
public class YipeiOrderDetailDBDao extends AbstractDao<YipeiOrderDetailDB, Long> {

    /**
     * Unquoted table name; the SQL in this class writes the same name in double quotes.
     */
    public static final String TABLENAME = "YIPEI_ORDER_DETAIL_DB";

    /**
     * Properties of entity YipeiOrderDetailDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its column ordinal, Java type, field name, a primary-key flag
         * (true only for Id) and its SQL column name. The ordinal must equal the column's position
         * in createTable and in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property OrderNo = new Property(1, String.class, "orderNo", false, "ORDER_NO");
        public final static Property PackageName = new Property(2, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property HospitalName = new Property(3, String.class, "hospitalName", false, "HOSPITAL_NAME");
        public final static Property HospitalAddress = new Property(4, String.class, "hospitalAddress", false, "HOSPITAL_ADDRESS");
        public final static Property DepartmentName = new Property(5, String.class, "departmentName", false, "DEPARTMENT_NAME");
        public final static Property VisitDoctor = new Property(6, String.class, "visitDoctor", false, "VISIT_DOCTOR");
        public final static Property ServiceDate = new Property(7, String.class, "serviceDate", false, "SERVICE_DATE");
        public final static Property CreateDate = new Property(8, String.class, "createDate", false, "CREATE_DATE");
        public final static Property Income = new Property(9, String.class, "income", false, "INCOME");
        public final static Property RemarkMessage = new Property(10, String.class, "remarkMessage", false, "REMARK_MESSAGE");
        public final static Property ServiceContent = new Property(11, String.class, "serviceContent", false, "SERVICE_CONTENT");
        public final static Property ServiceTrackStatus = new Property(12, Integer.class, "serviceTrackStatus", false, "SERVICE_TRACK_STATUS");
        public final static Property IsNeedRenew = new Property(13, Integer.class, "isNeedRenew", false, "IS_NEED_RENEW");
        public final static Property IsNeedServicePlan = new Property(14, Integer.class, "isNeedServicePlan", false, "IS_NEED_SERVICE_PLAN");
        public final static Property IsNeedServiceSummary = new Property(15, Integer.class, "isNeedServiceSummary", false, "IS_NEED_SERVICE_SUMMARY");
        public final static Property IsRegister = new Property(16, Integer.class, "isRegister", false, "IS_REGISTER");
    };


    /**
     * Creates the DAO without a session; greenDAO's base class takes the database and the table
     * metadata from the config.
     */
    public YipeiOrderDetailDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also links the DAO to the DaoSession that created it.
     */
    public YipeiOrderDetailDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "YIPEI_ORDER_DETAIL_DB", so running it again does nothing. With false, running it
        // against an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns a value when
        // the inserted ID is NULL. Strings go in TEXT columns and Integers in INTEGER columns.
        db.execSQL("CREATE TABLE " + constraint + "\"YIPEI_ORDER_DETAIL_DB\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ORDER_NO\" TEXT," + // 1: orderNo
                "\"PACKAGE_NAME\" TEXT," + // 2: packageName
                "\"HOSPITAL_NAME\" TEXT," + // 3: hospitalName
                "\"HOSPITAL_ADDRESS\" TEXT," + // 4: hospitalAddress
                "\"DEPARTMENT_NAME\" TEXT," + // 5: departmentName
                "\"VISIT_DOCTOR\" TEXT," + // 6: visitDoctor
                "\"SERVICE_DATE\" TEXT," + // 7: serviceDate
                "\"CREATE_DATE\" TEXT," + // 8: createDate
                "\"INCOME\" TEXT," + // 9: income
                "\"REMARK_MESSAGE\" TEXT," + // 10: remarkMessage
                "\"SERVICE_CONTENT\" TEXT," + // 11: serviceContent
                "\"SERVICE_TRACK_STATUS\" INTEGER," + // 12: serviceTrackStatus
                "\"IS_NEED_RENEW\" INTEGER," + // 13: isNeedRenew
                "\"IS_NEED_SERVICE_PLAN\" INTEGER," + // 14: isNeedServicePlan
                "\"IS_NEED_SERVICE_SUMMARY\" INTEGER," + // 15: isNeedServiceSummary
                "\"IS_REGISTER\" INTEGER);"); // 16: isRegister
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; with true
        // it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YIPEI_ORDER_DETAIL_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, YipeiOrderDetailDB entity) {
        // The statement object is reused across entities, so old bindings are cleared first. Any
        // field skipped below because it is null is then stored as SQL NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite bind indices start at 1, while column ordinals start at 0. Every field is
            // therefore bound at its ordinal plus one, for example isRegister (column 16) at index
            // 17.
            stmt.bindLong(1, id);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
 
        String hospitalName = entity.getHospitalName();
        if (hospitalName != null) {
            stmt.bindString(4, hospitalName);
        }
 
        String hospitalAddress = entity.getHospitalAddress();
        if (hospitalAddress != null) {
            stmt.bindString(5, hospitalAddress);
        }
 
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(6, departmentName);
        }
 
        String visitDoctor = entity.getVisitDoctor();
        if (visitDoctor != null) {
            stmt.bindString(7, visitDoctor);
        }
 
        String serviceDate = entity.getServiceDate();
        if (serviceDate != null) {
            stmt.bindString(8, serviceDate);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(9, createDate);
        }
 
        String income = entity.getIncome();
        if (income != null) {
            stmt.bindString(10, income);
        }
 
        String remarkMessage = entity.getRemarkMessage();
        if (remarkMessage != null) {
            stmt.bindString(11, remarkMessage);
        }
 
        String serviceContent = entity.getServiceContent();
        if (serviceContent != null) {
            stmt.bindString(12, serviceContent);
        }
 
        Integer serviceTrackStatus = entity.getServiceTrackStatus();
        if (serviceTrackStatus != null) {
            // The Integer is unboxed and widened to long, because SQLiteStatement only has
            // bindLong for integer values.
            stmt.bindLong(13, serviceTrackStatus);
        }
 
        Integer isNeedRenew = entity.getIsNeedRenew();
        if (isNeedRenew != null) {
            stmt.bindLong(14, isNeedRenew);
        }
 
        Integer isNeedServicePlan = entity.getIsNeedServicePlan();
        if (isNeedServicePlan != null) {
            stmt.bindLong(15, isNeedServicePlan);
        }
 
        Integer isNeedServiceSummary = entity.getIsNeedServiceSummary();
        if (isNeedServiceSummary != null) {
            stmt.bindLong(16, isNeedServiceSummary);
        }
 
        Integer isRegister = entity.getIsRegister();
        if (isRegister != null) {
            stmt.bindLong(17, isRegister);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so column k is read at
        // offset + k. A NULL ID comes back as Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public YipeiOrderDetailDB readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the full constructor in column order. The isNull check on
        // each column is what keeps a stored NULL as Java null instead of an empty or zero value.
        YipeiOrderDetailDB entity = new YipeiOrderDetailDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packageName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hospitalName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hospitalAddress
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // departmentName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // visitDoctor
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // serviceDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // income
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remarkMessage
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // serviceContent
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // serviceTrackStatus
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // isNeedRenew
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // isNeedServicePlan
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // isNeedServiceSummary
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // isRegister
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, YipeiOrderDetailDB entity, int offset) {
        // Refreshes an existing instance in place using the same columns and offsets as the
        // constructor form. Every field is overwritten, and columns that are NULL set the matching
        // field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHospitalName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHospitalAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDepartmentName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVisitDoctor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setServiceDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIncome(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemarkMessage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setServiceContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // getInt returns an int, which is autoboxed to Integer for the setter.
        entity.setServiceTrackStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIsNeedRenew(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setIsNeedServicePlan(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setIsNeedServiceSummary(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setIsRegister(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(YipeiOrderDetailDB entity, long rowId) {
        // rowId is the value SQLite assigned on insert, for example 42. It is written into the
        // entity so that later updates and deletes can find the row, and it is also returned as
        // the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(YipeiOrderDetailDB entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class it may write to entity fields, which is what allows
        // the generated key to be stored after an insert.
        return true;
    }
    
}
