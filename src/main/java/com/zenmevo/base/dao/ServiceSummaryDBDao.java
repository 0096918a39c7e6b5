/*
 * Maps ServiceSummaryDB objects to the 24-column SERVICE_SUMMARY_DB table for greenDAO's
 * AbstractDao, with a Long key in the ID column that SQLite can fill on insert. bindValues writes
 * each non-null field into an insert or update statement. The readEntity methods build or refill
 * objects from a cursor row, and updateKeyAfterInsert copies the new row id back into the entity.
 * Properties, the CREATE TABLE text, the bind indexes and the cursor offsets all use the same
 * column order, so adding or moving a field means editing each of them together.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SERVICE_SUMMARY_DB".
*/
public class ServiceSummaryDBDao extends AbstractDao<ServiceSummaryDB, Long> {

    /**
     * The same table name is written out again in createTable and dropTable, so renaming it means
     * changing all three places.
     */
    public static final String TABLENAME = "SERVICE_SUMMARY_DB";

    /**
     * Properties of entity ServiceSummaryDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 23 are the column positions, and only Id is the key. The Java type sets
         * the Cursor getter used when reading: IsSomeServices, IsAheadTakeData and
         * ServiceHasFollowUp are Integer and read with getInt, ReferralDate is Long and read with
         * getLong, and Cost, CheckCost and CostDrug are String.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Department = new Property(1, String.class, "department", false, "DEPARTMENT");
        public final static Property DepartmentId = new Property(2, Integer.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property DoctorName = new Property(3, String.class, "doctorName", false, "DOCTOR_NAME");
        public final static Property Jobtitle = new Property(4, String.class, "jobtitle", false, "JOBTITLE");
        public final static Property DiseaseDiagnosis = new Property(5, String.class, "diseaseDiagnosis", false, "DISEASE_DIAGNOSIS");
        public final static Property Cost = new Property(6, String.class, "cost", false, "COST");
        public final static Property CheckContent = new Property(7, String.class, "checkContent", false, "CHECK_CONTENT");
        public final static Property CheckResult = new Property(8, String.class, "checkResult", false, "CHECK_RESULT");
        public final static Property CheckCost = new Property(9, String.class, "checkCost", false, "CHECK_COST");
        public final static Property IsSomeServices = new Property(10, Integer.class, "isSomeServices", false, "IS_SOME_SERVICES");
        public final static Property ReferralDate = new Property(11, Long.class, "referralDate", false, "REFERRAL_DATE");
        public final static Property DataTransfer = new Property(12, String.class, "dataTransfer", false, "DATA_TRANSFER");
        public final static Property MedicalReasons = new Property(13, String.class, "medicalReasons", false, "MEDICAL_REASONS");
        public final static Property ConditionShare = new Property(14, String.class, "conditionShare", false, "CONDITION_SHARE");
        public final static Property Medication = new Property(15, String.class, "medication", false, "MEDICATION");
        public final static Property DiagnosticAdvice = new Property(16, String.class, "diagnosticAdvice", false, "DIAGNOSTIC_ADVICE");
        public final static Property Description = new Property(17, String.class, "description", false, "DESCRIPTION");
        public final static Property CostDrug = new Property(18, String.class, "costDrug", false, "COST_DRUG");
        public final static Property IsAheadTakeData = new Property(19, Integer.class, "isAheadTakeData", false, "IS_AHEAD_TAKE_DATA");
        public final static Property ServiceHasFollowUp = new Property(20, Integer.class, "serviceHasFollowUp", false, "SERVICE_HAS_FOLLOW_UP");
        public final static Property ExaminationReport = new Property(21, String.class, "examinationReport", false, "EXAMINATION_REPORT");
        public final static Property MedicalRecord = new Property(22, String.class, "medicalRecord", false, "MEDICAL_RECORD");
        public final static Property Other = new Property(23, String.class, "other", false, "OTHER");
    };


    /**
     * Both constructors hand the config to AbstractDao. The second also passes the DaoSession this
     * DAO belongs to.
     */
    public ServiceSummaryDBDao(DaoConfig config) {
        super(config);
    }
    
