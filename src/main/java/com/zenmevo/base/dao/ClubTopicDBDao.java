/*
 * Maps ClubTopicDB onto the SQLite table CLUB_TOPIC_DB for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, and bindValues writes an entity into a prepared statement by
 * parameter index. The two readEntity methods and readKey turn a cursor row back into fields by
 * column offset. One fifteen-column order is shared by the Properties list, the CREATE TABLE text,
 * the bind indexes (starting at 1) and the cursor offsets (starting at offset + 0), so a column
 * that is added or moved must change in all four places together.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CLUB_TOPIC_DB".
*/
public class ClubTopicDBDao extends AbstractDao<ClubTopicDB, Long> {

    /**
     * Names the same table that the SQL strings below spell out literally; those strings do not
     * read this constant.
     */
    public static final String TABLENAME = "CLUB_TOPIC_DB";

    /**
     * Properties of entity ClubTopicDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the zero-based column ordinal, the boolean marks the key,
         * and the last argument is the SQL column name. Ordinal 0 matches cursor offset + 0 and
         * bind index 1.
         */
        public final static Property PrimaryKey = new Property(0, Long.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property ClubId = new Property(1, String.class, "clubId", false, "CLUB_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Images = new Property(4, String.class, "images", false, "IMAGES");
        public final static Property VoicPath = new Property(5, String.class, "voicPath", false, "VOIC_PATH");
        public final static Property VoiceLength = new Property(6, String.class, "voiceLength", false, "VOICE_LENGTH");
        public final static Property Date = new Property(7, String.class, "date", false, "DATE");
        public final static Property DoctorId = new Property(8, String.class, "doctorId", false, "DOCTOR_ID");
        public final static Property DoctorName = new Property(9, String.class, "doctorName", false, "DOCTOR_NAME");
        public final static Property DoctorHeadpic = new Property(10, String.class, "doctorHeadpic", false, "DOCTOR_HEADPIC");
        public final static Property ClickAssist = new Property(11, String.class, "clickAssist", false, "CLICK_ASSIST");
        public final static Property CommentNum = new Property(12, String.class, "commentNum", false, "COMMENT_NUM");
        public final static Property LoginId = new Property(13, Integer.class, "loginId", false, "LOGIN_ID");
        public final static Property LoginType = new Property(14, Integer.class, "loginType", false, "LOGIN_TYPE");
    };


    /**
     * Builds the DAO without a session; the second constructor also hands a DaoSession to
     * AbstractDao.
     */
    public ClubTopicDBDao(DaoConfig config) {
        super(config);
    }
    
    public ClubTopicDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS
        // "CLUB_TOPIC_DB" (...), so running it against an existing table does nothing instead of
        // raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PRIMARY_KEY is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
        // row id. When NULL is inserted there, SQLite assigns the next row id, and that is how a
        // null primaryKey ends up as a number.
        db.execSQL("CREATE TABLE " + constraint + "\"CLUB_TOPIC_DB\" (" + //
                "\"PRIMARY_KEY\" INTEGER PRIMARY KEY ," + // 0: primaryKey
                "\"CLUB_ID\" TEXT," + // 1: clubId
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"IMAGES\" TEXT," + // 4: images
                "\"VOIC_PATH\" TEXT," + // 5: voicPath
                "\"VOICE_LENGTH\" TEXT," + // 6: voiceLength
                "\"DATE\" TEXT," + // 7: date
                "\"DOCTOR_ID\" TEXT," + // 8: doctorId
                "\"DOCTOR_NAME\" TEXT," + // 9: doctorName
                "\"DOCTOR_HEADPIC\" TEXT," + // 10: doctorHeadpic
                "\"CLICK_ASSIST\" TEXT," + // 11: clickAssist
                "\"COMMENT_NUM\" TEXT," + // 12: commentNum
                "\"LOGIN_ID\" INTEGER," + // 13: loginId
                "\"LOGIN_TYPE\" INTEGER);"); // 14: loginType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false and the table is absent, execSQL raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLUB_TOPIC_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ClubTopicDB entity) {
        // Clears the old bindings first because the statement is reused from one entity to the
        // next. Without this, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // Each field is bound only when it is non-null, and any index that is skipped stays NULL
        // after clearBindings. A bind index is the column ordinal plus one: primaryKey has ordinal
        // 0 and binds to index 1.
        Long primaryKey = entity.getPrimaryKey();
        if (primaryKey != null) {
            stmt.bindLong(1, primaryKey);
        }
 
        String clubId = entity.getClubId();
        if (clubId != null) {
            stmt.bindString(2, clubId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(5, images);
        }
 
        String voicPath = entity.getVoicPath();
        if (voicPath != null) {
            stmt.bindString(6, voicPath);
        }
 
        String voiceLength = entity.getVoiceLength();
        if (voiceLength != null) {
            stmt.bindString(7, voiceLength);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }
 
        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindString(9, doctorId);
        }
 
        String doctorName = entity.getDoctorName();
        if (doctorName != null) {
            stmt.bindString(10, doctorName);
        }
 
        String doctorHeadpic = entity.getDoctorHeadpic();
        if (doctorHeadpic != null) {
            stmt.bindString(11, doctorHeadpic);
        }
 
        String clickAssist = entity.getClickAssist();
        if (clickAssist != null) {
            stmt.bindString(12, clickAssist);
        }
 
        String commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindString(13, commentNum);
        }
 
        Integer loginId = entity.getLoginId();
        if (loginId != null) {
            // Integer columns go through bindLong, which widens the Integer to a long; for
            // example, a loginType of 2 is bound as 2L at index 15.
            stmt.bindLong(14, loginId);
        }
 
        Integer loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindLong(15, loginType);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's columns. offset is nonzero when
        // those columns come after others in a joined query row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClubTopicDB readEntity(Cursor cursor, int offset) {
        // Builds a new entity and checks every column with isNull first, because getLong or getInt
        // on a NULL column can return 0 and hide the difference between an absent value and zero.
        ClubTopicDB entity = new ClubTopicDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // primaryKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clubId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // images
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // voicPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // voiceLength
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // date
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // doctorId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // doctorName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // doctorHeadpic
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // clickAssist
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // commentNum
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // loginId
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // loginType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClubTopicDB entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor-based
        // readEntity above. Every field is overwritten, with null where the column is NULL.
        entity.setPrimaryKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClubId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImages(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVoicPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVoiceLength(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDoctorId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDoctorName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDoctorHeadpic(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClickAssist(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCommentNum(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLoginId(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setLoginType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ClubTopicDB entity, long rowId) {
        // Receives the SQLite row id after an insert; for example, rowId 7 sets primaryKey to 7L
        // and returns 7L as the key. This works because PRIMARY_KEY is an alias of the row id.
        entity.setPrimaryKey(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClubTopicDB entity) {
        // Returns null both for a null entity and for one that has never been inserted, since
        // primaryKey stays null until updateKeyAfterInsert fills it.
        if(entity != null) {
            return entity.getPrimaryKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true declares that AbstractDao may change existing instances of this type, for
        // example the key assignment in updateKeyAfterInsert and the in-place readEntity.
        return true;
    }
    
}
