/*
 * Maps WorkDB objects to the WORK_DB SQLite table through greenDAO's AbstractDao, with Void as the
 * key type because the table declares no primary key. bindValues writes seven columns into a
 * statement, and the two readEntity methods read them back by position. For that reason the
 * Property ordinals, the CREATE TABLE order, the bind indexes and the cursor offsets must stay
 * aligned. Id and iscurrentjob are declared as int on NOT NULL columns and are handled without
 * null checks, while the five text columns are nullable.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "WORK_DB".
*/
public class WorkDBDao extends AbstractDao<WorkDB, Void> {

    public static final String TABLENAME = "WORK_DB";

    /**
     * Properties of entity WorkDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is an ordinary column here, not the key: its primary-key flag is false, so no
         * property identifies a row.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Hospital = new Property(1, String.class, "hospital", false, "HOSPITAL");
        public final static Property Department = new Property(2, String.class, "department", false, "DEPARTMENT");
        public final static Property Jobtitle = new Property(3, String.class, "jobtitle", false, "JOBTITLE");
        public final static Property Entrytime = new Property(4, String.class, "entrytime", false, "ENTRYTIME");
        public final static Property Leavetime = new Property(5, String.class, "leavetime", false, "LEAVETIME");
        public final static Property Iscurrentjob = new Property(6, int.class, "iscurrentjob", false, "ISCURRENTJOB");
    };


    public WorkDBDao(DaoConfig config) {
        super(config);
    }
    
    public WorkDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no PRIMARY KEY clause, so rows have only SQLite's implicit rowid. ID and
        // ISCURRENTJOB are NOT NULL, which matches their int properties.
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_DB\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"HOSPITAL\" TEXT," + // 1: hospital
                "\"DEPARTMENT\" TEXT," + // 2: department
                "\"JOBTITLE\" TEXT," + // 3: jobtitle
                "\"ENTRYTIME\" TEXT," + // 4: entrytime
                "\"LEAVETIME\" TEXT," + // 5: leavetime
                "\"ISCURRENTJOB\" INTEGER NOT NULL );"); // 6: iscurrentjob
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WorkDB entity) {
        // Clearing first stops the previous entity's text values from staying in slots that are
        // left unbound when a field is null.
        stmt.clearBindings();
 
        // Bound without a null check because the property is declared as int, so there is no null
        // to skip and the NOT NULL column is satisfied.
        stmt.bindLong(1, entity.getId());
 
        String hospital = entity.getHospital();
        if (hospital != null) {
            stmt.bindString(2, hospital);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(3, department);
        }
 
        String jobtitle = entity.getJobtitle();
        if (jobtitle != null) {
            stmt.bindString(4, jobtitle);
        }
 
        String entrytime = entity.getEntrytime();
        if (entrytime != null) {
            stmt.bindString(5, entrytime);
        }
 
        String leavetime = entity.getLeavetime();
        if (leavetime != null) {
            stmt.bindString(6, leavetime);
        }
 
        // Same for iscurrentjob, at parameter 7 (ordinal 6 plus one).
        stmt.bindLong(7, entity.getIscurrentjob());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so this returns null whatever the cursor
        // holds.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public WorkDB readEntity(Cursor cursor, int offset) {
        // Id and iscurrentjob are read with getInt and no isNull check, relying on their NOT NULL
        // columns. The text columns at offsets 1 to 5 map NULL to null.
        WorkDB entity = new WorkDB( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hospital
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // department
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // jobtitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // entrytime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // leavetime
            cursor.getInt(offset + 6) // iscurrentjob
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WorkDB entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setHospital(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDepartment(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJobtitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEntrytime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLeavetime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIscurrentjob(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(WorkDB entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(WorkDB entity) {
        // Returns null for every entity, including non-null ones, since WorkDB has no key
        // property.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
