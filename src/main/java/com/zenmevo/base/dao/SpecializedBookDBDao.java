/*
 * Maps SpecializedBookDB objects to the SPECIALIZED_BOOK_DB table for greenDAO's AbstractDao,
 * keyed by a caller-supplied String in PRIMARY_KEY. Properties fixes each field's ordinal and
 * column. createTable, bindValues (position ordinal + 1) and both readEntity methods (cursor index
 * offset + ordinal) depend on that order, so they must change together. The key is TEXT rather
 * than the row id, so an insert never produces a key, and updateKeyAfterInsert just returns the
 * one already on the entity.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SPECIALIZED_BOOK_DB".
*/
public class SpecializedBookDBDao extends AbstractDao<SpecializedBookDB, String> {

    public static final String TABLENAME = "SPECIALIZED_BOOK_DB";

    /**
     * Properties of entity SpecializedBookDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A String key at ordinal 0, matching AbstractDao's String key type argument; the other
         * ordinals run 1 to 10 in column order.
         */
        public final static Property PrimaryKey = new Property(0, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property BookId = new Property(1, Integer.class, "bookId", false, "BOOK_ID");
        public final static Property DoctorId = new Property(2, Integer.class, "doctorId", false, "DOCTOR_ID");
        public final static Property PatientId = new Property(3, Integer.class, "patientId", false, "PATIENT_ID");
        public final static Property CreateDate = new Property(4, Long.class, "createDate", false, "CREATE_DATE");
        public final static Property Images = new Property(5, String.class, "images", false, "IMAGES");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property Solution = new Property(7, String.class, "solution", false, "SOLUTION");
        public final static Property IsComplete = new Property(8, Integer.class, "isComplete", false, "IS_COMPLETE");
        public final static Property Type = new Property(9, Integer.class, "type", false, "TYPE");
        public final static Property IsMajor = new Property(10, Integer.class, "isMajor", false, "IS_MAJOR");
    };


    public SpecializedBookDBDao(DaoConfig config) {
        super(config);
    }
    
    public SpecializedBookDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, a repeated create does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT PRIMARY KEY is not an alias of the SQLite row id, so the table keeps a separate
        // hidden row id. NOT NULL rejects rows whose key was never set, while the other ten
        // columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SPECIALIZED_BOOK_DB\" (" + //
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: primaryKey
                "\"BOOK_ID\" INTEGER," + // 1: bookId
                "\"DOCTOR_ID\" INTEGER," + // 2: doctorId
                "\"PATIENT_ID\" INTEGER," + // 3: patientId
                "\"CREATE_DATE\" INTEGER," + // 4: createDate
                "\"IMAGES\" TEXT," + // 5: images
                "\"REMARK\" TEXT," + // 6: remark
                "\"SOLUTION\" TEXT," + // 7: solution
                "\"IS_COMPLETE\" INTEGER," + // 8: isComplete
                "\"TYPE\" INTEGER," + // 9: type
                "\"IS_MAJOR\" INTEGER);"); // 10: isMajor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPECIALIZED_BOOK_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SpecializedBookDB entity) {
        // The statement is reused, so clearing resets every parameter to NULL; a null field then
        // stays NULL instead of inheriting the previous entity's value.
        stmt.clearBindings();
 
        String primaryKey = entity.getPrimaryKey();
        // If primaryKey is null, parameter 1 stays NULL and the NOT NULL constraint makes the
        // insert fail, so callers must set the key first.
        if (primaryKey != null) {
            stmt.bindString(1, primaryKey);
        }
 
        Integer bookId = entity.getBookId();
        if (bookId != null) {
            // bindLong widens the Integer fields to long; readEntity reads them back with getInt.
            stmt.bindLong(2, bookId);
        }
 
        Integer doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindLong(3, doctorId);
        }
 
        Integer patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindLong(4, patientId);
        }
 
        Long createDate = entity.getCreateDate();
        if (createDate != null) {
            // createDate is bound as a full long and read back with getLong, so it is not
            // narrowed.
            stmt.bindLong(5, createDate);
        }
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(6, images);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
 
        String solution = entity.getSolution();
        if (solution != null) {
            stmt.bindString(8, solution);
        }
 
        Integer isComplete = entity.getIsComplete();
        if (isComplete != null) {
            stmt.bindLong(9, isComplete);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(10, type);
        }
 
        Integer isMajor = entity.getIsMajor();
        if (isMajor != null) {
            stmt.bindLong(11, isMajor);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key as a String from the column at offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SpecializedBookDB readEntity(Cursor cursor, int offset) {
        // Builds a new object. The isNull checks turn NULL columns into null fields, where getInt
        // or getLong alone would give 0.
        SpecializedBookDB entity = new SpecializedBookDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // primaryKey
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // doctorId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // patientId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // createDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // images
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remark
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // solution
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isComplete
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // type
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // isMajor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SpecializedBookDB entity, int offset) {
        // Overwrites all eleven fields of an existing object in place, the key included, using the
        // same offsets as the variant above.
        entity.setPrimaryKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDoctorId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPatientId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCreateDate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setImages(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSolution(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsComplete(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsMajor(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SpecializedBookDB entity, long rowId) {
        // rowId is the hidden SQLite row id, not this table's key, so it is ignored and the
        // entity's own primaryKey is returned unchanged: a book inserted with key "k1" gets "k1"
        // back whatever rowId is.
        return entity.getPrimaryKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SpecializedBookDB entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getPrimaryKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Every field has a setter, so true lets the framework write into existing objects, as the
        // in-place readEntity does.
        return true;
    }
    
}
