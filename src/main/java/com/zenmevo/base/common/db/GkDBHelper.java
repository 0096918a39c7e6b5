/*
 * Keeps one greenDAO session over a single SQLite file and offers read, write and delete helpers
 * for each cached table. The singleton opens the writable database once, in its constructor, and
 * builds the session there. It caches three DAOs; every other method asks the session for its DAO
 * on each call. Many queries filter rows by a login id and login type, either passed in or read
 * from AppModel at call time, so one file holds rows for several accounts side by side. Writes use
 * insert, insertOrReplace or update: insert conflicts on a key already stored, update changes only
 * stored rows, and insertOrReplace overwrites.
 */
package com.zenmevo.base.common.db;

import android.database.sqlite.SQLiteDatabase;

import com.zenmevo.abase.common.GKLog;
import com.zenmevo.base.dao.ActivityDB;
import com.zenmevo.base.dao.ActivityDBDao;
import com.zenmevo.base.dao.ClubCommentDB;
import com.zenmevo.base.dao.ClubCommentDBDao;
import com.zenmevo.base.dao.ClubTopicDB;
import com.zenmevo.base.dao.ClubTopicDBDao;
import com.zenmevo.base.dao.DaoMaster;
import com.zenmevo.base.dao.DaoSession;
import com.zenmevo.base.dao.DepartmentDB;
import com.zenmevo.base.dao.DepartmentDBDao;
import com.zenmevo.base.dao.DoctorBannerDB;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.base.dao.DoctorFriendDBDao;
import com.zenmevo.base.dao.HosAndDepDB;
import com.zenmevo.base.dao.HosAndDepDBDao;
import com.zenmevo.base.dao.LoginDoctorDB;
import com.zenmevo.base.dao.LoginDoctorDBDao;
import com.zenmevo.base.dao.LoginNurseDB;
import com.zenmevo.base.dao.LoginNurseDBDao;
import com.zenmevo.base.dao.NewsDB;
import com.zenmevo.base.dao.OutpatientTiemDB;
import com.zenmevo.base.dao.OutpatientTiemDBDao;
import com.zenmevo.base.dao.PatientChatDB;
import com.zenmevo.base.dao.PatientChatDBDao;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.PatientFriendDBDao;
import com.zenmevo.base.dao.PatientGroupDB;
import com.zenmevo.base.dao.PatientGroupDBDao;
import com.zenmevo.base.dao.ReplyDB;
import com.zenmevo.base.dao.ReplyDBDao;
import com.zenmevo.base.dao.ServiceSummaryDB;
import com.zenmevo.base.dao.ServiceSummaryDBDao;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.dao.SessionMsgDBDao;
import com.zenmevo.base.dao.SpecializedBookDB;
import com.zenmevo.base.dao.SpecializedBookDBDao;
import com.zenmevo.base.dao.UpdateTimeDB;
import com.zenmevo.base.dao.UpdateTimeDBDao;
import com.zenmevo.base.dao.YipeiOrderDB;
import com.zenmevo.base.dao.YipeiOrderDBDao;
import com.zenmevo.base.dao.YpSystemMsgDB;
import com.zenmevo.base.dao.YpSystemMsgDBDao;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理
 */
public class GkDBHelper {

    /**
     * The shared instance. It stays null until the first getInstance call and is then reused for
     * the life of the process.
     */
    private static GkDBHelper mGkDBHelper;
    /**
     * The one session that every method here uses, and that getDaoSession hands out. Entities
     * loaded through it may be kept in its identity scope, so callers and helpers see the same
     * cached objects.
     */
    private DaoSession mDaoSession;
    /**
     * Kept so that dropHosAndDepTable can issue its DROP on the same connection the session uses.
     */
    private SQLiteDatabase db;
    private ServiceSummaryDBDao mServiceSummaryDBDao;//健康服务小结
    /**
     * File name inside the app's database directory. If it changes, a new empty database is opened
     * and the old file stays behind.
     */
    private static final String DB_NAME = "gk-yipeng.db";//数据库名称

    private ClubTopicDBDao mClubTopicDBDao ;//话题列表数据模块
    private ClubCommentDBDao mClubCommentDBDao ;//评论列表数据模块

    private GkDBHelper() {
        // Needs AppModel to already hold an application context. The first getInstance call
        // therefore has to come after that context is set.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppModel.getInstance().getAppContext(), DB_NAME, null);
        // Opens the file, creating it and its tables on first run. This does disk work on whatever
        // thread makes the first getInstance call.
        db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();

        // Cached once here. The service-summary methods use this field instead of calling the
        // session getter each time.
        mServiceSummaryDBDao= mDaoSession.getServiceSummaryDBDao();

        // These two cached DAOs serve all the club topic and comment methods below.
        mClubTopicDBDao=mDaoSession.getClubTopicDBDao();
        mClubCommentDBDao=mDaoSession.getClubCommentDBDao();

    }

