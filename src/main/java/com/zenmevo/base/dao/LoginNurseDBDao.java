/*
 * Maps LoginNurseDB objects to and from rows of the LOGIN_NURSE_DB SQLite table for greenDAO's
 * AbstractDao, keyed by the phone string rather than by a numeric row id. The Properties ordinals,
 * the column order in createTable, the 1-based parameter indexes in bindValues and the cursor
 * offsets in both readEntity methods all follow one sequence of 26 columns. So a column sits at
 * ordinal n, cursor position offset + n and bind index n + 1. AbstractDao calls bindValues when it
 * writes an entity, and readKey and readEntity when it turns query rows back into objects, so
 * adding, removing or reordering a column means changing all of these places together.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LOGIN_NURSE_DB".
*/
public class LoginNurseDBDao extends AbstractDao<LoginNurseDB, String> {

    /**
     * The table name is kept as a plain constant, but createTable and dropTable spell the same
     * name in their own string literals, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "LOGIN_NURSE_DB";

    /**
     * Properties of entity LoginNurseDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Phone is ordinal 0 and the only property with the primary-key flag set. Its String type
         * matches the String key type given to AbstractDao and the TEXT PRIMARY KEY NOT NULL
         * column.
         */
        public final static Property Phone = new Property(0, String.class, "phone", true, "PHONE");
        /**
         * Despite its name, ID here is an ordinary nullable INTEGER column, not the key. Its
         * Integer type is why bindValues uses bindLong and the readers use getInt for it.
         */
        public final static Property Id = new Property(1, Integer.class, "id", false, "ID");
        public final static Property Jobtitle = new Property(2, String.class, "jobtitle", false, "JOBTITLE");
        public final static Property Headpic = new Property(3, String.class, "headpic", false, "HEADPIC");
        public final static Property Yipenghao = new Property(4, String.class, "yipenghao", false, "YIPENGHAO");
        public final static Property Deparment = new Property(5, String.class, "deparment", false, "DEPARMENT");
        public final static Property Authstatus = new Property(6, String.class, "authstatus", false, "AUTHSTATUS");
        public final static Property RegisterAuthStatus = new Property(7, String.class, "registerAuthStatus", false, "REGISTER_AUTH_STATUS");
        public final static Property ChaperonageAuthStatus = new Property(8, String.class, "chaperonageAuthStatus", false, "CHAPERONAGE_AUTH_STATUS");
        public final static Property Hospital = new Property(9, String.class, "hospital", false, "HOSPITAL");
        /**
         * Gender is the only Integer column besides ID; every other property is a String stored as
         * TEXT.
         */
        public final static Property Gender = new Property(10, Integer.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(11, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Introduction = new Property(12, String.class, "introduction", false, "INTRODUCTION");
        public final static Property Authphoto = new Property(13, String.class, "authphoto", false, "AUTHPHOTO");
        public final static Property Interest = new Property(14, String.class, "interest", false, "INTEREST");
        public final static Property Description = new Property(15, String.class, "description", false, "DESCRIPTION");
        public final static Property Workcity = new Property(16, String.class, "workcity", false, "WORKCITY");
        public final static Property Nursenumber = new Property(17, String.class, "nursenumber", false, "NURSENUMBER");
        public final static Property Identitycard = new Property(18, String.class, "identitycard", false, "IDENTITYCARD");
        public final static Property BankName = new Property(19, String.class, "bankName", false, "BANK_NAME");
        public final static Property BankCardNumber = new Property(20, String.class, "bankCardNumber", false, "BANK_CARD_NUMBER");
        public final static Property BankAddress = new Property(21, String.class, "bankAddress", false, "BANK_ADDRESS");
        public final static Property PayeeName = new Property(22, String.class, "payeeName", false, "PAYEE_NAME");
        public final static Property AlipayName = new Property(23, String.class, "alipayName", false, "ALIPAY_NAME");
        public final static Property AlipayCardNumber = new Property(24, String.class, "alipayCardNumber", false, "ALIPAY_CARD_NUMBER");
        /**
         * Name is the last ordinal, 25, which gives 26 columns in total; bind index 26 and cursor
         * position offset + 25 belong to it.
         */
        public final static Property Name = new Property(25, String.class, "name", false, "NAME");
    };


    /**
     * This constructor takes no session; the one below also passes a DaoSession on to AbstractDao.
     */
    public LoginNurseDBDao(DaoConfig config) {
        super(config);
    }
    
    public LoginNurseDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on a database that already has the table does nothing instead of making execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column names are double-quoted identifiers. PHONE is declared TEXT PRIMARY KEY NOT NULL,
        // so SQLite rejects an insert whose phone is null. Because it is not an INTEGER PRIMARY
        // KEY, it is also not an alias of the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_NURSE_DB\" (" + //
                "\"PHONE\" TEXT PRIMARY KEY NOT NULL ," + // 0: phone
                "\"ID\" INTEGER," + // 1: id
                "\"JOBTITLE\" TEXT," + // 2: jobtitle
                "\"HEADPIC\" TEXT," + // 3: headpic
                "\"YIPENGHAO\" TEXT," + // 4: yipenghao
                "\"DEPARMENT\" TEXT," + // 5: deparment
                "\"AUTHSTATUS\" TEXT," + // 6: authstatus
                "\"REGISTER_AUTH_STATUS\" TEXT," + // 7: registerAuthStatus
                "\"CHAPERONAGE_AUTH_STATUS\" TEXT," + // 8: chaperonageAuthStatus
                "\"HOSPITAL\" TEXT," + // 9: hospital
                "\"GENDER\" INTEGER," + // 10: gender
                "\"BIRTHDAY\" TEXT," + // 11: birthday
                "\"INTRODUCTION\" TEXT," + // 12: introduction
                "\"AUTHPHOTO\" TEXT," + // 13: authphoto
                "\"INTEREST\" TEXT," + // 14: interest
                "\"DESCRIPTION\" TEXT," + // 15: description
                "\"WORKCITY\" TEXT," + // 16: workcity
                "\"NURSENUMBER\" TEXT," + // 17: nursenumber
                "\"IDENTITYCARD\" TEXT," + // 18: identitycard
                "\"BANK_NAME\" TEXT," + // 19: bankName
                "\"BANK_CARD_NUMBER\" TEXT," + // 20: bankCardNumber
                "\"BANK_ADDRESS\" TEXT," + // 21: bankAddress
                "\"PAYEE_NAME\" TEXT," + // 22: payeeName
                "\"ALIPAY_NAME\" TEXT," + // 23: alipayName
                "\"ALIPAY_CARD_NUMBER\" TEXT," + // 24: alipayCardNumber
                "\"NAME\" TEXT);"); // 25: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail; with true, the
        // call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_NURSE_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LoginNurseDB entity) {
        // The compiled statement can be reused for several entities, and each field below is bound
        // only when it is non-null. Clearing first resets every parameter to NULL, so a null field
        // cannot keep the previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above the property ordinal: phone, at ordinal 0, goes to
        // parameter 1. A null phone stays NULL and then fails the NOT NULL key constraint on
        // insert.
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(1, phone);
        }
 
        // The Integer is auto-unboxed and widened to long for bindLong. That is why the null check
        // must come first: unboxing a null would throw a NullPointerException.
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String jobtitle = entity.getJobtitle();
        if (jobtitle != null) {
            stmt.bindString(3, jobtitle);
        }
 
        String headpic = entity.getHeadpic();
        if (headpic != null) {
            stmt.bindString(4, headpic);
        }
 
        String yipenghao = entity.getYipenghao();
        if (yipenghao != null) {
            stmt.bindString(5, yipenghao);
        }
 
        String deparment = entity.getDeparment();
        if (deparment != null) {
            stmt.bindString(6, deparment);
        }
 
        String authstatus = entity.getAuthstatus();
        if (authstatus != null) {
            stmt.bindString(7, authstatus);
        }
 
        String registerAuthStatus = entity.getRegisterAuthStatus();
        if (registerAuthStatus != null) {
            stmt.bindString(8, registerAuthStatus);
        }
 
        String chaperonageAuthStatus = entity.getChaperonageAuthStatus();
        if (chaperonageAuthStatus != null) {
            stmt.bindString(9, chaperonageAuthStatus);
        }
 
        String hospital = entity.getHospital();
        if (hospital != null) {
            stmt.bindString(10, hospital);
        }
 
        // Gender follows the same unboxing rule as id: at ordinal 10, it is bound at index 11 only
        // when non-null.
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(11, gender);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(12, birthday);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(13, introduction);
        }
 
        String authphoto = entity.getAuthphoto();
        if (authphoto != null) {
            stmt.bindString(14, authphoto);
        }
 
        String interest = entity.getInterest();
        if (interest != null) {
            stmt.bindString(15, interest);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(16, description);
        }
 
        String workcity = entity.getWorkcity();
        if (workcity != null) {
            stmt.bindString(17, workcity);
        }
 
        String nursenumber = entity.getNursenumber();
        if (nursenumber != null) {
            stmt.bindString(18, nursenumber);
        }
 
        String identitycard = entity.getIdentitycard();
        if (identitycard != null) {
            stmt.bindString(19, identitycard);
        }
 
        String bankName = entity.getBankName();
        if (bankName != null) {
            stmt.bindString(20, bankName);
        }
 
        String bankCardNumber = entity.getBankCardNumber();
        if (bankCardNumber != null) {
            stmt.bindString(21, bankCardNumber);
        }
 
        String bankAddress = entity.getBankAddress();
        if (bankAddress != null) {
            stmt.bindString(22, bankAddress);
        }
 
        String payeeName = entity.getPayeeName();
        if (payeeName != null) {
            stmt.bindString(23, payeeName);
        }
 
        String alipayName = entity.getAlipayName();
        if (alipayName != null) {
            stmt.bindString(24, alipayName);
        }
 
        String alipayCardNumber = entity.getAlipayCardNumber();
        if (alipayCardNumber != null) {
            stmt.bindString(25, alipayCardNumber);
        }
 
        // Name takes the last parameter, 26, which matches the 26th column in createTable.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(26, name);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key lives in the first column of the row segment, so it is read at offset + 0. A
        // NULL there yields a null key rather than a string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LoginNurseDB readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must match
        // the column order. Each value is read at offset + ordinal, so with offset 3 the gender
        // comes from cursor column 13. The isNull checks keep NULL columns as null values instead
        // of relying on what getString or getInt return for NULL.
        LoginNurseDB entity = new LoginNurseDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // phone
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jobtitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headpic
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // yipenghao
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deparment
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // authstatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // registerAuthStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chaperonageAuthStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // hospital
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // gender
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // birthday
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // introduction
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // authphoto
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // interest
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // description
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // workcity
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // nursenumber
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // identitycard
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // bankName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // bankCardNumber
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // bankAddress
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // payeeName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // alipayName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // alipayCardNumber
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoginNurseDB entity, int offset) {
        // Refreshes an existing instance in place instead of allocating a new one, using the same
        // offsets and null handling as the constructor-based readEntity above. The phone key is
        // overwritten too.
        entity.setPhone(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setJobtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadpic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setYipenghao(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeparment(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthstatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRegisterAuthStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChaperonageAuthStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHospital(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGender(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setBirthday(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIntroduction(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAuthphoto(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInterest(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDescription(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWorkcity(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNursenumber(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIdentitycard(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBankName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBankCardNumber(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBankAddress(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPayeeName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAlipayName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAlipayCardNumber(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // This is the last column, at offset + 25. The two readEntity methods must stay in step
        // with each other whenever columns change.
        entity.setName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(LoginNurseDB entity, long rowId) {
        // The rowId from the insert is ignored because the key is the phone string, which the
        // entity already carries; nothing on the entity is changed.
        return entity.getPhone();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(LoginNurseDB entity) {
        // A null entity yields a null key rather than an exception; otherwise the phone value is
        // returned, and it may itself be null.
        if(entity != null) {
            return entity.getPhone();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns a constant true, so AbstractDao treats every LoginNurseDB as updatable through
        // this DAO.
        return true;
    }
    
}
