/*
 * Maps LoginDoctorDB objects to the LOGIN_DOCTOR_DB SQLite table for greenDAO's AbstractDao, which
 * owns the statements and cursors and calls the methods here to bind and read rows. The table has
 * 40 columns. The Properties ordinals, the createTable column order, the bind indexes in
 * bindValues (ordinal plus one) and the cursor positions in both readEntity methods (offset plus
 * ordinal) form one layout that has to change together. The text phone column is the primary key,
 * so readKey, getKey and updateKeyAfterInsert all work from it and not from the SQLite row id. The
 * id column is the only other NOT NULL column, and it is the one field written and read without
 * any null check.
 */
package com.zenmevo.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LOGIN_DOCTOR_DB".
*/
public class LoginDoctorDBDao extends AbstractDao<LoginDoctorDB, String> {

    /**
     * This has to stay equal to the table name that createTable and dropTable repeat inside their
     * SQL strings.
     */
    public static final String TABLENAME = "LOGIN_DOCTOR_DB";

    /**
     * Properties of entity LoginDoctorDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Phone is the key property, with true as the fourth argument. Id just below is the only
         * property typed int rather than a wrapper, matching the NOT NULL ID column.
         */
        public final static Property Phone = new Property(0, String.class, "phone", true, "PHONE");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property UserType = new Property(2, Integer.class, "userType", false, "USER_TYPE");
        public final static Property Jobtitle = new Property(3, String.class, "jobtitle", false, "JOBTITLE");
        public final static Property Headpic = new Property(4, String.class, "headpic", false, "HEADPIC");
        /**
         * The property, the DEPARMENT column and the entity accessors all use this exact spelling,
         * so a query on this field has to use it as written.
         */
        public final static Property Deparment = new Property(5, String.class, "deparment", false, "DEPARMENT");
        public final static Property Authstatus = new Property(6, String.class, "authstatus", false, "AUTHSTATUS");
        public final static Property Tdcode = new Property(7, String.class, "tdcode", false, "TDCODE");
        public final static Property Hospital = new Property(8, String.class, "hospital", false, "HOSPITAL");
        public final static Property Gender = new Property(9, Integer.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(10, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Email = new Property(11, String.class, "email", false, "EMAIL");
        public final static Property Introduction = new Property(12, String.class, "introduction", false, "INTRODUCTION");
        public final static Property Name = new Property(13, String.class, "name", false, "NAME");
        public final static Property Yipenghao = new Property(14, String.class, "yipenghao", false, "YIPENGHAO");
        public final static Property Interest = new Property(15, String.class, "interest", false, "INTEREST");
        public final static Property Description = new Property(16, String.class, "description", false, "DESCRIPTION");
        public final static Property BankName = new Property(17, String.class, "bankName", false, "BANK_NAME");
        public final static Property BankCardNumber = new Property(18, String.class, "bankCardNumber", false, "BANK_CARD_NUMBER");
        public final static Property BankAddress = new Property(19, String.class, "bankAddress", false, "BANK_ADDRESS");
        public final static Property PayeeName = new Property(20, String.class, "payeeName", false, "PAYEE_NAME");
        public final static Property AlipayName = new Property(21, String.class, "alipayName", false, "ALIPAY_NAME");
        public final static Property AlipayCardNumber = new Property(22, String.class, "alipayCardNumber", false, "ALIPAY_CARD_NUMBER");
        public final static Property Cybersquat = new Property(23, String.class, "cybersquat", false, "CYBERSQUAT");
        public final static Property Busystatus = new Property(24, String.class, "busystatus", false, "BUSYSTATUS");
        public final static Property Showdetail = new Property(25, String.class, "showdetail", false, "SHOWDETAIL");
        public final static Property Answerphone = new Property(26, String.class, "answerphone", false, "ANSWERPHONE");
        public final static Property Authphoto = new Property(27, String.class, "authphoto", false, "AUTHPHOTO");
        /**
         * Monthlycost through Phonecost are String properties on TEXT columns. Their values are
         * bound with bindString and read with getString, with no numeric conversion in this class.
         */
        public final static Property Monthlycost = new Property(28, String.class, "monthlycost", false, "MONTHLYCOST");
        public final static Property Weeklycost = new Property(29, String.class, "weeklycost", false, "WEEKLYCOST");
        public final static Property Onetimecost = new Property(30, String.class, "onetimecost", false, "ONETIMECOST");
        public final static Property Phonecost = new Property(31, String.class, "phonecost", false, "PHONECOST");
        /**
         * IsPhoneConsult is a String on the IS_PHONE_CONSULT column. Phoneconsult at ordinal 36 is
         * an Integer on a separate PHONECONSULT column, and the two are stored independently.
         */
        public final static Property IsPhoneConsult = new Property(32, String.class, "isPhoneConsult", false, "IS_PHONE_CONSULT");
        /**
         * From Txtconsult to IsSpecialist every property is an Integer, bound with bindLong and
         * read with getInt.
         */
        public final static Property Txtconsult = new Property(33, Integer.class, "txtconsult", false, "TXTCONSULT");
        public final static Property Plossign = new Property(34, Integer.class, "plossign", false, "PLOSSIGN");
        public final static Property Regvarvisit = new Property(35, Integer.class, "regvarvisit", false, "REGVARVISIT");
        public final static Property Phoneconsult = new Property(36, Integer.class, "phoneconsult", false, "PHONECONSULT");
        public final static Property Isfree = new Property(37, Integer.class, "isfree", false, "ISFREE");
        public final static Property Privatedoctors = new Property(38, Integer.class, "privatedoctors", false, "PRIVATEDOCTORS");
        public final static Property IsSpecialist = new Property(39, Integer.class, "isSpecialist", false, "IS_SPECIALIST");
    };


    /**
     * Builds the DAO from the config alone, without a DaoSession.
     */
    public LoginDoctorDBDao(DaoConfig config) {
        super(config);
    }
    
    public LoginDoctorDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow the Properties ordinals because rows are read back by position. PHONE and
        // ID are the only NOT NULL columns, so a row may leave the other 38 NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_DOCTOR_DB\" (" + //
                "\"PHONE\" TEXT PRIMARY KEY NOT NULL ," + // 0: phone
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"USER_TYPE\" INTEGER," + // 2: userType
                "\"JOBTITLE\" TEXT," + // 3: jobtitle
                "\"HEADPIC\" TEXT," + // 4: headpic
                "\"DEPARMENT\" TEXT," + // 5: deparment
                "\"AUTHSTATUS\" TEXT," + // 6: authstatus
                "\"TDCODE\" TEXT," + // 7: tdcode
                "\"HOSPITAL\" TEXT," + // 8: hospital
                "\"GENDER\" INTEGER," + // 9: gender
                "\"BIRTHDAY\" TEXT," + // 10: birthday
                "\"EMAIL\" TEXT," + // 11: email
                "\"INTRODUCTION\" TEXT," + // 12: introduction
                "\"NAME\" TEXT," + // 13: name
                "\"YIPENGHAO\" TEXT," + // 14: yipenghao
                "\"INTEREST\" TEXT," + // 15: interest
                "\"DESCRIPTION\" TEXT," + // 16: description
                "\"BANK_NAME\" TEXT," + // 17: bankName
                "\"BANK_CARD_NUMBER\" TEXT," + // 18: bankCardNumber
                "\"BANK_ADDRESS\" TEXT," + // 19: bankAddress
                "\"PAYEE_NAME\" TEXT," + // 20: payeeName
                "\"ALIPAY_NAME\" TEXT," + // 21: alipayName
                "\"ALIPAY_CARD_NUMBER\" TEXT," + // 22: alipayCardNumber
                "\"CYBERSQUAT\" TEXT," + // 23: cybersquat
                "\"BUSYSTATUS\" TEXT," + // 24: busystatus
                "\"SHOWDETAIL\" TEXT," + // 25: showdetail
                "\"ANSWERPHONE\" TEXT," + // 26: answerphone
                "\"AUTHPHOTO\" TEXT," + // 27: authphoto
                "\"MONTHLYCOST\" TEXT," + // 28: monthlycost
                "\"WEEKLYCOST\" TEXT," + // 29: weeklycost
                "\"ONETIMECOST\" TEXT," + // 30: onetimecost
                "\"PHONECOST\" TEXT," + // 31: phonecost
                "\"IS_PHONE_CONSULT\" TEXT," + // 32: isPhoneConsult
                "\"TXTCONSULT\" INTEGER," + // 33: txtconsult
                "\"PLOSSIGN\" INTEGER," + // 34: plossign
                "\"REGVARVISIT\" INTEGER," + // 35: regvarvisit
                "\"PHONECONSULT\" INTEGER," + // 36: phoneconsult
                "\"ISFREE\" INTEGER," + // 37: isfree
                "\"PRIVATEDOCTORS\" INTEGER," + // 38: privatedoctors
                "\"IS_SPECIALIST\" INTEGER);"); // 39: isSpecialist
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping an absent table does nothing instead of raising an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_DOCTOR_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LoginDoctorDB entity) {
        // The statement can be reused across entities, so old bindings are cleared first. Each
        // nullable field skipped below is then NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        String phone = entity.getPhone();
        // A null phone leaves parameter 1 unbound and therefore NULL, which the NOT NULL primary
        // key rejects on insert.
        if (phone != null) {
            stmt.bindString(1, phone);
        }
 
        // id is a primitive int, so it is always bound. Unlike the other fields it has no null
        // case and never falls back to NULL after clearBindings.
        stmt.bindLong(2, entity.getId());
 
        Integer userType = entity.getUserType();
        if (userType != null) {
            // Bind index is the ordinal plus one: userType has ordinal 2 and binds at 3. Integer
            // values widen to long for bindLong.
            stmt.bindLong(3, userType);
        }
 
        String jobtitle = entity.getJobtitle();
        if (jobtitle != null) {
            stmt.bindString(4, jobtitle);
        }
 
        String headpic = entity.getHeadpic();
        if (headpic != null) {
            stmt.bindString(5, headpic);
        }
 
        String deparment = entity.getDeparment();
        if (deparment != null) {
            stmt.bindString(6, deparment);
        }
 
        String authstatus = entity.getAuthstatus();
        if (authstatus != null) {
            stmt.bindString(7, authstatus);
        }
 
        String tdcode = entity.getTdcode();
        if (tdcode != null) {
            stmt.bindString(8, tdcode);
        }
 
        String hospital = entity.getHospital();
        if (hospital != null) {
            stmt.bindString(9, hospital);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            // gender is the first Integer after the text fields that start at jobtitle, so it
            // switches to bindLong. It uses index 10 for ordinal 9 and is read back with getInt at
            // offset+9.
            stmt.bindLong(10, gender);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(11, birthday);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(12, email);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(13, introduction);
        }
 
        String name = entity.getName();
        if (name != null) {
            // name has ordinal 13 here but ordinal 3 in DOCTOR_FRIEND_DB. Bind and cursor indexes
            // cannot be copied between the two DAOs even for fields with the same name.
            stmt.bindString(14, name);
        }
 
        String yipenghao = entity.getYipenghao();
        if (yipenghao != null) {
            // yipenghao binds at 15 here and at 11 in the DOCTOR_FRIEND_DB DAO, again because each
            // table has its own column order.
            stmt.bindString(15, yipenghao);
        }
 
        String interest = entity.getInterest();
        if (interest != null) {
            stmt.bindString(16, interest);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(17, description);
        }
 
        String bankName = entity.getBankName();
        if (bankName != null) {
            stmt.bindString(18, bankName);
        }
 
        String bankCardNumber = entity.getBankCardNumber();
        if (bankCardNumber != null) {
            stmt.bindString(19, bankCardNumber);
        }
 
        String bankAddress = entity.getBankAddress();
        if (bankAddress != null) {
            stmt.bindString(20, bankAddress);
        }
 
        String payeeName = entity.getPayeeName();
        if (payeeName != null) {
            stmt.bindString(21, payeeName);
        }
 
        String alipayName = entity.getAlipayName();
        if (alipayName != null) {
            stmt.bindString(22, alipayName);
        }
 
        String alipayCardNumber = entity.getAlipayCardNumber();
        if (alipayCardNumber != null) {
            stmt.bindString(23, alipayCardNumber);
        }
 
        String cybersquat = entity.getCybersquat();
        if (cybersquat != null) {
            stmt.bindString(24, cybersquat);
        }
 
        String busystatus = entity.getBusystatus();
        if (busystatus != null) {
            stmt.bindString(25, busystatus);
        }
 
        String showdetail = entity.getShowdetail();
        if (showdetail != null) {
            stmt.bindString(26, showdetail);
        }
 
        String answerphone = entity.getAnswerphone();
        if (answerphone != null) {
            stmt.bindString(27, answerphone);
        }
 
        String authphoto = entity.getAuthphoto();
        if (authphoto != null) {
            stmt.bindString(28, authphoto);
        }
 
        String monthlycost = entity.getMonthlycost();
        if (monthlycost != null) {
            // Cost strings are bound exactly as the entity holds them. For example, monthlycost
            // has ordinal 28 and binds at 29.
            stmt.bindString(29, monthlycost);
        }
 
        String weeklycost = entity.getWeeklycost();
        if (weeklycost != null) {
            stmt.bindString(30, weeklycost);
        }
 
        String onetimecost = entity.getOnetimecost();
        if (onetimecost != null) {
            stmt.bindString(31, onetimecost);
        }
 
        String phonecost = entity.getPhonecost();
        if (phonecost != null) {
            stmt.bindString(32, phonecost);
        }
 
        String isPhoneConsult = entity.getIsPhoneConsult();
        if (isPhoneConsult != null) {
            // isPhoneConsult binds as a string at 33, while phoneconsult later binds as a long at
            // 37. They are separate columns and neither is derived from the other.
            stmt.bindString(33, isPhoneConsult);
        }
 
        Integer txtconsult = entity.getTxtconsult();
        if (txtconsult != null) {
            stmt.bindLong(34, txtconsult);
        }
 
        Integer plossign = entity.getPlossign();
        if (plossign != null) {
            stmt.bindLong(35, plossign);
        }
 
        Integer regvarvisit = entity.getRegvarvisit();
        if (regvarvisit != null) {
            stmt.bindLong(36, regvarvisit);
        }
 
        Integer phoneconsult = entity.getPhoneconsult();
        if (phoneconsult != null) {
            stmt.bindLong(37, phoneconsult);
        }
 
        Integer isfree = entity.getIsfree();
        if (isfree != null) {
            stmt.bindLong(38, isfree);
        }
 
        Integer privatedoctors = entity.getPrivatedoctors();
        if (privatedoctors != null) {
            // privatedoctors binds at 39 and is read back at offset+38, keeping the one-step gap
            // between bind index and ordinal.
            stmt.bindLong(39, privatedoctors);
        }
 
        Integer isSpecialist = entity.getIsSpecialist();
        if (isSpecialist != null) {
            // isSpecialist, ordinal 39, is the last parameter at index 40, matching the 40 columns
            // declared in createTable.
            stmt.bindLong(40, isSpecialist);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is phone at offset+0, and a NULL there reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LoginDoctorDB readEntity(Cursor cursor, int offset) {
        // Arguments go to the LoginDoctorDB constructor in ordinal order, so they have to match
        // its parameter list as well as the column positions. With offset 3, phone comes from
        // column 3 and isSpecialist from column 42. id is read with getInt and no isNull check
        // because its column is NOT NULL and the constructor takes an int.
        LoginDoctorDB entity = new LoginDoctorDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // phone
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // userType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // jobtitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // headpic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deparment
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // authstatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tdcode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hospital
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // gender
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // birthday
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // email
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // introduction
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // name
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // yipenghao
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // interest
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // description
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // bankName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // bankCardNumber
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // bankAddress
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // payeeName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // alipayName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // alipayCardNumber
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // cybersquat
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // busystatus
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // showdetail
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // answerphone
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // authphoto
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // monthlycost
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // weeklycost
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // onetimecost
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // phonecost
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // isPhoneConsult
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // txtconsult
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // plossign
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // regvarvisit
            cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // phoneconsult
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // isfree
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // privatedoctors
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39) // isSpecialist
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoginDoctorDB entity, int offset) {
        // Fills an existing object in place, phone key included, reading the same positions as the
        // constructing readEntity, so any column change must be made in both methods.
        entity.setPhone(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // No isNull check here: the ID column is NOT NULL and the setter takes a primitive int, so
        // there is no null to pass on.
        entity.setId(cursor.getInt(offset + 1));
        entity.setUserType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setJobtitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadpic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeparment(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthstatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTdcode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHospital(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGender(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setBirthday(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEmail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIntroduction(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setYipenghao(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setInterest(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDescription(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBankName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBankCardNumber(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBankAddress(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPayeeName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAlipayName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAlipayCardNumber(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCybersquat(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setBusystatus(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setShowdetail(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setAnswerphone(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setAuthphoto(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setMonthlycost(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setWeeklycost(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setOnetimecost(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setPhonecost(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setIsPhoneConsult(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setTxtconsult(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setPlossign(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setRegvarvisit(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setPhoneconsult(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setIsfree(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setPrivatedoctors(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setIsSpecialist(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(LoginDoctorDB entity, long rowId) {
        // The key is the entity's own phone value, so the insert's rowId is not used and the
        // entity keeps its existing key.
        return entity.getPhone();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(LoginDoctorDB entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getPhone();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class these entities may be changed in place, the case the
        // three-argument readEntity serves.
        return true;
    }
    
}