    /**
     * Lazy creation: the first call runs the constructor, which opens the database. Later calls
     * return the same object.
     */
    public static GkDBHelper getInstance() {
        if (mGkDBHelper == null) {
            mGkDBHelper = new GkDBHelper();
        }
        return mGkDBHelper;
    }

    /**
     * 查询所有更新时间
     */
    public List<UpdateTimeDB> getUpdateTimeList() {
        // No filter or ordering, so every stored update-time row comes back in SQLite's row order.
        QueryBuilder<UpdateTimeDB> builder = mDaoSession.getUpdateTimeDBDao().queryBuilder();
        // greenDAO gives an immutable empty list for no rows; the model adds to this one
        List<UpdateTimeDB> list = new ArrayList<UpdateTimeDB>(builder.list());
        if (list == null) {
            list = new ArrayList<UpdateTimeDB>();
        }
        return list;
    }

    /**
     * 更新数据库更新时间
     */
    public void updateUpdateTime(UpdateTimeDB updateTimeDB) {
        // Writes INSERT OR REPLACE: a row with the same primary key is overwritten, and otherwise
        // a new row is added.
        mDaoSession.getUpdateTimeDBDao().insertOrReplace(updateTimeDB);
    }

    /**
     * 按id删除更新时间
     */
    public void deleteUpdateTime(String id) {
        // Matches on the Id column. An id with no stored row deletes nothing and raises no error.
        QueryBuilder<UpdateTimeDB> builder = mDaoSession.getUpdateTimeDBDao().queryBuilder()
                .where(UpdateTimeDBDao.Properties.Id.eq(id));
        DeleteQuery<UpdateTimeDB> bd = builder.buildDelete();
        // Runs one SQL DELETE. Matching entities are not detached from the session's identity
        // scope, so objects already held in memory are left as they are.
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除所有更新时间
     */
    public void deleteUpdateTime() {
        // No where clause, so the DELETE removes every update-time row.
        QueryBuilder<UpdateTimeDB> builder = mDaoSession.getUpdateTimeDBDao().queryBuilder();
        DeleteQuery<UpdateTimeDB> bd = builder.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }


    /**
     * 更新新闻列表数据库
     *
     * @param newsList
     */
    public void updateNewsList(Iterable<NewsDB> newsList) {
        // The whole batch is written in one transaction: either every entity is stored or, on an
        // exception, none is.
        mDaoSession.getNewsDBDao().insertOrReplaceInTx(newsList);
    }

    /**
     * 查询所有新闻
     */
    public List<NewsDB> getNewsList() {
        // Unordered and unfiltered: returns all news rows for all accounts.
        List<NewsDB> list = mDaoSession.getNewsDBDao().queryBuilder().list();
        if (list == null) {
            list = new ArrayList<NewsDB>();
        }
        return list;
    }

    /**
     * 删除新闻列表数据库
     *
     */
    public void deleteNewsList() {
        // Empties the whole news table regardless of login.
        mDaoSession.getNewsDBDao().deleteAll();
    }

    public void updateDoctorBannerList(Iterable<DoctorBannerDB> entities) {
        // Plain insert in one transaction. If any entity carries a key that is already stored, the
        // batch fails; deleteDoctorBannerList empties the table first.
        mDaoSession.getDoctorBannerDBDao().insertInTx(entities);
    }

    public List<DoctorBannerDB> getDoctorBannerList() {
        List<DoctorBannerDB> list = mDaoSession.getDoctorBannerDBDao().queryBuilder().list();
        if (list == null) {
            list = new ArrayList<DoctorBannerDB>();
        }
        return list;
    }

    public void deleteDoctorBannerList() {
        mDaoSession.getDoctorBannerDBDao().deleteAll();
    }

    /**
     *查询当前登录用户的话题数据
     * @param clubid 俱乐部id
     */
    public ClubTopicDB findClubTopicDB(String clubid){
        ClubTopicDB mClubTopicDB = null ;
        // Three conditions are combined with AND: the club id, plus the current login id and type
        // read from AppModel at call time. When several rows match, only the first one in SQLite
        // order is returned. When none match, the result is null.
        List<ClubTopicDB> mList = mClubTopicDBDao.queryBuilder().where(ClubTopicDBDao.Properties.ClubId.eq(clubid),
                ClubTopicDBDao.Properties.LoginId.eq(AppModel.getInstance().getLoginID()),
                ClubTopicDBDao.Properties.LoginType.eq(AppModel.getInstance().getLoginType())).list() ;
        if(null!=mList &&mList.size()!=0){
            mClubTopicDB = mList.get(0) ;
        }
        return mClubTopicDB;
    }

    /**
     * 查询所有话题数据
     */
    public List<ClubTopicDB> findAllClubTopicDB(){
        // The list comes straight from greenDAO without a copy. A caller that needs to add to it
        // should copy it first.
        List<ClubTopicDB>  mList = mClubTopicDBDao.queryBuilder().where(
                ClubTopicDBDao.Properties.LoginId.eq(AppModel.getInstance().getLoginID()),
                ClubTopicDBDao.Properties.LoginType.eq(AppModel.getInstance().getLoginType())).list() ;
        return mList ;
    }
    /**
     *更新话题列表数据
     * @param topicDB 话题列表数据
     */
    public void updateClubTopicDB(Iterable<ClubTopicDB> topicDB){
        // Update only: each entity's row is found by its key and overwritten. Entities whose key
        // has no stored row change nothing.
        mClubTopicDBDao.updateInTx(topicDB);
    }
    /**
     *存储话题列表数据
     * @param topicDB 话题列表数据
     */
    public void saveClubTopicDB(Iterable<ClubTopicDB> topicDB){
        // Plain insert in one transaction. A key that is already stored makes the whole batch roll
        // back, so stale rows are usually removed with deleteAllClubTopicDB first.
        mClubTopicDBDao.insertInTx(topicDB);
    }
    /**
     *删除所有话题列表数据
     */
    public void deleteAllClubTopicDB(){
        mClubTopicDBDao.loadAll();
        // Scope is the current login only: topics stored under other login ids or types stay in
        // the table.
        List<ClubTopicDB> mList = mClubTopicDBDao.queryBuilder().where(
                ClubTopicDBDao.Properties.LoginId.eq(AppModel.getInstance().getLoginID()),
                ClubTopicDBDao.Properties.LoginType.eq(AppModel.getInstance().getLoginType())).list() ;
        // Deletes the fetched entities by key in one transaction. An empty list deletes nothing.
        mClubTopicDBDao.deleteInTx(mList);
    }
    /**
     *删除话题列表数据
     */
    public void deleteClubTopicDB(ClubTopicDB  clubTopicDB){
        mClubTopicDBDao.delete(clubTopicDB);
    }

    /**
     *查询话题评论列表数据
     * @param clubid 俱乐部id
     */
    public List<ClubCommentDB> findClubCommentDB(String clubid){
        // Filters on the club id and on the current AppModel login. Rows for the same club under
        // another account are not returned.
        List<ClubCommentDB> mList = mClubCommentDBDao.queryBuilder().where(ClubCommentDBDao.Properties.ClubId.eq(clubid),
                ClubCommentDBDao.Properties.LoginId.eq(AppModel.getInstance().getLoginID()),
                ClubCommentDBDao.Properties.LoginType.eq(AppModel.getInstance().getLoginType())).list() ;
        if(null==mList){
            mList=null;
        }
        return mList;
    }

    /**
     *存储评论列表数据
     * @param ClubCommentDB 评论列表数据
     */
    public void saveClubCommentDB(Iterable<ClubCommentDB> ClubCommentDB){
        // Plain insert in one transaction, so comments whose keys are already stored make the
        // batch fail.
        mClubCommentDBDao.insertInTx(ClubCommentDB);
    }
    /**
     *删除所有评论列表数据
     */
    public void deleteAllClubCommentDB( String clubid){
        // Despite the doc, this removes only one club's comments, and only for the current login.
        List<ClubCommentDB> mList = mClubCommentDBDao.queryBuilder().where(ClubCommentDBDao.Properties.ClubId.eq(clubid),
                ClubCommentDBDao.Properties.LoginId.eq(AppModel.getInstance().getLoginID()),
                ClubCommentDBDao.Properties.LoginType.eq(AppModel.getInstance().getLoginType())).list() ;
        mClubCommentDBDao.deleteInTx(mList);
    }
    /**
     *删除评论数据
     */
    public void deleteClubCommentDB(ClubCommentDB commentDB){
        // Deletes the row with this entity's primary key.
        mClubCommentDBDao.delete(commentDB);
    }
    /**
     * 获取出诊时间
     */
    public List<OutpatientTiemDB> getOutpatientTiemDB(){
        // Uses the logged-in doctor's id. A null login doctor throws NullPointerException here.
        int id=LoginDoctorModel.getInstance().getLoginDoctor().getId();
        QueryBuilder<OutpatientTiemDB> mList=mDaoSession.getOutpatientTiemDBDao().queryBuilder();
        // where() adds the condition to this same builder, so the list() call below sees it.
        mList.where(OutpatientTiemDBDao.Properties.DoctorId.eq(id));
        return mList.list();
    }

    public OutpatientTiemDB getWorkTimeByWeek(String week){
        int id=LoginDoctorModel.getInstance().getLoginDoctor().getId();
        QueryBuilder<OutpatientTiemDB> mList=mDaoSession.getOutpatientTiemDBDao().queryBuilder();
        mList.where(OutpatientTiemDBDao.Properties.DoctorId.eq(id), OutpatientTiemDBDao.Properties.Week.eq(week));
        // unique() returns null when no row matches and throws when more than one does. Each
        // doctor is therefore expected to have at most one row per week value.
        return mList.unique();
    }

    /**
     * 删除出诊时间
     */
    public void deleteOutpatientTimeDB(){
        // Clears every doctor's outpatient rows, not only those of the logged-in doctor.
        mDaoSession.getOutpatientTiemDBDao().deleteAll();
    }
    /**
     * 存取出诊时间
     */
    public void saveOutpatientTimeDB(List<OutpatientTiemDB> mList){
        // Replaces rows by primary key in one transaction, so saving the same week again
        // overwrites instead of duplicating.
        OutpatientTiemDBDao where=mDaoSession.getOutpatientTiemDBDao();
        where.insertOrReplaceInTx(mList);
    }
    /**
     * 存取出诊时间
     */
    public void saveOutpatientTimeDB(OutpatientTiemDB... mOutpatientTiemDB){
        // Varargs form of the overload above, with the same replace-by-key behaviour.
        OutpatientTiemDBDao where=mDaoSession.getOutpatientTiemDBDao();
        where.insertOrReplaceInTx(mOutpatientTiemDB);
    }
    /**
     * 获取专属医生全图列表
     */
    public List<SpecializedBookDB> getAllSpecializedBookDB(int doctorID,int patientID){
        // This empty list is replaced by the query result a few lines down.
        List<SpecializedBookDB> mSpecializedBookList=new ArrayList<SpecializedBookDB>();
        QueryBuilder<SpecializedBookDB> mList=mDaoSession.getSpecializedBookDBDao().queryBuilder().
                where(SpecializedBookDBDao.Properties.DoctorId.eq(doctorID), SpecializedBookDBDao.Properties.PatientId.eq(patientID));
        // Newest first: rows are sorted by CreateDate in descending order.
        mList.orderDesc(SpecializedBookDBDao.Properties.CreateDate);
        mSpecializedBookList=mList.list();
        if(mSpecializedBookList==null){
            mSpecializedBookList=new ArrayList<SpecializedBookDB>();
        }
        return mSpecializedBookList;
    }

    /**
     * 按病历id获取专属医生全图列表
     */
    public List<SpecializedBookDB> getPatientSpecializedPicByBookId(int doctorID,int patientID,int medicalId){
        List<SpecializedBookDB> mSpecializedBookList=new ArrayList<SpecializedBookDB>();
        // Same query as getAllSpecializedBookDB with one more AND condition: BookId must equal
        // medicalId.
        QueryBuilder<SpecializedBookDB> mList=mDaoSession.getSpecializedBookDBDao().queryBuilder().
                where(SpecializedBookDBDao.Properties.DoctorId.eq(doctorID), SpecializedBookDBDao.Properties.PatientId.eq(patientID), SpecializedBookDBDao.Properties.BookId.eq(medicalId));
        mList.orderDesc(SpecializedBookDBDao.Properties.CreateDate);
        mSpecializedBookList=mList.list();
        if(mSpecializedBookList==null){
            mSpecializedBookList=new ArrayList<SpecializedBookDB>();
        }
        return mSpecializedBookList;
    }

    /**
     * 存取专属医生全图列表
     */
    public void saveSpecialized(SpecializedBookDB[] mList){
        // Replaces by primary key in one transaction, so images that were already stored are
        // refreshed rather than duplicated.
        SpecializedBookDBDao where=mDaoSession.getSpecializedBookDBDao();
        where.insertOrReplaceInTx(mList);
    }

    /**
     * 获取所有专属医生图片
     */
    public List<SpecializedBookDB> getAllSpe(){
        SpecializedBookDBDao specializedBookDBDao=mDaoSession.getSpecializedBookDBDao();
        QueryBuilder<SpecializedBookDB> queryBuilder=specializedBookDBDao.queryBuilder();
        // build().list() returns every row with no filter or ordering, for all doctors and
        // patients.
        List<SpecializedBookDB> list=queryBuilder.build().list();
        return list;
    }
    /**
     * 查找第一个健康服务小结
     */
    public ServiceSummaryDB Find_FirstServiceSummaryDB() {
        // Loads the row whose primary key is 1 and returns null if there is none. The summary is
        // expected to live under that single key.
        return mServiceSummaryDBDao.load(1L);
    }
    /**
     * 更新健康服务小结
     */
    public void saveServiceSummaryDB(ServiceSummaryDB mServiceSummaryDB) {
        // Update never inserts: if no row is stored under the entity's key, the database is left
        // unchanged.
        mServiceSummaryDBDao.update(mServiceSummaryDB);
    }

    /**
     * 删除医院维护表
     */
    public void dropHosAndDepTable(){
        mDaoSession.getHosAndDepDBDao();
        // The true flag adds IF EXISTS, so dropping an absent table does not throw. This method
        // does not create the table again, so HosAndDep inserts need it recreated before they run.
        HosAndDepDBDao.dropTable(db, true);
    }

    /**
     * 存取医院维护表
     */
    public void updateHosAndDepDB(HosAndDepDB[] mHosAndDepDBs){

        HosAndDepDBDao hosAndDepDBDao=mDaoSession.getHosAndDepDBDao();
        // Replace by key in one transaction, for refreshing hospitals that are already stored.
        hosAndDepDBDao.insertOrReplaceInTx(mHosAndDepDBs);
    }

    /**
     * 存储所有医院
     */
    public void saveAllHosAndDepDB(HosAndDepDB[] mHosAndDepDBs){
        HosAndDepDBDao hosAndDepDBDao=mDaoSession.getHosAndDepDBDao();
        // Plain insert in one transaction. This suits an empty table, for example just after
        // dropHosAndDepTable and recreation, because stored keys would conflict.
        hosAndDepDBDao.insertInTx(mHosAndDepDBs);
    }

    /**
     * 删除所有科室
     */
    public void deleteAlldepDB(List<DepartmentDB> mList){
        // Deletes only the passed departments, matched by key, in one transaction; other rows
        // remain.
        DepartmentDBDao where=mDaoSession.getDepartmentDBDao();
        where.deleteInTx(mList);
    }

    /**
     * 删除所有医院
     */
    public void deleteAllHosDB(List<HosAndDepDB> mList){
        // Deletes only the passed hospital entities, matched by key, in one transaction.
        HosAndDepDBDao where=mDaoSession.getHosAndDepDBDao();
        where.deleteInTx(mList);
    }

    /**
     * 存储所有科室
     */

    public void saveAllDepartmentDB(DepartmentDB... DepartmentDB){
        GKLog.e("查看null", DepartmentDB+"-----");
        DepartmentDBDao where=mDaoSession.getDepartmentDBDao();
        where.insertInTx(DepartmentDB);
    }

    /**
     * 查找所有科室
     */
    public List<DepartmentDB> getAllDepartmentDB(int nurseId){
        QueryBuilder<DepartmentDB> mList=mDaoSession.getDepartmentDBDao().queryBuilder();
        List<DepartmentDB> mListAll;
        // A nurseId of 0 means no filter. For example, getAllDepartmentDB(0) returns every
        // department, while getAllDepartmentDB(7) returns only rows whose NurseId is 7.
        if(nurseId==0){
            mListAll=mList.list();
        }else{
            mListAll= mList.where(DepartmentDBDao.Properties.NurseId.eq(nurseId)).list();
        }

        return mListAll;
    }

    /**
     * Lets callers reach DAOs not wrapped here. They share this session and its cached entities.
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public List<HosAndDepDB> getHosByName(String hospName,String cityName){
        QueryBuilder<HosAndDepDB> mListAll=mDaoSession.getHosAndDepDBDao().queryBuilder();

        // Substring match with LIKE: a hospName of "City" becomes the pattern "%City%". A % or _
        // inside hospName acts as a wildcard, and SQLite's LIKE ignores case only for ASCII
        // letters.
        return  mListAll.where(HosAndDepDBDao.Properties.HospName.like("%"+hospName+"%")).list();

    }

    public List<HosAndDepDB> getHosAndDepartment(){

        QueryBuilder<HosAndDepDB> mListAll=mDaoSession.getHosAndDepDBDao().queryBuilder();
        // Every hospital row, unfiltered and in SQLite order.
        List<HosAndDepDB> list=mListAll.list();

        return list;
    }

    public LoginDoctorDB getLoginDoctor(String phone){
        // Exact match on the phone number. The first matching row is returned, or null if none
        // match.
        QueryBuilder<LoginDoctorDB> query = mDaoSession.getLoginDoctorDBDao().queryBuilder().where(LoginDoctorDBDao.Properties.Phone.eq(phone));
        List<LoginDoctorDB> items = query.list();
        if (null != items && items.size()>0){
            return items.get(0);
        }
        return null;
    }

    public void deleteLoginDoctor(){
        // No-argument overload: empties the whole login-doctor table.
        mDaoSession.getLoginDoctorDBDao().deleteAll();
    }

    public void deleteLoginDoctor(String phone){
        // Deletes only the rows whose Phone equals the given value.
        QueryBuilder<LoginDoctorDB> builder = mDaoSession.getLoginDoctorDBDao().queryBuilder()
                .where(LoginDoctorDBDao.Properties.Phone.eq(phone));
        DeleteQuery<LoginDoctorDB> bd = builder.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public void updateLoginDoctor(LoginDoctorDB item){
        // Insert-or-replace by key, so saving the same doctor again overwrites the stored row.
        mDaoSession.getLoginDoctorDBDao().insertOrReplace(item);
    }

    public void deleteActivityList(int LoginId, int LoginType){
        // Uses the login passed in rather than AppModel, so the caller decides which account's
        // activities are cleared.
        QueryBuilder<ActivityDB> builder = mDaoSession.getActivityDBDao().queryBuilder()
                .where(ActivityDBDao.Properties.LoginId.eq(LoginId), ActivityDBDao.Properties.LoginType.eq(LoginType));
        DeleteQuery<ActivityDB> bd = builder.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public void updateActivityList(List<ActivityDB> items){
        // Replaces activities by key in one transaction.
        mDaoSession.getActivityDBDao().insertOrReplaceInTx(items);
    }

    public List<ActivityDB> getActivityList(int LoginId, int LoginType){
        // Returns only the activities of the given login id and type, unordered.
        QueryBuilder<ActivityDB> query = mDaoSession.getActivityDBDao().queryBuilder()
                .where(ActivityDBDao.Properties.LoginId.eq(LoginId), ActivityDBDao.Properties.LoginType.eq(LoginType));
        return query.list();
    }



    public void updateReplyList(List<ReplyDB> items){
        // Batch insert-or-replace of replies by key in one transaction.
        mDaoSession.getReplyDBDao().insertOrReplaceInTx(items);
    }

    public void updateReply(ReplyDB item){
        mDaoSession.getReplyDBDao().insertOrReplace(item);
    }

    public List<ReplyDB> getReplyList(int LoginId, int LoginType){
        // Ordered by Id ascending and scoped to the given login.
        QueryBuilder<ReplyDB> query = mDaoSession.getReplyDBDao().queryBuilder()
                .where(ReplyDBDao.Properties.LoginId.eq(LoginId), ReplyDBDao.Properties.LoginType.eq(LoginType))
                .orderAsc(ReplyDBDao.Properties.Id);
        return query.list();
    }

    public ReplyDB getReply(int LoginId, int LoginType, int replyID){
        // Yields a reply only when exactly one row matches; zero or several matches give null.
        QueryBuilder<ReplyDB> query = mDaoSession.getReplyDBDao().queryBuilder()
                .where(ReplyDBDao.Properties.LoginId.eq(LoginId), ReplyDBDao.Properties.LoginType.eq(LoginType), ReplyDBDao.Properties.Id.eq(replyID));
        List<ReplyDB> items = query.list();
        if (items != null && items.size() == 1){
            return items.get(0);
        }
        return null;
    }

    public void deleteReplyByID(int replyID){
        // Matches on Id alone, so a reply with this id is removed under every login.
        QueryBuilder<ReplyDB> builder = mDaoSession.getReplyDBDao().queryBuilder()
                .where(ReplyDBDao.Properties.Id.eq(replyID));
        DeleteQuery<ReplyDB> bd = builder.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除患者好友关系
     * @param patientFriendDB
     */
    public void deletePatientFriend(PatientFriendDB patientFriendDB){
        // Deletes by the entity's primary key; the other fields of the object are not compared.
        mDaoSession.getPatientFriendDBDao().delete(patientFriendDB);
    }

    public void deletePatientChatItem(PatientChatDB item){
        mDaoSession.getPatientChatDBDao().delete(item);
    }

    public void savePatientFriend(List<PatientFriendDB> patientFriendDBs){
        // Plain insert in one transaction; deletePatientFriendList clears a login's rows so that
        // keys do not collide.
        mDaoSession.getPatientFriendDBDao().insertInTx(patientFriendDBs);
    }

    public void deletePatientFriendList(int LoginId, int LoginType){
        // Clears every friend row of the given login in one DELETE statement.
        QueryBuilder<PatientFriendDB> builder = mDaoSession.getPatientFriendDBDao().queryBuilder()
                .where(PatientFriendDBDao.Properties.LoginId.eq(LoginId), PatientFriendDBDao.Properties.LoginType.eq(LoginType));
        DeleteQuery<PatientFriendDB> bd = builder.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public List<PatientFriendDB> getPatientFriendList(int LoginId, int LoginType){
        // The rows are copied into a new ArrayList so that callers may add to or remove from the
        // result.
        List<PatientFriendDB> allList = new ArrayList<PatientFriendDB>();
        QueryBuilder<PatientFriendDB> query = mDaoSession.getPatientFriendDBDao().queryBuilder()
                .where(PatientFriendDBDao.Properties.LoginId.eq(LoginId), PatientFriendDBDao.Properties.LoginType.eq(LoginType));
        allList.addAll(query.list());
        return allList;
    }

    public List<PatientChatDB> getPatientChatList(int LoginId, int LoginType){
        // Same copy pattern as the friend list, here for the chat rows of the given login.
        List<PatientChatDB> allList = new ArrayList<PatientChatDB>();
        QueryBuilder<PatientChatDB> query = mDaoSession.getPatientChatDBDao().queryBuilder()
                .where(PatientChatDBDao.Properties.LoginId.eq(LoginId), PatientChatDBDao.Properties.LoginType.eq(LoginType));
        allList.addAll(query.list());
        return allList;
    }

    /**
     * 更新单条患者好友关系
     * @param patientFriendDB
     */
    public void updatePatientFriend(PatientFriendDB patientFriendDB){
        // Insert-or-replace by key for a single friend row.
        mDaoSession.getPatientFriendDBDao().insertOrReplace(patientFriendDB);
    }

    public void updatePatientSession(PatientChatDB patientChatDB){
        // Writes a PatientChatDB row by key, adding it or overwriting the stored one.
        mDaoSession.getPatientChatDBDao().insertOrReplace(patientChatDB);
    }

    public List<PatientGroupDB> getPatientGroupList(int LoginId, int LoginType){
        // Groups for the given login, unordered; an empty result is still returned as a list.
        QueryBuilder<PatientGroupDB> query = mDaoSession.getPatientGroupDBDao().queryBuilder()
                .where(PatientGroupDBDao.Properties.LoginId.eq(LoginId), PatientGroupDBDao.Properties.LoginType.eq(LoginType));
        List<PatientGroupDB> dbs = query.list();
        if (dbs == null){
            dbs = new ArrayList<PatientGroupDB>();
        }
        return dbs;
    }

    public void updatePatientGroup(PatientGroupDB patientGroupDB){
        mDaoSession.getPatientGroupDBDao().insertOrReplace(patientGroupDB);
    }

    /**
     * Matches on the Groupid column across all logins.
     */
    public void deletePatientGroupByID(int groupID){
        QueryBuilder<PatientGroupDB> builder = mDaoSession.getPatientGroupDBDao().queryBuilder()
                .where(PatientGroupDBDao.Properties.Groupid.eq(groupID));
        DeleteQuery<PatientGroupDB> bd = builder.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public void updatePatientGroupList(List<PatientGroupDB> patientGroupDBs){
        // Batch insert-or-replace of groups in one transaction.
        mDaoSession.getPatientGroupDBDao().insertOrReplaceInTx(patientGroupDBs);
    }

    public void deletePatientGroupList(int LoginId, int LoginType){
        // Clears all groups belonging to the given login in one DELETE.
        QueryBuilder<PatientGroupDB> builder = mDaoSession.getPatientGroupDBDao().queryBuilder()
                .where(PatientGroupDBDao.Properties.LoginId.eq(LoginId), PatientGroupDBDao.Properties.LoginType.eq(LoginType));
        DeleteQuery<PatientGroupDB> bd = builder.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public void deleteDoctorFriend(DoctorFriendDB item){
        mDaoSession.getDoctorFriendDBDao().delete(item);
    }

    public void deleteDoctorFriendList(){
        // Empties the table for every login, while getDoctorFriendList reads one login at a time.
        mDaoSession.getDoctorFriendDBDao().deleteAll();
    }

    public void saveDoctorFriendList(List<DoctorFriendDB> items){
        // Plain insert in one transaction, usually after deleteDoctorFriendList so that keys do
        // not conflict.
        mDaoSession.getDoctorFriendDBDao().insertInTx(items);
    }

    public void updateDoctorFriend(DoctorFriendDB item){
        // Update only: a friend with no stored row under its key is not added.
        mDaoSession.getDoctorFriendDBDao().update(item);
    }

    public List<DoctorFriendDB> getDoctorFriendList(int LoginId, int LoginType){
        // Most recent Lastasktime first, for the given login.
        QueryBuilder<DoctorFriendDB> query = mDaoSession.getDoctorFriendDBDao().queryBuilder()
                .where(DoctorFriendDBDao.Properties.LoginId.eq(LoginId), DoctorFriendDBDao.Properties.LoginType.eq(LoginType))
                .orderDesc(DoctorFriendDBDao.Properties.Lastasktime);
        return query.list();
    }

    public void updateChatMessage(SessionMsgDB sessionMsgDB){
        // Insert-or-replace by key, so a message saved twice is stored once.
        mDaoSession.getSessionMsgDBDao().insertOrReplace(sessionMsgDB);
    }

    public List<SessionMsgDB> getChatMessageByUserID(int LoginId, int LoginType, int sessionId, int sessionType){
        // One conversation, identified by session id and type under one login, sorted by
        // Creationtime ascending so the oldest message comes first.
        QueryBuilder<SessionMsgDB> query = mDaoSession.getSessionMsgDBDao().queryBuilder()
                .where(SessionMsgDBDao.Properties.LoginId.eq(LoginId), SessionMsgDBDao.Properties.LoginType.eq(LoginType), SessionMsgDBDao.Properties.SessionId.eq(sessionId), SessionMsgDBDao.Properties.SessionType.eq(sessionType))
                .orderAsc(SessionMsgDBDao.Properties.Creationtime);
        return query.list();
    }

    public void deleteChatMessage(SessionMsgDB sessionMsgDB){
        // Deletes one message row by its primary key.
        mDaoSession.getSessionMsgDBDao().delete(sessionMsgDB);
    }

    public void deleteChatMessageID(int LoginId, int LoginType, int sessionId, int sessionType){
        // Uses the same four conditions as getChatMessageByUserID, so it deletes the whole
        // conversation that method reads.
        QueryBuilder<SessionMsgDB> builder = mDaoSession.getSessionMsgDBDao().queryBuilder()
                .where(SessionMsgDBDao.Properties.LoginId.eq(LoginId), SessionMsgDBDao.Properties.LoginType.eq(LoginType), SessionMsgDBDao.Properties.SessionId.eq(sessionId), SessionMsgDBDao.Properties.SessionType.eq(sessionType));
        DeleteQuery<SessionMsgDB> bd = builder.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public LoginNurseDB getLoginNurse(String phone){
        // Same phone lookup as getLoginDoctor: the first match or null.
        QueryBuilder<LoginNurseDB> query = mDaoSession.getLoginNurseDBDao().queryBuilder().where(LoginNurseDBDao.Properties.Phone.eq(phone));
        List<LoginNurseDB> items = query.list();
        if (null != items && items.size()>0){
            return items.get(0);
        }
        return null;
    }

    public void deleteLoginNurse(){
        // No-argument overload: removes every stored nurse login.
        mDaoSession.getLoginNurseDBDao().deleteAll();
    }

    public void deleteLoginNurse(String phone){
        // Deletes only the nurse rows whose Phone equals the given value.
        QueryBuilder<LoginNurseDB> builder = mDaoSession.getLoginNurseDBDao().queryBuilder()
                .where(LoginNurseDBDao.Properties.Phone.eq(phone));
        DeleteQuery<LoginNurseDB> bd = builder.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public void updateLoginNurse(LoginNurseDB item){
        // Insert-or-replace by key for the nurse login record.
        mDaoSession.getLoginNurseDBDao().insertOrReplace(item);
    }

    public List<YipeiOrderDB> getYipeiOrderList(int LoginId, int LoginType){
        // Newest ServiceTime first, for the given login. The result is copied into an ArrayList so
        // callers can modify it.
        QueryBuilder<YipeiOrderDB> query = mDaoSession.getYipeiOrderDBDao().queryBuilder()
                .where(YipeiOrderDBDao.Properties.LoginId.eq(LoginId), YipeiOrderDBDao.Properties.LoginType.eq(LoginType))
                .orderDesc(YipeiOrderDBDao.Properties.ServiceTime);
        return new ArrayList<YipeiOrderDB>(query.list());
    }

    public void updateYipeiOrder(List<YipeiOrderDB> items){
        // List overload: insert-or-replace of all orders in one transaction.
        mDaoSession.getYipeiOrderDBDao().insertOrReplaceInTx(items);
    }

    public void updateYipeiOrder(YipeiOrderDB item){
        // Single-entity overload with the same replace-by-key behaviour.
        mDaoSession.getYipeiOrderDBDao().insertOrReplace(item);
    }

    public void deleteYipeiOrder(long id){
        // Deletes by primary key; a key with no row changes nothing.
        mDaoSession.getYipeiOrderDBDao().deleteByKey(id);
    }

    public void deleteYipeiOrder(List<YipeiOrderDB> items){
        // Deletes the passed orders by their keys in one transaction.
        mDaoSession.getYipeiOrderDBDao().deleteInTx(items);
    }

    //系统消息----------------------------------------------------------------------------------------
    public void updateYpSystemMsg(List<YpSystemMsgDB> list){
        // Insert-or-replace of system messages in one transaction, keyed by primary key.
        mDaoSession.getYpSystemMsgDBDao().insertOrReplaceInTx(list);
    }

    public List<YpSystemMsgDB> getYpSystemMsg(){
        // Every system message, newest CreationTime first, with no login filter.
        QueryBuilder<YpSystemMsgDB> query = mDaoSession.getYpSystemMsgDBDao().queryBuilder().orderDesc(YpSystemMsgDBDao.Properties.CreationTime);
        return query.list();
    }

    public void deleteYpSystemMsg(){
        // Removes every system message.
        mDaoSession.getYpSystemMsgDBDao().deleteAll();
    }

    public void deleteYpSystemMsgById(long idValue){
        // Matches the MsgId column rather than the primary key, then runs a single DELETE that
        // leaves cached entities attached to the session.
        QueryBuilder<YpSystemMsgDB> query = mDaoSession.getYpSystemMsgDBDao().queryBuilder().where(YpSystemMsgDBDao.Properties.MsgId.eq(idValue));
        DeleteQuery<YpSystemMsgDB> builder = query.buildDelete();
        builder.executeDeleteWithoutDetachingEntities();
    }
}
