/*
 * Defines the local database schema for greenDAO: the schema version, creating and dropping the
 * thirty tables through their DAO classes, and opening helpers for SQLiteOpenHelper. On a new
 * database OpenHelper creates every table. On an upgrade DevOpenHelper either rebuilds one table
 * or drops and recreates them all. A DaoMaster instance registers the same thirty DAO classes and
 * builds DaoSessions from that registry, so a session can only use DAOs listed in the constructor.
 */
package com.zenmevo.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to AbstractDaoMaster; a database file stored at a lower
     * version makes Android call onUpgrade when it is opened.
     */
    public static final int SCHEMA_VERSION = 18;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // This list, dropAllTables and the constructor name the same thirty DAOs in the same
        // order; a new table has to be added to all three.
        UpdateTimeDBDao.createTable(db, ifNotExists);
        DoctorBannerDBDao.createTable(db, ifNotExists);
        NewsDBDao.createTable(db, ifNotExists);
        PatientFriendDBDao.createTable(db, ifNotExists);
        PatientChatDBDao.createTable(db, ifNotExists);
        PatientGroupDBDao.createTable(db, ifNotExists);
        DoctorFriendDBDao.createTable(db, ifNotExists);
        LoginDoctorDBDao.createTable(db, ifNotExists);
        SessionMsgDBDao.createTable(db, ifNotExists);
        ActivityDBDao.createTable(db, ifNotExists);
        ReplyDBDao.createTable(db, ifNotExists);
        TemplateDBDao.createTable(db, ifNotExists);
        TemplateItemDBDao.createTable(db, ifNotExists);
        LoginNurseDBDao.createTable(db, ifNotExists);
        HosAndDepDBDao.createTable(db, ifNotExists);
        DepartmentDBDao.createTable(db, ifNotExists);
        ServiceSummaryDBDao.createTable(db, ifNotExists);
        ClubCommentDBDao.createTable(db, ifNotExists);
        ClubTopicDBDao.createTable(db, ifNotExists);
        SpecializedBookDBDao.createTable(db, ifNotExists);
        SpecialistPatientDBDao.createTable(db, ifNotExists);
        ReceiveOrderDBDao.createTable(db, ifNotExists);
        YipeiBannerDBDao.createTable(db, ifNotExists);
        YipeiOrderDBDao.createTable(db, ifNotExists);
        YipeiOrderDetailDBDao.createTable(db, ifNotExists);
        OutpatientTiemDBDao.createTable(db, ifNotExists);
        WorkDBDao.createTable(db, ifNotExists);
        EductionDBDao.createTable(db, ifNotExists);
        YpSystemMsgDBDao.createTable(db, ifNotExists);
        ScheduleDBDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a table that is missing is skipped instead of making the drop fail.
        UpdateTimeDBDao.dropTable(db, ifExists);
        DoctorBannerDBDao.dropTable(db, ifExists);
        NewsDBDao.dropTable(db, ifExists);
        PatientFriendDBDao.dropTable(db, ifExists);
        PatientChatDBDao.dropTable(db, ifExists);
        PatientGroupDBDao.dropTable(db, ifExists);
        DoctorFriendDBDao.dropTable(db, ifExists);
        LoginDoctorDBDao.dropTable(db, ifExists);
        SessionMsgDBDao.dropTable(db, ifExists);
        ActivityDBDao.dropTable(db, ifExists);
        ReplyDBDao.dropTable(db, ifExists);
        TemplateDBDao.dropTable(db, ifExists);
        TemplateItemDBDao.dropTable(db, ifExists);
        LoginNurseDBDao.dropTable(db, ifExists);
        HosAndDepDBDao.dropTable(db, ifExists);
        DepartmentDBDao.dropTable(db, ifExists);
        ServiceSummaryDBDao.dropTable(db, ifExists);
        ClubCommentDBDao.dropTable(db, ifExists);
        ClubTopicDBDao.dropTable(db, ifExists);
        SpecializedBookDBDao.dropTable(db, ifExists);
        SpecialistPatientDBDao.dropTable(db, ifExists);
        ReceiveOrderDBDao.dropTable(db, ifExists);
        YipeiBannerDBDao.dropTable(db, ifExists);
        YipeiOrderDBDao.dropTable(db, ifExists);
        YipeiOrderDetailDBDao.dropTable(db, ifExists);
        OutpatientTiemDBDao.dropTable(db, ifExists);
        WorkDBDao.dropTable(db, ifExists);
        EductionDBDao.dropTable(db, ifExists);
        YpSystemMsgDBDao.dropTable(db, ifExists);
        ScheduleDBDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because SQLiteOpenHelper leaves onUpgrade to subclasses; only table creation is
     * shared here.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The fixed SCHEMA_VERSION is the number Android compares with the version stored in
            // the database file.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because Android calls onCreate only for a database that has no
            // version yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade, except from version 17 to 18, where only the service summary table is recreated. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Example: a file at version 17 keeps all rows except those of the service summary
            // table, while a file at 16 takes the else branch and loses every table's data.
            if (oldVersion == 17 && newVersion == 18) {
                // Dropping first makes the following create build the table anew, so the table's
                // current layout applies and its old rows are gone.
                ServiceSummaryDBDao.dropTable(db, true);
                ServiceSummaryDBDao.createTable(db, true);
            } else {
                dropAllTables(db, true);
                // Rebuilds all thirty tables, now empty, at the current version.
                onCreate(db);
            }
         }
    }

    /**
     * Each registerDaoClass adds that DAO's config to daoConfigMap, which both newSession methods
     * hand to every DaoSession they create.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UpdateTimeDBDao.class);
        registerDaoClass(DoctorBannerDBDao.class);
        registerDaoClass(NewsDBDao.class);
        registerDaoClass(PatientFriendDBDao.class);
        registerDaoClass(PatientChatDBDao.class);
        registerDaoClass(PatientGroupDBDao.class);
        registerDaoClass(DoctorFriendDBDao.class);
        registerDaoClass(LoginDoctorDBDao.class);
        registerDaoClass(SessionMsgDBDao.class);
        registerDaoClass(ActivityDBDao.class);
        registerDaoClass(ReplyDBDao.class);
        registerDaoClass(TemplateDBDao.class);
        registerDaoClass(TemplateItemDBDao.class);
        registerDaoClass(LoginNurseDBDao.class);
        registerDaoClass(HosAndDepDBDao.class);
        registerDaoClass(DepartmentDBDao.class);
        registerDaoClass(ServiceSummaryDBDao.class);
        registerDaoClass(ClubCommentDBDao.class);
        registerDaoClass(ClubTopicDBDao.class);
        registerDaoClass(SpecializedBookDBDao.class);
        registerDaoClass(SpecialistPatientDBDao.class);
        registerDaoClass(ReceiveOrderDBDao.class);
        registerDaoClass(YipeiBannerDBDao.class);
        registerDaoClass(YipeiOrderDBDao.class);
        registerDaoClass(YipeiOrderDetailDBDao.class);
        registerDaoClass(OutpatientTiemDBDao.class);
        registerDaoClass(WorkDBDao.class);
        registerDaoClass(EductionDBDao.class);
        registerDaoClass(YpSystemMsgDBDao.class);
        registerDaoClass(ScheduleDBDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope makes greenDAO cache entities per session, so loading the same row twice
        // in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example None to turn that per-session
        // entity cache off.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
