/*
 * Wraps one greenDAO session over the app's local SQLite file as a lazily created singleton for
 * the whole process. It offers cache reads and writes for banners, news, club topics and comments,
 * clinic hours, specialist-book records, hospitals and departments, saved logins, activities,
 * replies, patient and doctor contacts, chat messages and orders. The constructor opens the
 * writable database once, and every method goes through the same DaoSession, either through DAO
 * fields cached at construction or by asking the session on each call. Many queries limit rows to
 * one login: some read the current login ID and type from AppModel at call time, others take them
 * as parameters, and the clinic-hour reads use the logged-in doctor's ID. Writes are plain
 * inserts, which fail on an existing key, insert-or-replace, which overwrites by key, or deletes,
 * done either by entity key or by a built DELETE query.
 */
package com.zenmevo.yipeng.base.common.db;

import android.database.sqlite.SQLiteDatabase;

import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.dao.ActivityBannerDB;
import com.zenmevo.yipeng.base.dao.ActivityBannerDBDao;
import com.zenmevo.yipeng.base.dao.ActivityDB;
import com.zenmevo.yipeng.base.dao.ActivityDBDao;
import com.zenmevo.yipeng.base.dao.ChatMessageDB;
import com.zenmevo.yipeng.base.dao.ChatMessageDBDao;
import com.zenmevo.yipeng.base.dao.ClubCommentDB;
import com.zenmevo.yipeng.base.dao.ClubCommentDBDao;
import com.zenmevo.yipeng.base.dao.ClubTopicDB;
import com.zenmevo.yipeng.base.dao.ClubTopicDBDao;
import com.zenmevo.yipeng.base.dao.DaoMaster;
import com.zenmevo.yipeng.base.dao.DaoSession;
import com.zenmevo.yipeng.base.dao.DepartmentDB;
import com.zenmevo.yipeng.base.dao.DepartmentDBDao;
import com.zenmevo.yipeng.base.dao.DoctorFriendDB;
import com.zenmevo.yipeng.base.dao.DoctorFriendDBDao;
import com.zenmevo.yipeng.base.dao.HosAndDepDB;
import com.zenmevo.yipeng.base.dao.HosAndDepDBDao;
import com.zenmevo.yipeng.base.dao.LoginDoctorDB;
import com.zenmevo.yipeng.base.dao.LoginDoctorDBDao;
import com.zenmevo.yipeng.base.dao.LoginNurseDB;
import com.zenmevo.yipeng.base.dao.LoginNurseDBDao;
import com.zenmevo.yipeng.base.dao.NewsAndDailyPaperDB;
import com.zenmevo.yipeng.base.dao.NewsAndDailyPaperDBDao;
import com.zenmevo.yipeng.base.dao.OutpatientTiemDB;
import com.zenmevo.yipeng.base.dao.OutpatientTiemDBDao;
import com.zenmevo.yipeng.base.dao.PatientChatDB;
import com.zenmevo.yipeng.base.dao.PatientChatDBDao;
import com.zenmevo.yipeng.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.base.dao.PatientFriendDBDao;
import com.zenmevo.yipeng.base.dao.PatientGroupDB;
import com.zenmevo.yipeng.base.dao.PatientGroupDBDao;
import com.zenmevo.yipeng.base.dao.ReplyDB;
import com.zenmevo.yipeng.base.dao.ReplyDBDao;
import com.zenmevo.yipeng.base.dao.ServiceSummaryDB;
import com.zenmevo.yipeng.base.dao.ServiceSummaryDBDao;
import com.zenmevo.yipeng.base.dao.SpecializedBookDB;
import com.zenmevo.yipeng.base.dao.SpecializedBookDBDao;
import com.zenmevo.yipeng.base.dao.YipeiOrderDB;
import com.zenmevo.yipeng.base.dao.YipeiOrderDBDao;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class GkDBHelper {
    /**
     * File name handed to DevOpenHelper; a different name would open a separate, empty database
     * instead of the existing cache.
     */
    private static final String DB_NAME = "gk-yipeng.db";

    /**
     * The single shared instance, created on the first getInstance call and reused from then on.
     */
    private static GkDBHelper mGkDBHelper;
    /**
     * Every DAO used in this class comes from this session; newSession gives it a session-wide
     * identity scope, so the same row loaded twice by key can come back as the same object.
     */
    private DaoSession mDaoSession;

    /**
     * These five DAOs are fetched once in the constructor; the other tables get their DAO from
     * mDaoSession inside each method instead.
     */
    private ServiceSummaryDBDao mServiceSummaryDBDao;
    private ClubTopicDBDao mClubTopicDBDao;
    private ClubCommentDBDao mClubCommentDBDao;
    private ActivityBannerDBDao mActivityBannerDBDao;
    private NewsAndDailyPaperDBDao mNewsAndDailyPaperDBDao;
    /**
     * Raw writable handle, kept so dropHosAndDepTable can run its DROP statement directly against
     * it.
     */
    private SQLiteDatabase db;

    private GkDBHelper() {
        // DevOpenHelper creates missing tables on first open, and in greenDAO it drops and
        // recreates all tables when the schema version changes, so cached rows do not survive a
        // schema upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                AppModel.getInstance().getAppContext(), DB_NAME, null);

        // Opening the writable database here means the first getInstance call does disk I/O and
        // any table creation on whatever thread calls it.
        db = helper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        // The session ties all DAOs to this one connection, so every read and write below hits the
        // same file.
        mDaoSession = mDaoMaster.newSession();

        mServiceSummaryDBDao = mDaoSession.getServiceSummaryDBDao();
        mClubTopicDBDao = mDaoSession.getClubTopicDBDao();
        mClubCommentDBDao = mDaoSession.getClubCommentDBDao();
        mActivityBannerDBDao = mDaoSession.getActivityBannerDBDao();
        mNewsAndDailyPaperDBDao = mDaoSession.getNewsAndDailyPaperDBDao();
    }

    /**
     * AppModel must already hold the application context when this first runs, because the
     * constructor reads it to open the database.
     */
    public static GkDBHelper getInstance() {
        if (mGkDBHelper == null) {
            mGkDBHelper = new GkDBHelper();
        }
        return mGkDBHelper;
    }

    /**
     * 批量存储新闻纸质版信息
     */
    public void saveNewsAndDailyPaperDB(Iterable<NewsAndDailyPaperDB> list) {
        // Plain insert in one transaction: if any row's primary key already exists, a constraint
        // error is raised and the whole batch is rolled back, so refreshing the cache needs
        // deleteAllNewsAndDailyPaperDB first.
        mNewsAndDailyPaperDBDao.insertInTx(list);
    }

    /**
     * 批量存储活动信息
     */
    public void saveActivityBannerDB(Iterable<ActivityBannerDB> list) {
        // Same plain-insert rule as the news batch: a duplicate key aborts and rolls back every
        // row in the list.
        mActivityBannerDBDao.insertInTx(list);
    }

    /**
     * 查询所有的活动
     */
    public List<ActivityBannerDB> findAllActivityBannerDB() {
        // The two conditions are combined with AND, so only rows stored under the current login ID
        // and login type are returned; when none match, list() gives an empty list.
        List<ActivityBannerDB> list = mActivityBannerDBDao.queryBuilder().where(
                ActivityBannerDBDao.Properties.Loginid.eq(AppModel.getInstance()
                        .getLoginID()), ActivityBannerDBDao.Properties.Logintype.eq(AppModel.getInstance()
                .getLoginType())).list();
        return list;
    }

    /**
     * 查询特定的一个活动
     *
     * @param id 活动id
     */
    public ActivityBannerDB findActivityBannerDB(int id) {
        // The id matches only within the current login, so the same id cached under another
        // account is not found here.
        List<ActivityBannerDB> list = mActivityBannerDBDao.queryBuilder()
                .where(ActivityBannerDBDao.Properties.Id.eq(id), ActivityBannerDBDao.Properties.Loginid.eq(AppModel
                                .getInstance().getLoginID()),
                        ActivityBannerDBDao.Properties.Logintype.eq(AppModel
                                .getInstance().getLoginType())).list();
        // Zero rows give null; if several rows match, the first in query order is returned and the
        // rest are ignored.
        return list == null || list.size() == 0 ? null : list.get(0);
    }

    /**
     * 查询所有的新闻或者是纸质版信息
     */
    public List<NewsAndDailyPaperDB> findAllNewsAndDailyPaperDB() {
        // Uses the same login scoping as findAllActivityBannerDB, with no ordering, so row order
        // is whatever SQLite returns.
        List<NewsAndDailyPaperDB> list = mNewsAndDailyPaperDBDao.queryBuilder().where(NewsAndDailyPaperDBDao.Properties.Loginid.eq(AppModel
                .getInstance().getLoginID()), NewsAndDailyPaperDBDao.Properties.Logintype.eq(AppModel
                .getInstance().getLoginType())).list();
        return list;
    }

    /**
     * 查询特定的一个新闻或者纸质版信息
     *
     * @param id 新闻或纸质版id
     */
    public NewsAndDailyPaperDB findNewsAndDailyPaperDB(int id) {
        // Looks up by id inside the current login's rows and returns the first match or null, as
        // findActivityBannerDB does.
        List<NewsAndDailyPaperDB> list = mNewsAndDailyPaperDBDao.queryBuilder()
                .where(NewsAndDailyPaperDBDao.Properties.Id.eq(id), NewsAndDailyPaperDBDao.Properties.Loginid.eq(AppModel
                        .getInstance().getLoginID()), NewsAndDailyPaperDBDao.Properties.Logintype.eq(AppModel
                        .getInstance().getLoginType())).list();
        return list == null || list.size() == 0 ? null : list.get(0);
    }

    /**
     * 删除所有的新闻或者是纸质版信息
     */
    public void deleteAllNewsAndDailyPaperDB() {
        // Deletes by loading the current login's rows and then removing them by key, so news
        // cached for other logins stays in the table.
        List<NewsAndDailyPaperDB> list = mNewsAndDailyPaperDBDao.queryBuilder()
                .where(NewsAndDailyPaperDBDao.Properties.Loginid.eq(AppModel
                        .getInstance().getLoginID()), NewsAndDailyPaperDBDao.Properties.Logintype.eq(AppModel
                        .getInstance().getLoginType())).list();
        // All deletions happen in one transaction; an empty list deletes nothing.
        mNewsAndDailyPaperDBDao.deleteInTx(list);

    }

    /**
     * 删除所有活动信息
     */
    public void deleteAllActivityBannerDB() {
        // Only the current login's banners are loaded and removed by key in one transaction; other
        // logins' banners are kept.
        List<ActivityBannerDB> list = mActivityBannerDBDao.queryBuilder()
                .where(ActivityBannerDBDao.Properties.Loginid.eq(AppModel
                        .getInstance().getLoginID()), ActivityBannerDBDao.Properties.Logintype.eq(AppModel
                        .getInstance().getLoginType())).list();
        mActivityBannerDBDao.deleteInTx(list);
    }

    /**
     * 获取Clubtopic的缓存
     */
    public ClubTopicDB findClubTopicDB(String sign) {
        // The sign argument is compared with ClubId, limited to the current login; the first match
        // or null is returned.
        List<ClubTopicDB> list = mClubTopicDBDao.queryBuilder().where(
                ClubTopicDBDao.Properties.ClubId.eq(sign), ClubTopicDBDao.Properties.Loginid.eq(AppModel.getInstance().getLoginID()),
                ClubTopicDBDao.Properties.Logintype.eq(AppModel.getInstance().getLoginType())).list();
        return list == null || list.size() == 0 ? null : list.get(0);

    }

    /**
     * Returns every topic cached for the current login; no ordering is applied.
     */
    public List<ClubTopicDB> findAllClubTopicDB() {
        List<ClubTopicDB> list = mClubTopicDBDao.queryBuilder().where(
                ClubTopicDBDao.Properties.Loginid.eq(AppModel.getInstance().getLoginID()), ClubTopicDBDao.Properties.Logintype.eq(AppModel
                        .getInstance().getLoginType())).list();
        return list;
    }

    /**
     * 更新club列表的缓存
     */
    public void updateClubTopicDB(Iterable<ClubTopicDB> list) {
        // Each entity is updated by its primary key in one transaction; an entity whose key has no
        // row changes nothing, so new topics must be added through saveClubTopicDB.
        mClubTopicDBDao.updateInTx(list);

    }

    /**
     * 存储Club列表的缓存
     */
    public void saveClubTopicDB(Iterable<ClubTopicDB> list) {
        // Plain insert in one transaction; a topic whose key already exists aborts the whole
        // batch.
        mClubTopicDBDao.insertInTx(list);
    }

    /**
     * 删除所有的Club缓存
     */
    public void deleteAllClubTopicDB() {
        List<ClubTopicDB> list = mClubTopicDBDao.loadAll();
        // Only topics of the current login ID and type are selected for deletion, so rows of other
        // logins survive.
        List<ClubTopicDB> list1 = mClubTopicDBDao.queryBuilder().where(
                ClubTopicDBDao.Properties.Loginid.eq(AppModel.getInstance().getLoginID()), ClubTopicDBDao.Properties.Logintype.eq(AppModel
                        .getInstance().getLoginType())).list();
        mClubTopicDBDao.deleteInTx(list1);
    }

    /**
     * 删除指定的缓存
     */
    public void deleteClubTopicDB(ClubTopicDB clubTopicDB) {
        // Deletes by the entity's primary key, so the object passed in must carry its key.
        mClubTopicDBDao.delete(clubTopicDB);
    }

    /**
     * 获取指定的club的评论缓存
     */
    public List<ClubCommentDB> findClubCommentDB(String id) {
        // Selects every comment of one club, matched on ClubId, for the current login.
        List<ClubCommentDB> list = mClubCommentDBDao.queryBuilder()
                .where(ClubCommentDBDao.Properties.ClubId.eq(id), ClubCommentDBDao.Properties.Loginid.eq(AppModel.getInstance()
                                .getLoginID()),
                        ClubCommentDBDao.Properties.Logintype.eq(AppModel
                                .getInstance().getLoginType())).list();
        return list == null ? null : list;
    }

    /**
     * 保存club评论信息
     */
    public void saveClubCommentDB(Iterable<ClubCommentDB> list) {
        // Plain insert in one transaction; a duplicate key rolls back the batch.
        mClubCommentDBDao.insertInTx(list);
    }

    /**
     * 删除指定id的club的所有评论缓存
     */
    public void deleteAllClubCommentDB(String id) {
        // Loads one club's comments for the current login and removes them by key in a single
        // transaction.
        List<ClubCommentDB> list = mClubCommentDBDao.queryBuilder()
                .where(ClubCommentDBDao.Properties.ClubId.eq(id), ClubCommentDBDao.Properties.Loginid.eq(AppModel.getInstance()
                                .getLoginID()),
                        ClubCommentDBDao.Properties.Logintype.eq(AppModel
                                .getInstance().getLoginType())).list();
        mClubCommentDBDao.deleteInTx(list);
    }

    /**
     * 删除指定的club评论缓存
     */
    public void deleteClubCommentDB(ClubCommentDB clubCommentDB) {
        // Deletes by the comment's primary key.
        mClubCommentDBDao.delete(clubCommentDB);
    }

    /**
     * 获取当前医生的所有门诊时间缓存
     */
    public List<OutpatientTiemDB> getOutpatientTiemDB() {
        // Needs a logged-in doctor: getLoginDoctor() must return non-null here, otherwise a
        // NullPointerException is thrown before any query runs.
        int doctorID = LoginDoctorModel.getInstance().getLoginDoctor().getId();
        List<OutpatientTiemDB> mList = new ArrayList<>();
        // Rows are filtered only by DoctorId, not by AppModel's login ID or type.
        mList = mDaoSession.getOutpatientTiemDBDao().queryBuilder().where(OutpatientTiemDBDao.Properties.DoctorId.eq(doctorID)).list();
        return mList;
    }

    /**
     * 根据星期获取门诊时间
     */
    public OutpatientTiemDB getOutpatientByTime(String week) {
        int doctorID = LoginDoctorModel.getInstance().getLoginDoctor().getId();
        // unique() returns null when nothing matches and throws if the doctor has two rows for the
        // same week, so the table should hold at most one row per doctor and week.
        return mDaoSession.getOutpatientTiemDBDao().queryBuilder().where(OutpatientTiemDBDao.Properties.DoctorId.eq(doctorID), OutpatientTiemDBDao
                .Properties.Week.eq(week)).unique();
    }

    /**
     * 删除所有的门诊时间
     */
    public void deleteOutpatientTimeDB() {
        // Clears the clinic hours of every doctor, not only the current one.
        mDaoSession.getOutpatientTiemDBDao().deleteAll();
    }

    /**
     * 存储多个门诊时间
     */
    public void saveOutpatientTimeDB(List<OutpatientTiemDB>mList){
        OutpatientTiemDBDao mOutpatientTiemDBDao=mDaoSession.getOutpatientTiemDBDao();
        // Insert-or-replace in one transaction overwrites rows with the same key, so saving the
        // same list twice leaves one copy of each row.
        mOutpatientTiemDBDao.insertOrReplaceInTx(mList);
    }

    /**
     * 存储多个门诊时间
     */
    public void saveOutpatientTimeDB(OutpatientTiemDB... mOutpatientTiemDB){
        OutpatientTiemDBDao mOutpatientTiemDBDao=mDaoSession.getOutpatientTiemDBDao();
        // Varargs form with the same replace-by-key behaviour as the list overload; calling it
        // with no arguments writes nothing.
        mOutpatientTiemDBDao.insertOrReplaceInTx(mOutpatientTiemDB);
    }

    /**
     * 根据医生id和病人id获取所有的专科本缓数据
     *
     * @param doctorID  医生id
     * @param patientID 病人id
     */
    public List<SpecializedBookDB> getAllSpecializedBookDB(int doctorID, int patientID) {
        // Rows for this doctor and patient pair, newest first by CreateDate.
        List<SpecializedBookDB> mList = new ArrayList<>();
        mList = mDaoSession.getSpecializedBookDBDao().queryBuilder().where(SpecializedBookDBDao.Properties.DoctorId.eq(doctorID),
                SpecializedBookDBDao.Properties.PatientId.eq
                        (patientID)).orderDesc(SpecializedBookDBDao.Properties.CreateDate).list();
        // list() already returns a list, so callers always receive a non-null list here.
        return mList == null ? new ArrayList<SpecializedBookDB>() : mList;
    }

    /**
     * 根据医生id和病人id以及病历Id获取所有的专科本缓存数据
     *
     * @param doctorID  医生id
     * @param patientID 病人id
     * @param medicalId 病历id
     */
    public List<SpecializedBookDB> getPatientSpecializedPicByBookId(int doctorID, int patientID, int medicalId) {
        List<SpecializedBookDB> mList = new ArrayList<>();
        // Adds a BookId filter, compared with medicalId, to the doctor and patient filter and
        // keeps the newest-first order.
        mList = mDaoSession.getSpecializedBookDBDao().queryBuilder().where(SpecializedBookDBDao.Properties.DoctorId.eq(doctorID),
                SpecializedBookDBDao.Properties.PatientId.eq
                        (patientID), SpecializedBookDBDao.Properties.BookId.eq(medicalId)).orderDesc(SpecializedBookDBDao.Properties.CreateDate).list();
        return mList == null ? new ArrayList<SpecializedBookDB>() : mList;
    }

    /**
     * 保存专科本的列表缓存
     */
    public void saveSpecialized(SpecializedBookDB[] mList) {
        SpecializedBookDBDao mSpecializedBookDBDao = mDaoSession.getSpecializedBookDBDao();
        // Replace-by-key in one transaction, so a record that is already cached is overwritten
        // rather than duplicated.
        mSpecializedBookDBDao.insertOrReplaceInTx(mList);

    }

    /**
     * Returns every cached specialist-book row across all doctors and patients, with no filter or
     * order.
     */
    public List<SpecializedBookDB> getAllSpe() {
        List<SpecializedBookDB> mList = mDaoSession.getSpecializedBookDBDao().queryBuilder().build().list();
        return mList;
    }

    /**
     * 获取第一条服务人数的缓存
     */
    public ServiceSummaryDB Find_FirstServiceSummaryDB() {
        // Reads the row whose primary key is 1; load returns null when no such row exists, for
        // example before an entity with id 1 has been saved.
        return mServiceSummaryDBDao.load((long) 1);
    }

    /**
     * 缓存服务总人数
     */
    public void saveServiceSummaryDB(ServiceSummaryDB serviceSummaryDB) {
        // insertOrReplace() inserts the row, or replaces the existing row with the same primary key.
        mServiceSummaryDBDao.insertOrReplace(serviceSummaryDB);
    }

    /**
     * Drops the hospital table; the second argument true makes it DROP TABLE IF EXISTS, so a
     * second call does no harm, but the table is not recreated here.
     */
    public void dropHosAndDepTable() {
        mDaoSession.getHosAndDepDBDao();
        HosAndDepDBDao.dropTable(db, true);
    }

    /**
     * Insert-or-replace by key, so hospitals already cached are overwritten and new ones are
     * added, in one transaction.
     */
    public void updateHosAndDepDB(HosAndDepDB[] mHosAndDepDBs) {
        mDaoSession.getHosAndDepDBDao().insertOrReplaceInTx(mHosAndDepDBs);
    }

    /**
     * Plain insert in one transaction; any key that already exists aborts and rolls back the
     * batch.
     */
    public void saveAllHosAndDepDB(HosAndDepDB[] mHosAndDepDBs) {
        mDaoSession.getHosAndDepDBDao().insertInTx(mHosAndDepDBs);
    }

    /**
     * Deletes each department by its key in one transaction.
     */
    public void deleteAlldepDB(List<DepartmentDB> mList) {
        mDaoSession.getDepartmentDBDao().deleteInTx(mList);
    }

    /**
     * Deletes each hospital row by its key in one transaction.
     */
    public void deleteAllHosDB(List<HosAndDepDB> mList) {
        mDaoSession.getHosAndDepDBDao().deleteInTx(mList);
    }

    /**
     * Inserts any number of departments in one transaction; an existing key aborts the whole
     * batch.
     */
    public void saveAllDepartmentDB(DepartmentDB... DepartmentDB) {
        GKLog.e("查看null", DepartmentDB + "-----");
        mDaoSession.getDepartmentDBDao().insertInTx(DepartmentDB);

    }

    /**
     * An id of 0 means no filter: getAllDepartmentDB(0) returns every department, while
     * getAllDepartmentDB(7) returns only rows whose NurseId is 7.
     */
    public List<DepartmentDB> getAllDepartmentDB(int id) {
        QueryBuilder<DepartmentDB> qb = mDaoSession.getDepartmentDBDao().queryBuilder();
        List<DepartmentDB> mList;
        if (id == 0) {
            mList = qb.list();
        } else {
            mList = qb.where(DepartmentDBDao.Properties.NurseId.eq(id)).list();
        }
        return mList;
    }

    /**
     * Gives other code the shared session so it can reach DAOs not wrapped here; anything done
     * through it uses the same database and identity scope.
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public List<HosAndDepDB> getHosByName(String name, String cityId) {
        QueryBuilder<HosAndDepDB> qb = mDaoSession.getHosAndDepDBDao().queryBuilder();
        // Substring match on HospName: the name "abc" becomes the pattern %abc%; SQLite LIKE
        // ignores case for ASCII letters, and a % or _ inside name acts as a wildcard.
        return qb.where(HosAndDepDBDao.Properties.HospName.like("%" + name + "%")).list();
    }

    /**
     * Returns every cached hospital row with no filter or order.
     */
    public List<HosAndDepDB> getHosAndDepartment() {
        QueryBuilder<HosAndDepDB> qb = mDaoSession.getHosAndDepDBDao().queryBuilder();
        List<HosAndDepDB> list = qb.list();
        return list;
    }

    /**
     * Returns the first saved doctor login with this phone, or null when there is none.
     */
    public LoginDoctorDB getLoginDoctor(String phone) {
        QueryBuilder<LoginDoctorDB> qb = mDaoSession.getLoginDoctorDBDao().queryBuilder().where(LoginDoctorDBDao.Properties.Phone.eq(phone));
        List<LoginDoctorDB> list = qb.list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Removes every saved doctor login.
     */
    public void deleteLoginDoctor() {
        mDaoSession.getLoginDoctorDBDao().deleteAll();
    }

    /**
     * Builds a SQL DELETE for this phone and runs it directly; entities already held in the
     * session's identity scope are not detached, so loading by key in this session may still
     * return the cached object.
     */
    public void deleteLoginDoctor(String phone) {
        QueryBuilder<LoginDoctorDB> qb = mDaoSession.getLoginDoctorDBDao().queryBuilder().where(LoginDoctorDBDao.Properties.Phone.eq(phone));
        DeleteQuery<LoginDoctorDB> bd = qb.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Insert-or-replace, so saving a login whose key already exists overwrites that row.
     */
    public void updateLoginDoctor(LoginDoctorDB doctorDB) {
        mDaoSession.getLoginDoctorDBDao().insertOrReplace(doctorDB);
    }

    /**
     * Removes the given login's activities with one SQL DELETE, using the loginID and loginType
     * passed in rather than AppModel.
     */
    public void deleteActivityList(int loginID, int loginType) {
        QueryBuilder<ActivityDB> qb = mDaoSession.getActivityDBDao().queryBuilder().where(ActivityDBDao.Properties.Loginid.eq(loginID), ActivityDBDao
                .Properties.Logintype.eq(loginType));
        DeleteQuery<ActivityDB> bd = qb.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public void updateActivityList(List<ActivityDB> list) {
        // Replace-by-key in one transaction.
        mDaoSession.getActivityDBDao().insertOrReplaceInTx(list);
    }

    /**
     * Activities for the given login, in no set order.
     */
    public List<ActivityDB> getActivityList(int loginID, int loginType) {
        QueryBuilder<ActivityDB> qb = mDaoSession.getActivityDBDao().queryBuilder().where(ActivityDBDao.Properties.Loginid.eq(loginID), ActivityDBDao
                .Properties.Logintype.eq(loginType));
        return qb.list();
    }


    public void updateReplyList(List<ReplyDB> list) {
        // Replace-by-key in one transaction, so replies already cached are overwritten.
        mDaoSession.getReplyDBDao().insertOrReplaceInTx(list);
    }

    public void updateReply(ReplyDB reply) {
        mDaoSession.getReplyDBDao().insertOrReplace(reply);
    }

    /**
     * Replies for the given login, ordered by Id ascending.
     */
    public List<ReplyDB> getReplyList(int loginID, int loginType) {
        QueryBuilder<ReplyDB> qb = mDaoSession.getReplyDBDao().queryBuilder().where(ReplyDBDao.Properties.Loginid.eq(loginID), ReplyDBDao
                .Properties.Logintype.eq(loginType)).orderAsc(ReplyDBDao.Properties.Id);
        return qb.list();
    }

    /**
     * Filters by login and reply id together.
     */
    public ReplyDB getReply(int loginID, int loginType, int replyID) {
        QueryBuilder<ReplyDB> qb = mDaoSession.getReplyDBDao().queryBuilder().where(ReplyDBDao.Properties.Loginid.eq(loginID), ReplyDBDao
                .Properties.Logintype.eq(loginType), ReplyDBDao.Properties.Id.eq(replyID));
        List<ReplyDB> list = qb.list();
        // A reply is returned only when exactly one row matches; zero rows, or two rows with the
        // same id, give null.
        return list != null && list.size() == 1 ? list.get(0) : null;
    }

    /**
     * Deletes by reply id alone, across every login, with a direct SQL DELETE.
     */
    public void deleteReplyByID(int replyID) {
        QueryBuilder<ReplyDB> qb = mDaoSession.getReplyDBDao().queryBuilder().where(ReplyDBDao.Properties.Id.eq(replyID));
        DeleteQuery<ReplyDB> bd = qb.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public void deletePatientFriend(PatientFriendDB patientFriendDB) {
        // Deletes by the contact's primary key.
        mDaoSession.getPatientFriendDBDao().delete(patientFriendDB);
    }
    public void deletePatientChatItem(PatientChatDB patientChatDB){
        // Deletes by the chat item's primary key.
        mDaoSession.getPatientChatDBDao().delete(patientChatDB);
    }

    public void savePatientFriend(List<PatientFriendDB> patientFriendDBs) {
        // Plain insert in one transaction; an existing key aborts the batch.
        mDaoSession.getPatientFriendDBDao().insertInTx(patientFriendDBs);
    }

    /**
     * Clears one login's patient contacts with a single SQL DELETE.
     */
    public void deletePatientFriendList(int loginID, int loginType) {
        QueryBuilder<PatientFriendDB> qb = mDaoSession.getPatientFriendDBDao().queryBuilder().where(PatientFriendDBDao.Properties.LoginID.eq(loginID), PatientFriendDBDao.Properties.LoginType.eq(loginType));
        DeleteQuery<PatientFriendDB> bd = qb.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public List<PatientFriendDB> getPatientFriendList(int loginID, int loginType) {
        List<PatientFriendDB> mList = new ArrayList<>();
        List<PatientFriendDB> list = mDaoSession.getPatientFriendDBDao().queryBuilder().where(PatientFriendDBDao.Properties.LoginID.eq(loginID),
                PatientFriendDBDao.Properties.LoginType.eq(loginType)).list();
        // The results are copied into a new ArrayList, so the list returned is separate from the
        // one the query produced.
        mList.addAll(list);
        return mList;
    }

    public List<PatientChatDB> getPatientChatList(int loginID, int loginType) {
        List<PatientChatDB> mList = new ArrayList<>();
        // Chat items for the given login, copied into a new list like getPatientFriendList.
        List<PatientChatDB> list = mDaoSession.getPatientChatDBDao().queryBuilder().where(PatientChatDBDao.Properties.Loginid.eq(loginID),
                PatientChatDBDao.Properties.Logintype.eq(loginType)).list();
        mList.addAll(list);
        return mList;
    }

    public void updatePatientFriend(PatientFriendDB patientFriendDB) {
        // Insert-or-replace by key.
        mDaoSession.getPatientFriendDBDao().insertOrReplace(patientFriendDB);
    }
    public void updatePatientChatItem(PatientChatDB patientChatDB){
        // Insert-or-replace by key.
        mDaoSession.getPatientChatDBDao().insertOrReplace(patientChatDB);
    }

    public List<PatientGroupDB> getPatientGroupList(int loginID, int loginType) {
        QueryBuilder<PatientGroupDB> qb = mDaoSession.getPatientGroupDBDao().queryBuilder().where(PatientGroupDBDao.Properties.Loginid.eq(loginID), PatientGroupDBDao.Properties.Logintype.eq(loginType));
        List<PatientGroupDB> list = qb.list();
        // Ensures the caller always receives a list, never null.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void updatePatientGroup(PatientGroupDB patientGroupDB) {
        // Insert-or-replace by key.
        mDaoSession.getPatientGroupDBDao().insertOrReplace(patientGroupDB);
    }

    public void deletePatientGroupByID(int groupID) {
        // Deletes by Groupid alone, across all logins.
        DeleteQuery<PatientGroupDB> qb = mDaoSession.getPatientGroupDBDao().queryBuilder().where(PatientGroupDBDao.Properties.Groupid.eq(groupID)).buildDelete();
        qb.executeDeleteWithoutDetachingEntities();
    }

    public void updatePatientGroupList(List<PatientGroupDB> patientGroupDBs) {
        // Replace-by-key for the whole list in one transaction.
        mDaoSession.getPatientGroupDBDao().insertOrReplaceInTx(patientGroupDBs);
    }

    /**
     * Clears one login's patient groups with a single SQL DELETE.
     */
    public void deletePatientGroupList(int loginID, int loginType) {
        QueryBuilder<PatientGroupDB> qb = mDaoSession.getPatientGroupDBDao().queryBuilder().where(PatientGroupDBDao.Properties.Loginid.eq(loginID), PatientGroupDBDao.Properties.Logintype.eq(loginType));
        DeleteQuery<PatientGroupDB> bd = qb.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public void deleteDoctorFriend(DoctorFriendDB doctorFriendDB) {
        // Deletes by the contact's primary key.
        mDaoSession.getDoctorFriendDBDao().delete(doctorFriendDB);
    }

    /**
     * Clears every cached doctor contact, for all logins.
     */
    public void deleteDoctorFriendList() {
        mDaoSession.getDoctorFriendDBDao().deleteAll();
    }

    public void saveDoctorFriendList(List<DoctorFriendDB> mList) {
        // Plain insert in one transaction; a duplicate key rolls back the batch.
        mDaoSession.getDoctorFriendDBDao().insertInTx(mList);
    }

    /**
     * update only changes an existing row with the same key; it never inserts.
     */
    public void updateDoctorFriend(DoctorFriendDB doctorFriendDB) {
        mDaoSession.getDoctorFriendDBDao().update(doctorFriendDB);
    }

    /**
     * Doctor contacts for the login, most recent Lastasktime first.
     */
    public List<DoctorFriendDB> getDoctorFriendList(int loginID, int loginType) {
        QueryBuilder<DoctorFriendDB> qb = mDaoSession.getDoctorFriendDBDao().queryBuilder().where(DoctorFriendDBDao.Properties.Loginid.eq
                (loginID), DoctorFriendDBDao.Properties.Logintype.eq(loginType)
        ).orderDesc(DoctorFriendDBDao.Properties.Lastasktime);
        return qb.list();
    }

    public void updateChatMessage(ChatMessageDB chatMessageDB) {
        // Insert-or-replace, so a message whose key is already cached is overwritten.
        mDaoSession.getChatMessageDBDao().insertOrReplace(chatMessageDB);
    }

    /**
     * Messages of one conversation, identified by SessionId and SessionType within the login,
     * oldest first by Creationtime.
     */
    public List<ChatMessageDB> getChatMessageByUserID(int loginID, int loginType, int id, int type) {
        QueryBuilder<ChatMessageDB> qb = mDaoSession.getChatMessageDBDao().queryBuilder().where(ChatMessageDBDao.Properties.Loginid.eq(loginID), ChatMessageDBDao.Properties.Logintype.eq(loginType), ChatMessageDBDao.Properties.SessionId.eq(id), ChatMessageDBDao.Properties.SessionType.eq(type)).orderAsc(ChatMessageDBDao.Properties.Creationtime);
        return qb.list();
    }

    public void deleteChatMessage(ChatMessageDB chatMessageDB) {
        // Deletes by the message's primary key.
        mDaoSession.getChatMessageDBDao().delete(chatMessageDB);
    }

    /**
     * Clears a whole conversation for the login with one SQL DELETE.
     */
    public void deleteChatMessageID(int loginID, int loginType, int sesid, int sestype) {
        QueryBuilder<ChatMessageDB> qb = mDaoSession.getChatMessageDBDao().queryBuilder().where(ChatMessageDBDao.Properties.Loginid.eq(loginID), ChatMessageDBDao.Properties.Logintype.eq(loginType), ChatMessageDBDao.Properties.SessionId.eq(sesid), ChatMessageDBDao.Properties.SessionType.eq(sestype));
        DeleteQuery<ChatMessageDB> bd = qb.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns the first saved nurse login with this phone, or null.
     */
    public LoginNurseDB getLoginNurse(String phone) {
        QueryBuilder<LoginNurseDB> qb = mDaoSession.getLoginNurseDBDao().queryBuilder().where(LoginNurseDBDao.Properties.Phone.eq(phone));
        List<LoginNurseDB> list = qb.list();
        return list!=null&&list.size()>0?list.get(0):null;
    }
    /**
     * Removes every saved nurse login.
     */
    public void deleteLoginNurse() {
        mDaoSession.getLoginNurseDBDao().deleteAll();
    }
    /**
     * Direct SQL DELETE by phone; cached entities stay in the identity scope, as in
     * deleteLoginDoctor(String).
     */
    public void deleteLoginNurse(String phone) {
        QueryBuilder<LoginNurseDB> qb = mDaoSession.getLoginNurseDBDao().queryBuilder().where(LoginNurseDBDao.Properties.Phone.eq(phone));
        DeleteQuery<LoginNurseDB> bd = qb.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }
    /**
     * Insert-or-replace by key.
     */
    public void updateLoginNurse(LoginNurseDB doctorDB) {
        mDaoSession.getLoginNurseDBDao().insertOrReplace(doctorDB);
    }

    /**
     * 获取一批订单
     *
     * @param loginID   用户ID
     * @param loginType 用户类别
     */
    public List<YipeiOrderDB> getYipeiOrderList(int loginID, int loginType) {
        // Orders are limited to the given login and sorted by ServiceTime, latest first.
        QueryBuilder<YipeiOrderDB> qb = mDaoSession.getYipeiOrderDBDao().queryBuilder()
                .where(YipeiOrderDBDao.Properties.Loginid.eq(loginID), YipeiOrderDBDao.Properties.Logintype.eq(loginType))
                .orderDesc(YipeiOrderDBDao.Properties.ServiceTime);
        return qb.list();
    }

    /**
     * 更新一批订单的缓存
     */
    public void updateYipeiOrder(List<YipeiOrderDB> list) {
        // Replace-by-key in one transaction.
        mDaoSession.getYipeiOrderDBDao().insertOrReplaceInTx(list);
    }

    /**
     * 更新某一个订单的缓存
     */
    public void updateYipeiOrder(YipeiOrderDB yipeiOrderDB) {
        // Insert-or-replace by key.
        mDaoSession.getYipeiOrderDBDao().insertOrReplace(yipeiOrderDB);
    }

    /**
     * 根据订单的id删除这个订单的缓存
     */
    public void deleteYipeiOrder(long id) {
        // Deletes by primary key; an id with no row deletes nothing.
        mDaoSession.getYipeiOrderDBDao().deleteByKey(id);
    }

    /**
     * 删除一批订单的缓存
     */
    public void deleteYipeiOrder(List<YipeiOrderDB> yipeiOrderDBs) {
        // Deletes each order by its key in one transaction.
        mDaoSession.getYipeiOrderDBDao().deleteInTx(yipeiOrderDBs);
    }
}
