/*
 * Maps EductionDB objects to and from the EDUCTION_DB SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity's six fields into a
 * prepared statement at indices 1 to 6, and the two readEntity methods read them back from a
 * cursor at offset plus 0 to 5. The key type is Void and every key method returns null, so no row
 * key is taken from or given to an entity. The column order in Properties, createTable, bindValues
 * and readEntity must stay identical.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EDUCTION_DB".
 */
public class EductionDBDao extends AbstractDao<EductionDB, Void> {

    public static final String TABLENAME = "EDUCTION_DB";

    /**
     * Properties of entity EductionDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are column positions: bindValues uses ordinal plus 1 as the bind index
         * and readEntity uses offset plus ordinal. The false flag marks the column as not a
         * primary key.
         */
        public final static Property Id = new Property(0, Integer.class, "id", false, "ID");
        public final static Property School = new Property(1, String.class, "school", false, "SCHOOL");
        public final static Property Profession = new Property(2, String.class, "profession", false, "PROFESSION");
        public final static Property Entrytime = new Property(3, Long.class, "entrytime", false, "ENTRYTIME");
        public final static Property Graduatetime = new Property(4, Long.class, "graduatetime", false, "GRADUATETIME");
        public final static Property Creationtime = new Property(5, Long.class, "creationtime", false, "CREATIONTIME");
    }


    public EductionDBDao(DaoConfig config) {
        super(config);
    }

    public EductionDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is a plain INTEGER column with no PRIMARY KEY, so SQLite neither enforces uniqueness
        // nor makes it the rowid; with ifNotExists true a second call leaves an existing table
        // alone instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"EDUCTION_DB\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"SCHOOL\" TEXT," + // 1: school
                "\"PROFESSION\" TEXT," + // 2: profession
                "\"ENTRYTIME\" INTEGER," + // 3: entrytime
                "\"GRADUATETIME\" INTEGER," + // 4: graduatetime
                "\"CREATIONTIME\" INTEGER);"); // 5: creationtime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EDUCTION_DB\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, EductionDB entity) {
        // Clears values from the statement's previous use, so a null field below, left unbound, is
        // written as SQL NULL instead of the last entity's value.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String school = entity.getSchool();
        if (school != null) {
            stmt.bindString(2, school);
        }
 
        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(3, profession);
        }
 
        Long entrytime = entity.getEntrytime();
        if (entrytime != null) {
            stmt.bindLong(4, entrytime);
        }
 
        Long graduatetime = entity.getGraduatetime();
        if (graduatetime != null) {
            stmt.bindLong(5, graduatetime);
        }
 
        Long creationtime = entity.getCreationtime();
        if (creationtime != null) {
            stmt.bindLong(6, creationtime);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * @inheritdoc
     */
    @Override
    public EductionDB readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset plus 5, so with offset 6 it reads columns 6 to 11, as
        // when this entity's columns follow others in a joined query; each isNull test turns SQL
        // NULL into Java null instead of a number.
        EductionDB entity = new EductionDB(
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // school
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // profession
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // entrytime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // graduatetime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // creationtime
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, EductionDB entity, int offset) {
        // Refills an existing entity with the same column mapping as the constructor call above;
        // the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setSchool(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProfession(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEntrytime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setGraduatetime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCreationtime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected Void updateKeyAfterInsert(EductionDB entity, long rowId) {
        // The rowId SQLite assigns on insert is dropped here, so the entity's id stays whatever
        // the caller set.
        return null;
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(EductionDB entity) {
        return null;
    }

    /**@inheritdoc*/
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
