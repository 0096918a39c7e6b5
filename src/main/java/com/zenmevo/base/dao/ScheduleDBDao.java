/*
 * Maps ScheduleDB objects to the SCHEDULE_DB SQLite table for greenDAO's AbstractDao, with a Long
 * key in the SCHEDULEID column. bindValues copies the fourteen fields into an insert or update
 * statement, and readEntity rebuilds objects from cursor rows. updateKeyAfterInsert writes the row
 * id SQLite assigned back into the entity. The fourteen columns keep one fixed order across
 * Properties, the CREATE TABLE statement, the bind indexes and the cursor offsets, and changing
 * one means changing all four.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SCHEDULE_DB".
*/
public class ScheduleDBDao extends AbstractDao<ScheduleDB, Long> {

    public static final String TABLENAME = "SCHEDULE_DB";

    /**
     * Properties of entity ScheduleDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 are the column positions, and only Scheduleid is marked as the primary
         * key. The Java type here matches the Cursor getter readEntity uses: for example, Day is
         * Long and read with getLong, while Doctorid is Integer and read with getInt.
         */
        public final static Property Scheduleid = new Property(0, Long.class, "scheduleid", true, "SCHEDULEID");
        public final static Property Doctorid = new Property(1, Integer.class, "doctorid", false, "DOCTORID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Day = new Property(3, Long.class, "day", false, "DAY");
        public final static Property Creationtime = new Property(4, Long.class, "creationtime", false, "CREATIONTIME");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property Clientname = new Property(7, String.class, "clientname", false, "CLIENTNAME");
        public final static Property Scheduletype = new Property(8, Integer.class, "scheduletype", false, "SCHEDULETYPE");
        public final static Property Redmineme = new Property(9, Integer.class, "redmineme", false, "REDMINEME");
        public final static Property Redmineclient = new Property(10, Integer.class, "redmineclient", false, "REDMINECLIENT");
        public final static Property Redminetimetype = new Property(11, Integer.class, "redminetimetype", false, "REDMINETIMETYPE");
        public final static Property Clientid = new Property(12, Integer.class, "clientid", false, "CLIENTID");
        public final static Property Creationtype = new Property(13, Integer.class, "creationtype", false, "CREATIONTYPE");
    };


    public ScheduleDBDao(DaoConfig config) {
        super(config);
    }
    
    public ScheduleDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS" and does nothing
        // for an existing table. With false, SQLite raises an error if SCHEDULE_DB is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SCHEDULEID is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id, so an
        // insert with no scheduleid bound lets SQLite choose the next id. DAY and CREATIONTIME are
        // INTEGER columns for the Long fields, while TIME is TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_DB\" (" + //
                "\"SCHEDULEID\" INTEGER PRIMARY KEY ," + // 0: scheduleid
                "\"DOCTORID\" INTEGER," + // 1: doctorid
                "\"TITLE\" TEXT," + // 2: title
                "\"DAY\" INTEGER," + // 3: day
                "\"CREATIONTIME\" INTEGER," + // 4: creationtime
                "\"TIME\" TEXT," + // 5: time
                "\"REMARK\" TEXT," + // 6: remark
                "\"CLIENTNAME\" TEXT," + // 7: clientname
                "\"SCHEDULETYPE\" INTEGER," + // 8: scheduletype
                "\"REDMINEME\" INTEGER," + // 9: redmineme
                "\"REDMINECLIENT\" INTEGER," + // 10: redmineclient
                "\"REDMINETIMETYPE\" INTEGER," + // 11: redminetimetype
                "\"CLIENTID\" INTEGER," + // 12: clientid
                "\"CREATIONTYPE\" INTEGER);"); // 13: creationtype
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS "SCHEDULE_DB", which is
        // harmless when the table is absent. With false, a missing table makes SQLite raise an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ScheduleDB entity) {
        // Clearing first makes every field skipped below as null go in as NULL, not as a value
        // left over from a previous entity bound to the same statement.
        stmt.clearBindings();
 
        Long scheduleid = entity.getScheduleid();
        if (scheduleid != null) {
            // Bind index 1 is column 0. A null scheduleid stays NULL, so on insert SQLite assigns
            // a fresh row id, which updateKeyAfterInsert then copies into the entity.
            stmt.bindLong(1, scheduleid);
        }
 
        Integer doctorid = entity.getDoctorid();
        if (doctorid != null) {
            stmt.bindLong(2, doctorid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Long day = entity.getDay();
        if (day != null) {
            stmt.bindLong(4, day);
        }
 
        Long creationtime = entity.getCreationtime();
        if (creationtime != null) {
            stmt.bindLong(5, creationtime);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
 
        String clientname = entity.getClientname();
        if (clientname != null) {
            stmt.bindString(8, clientname);
        }
 
        Integer scheduletype = entity.getScheduletype();
        if (scheduletype != null) {
            stmt.bindLong(9, scheduletype);
        }
 
        Integer redmineme = entity.getRedmineme();
        if (redmineme != null) {
            stmt.bindLong(10, redmineme);
        }
 
        Integer redmineclient = entity.getRedmineclient();
        if (redmineclient != null) {
            stmt.bindLong(11, redmineclient);
        }
 
        Integer redminetimetype = entity.getRedminetimetype();
        if (redminetimetype != null) {
            stmt.bindLong(12, redminetimetype);
        }
 
        Integer clientid = entity.getClientid();
        if (clientid != null) {
            stmt.bindLong(13, clientid);
        }
 
        Integer creationtype = entity.getCreationtype();
        if (creationtype != null) {
            // Index 14 is the last one: creationtype is column 13, matching ordinal 13 in
            // Properties and offset + 13 in readEntity.
            stmt.bindLong(14, creationtype);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset + 0 is read, as a long. A NULL key gives null instead of a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScheduleDB readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. Integer fields are read with getInt, Long
        // fields with getLong and text with getString, each checked with isNull first so NULL
        // stays null.
        ScheduleDB entity = new ScheduleDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // scheduleid
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // doctorid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // day
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // creationtime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remark
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // clientname
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // scheduletype
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // redmineme
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // redmineclient
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // redminetimetype
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // clientid
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // creationtype
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScheduleDB entity, int offset) {
        // Refills an existing object in place from the same columns, with the same null handling
        // as the constructing readEntity, so the two must be changed together.
        entity.setScheduleid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDoctorid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDay(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCreationtime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClientname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setScheduletype(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRedmineme(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setRedmineclient(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setRedminetimetype(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setClientid(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCreationtype(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ScheduleDB entity, long rowId) {
        // Because SCHEDULEID is the row id, rowId is the key of the new row. Storing it gives the
        // entity the key later updates and deletes use. For example, inserting with a null
        // scheduleid into an empty table gives rowId 1, after which getScheduleid() returns 1.
        entity.setScheduleid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScheduleDB entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getScheduleid();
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