    public ServiceSummaryDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS" and leaves an
        // existing table alone. With false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY and so is SQLite's row id. COST, CHECK_COST and COST_DRUG are
        // TEXT, so their values are stored as the strings given and compare as text, not numbers.
        // REFERRAL_DATE is INTEGER to hold the Long field.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVICE_SUMMARY_DB\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DEPARTMENT\" TEXT," + // 1: department
                "\"DEPARTMENT_ID\" INTEGER," + // 2: departmentId
                "\"DOCTOR_NAME\" TEXT," + // 3: doctorName
                "\"JOBTITLE\" TEXT," + // 4: jobtitle
                "\"DISEASE_DIAGNOSIS\" TEXT," + // 5: diseaseDiagnosis
                "\"COST\" TEXT," + // 6: cost
                "\"CHECK_CONTENT\" TEXT," + // 7: checkContent
                "\"CHECK_RESULT\" TEXT," + // 8: checkResult
                "\"CHECK_COST\" TEXT," + // 9: checkCost
                "\"IS_SOME_SERVICES\" INTEGER," + // 10: isSomeServices
                "\"REFERRAL_DATE\" INTEGER," + // 11: referralDate
                "\"DATA_TRANSFER\" TEXT," + // 12: dataTransfer
                "\"MEDICAL_REASONS\" TEXT," + // 13: medicalReasons
                "\"CONDITION_SHARE\" TEXT," + // 14: conditionShare
                "\"MEDICATION\" TEXT," + // 15: medication
                "\"DIAGNOSTIC_ADVICE\" TEXT," + // 16: diagnosticAdvice
                "\"DESCRIPTION\" TEXT," + // 17: description
                "\"COST_DRUG\" TEXT," + // 18: costDrug
                "\"IS_AHEAD_TAKE_DATA\" INTEGER," + // 19: isAheadTakeData
                "\"SERVICE_HAS_FOLLOW_UP\" INTEGER," + // 20: serviceHasFollowUp
                "\"EXAMINATION_REPORT\" TEXT," + // 21: examinationReport
                "\"MEDICAL_RECORD\" TEXT," + // 22: medicalRecord
                "\"OTHER\" TEXT);"); // 23: other
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS "SERVICE_SUMMARY_DB", which
        // does nothing when the table is missing. With false, a missing table makes SQLite raise
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVICE_SUMMARY_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ServiceSummaryDB entity) {
        // Clearing first makes each null field below go in as NULL, rather than a value bound for
        // an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index 1 is column 0. A null id stays NULL, so on insert SQLite assigns the next
            // row id, and updateKeyAfterInsert stores it back into the entity.
            stmt.bindLong(1, id);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(2, department);
        }
 
        Integer departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            // The Integer is widened to long for bindLong and later read back with getInt.
            stmt.bindLong(3, departmentId);
        }
 
        String doctorName = entity.getDoctorName();
        if (doctorName != null) {
            stmt.bindString(4, doctorName);
        }
 
        String jobtitle = entity.getJobtitle();
        if (jobtitle != null) {
            stmt.bindString(5, jobtitle);
        }
 
        String diseaseDiagnosis = entity.getDiseaseDiagnosis();
        if (diseaseDiagnosis != null) {
            stmt.bindString(6, diseaseDiagnosis);
        }
 
        String cost = entity.getCost();
        if (cost != null) {
            // Bound as text, so whatever string the entity holds is stored unchanged.
            stmt.bindString(7, cost);
        }
 
        String checkContent = entity.getCheckContent();
        if (checkContent != null) {
            stmt.bindString(8, checkContent);
        }
 
        String checkResult = entity.getCheckResult();
        if (checkResult != null) {
            stmt.bindString(9, checkResult);
        }
 
        String checkCost = entity.getCheckCost();
        if (checkCost != null) {
            stmt.bindString(10, checkCost);
        }
 
        Integer isSomeServices = entity.getIsSomeServices();
        if (isSomeServices != null) {
            // Bound only when set. The code places no range on the value, and a null field reads
            // back as null rather than 0.
            stmt.bindLong(11, isSomeServices);
        }
 
        Long referralDate = entity.getReferralDate();
        if (referralDate != null) {
            // Bound as a full long and read back with getLong, so values beyond the int range are
            // kept.
            stmt.bindLong(12, referralDate);
        }
 
        String dataTransfer = entity.getDataTransfer();
        if (dataTransfer != null) {
            stmt.bindString(13, dataTransfer);
        }
 
        String medicalReasons = entity.getMedicalReasons();
        if (medicalReasons != null) {
            stmt.bindString(14, medicalReasons);
        }
 
        String conditionShare = entity.getConditionShare();
        if (conditionShare != null) {
            stmt.bindString(15, conditionShare);
        }
 
        String medication = entity.getMedication();
        if (medication != null) {
            stmt.bindString(16, medication);
        }
 
        String diagnosticAdvice = entity.getDiagnosticAdvice();
        if (diagnosticAdvice != null) {
            stmt.bindString(17, diagnosticAdvice);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(18, description);
        }
 
        String costDrug = entity.getCostDrug();
        if (costDrug != null) {
            stmt.bindString(19, costDrug);
        }
 
        Integer isAheadTakeData = entity.getIsAheadTakeData();
        if (isAheadTakeData != null) {
            // Like isSomeServices, this Integer goes in with bindLong only when set. Otherwise the
            // column is NULL and readEntity returns null for it.
            stmt.bindLong(20, isAheadTakeData);
        }
 
        Integer serviceHasFollowUp = entity.getServiceHasFollowUp();
        if (serviceHasFollowUp != null) {
            stmt.bindLong(21, serviceHasFollowUp);
        }
 
        String examinationReport = entity.getExaminationReport();
        if (examinationReport != null) {
            stmt.bindString(22, examinationReport);
        }
 
        String medicalRecord = entity.getMedicalRecord();
        if (medicalRecord != null) {
            stmt.bindString(23, medicalRecord);
        }
 
        String other = entity.getOther();
        if (other != null) {
            // Index 24 is the last: other is column 23, matching ordinal 23 and offset + 23 when
            // reading.
            stmt.bindString(24, other);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset + 0 as a long, giving null when it is NULL, without
        // building a whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ServiceSummaryDB readEntity(Cursor cursor, int offset) {
        // Twenty-four arguments are passed by position in column order, with isNull checked before
        // each getter. Two String columns swapped here would still compile: exchanging offsets 6
        // and 7, for example, would fill cost with CHECK_CONTENT.
        ServiceSummaryDB entity = new ServiceSummaryDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // department
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // departmentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // doctorName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // jobtitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // diseaseDiagnosis
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cost
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // checkContent
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // checkResult
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // checkCost
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // isSomeServices
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // referralDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // dataTransfer
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // medicalReasons
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // conditionShare
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // medication
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // diagnosticAdvice
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // description
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // costDrug
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // isAheadTakeData
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // serviceHasFollowUp
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // examinationReport
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // medicalRecord
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // other
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ServiceSummaryDB entity, int offset) {
        // Refills an existing object in place from the same offsets. It must match the
        // constructing readEntity column for column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDepartment(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDepartmentId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDoctorName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJobtitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDiseaseDiagnosis(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCost(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCheckContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCheckResult(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCheckCost(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsSomeServices(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // Read with getLong to match the Long field that bindValues stored with bindLong.
        entity.setReferralDate(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDataTransfer(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMedicalReasons(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setConditionShare(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMedication(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDiagnosticAdvice(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDescription(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCostDrug(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // The Integer columns go through getInt, with isNull checked first so an unset value stays
        // null.
        entity.setIsAheadTakeData(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setServiceHasFollowUp(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setExaminationReport(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMedicalRecord(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setOther(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ServiceSummaryDB entity, long rowId) {
        // ID is the row id, so rowId is the new row's key. For example, inserting into an empty
        // table with a null id gives rowId 1, and getId() then returns 1 for later updates and
        // deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ServiceSummaryDB entity) {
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
        return true;
    }
    
}
