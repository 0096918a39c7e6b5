/*
 * Maps ClubCommentDB objects to the CLUB_COMMENT_DB SQLite table through greenDAO's AbstractDao.
 * The table key is a separate local PRIMARY_KEY column, while ID is an ordinary nullable INTEGER
 * column with no unique constraint, so several rows may share one id and only the local key
 * identifies a row. Properties, createTable, bindValues and both readEntity methods follow one
 * fixed order of sixteen columns. Adding, removing or moving a field means editing every one of
 * them in step, or values land in the wrong columns. After an insert, updateKeyAfterInsert stores
 * the new row id in primaryKey.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CLUB_COMMENT_DB".
*/
public class ClubCommentDBDao extends AbstractDao<ClubCommentDB, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CLUB_COMMENT_DB";

    /**
     * Properties of entity ClubCommentDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, with the primary-key flag set; the table's key is this local column, not Id.
         */
        public final static Property PrimaryKey = new Property(0, Long.class, "primaryKey", true, "PRIMARY_KEY");
        /**
         * The primary-key flag is false and the column has no UNIQUE constraint, so a query by Id
         * can return more than one row.
         */
        public final static Property Id = new Property(1, Integer.class, "id", false, "ID");
        public final static Property EvaluationContent = new Property(2, String.class, "evaluationContent", false, "EVALUATION_CONTENT");
        public final static Property Headpic = new Property(3, String.class, "headpic", false, "HEADPIC");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property VoicePath = new Property(5, String.class, "voicePath", false, "VOICE_PATH");
        public final static Property CommentHeadpic = new Property(6, String.class, "commentHeadpic", false, "COMMENT_HEADPIC");
        /**
         * Stored as TEXT, so ORDER BY on it compares strings character by character rather than as
         * numbers.
         */
        public final static Property CreateDate = new Property(7, String.class, "createDate", false, "CREATE_DATE");
        public final static Property CommentType = new Property(8, Integer.class, "commentType", false, "COMMENT_TYPE");
        public final static Property Images = new Property(9, String.class, "images", false, "IMAGES");
        public final static Property CommentName = new Property(10, String.class, "commentName", false, "COMMENT_NAME");
        /**
         * A String (TEXT) column, unlike the Integer id fields, so query conditions on it should
         * pass strings.
         */
        public final static Property ClubId = new Property(11, String.class, "clubId", false, "CLUB_ID");
        public final static Property UserType = new Property(12, Integer.class, "userType", false, "USER_TYPE");
        public final static Property DoctorId = new Property(13, Integer.class, "doctorId", false, "DOCTOR_ID");
        public final static Property LoginId = new Property(14, Integer.class, "loginId", false, "LOGIN_ID");
        public final static Property LoginType = new Property(15, Integer.class, "loginType", false, "LOGIN_TYPE");
    };


    /**
     * Session-less form; the second constructor also hands the DaoSession to AbstractDao.
     */
    public ClubCommentDBDao(DaoConfig config) {
        super(config);
    }
    
    public ClubCommentDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, repeated calls on an existing table do nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PRIMARY_KEY INTEGER PRIMARY KEY aliases the SQLite row id, so a row inserted with a null
        // key gets the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"CLUB_COMMENT_DB\" (" + //
                "\"PRIMARY_KEY\" INTEGER PRIMARY KEY ," + // 0: primaryKey
                "\"ID\" INTEGER," + // 1: id
                "\"EVALUATION_CONTENT\" TEXT," + // 2: evaluationContent
                "\"HEADPIC\" TEXT," + // 3: headpic
                "\"NAME\" TEXT," + // 4: name
                "\"VOICE_PATH\" TEXT," + // 5: voicePath
                "\"COMMENT_HEADPIC\" TEXT," + // 6: commentHeadpic
                "\"CREATE_DATE\" TEXT," + // 7: createDate
                "\"COMMENT_TYPE\" INTEGER," + // 8: commentType
                "\"IMAGES\" TEXT," + // 9: images
                "\"COMMENT_NAME\" TEXT," + // 10: commentName
                "\"CLUB_ID\" TEXT," + // 11: clubId
                "\"USER_TYPE\" INTEGER," + // 12: userType
                "\"DOCTOR_ID\" INTEGER," + // 13: doctorId
                "\"LOGIN_ID\" INTEGER," + // 14: loginId
                "\"LOGIN_TYPE\" INTEGER);"); // 15: loginType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, a missing table makes execSQL throw SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLUB_COMMENT_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ClubCommentDB entity) {
        // Statements are reused between entities; clearing first makes every null field below go
        // in as NULL instead of the last entity's value.
        stmt.clearBindings();
 
        Long primaryKey = entity.getPrimaryKey();
        // A null primaryKey stays unbound, which inserts NULL and lets SQLite assign the key.
        if (primaryKey != null) {
            // Indexes are 1-based: each field binds at its property ordinal plus one, so
            // primaryKey (ordinal 0) goes to index 1 and loginType (ordinal 15) to index 16.
            stmt.bindLong(1, primaryKey);
        }
 
        Integer id = entity.getId();
        if (id != null) {
            // Integer fields go through bindLong because SQLiteStatement has no int binder; the
            // value is widened, never truncated.
            stmt.bindLong(2, id);
        }
 
        String evaluationContent = entity.getEvaluationContent();
        if (evaluationContent != null) {
            stmt.bindString(3, evaluationContent);
        }
 
        String headpic = entity.getHeadpic();
        if (headpic != null) {
            stmt.bindString(4, headpic);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String voicePath = entity.getVoicePath();
        if (voicePath != null) {
            stmt.bindString(6, voicePath);
        }
 
        String commentHeadpic = entity.getCommentHeadpic();
        if (commentHeadpic != null) {
            stmt.bindString(7, commentHeadpic);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(8, createDate);
        }
 
        Integer commentType = entity.getCommentType();
        if (commentType != null) {
            stmt.bindLong(9, commentType);
        }
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(10, images);
        }
 
        String commentName = entity.getCommentName();
        if (commentName != null) {
            stmt.bindString(11, commentName);
        }
 
        String clubId = entity.getClubId();
        if (clubId != null) {
            // clubId is text, so it binds with bindString even when it holds only digits.
            stmt.bindString(12, clubId);
        }
 
        Integer userType = entity.getUserType();
        if (userType != null) {
            stmt.bindLong(13, userType);
        }
 
        Integer doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindLong(14, doctorId);
        }
 
        Integer loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindLong(15, loginId);
        }
 
        Integer loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindLong(16, loginType);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, returning null when it is NULL; offset is where
        // this entity's columns begin, so the same code works when they follow other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClubCommentDB readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, because getInt and getLong do not signal NULL;
        // this keeps absent values null in the boxed fields. The argument order must equal the
        // ClubCommentDB constructor's parameter order.
        ClubCommentDB entity = new ClubCommentDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // primaryKey
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // evaluationContent
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headpic
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // voicePath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // commentHeadpic
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createDate
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // commentType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // images
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // commentName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // clubId
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // userType
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // doctorId
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // loginId
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // loginType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClubCommentDB entity, int offset) {
        // Same column mapping as above, but it writes into an entity the caller already holds
        // instead of creating one.
        entity.setPrimaryKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setEvaluationContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadpic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVoicePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCommentHeadpic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCommentType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setImages(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCommentName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClubId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDoctorId(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setLoginId(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLoginType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ClubCommentDB entity, long rowId) {
        // The returned rowId becomes primaryKey; for an INTEGER PRIMARY KEY the row id is that
        // column's value, so the first insert into an empty table yields 1.
        entity.setPrimaryKey(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClubCommentDB entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            // Returns the local primaryKey, not the Integer id, so AbstractDao's key-based update
            // and delete use PRIMARY_KEY.
            return entity.getPrimaryKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets AbstractDao update existing rows of this entity.
        return true;
    }
    
}
