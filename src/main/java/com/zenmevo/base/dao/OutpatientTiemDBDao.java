/*
 * Maps OutpatientTiemDB objects to the OUTPATIENT_TIEM_DB table for greenDAO's AbstractDao, with a
 * Long ID column that is SQLite's rowid and is filled in on insert when left null. Each row holds
 * a WEEK string, three groups of patienttype, hospital and pay strings suffixed Am, Pm and Yz,
 * three Integer columns am, pm and yz, and an Integer doctorId. Property ordinals, the createTable
 * column order, bindValues indexes (ordinal + 1) and the readEntity cursor offsets (offset +
 * ordinal) share one 15-column sequence, so any column change must be made in all of them.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "OUTPATIENT_TIEM_DB".
*/
public class OutpatientTiemDBDao extends AbstractDao<OutpatientTiemDB, Long> {

    /**
     * The same table name is repeated as literals in createTable and dropTable, so the three must
     * be kept equal.
     */
    public static final String TABLENAME = "OUTPATIENT_TIEM_DB";

    /**
     * Properties of entity OutpatientTiemDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Week = new Property(1, String.class, "week", false, "WEEK");
        /**
         * Ordinals 2 to 10 run in groups of three, Am then Pm then Yz, each group in the order
         * patienttype, hospital, pay. bindValues and readEntity rely on this exact order.
         */
        public final static Property PatienttypeAm = new Property(2, String.class, "patienttypeAm", false, "PATIENTTYPE_AM");
        public final static Property HospitalAm = new Property(3, String.class, "hospitalAm", false, "HOSPITAL_AM");
        public final static Property PayAm = new Property(4, String.class, "payAm", false, "PAY_AM");
        public final static Property PatienttypePm = new Property(5, String.class, "patienttypePm", false, "PATIENTTYPE_PM");
        public final static Property HospitalPm = new Property(6, String.class, "hospitalPm", false, "HOSPITAL_PM");
        public final static Property PayPm = new Property(7, String.class, "payPm", false, "PAY_PM");
        public final static Property PatienttypeYz = new Property(8, String.class, "patienttypeYz", false, "PATIENTTYPE_YZ");
        public final static Property HospitalYz = new Property(9, String.class, "hospitalYz", false, "HOSPITAL_YZ");
        public final static Property PayYz = new Property(10, String.class, "payYz", false, "PAY_YZ");
        /**
         * am, pm and yz are Integer values stored as INTEGER, unlike the String columns with the
         * same suffixes above.
         */
        public final static Property Am = new Property(11, Integer.class, "am", false, "AM");
        public final static Property Pm = new Property(12, Integer.class, "pm", false, "PM");
        public final static Property Yz = new Property(13, Integer.class, "yz", false, "YZ");
        /**
         * DOCTOR_ID is a plain INTEGER column with no foreign-key constraint in createTable.
         */
        public final static Property DoctorId = new Property(14, Integer.class, "doctorId", false, "DOCTOR_ID");
    };


    public OutpatientTiemDBDao(DaoConfig config) {
        super(config);
    }
    
    public OutpatientTiemDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise, creating a table that
        // already exists makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY has no NOT NULL, which lets SQLite assign the id when an insert
        // leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OUTPATIENT_TIEM_DB\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WEEK\" TEXT," + // 1: week
                "\"PATIENTTYPE_AM\" TEXT," + // 2: patienttypeAm
                "\"HOSPITAL_AM\" TEXT," + // 3: hospitalAm
                "\"PAY_AM\" TEXT," + // 4: payAm
                "\"PATIENTTYPE_PM\" TEXT," + // 5: patienttypePm
                "\"HOSPITAL_PM\" TEXT," + // 6: hospitalPm
                "\"PAY_PM\" TEXT," + // 7: payPm
                "\"PATIENTTYPE_YZ\" TEXT," + // 8: patienttypeYz
                "\"HOSPITAL_YZ\" TEXT," + // 9: hospitalYz
                "\"PAY_YZ\" TEXT," + // 10: payYz
                "\"AM\" INTEGER," + // 11: am
                "\"PM\" INTEGER," + // 12: pm
                "\"YZ\" INTEGER," + // 13: yz
                "\"DOCTOR_ID\" INTEGER);"); // 14: doctorId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists turns a missing table from an error into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OUTPATIENT_TIEM_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OutpatientTiemDB entity) {
        // Resets all 15 parameters to NULL, so any field skipped below does not reuse a value
        // bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        // The id is left unbound when null so that SQLite generates it; updateKeyAfterInsert then
        // writes it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(2, week);
        }
 
        String patienttypeAm = entity.getPatienttypeAm();
        if (patienttypeAm != null) {
            stmt.bindString(3, patienttypeAm);
        }
 
        String hospitalAm = entity.getHospitalAm();
        if (hospitalAm != null) {
            stmt.bindString(4, hospitalAm);
        }
 
        String payAm = entity.getPayAm();
        if (payAm != null) {
            stmt.bindString(5, payAm);
        }
 
        String patienttypePm = entity.getPatienttypePm();
        if (patienttypePm != null) {
            stmt.bindString(6, patienttypePm);
        }
 
        String hospitalPm = entity.getHospitalPm();
        if (hospitalPm != null) {
            stmt.bindString(7, hospitalPm);
        }
 
        String payPm = entity.getPayPm();
        if (payPm != null) {
            stmt.bindString(8, payPm);
        }
 
        String patienttypeYz = entity.getPatienttypeYz();
        if (patienttypeYz != null) {
            stmt.bindString(9, patienttypeYz);
        }
 
        String hospitalYz = entity.getHospitalYz();
        if (hospitalYz != null) {
            stmt.bindString(10, hospitalYz);
        }
 
        String payYz = entity.getPayYz();
        if (payYz != null) {
            stmt.bindString(11, payYz);
        }
 
        // Integer fields are unboxed for bindLong, so each is checked for null before binding; am,
        // at ordinal 11, goes to parameter 12.
        Integer am = entity.getAm();
        if (am != null) {
            stmt.bindLong(12, am);
        }
 
        Integer pm = entity.getPm();
        if (pm != null) {
            stmt.bindLong(13, pm);
        }
 
        Integer yz = entity.getYz();
        if (yz != null) {
            stmt.bindLong(14, yz);
        }
 
        // doctorId, at ordinal 14, takes the final parameter, 15.
        Integer doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindLong(15, doctorId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of the row segment at offset + 0 and is null when
        // that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OutpatientTiemDB readEntity(Cursor cursor, int offset) {
        // The arguments must follow the constructor's parameter order, which mirrors the ordinals;
        // with offset 2, for example, payPm (ordinal 7) is read from cursor column 9.
        OutpatientTiemDB entity = new OutpatientTiemDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // week
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // patienttypeAm
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hospitalAm
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // payAm
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // patienttypePm
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hospitalPm
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // payPm
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // patienttypeYz
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // hospitalYz
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // payYz
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // am
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // pm
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // yz
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // doctorId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OutpatientTiemDB entity, int offset) {
        // Updates an existing instance field by field from the same cursor positions as the
        // constructor-based readEntity, so both methods have to change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeek(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPatienttypeAm(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHospitalAm(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPayAm(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPatienttypePm(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHospitalPm(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPayPm(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPatienttypeYz(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHospitalYz(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPayYz(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAm(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setPm(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setYz(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        // doctorId is read with getInt into an Integer, which matches the Integer property type.
        entity.setDoctorId(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OutpatientTiemDB entity, long rowId) {
        // Stores the rowid that SQLite assigned as the entity's id, so a later update or delete
        // through this DAO finds the same row by that key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OutpatientTiemDB entity) {
        // A null entity gives a null key, and so does an entity that has not been inserted and has
        // no id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns a constant true, so AbstractDao treats OutpatientTiemDB instances as updatable.
        return true;
    }
    
}
