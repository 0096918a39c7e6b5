/*
 * Builds one greenDAO session over a single SQLiteDatabase that holds thirty table DAOs, each tied
 * to its own configuration and its own cache of loaded entities. The constructor pulls each DAO's
 * configuration from the supplied map and clones it. It gives the clone an identity scope of the
 * requested type, builds the DAO on that clone, and registers the DAO under its entity class so
 * the inherited generic session methods can route an entity to its table. Callers reach each table
 * through its getter, and clear() empties every cache at once. All fields are final and set only
 * in the constructor, so the set of tables is fixed for the session's life.
 */
package com.zenmevo.base.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per table, each a clone owned by this session rather than the shared entry in the
     * constructor's map; the matching DAO holds the same object, and clear() reaches that DAO's
     * entity cache through it.
     */
    private final DaoConfig updateTimeDBDaoConfig;
    private final DaoConfig doctorBannerDBDaoConfig;
    private final DaoConfig newsDBDaoConfig;
    private final DaoConfig patientFriendDBDaoConfig;
    private final DaoConfig patientChatDBDaoConfig;
    private final DaoConfig patientGroupDBDaoConfig;
    private final DaoConfig doctorFriendDBDaoConfig;
    private final DaoConfig loginDoctorDBDaoConfig;
    private final DaoConfig sessionMsgDBDaoConfig;
    private final DaoConfig activityDBDaoConfig;
    private final DaoConfig replyDBDaoConfig;
    private final DaoConfig templateDBDaoConfig;
    private final DaoConfig templateItemDBDaoConfig;
    private final DaoConfig loginNurseDBDaoConfig;
    private final DaoConfig hosAndDepDBDaoConfig;
    private final DaoConfig departmentDBDaoConfig;
    private final DaoConfig serviceSummaryDBDaoConfig;
    private final DaoConfig clubCommentDBDaoConfig;
    private final DaoConfig clubTopicDBDaoConfig;
    private final DaoConfig specializedBookDBDaoConfig;
    private final DaoConfig specialistPatientDBDaoConfig;
    private final DaoConfig receiveOrderDBDaoConfig;
    private final DaoConfig yipeiBannerDBDaoConfig;
    private final DaoConfig yipeiOrderDBDaoConfig;
    private final DaoConfig yipeiOrderDetailDBDaoConfig;
    private final DaoConfig outpatientTiemDBDaoConfig;
    private final DaoConfig workDBDaoConfig;
    private final DaoConfig eductionDBDaoConfig;
    private final DaoConfig ypSystemMsgDBDaoConfig;
    private final DaoConfig scheduleDBDaoConfig;

    /**
     * One DAO per table, created once in the constructor on the config of the same name; each
     * field is returned unchanged by its getter, so every caller shares one DAO and one cache per
     * table.
     */
    private final UpdateTimeDBDao updateTimeDBDao;
    private final DoctorBannerDBDao doctorBannerDBDao;
    private final NewsDBDao newsDBDao;
    private final PatientFriendDBDao patientFriendDBDao;
    private final PatientChatDBDao patientChatDBDao;
    private final PatientGroupDBDao patientGroupDBDao;
    private final DoctorFriendDBDao doctorFriendDBDao;
    private final LoginDoctorDBDao loginDoctorDBDao;
    private final SessionMsgDBDao sessionMsgDBDao;
    private final ActivityDBDao activityDBDao;
    private final ReplyDBDao replyDBDao;
    private final TemplateDBDao templateDBDao;
    private final TemplateItemDBDao templateItemDBDao;
    private final LoginNurseDBDao loginNurseDBDao;
    private final HosAndDepDBDao hosAndDepDBDao;
    private final DepartmentDBDao departmentDBDao;
    private final ServiceSummaryDBDao serviceSummaryDBDao;
    private final ClubCommentDBDao clubCommentDBDao;
    private final ClubTopicDBDao clubTopicDBDao;
    private final SpecializedBookDBDao specializedBookDBDao;
    private final SpecialistPatientDBDao specialistPatientDBDao;
    private final ReceiveOrderDBDao receiveOrderDBDao;
    private final YipeiBannerDBDao yipeiBannerDBDao;
    private final YipeiOrderDBDao yipeiOrderDBDao;
    private final YipeiOrderDetailDBDao yipeiOrderDetailDBDao;
    private final OutpatientTiemDBDao outpatientTiemDBDao;
    private final WorkDBDao workDBDao;
    private final EductionDBDao eductionDBDao;
    private final YpSystemMsgDBDao ypSystemMsgDBDao;
    private final ScheduleDBDao scheduleDBDao;

    /**
     * Adding a table takes seven matched edits: a config field, a DAO field, a clone-and-init
     * pair, a construction line, a registerDao line, a clear() line and a getter. Missing the
     * clear() line leaves that table's cache intact after clear(), and a missing map entry makes
     * construction fail. The map is only read here, and the type argument sets the same cache kind
     * for all thirty tables.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Must come first, as Java requires; the base class keeps the database handle for
        // session-wide work such as running a block inside a transaction.
        super(db);

        // get returns null for a DAO class with no entry in the map, and the clone call then
        // throws NullPointerException, so the map needs an entry for each of the thirty DAO
        // classes. Cloning lets this session set an identity scope on its own copy, so two
        // sessions built from the same map keep separate caches.
        updateTimeDBDaoConfig = daoConfigMap.get(UpdateTimeDBDao.class).clone();
        // The scope has to exist before the DAO is constructed below, because the DAO takes its
        // cache from the config at that point; with IdentityScopeType.Session, loading the same
        // key twice through this session yields the same object.
        updateTimeDBDaoConfig.initIdentityScope(type);

        doctorBannerDBDaoConfig = daoConfigMap.get(DoctorBannerDBDao.class).clone();
        doctorBannerDBDaoConfig.initIdentityScope(type);

        newsDBDaoConfig = daoConfigMap.get(NewsDBDao.class).clone();
        newsDBDaoConfig.initIdentityScope(type);

        patientFriendDBDaoConfig = daoConfigMap.get(PatientFriendDBDao.class).clone();
        patientFriendDBDaoConfig.initIdentityScope(type);

        patientChatDBDaoConfig = daoConfigMap.get(PatientChatDBDao.class).clone();
        patientChatDBDaoConfig.initIdentityScope(type);

        patientGroupDBDaoConfig = daoConfigMap.get(PatientGroupDBDao.class).clone();
        patientGroupDBDaoConfig.initIdentityScope(type);

        doctorFriendDBDaoConfig = daoConfigMap.get(DoctorFriendDBDao.class).clone();
        doctorFriendDBDaoConfig.initIdentityScope(type);

        loginDoctorDBDaoConfig = daoConfigMap.get(LoginDoctorDBDao.class).clone();
        loginDoctorDBDaoConfig.initIdentityScope(type);

        sessionMsgDBDaoConfig = daoConfigMap.get(SessionMsgDBDao.class).clone();
        sessionMsgDBDaoConfig.initIdentityScope(type);

        activityDBDaoConfig = daoConfigMap.get(ActivityDBDao.class).clone();
        activityDBDaoConfig.initIdentityScope(type);

        replyDBDaoConfig = daoConfigMap.get(ReplyDBDao.class).clone();
        replyDBDaoConfig.initIdentityScope(type);

        templateDBDaoConfig = daoConfigMap.get(TemplateDBDao.class).clone();
        templateDBDaoConfig.initIdentityScope(type);

        templateItemDBDaoConfig = daoConfigMap.get(TemplateItemDBDao.class).clone();
        templateItemDBDaoConfig.initIdentityScope(type);

        loginNurseDBDaoConfig = daoConfigMap.get(LoginNurseDBDao.class).clone();
        loginNurseDBDaoConfig.initIdentityScope(type);

        hosAndDepDBDaoConfig = daoConfigMap.get(HosAndDepDBDao.class).clone();
        hosAndDepDBDaoConfig.initIdentityScope(type);

        departmentDBDaoConfig = daoConfigMap.get(DepartmentDBDao.class).clone();
        departmentDBDaoConfig.initIdentityScope(type);

        serviceSummaryDBDaoConfig = daoConfigMap.get(ServiceSummaryDBDao.class).clone();
        serviceSummaryDBDaoConfig.initIdentityScope(type);

        clubCommentDBDaoConfig = daoConfigMap.get(ClubCommentDBDao.class).clone();
        clubCommentDBDaoConfig.initIdentityScope(type);

        clubTopicDBDaoConfig = daoConfigMap.get(ClubTopicDBDao.class).clone();
        clubTopicDBDaoConfig.initIdentityScope(type);

        specializedBookDBDaoConfig = daoConfigMap.get(SpecializedBookDBDao.class).clone();
        specializedBookDBDaoConfig.initIdentityScope(type);

        specialistPatientDBDaoConfig = daoConfigMap.get(SpecialistPatientDBDao.class).clone();
        specialistPatientDBDaoConfig.initIdentityScope(type);

        receiveOrderDBDaoConfig = daoConfigMap.get(ReceiveOrderDBDao.class).clone();
        receiveOrderDBDaoConfig.initIdentityScope(type);

        yipeiBannerDBDaoConfig = daoConfigMap.get(YipeiBannerDBDao.class).clone();
        yipeiBannerDBDaoConfig.initIdentityScope(type);

        yipeiOrderDBDaoConfig = daoConfigMap.get(YipeiOrderDBDao.class).clone();
        yipeiOrderDBDaoConfig.initIdentityScope(type);

        yipeiOrderDetailDBDaoConfig = daoConfigMap.get(YipeiOrderDetailDBDao.class).clone();
        yipeiOrderDetailDBDaoConfig.initIdentityScope(type);

        outpatientTiemDBDaoConfig = daoConfigMap.get(OutpatientTiemDBDao.class).clone();
        outpatientTiemDBDaoConfig.initIdentityScope(type);

        workDBDaoConfig = daoConfigMap.get(WorkDBDao.class).clone();
        workDBDaoConfig.initIdentityScope(type);

        eductionDBDaoConfig = daoConfigMap.get(EductionDBDao.class).clone();
        eductionDBDaoConfig.initIdentityScope(type);

        ypSystemMsgDBDaoConfig = daoConfigMap.get(YpSystemMsgDBDao.class).clone();
        ypSystemMsgDBDaoConfig.initIdentityScope(type);

        // The last of the thirty clone-and-init pairs; the pairs are independent of each other, so
        // their order does not matter, only that every pair precedes the DAO construction that
        // follows.
        scheduleDBDaoConfig = daoConfigMap.get(ScheduleDBDao.class).clone();
        scheduleDBDaoConfig.initIdentityScope(type);

        // Each DAO receives its own cloned config plus a reference back to this session; all
        // configs are complete by now, so no DAO is built on a config that lacks its scope.
        updateTimeDBDao = new UpdateTimeDBDao(updateTimeDBDaoConfig, this);
        doctorBannerDBDao = new DoctorBannerDBDao(doctorBannerDBDaoConfig, this);
        newsDBDao = new NewsDBDao(newsDBDaoConfig, this);
        patientFriendDBDao = new PatientFriendDBDao(patientFriendDBDaoConfig, this);
        patientChatDBDao = new PatientChatDBDao(patientChatDBDaoConfig, this);
        patientGroupDBDao = new PatientGroupDBDao(patientGroupDBDaoConfig, this);
        doctorFriendDBDao = new DoctorFriendDBDao(doctorFriendDBDaoConfig, this);
        loginDoctorDBDao = new LoginDoctorDBDao(loginDoctorDBDaoConfig, this);
        sessionMsgDBDao = new SessionMsgDBDao(sessionMsgDBDaoConfig, this);
        activityDBDao = new ActivityDBDao(activityDBDaoConfig, this);
        replyDBDao = new ReplyDBDao(replyDBDaoConfig, this);
        templateDBDao = new TemplateDBDao(templateDBDaoConfig, this);
        templateItemDBDao = new TemplateItemDBDao(templateItemDBDaoConfig, this);
        loginNurseDBDao = new LoginNurseDBDao(loginNurseDBDaoConfig, this);
        hosAndDepDBDao = new HosAndDepDBDao(hosAndDepDBDaoConfig, this);
        departmentDBDao = new DepartmentDBDao(departmentDBDaoConfig, this);
        serviceSummaryDBDao = new ServiceSummaryDBDao(serviceSummaryDBDaoConfig, this);
        clubCommentDBDao = new ClubCommentDBDao(clubCommentDBDaoConfig, this);
        clubTopicDBDao = new ClubTopicDBDao(clubTopicDBDaoConfig, this);
        specializedBookDBDao = new SpecializedBookDBDao(specializedBookDBDaoConfig, this);
        specialistPatientDBDao = new SpecialistPatientDBDao(specialistPatientDBDaoConfig, this);
        receiveOrderDBDao = new ReceiveOrderDBDao(receiveOrderDBDaoConfig, this);
        yipeiBannerDBDao = new YipeiBannerDBDao(yipeiBannerDBDaoConfig, this);
        yipeiOrderDBDao = new YipeiOrderDBDao(yipeiOrderDBDaoConfig, this);
        yipeiOrderDetailDBDao = new YipeiOrderDetailDBDao(yipeiOrderDetailDBDaoConfig, this);
        outpatientTiemDBDao = new OutpatientTiemDBDao(outpatientTiemDBDaoConfig, this);
        workDBDao = new WorkDBDao(workDBDaoConfig, this);
        eductionDBDao = new EductionDBDao(eductionDBDaoConfig, this);
        ypSystemMsgDBDao = new YpSystemMsgDBDao(ypSystemMsgDBDaoConfig, this);
        scheduleDBDao = new ScheduleDBDao(scheduleDBDaoConfig, this);

        // Keys are the entity classes, not the DAO classes. Session calls such as insert(entity)
        // or load(SomeEntity.class, key) look up the DAO by the entity's class, so an entity type
        // left out here fails those calls even though its getter still works. Each entity class
        // appears once, so no registration replaces another.
        registerDao(UpdateTimeDB.class, updateTimeDBDao);
        registerDao(DoctorBannerDB.class, doctorBannerDBDao);
        registerDao(NewsDB.class, newsDBDao);
        registerDao(PatientFriendDB.class, patientFriendDBDao);
        registerDao(PatientChatDB.class, patientChatDBDao);
        registerDao(PatientGroupDB.class, patientGroupDBDao);
        registerDao(DoctorFriendDB.class, doctorFriendDBDao);
        registerDao(LoginDoctorDB.class, loginDoctorDBDao);
        registerDao(SessionMsgDB.class, sessionMsgDBDao);
        registerDao(ActivityDB.class, activityDBDao);
        registerDao(ReplyDB.class, replyDBDao);
        registerDao(TemplateDB.class, templateDBDao);
        registerDao(TemplateItemDB.class, templateItemDBDao);
        registerDao(LoginNurseDB.class, loginNurseDBDao);
        registerDao(HosAndDepDB.class, hosAndDepDBDao);
        registerDao(DepartmentDB.class, departmentDBDao);
        registerDao(ServiceSummaryDB.class, serviceSummaryDBDao);
        registerDao(ClubCommentDB.class, clubCommentDBDao);
        registerDao(ClubTopicDB.class, clubTopicDBDao);
        registerDao(SpecializedBookDB.class, specializedBookDBDao);
        registerDao(SpecialistPatientDB.class, specialistPatientDBDao);
        registerDao(ReceiveOrderDB.class, receiveOrderDBDao);
        registerDao(YipeiBannerDB.class, yipeiBannerDBDao);
        registerDao(YipeiOrderDB.class, yipeiOrderDBDao);
        registerDao(YipeiOrderDetailDB.class, yipeiOrderDetailDBDao);
        // Each registerDao pairs an entity class with the DAO built for it above; pairing a class
        // with the wrong DAO would route that entity type to another table.
        registerDao(OutpatientTiemDB.class, outpatientTiemDBDao);
        registerDao(WorkDB.class, workDBDao);
        registerDao(EductionDB.class, eductionDBDao);
        registerDao(YpSystemMsgDB.class, ypSystemMsgDBDao);
        registerDao(ScheduleDB.class, scheduleDBDao);
    }
    
    /**
     * Empties the entity cache of all thirty tables, so later loads build fresh objects from the
     * database instead of returning earlier instances. Rows on disk are untouched, and entities
     * already handed out keep whatever values they hold but are no longer the ones a load returns.
     * This matters after the database changes outside these DAOs, since cached objects would
     * otherwise hide that change.
     */
    public void clear() {
        // Clears through the config rather than the DAO because the config owns the scope the DAO
        // was built with; both refer to the same cache object.
        updateTimeDBDaoConfig.getIdentityScope().clear();
        doctorBannerDBDaoConfig.getIdentityScope().clear();
        newsDBDaoConfig.getIdentityScope().clear();
        patientFriendDBDaoConfig.getIdentityScope().clear();
        patientChatDBDaoConfig.getIdentityScope().clear();
        patientGroupDBDaoConfig.getIdentityScope().clear();
        doctorFriendDBDaoConfig.getIdentityScope().clear();
        loginDoctorDBDaoConfig.getIdentityScope().clear();
        sessionMsgDBDaoConfig.getIdentityScope().clear();
        activityDBDaoConfig.getIdentityScope().clear();
        replyDBDaoConfig.getIdentityScope().clear();
        templateDBDaoConfig.getIdentityScope().clear();
        templateItemDBDaoConfig.getIdentityScope().clear();
        loginNurseDBDaoConfig.getIdentityScope().clear();
        hosAndDepDBDaoConfig.getIdentityScope().clear();
        departmentDBDaoConfig.getIdentityScope().clear();
        serviceSummaryDBDaoConfig.getIdentityScope().clear();
        clubCommentDBDaoConfig.getIdentityScope().clear();
        clubTopicDBDaoConfig.getIdentityScope().clear();
        specializedBookDBDaoConfig.getIdentityScope().clear();
        specialistPatientDBDaoConfig.getIdentityScope().clear();
        receiveOrderDBDaoConfig.getIdentityScope().clear();
        yipeiBannerDBDaoConfig.getIdentityScope().clear();
        yipeiOrderDBDaoConfig.getIdentityScope().clear();
        yipeiOrderDetailDBDaoConfig.getIdentityScope().clear();
        outpatientTiemDBDaoConfig.getIdentityScope().clear();
        workDBDaoConfig.getIdentityScope().clear();
        eductionDBDaoConfig.getIdentityScope().clear();
        ypSystemMsgDBDaoConfig.getIdentityScope().clear();
        // Every config field has exactly one line in this method, so each table's cache is emptied
        // once per call.
        scheduleDBDaoConfig.getIdentityScope().clear();
    }

    /**
     * Every getter returns the DAO built in the constructor, never a new one, so repeated calls
     * hand back the same object and the same cache.
     */
    public UpdateTimeDBDao getUpdateTimeDBDao() {
        return updateTimeDBDao;
    }

    public DoctorBannerDBDao getDoctorBannerDBDao() {
        return doctorBannerDBDao;
    }

    public NewsDBDao getNewsDBDao() {
        return newsDBDao;
    }

    public PatientFriendDBDao getPatientFriendDBDao() {
        return patientFriendDBDao;
    }

    public PatientChatDBDao getPatientChatDBDao() {
        return patientChatDBDao;
    }

    public PatientGroupDBDao getPatientGroupDBDao() {
        return patientGroupDBDao;
    }

    public DoctorFriendDBDao getDoctorFriendDBDao() {
        return doctorFriendDBDao;
    }

    public LoginDoctorDBDao getLoginDoctorDBDao() {
        return loginDoctorDBDao;
    }

    public SessionMsgDBDao getSessionMsgDBDao() {
        return sessionMsgDBDao;
    }

    public ActivityDBDao getActivityDBDao() {
        return activityDBDao;
    }

    public ReplyDBDao getReplyDBDao() {
        return replyDBDao;
    }

    public TemplateDBDao getTemplateDBDao() {
        return templateDBDao;
    }

    public TemplateItemDBDao getTemplateItemDBDao() {
        return templateItemDBDao;
    }

    public LoginNurseDBDao getLoginNurseDBDao() {
        return loginNurseDBDao;
    }

    public HosAndDepDBDao getHosAndDepDBDao() {
        return hosAndDepDBDao;
    }

    public DepartmentDBDao getDepartmentDBDao() {
        return departmentDBDao;
    }

    public ServiceSummaryDBDao getServiceSummaryDBDao() {
        return serviceSummaryDBDao;
    }

    public ClubCommentDBDao getClubCommentDBDao() {
        return clubCommentDBDao;
    }

    public ClubTopicDBDao getClubTopicDBDao() {
        return clubTopicDBDao;
    }

    public SpecializedBookDBDao getSpecializedBookDBDao() {
        return specializedBookDBDao;
    }

    public SpecialistPatientDBDao getSpecialistPatientDBDao() {
        return specialistPatientDBDao;
    }

    public ReceiveOrderDBDao getReceiveOrderDBDao() {
        return receiveOrderDBDao;
    }

    public YipeiBannerDBDao getYipeiBannerDBDao() {
        return yipeiBannerDBDao;
    }

    public YipeiOrderDBDao getYipeiOrderDBDao() {
        return yipeiOrderDBDao;
    }

    public YipeiOrderDetailDBDao getYipeiOrderDetailDBDao() {
        return yipeiOrderDetailDBDao;
    }

    public OutpatientTiemDBDao getOutpatientTiemDBDao() {
        return outpatientTiemDBDao;
    }

    public WorkDBDao getWorkDBDao() {
        return workDBDao;
    }

    public EductionDBDao getEductionDBDao() {
        return eductionDBDao;
    }

    public YpSystemMsgDBDao getYpSystemMsgDBDao() {
        return ypSystemMsgDBDao;
    }

    /**
     * Like each getter above it, this can never return null once the constructor has finished,
     * because the field is final and is assigned a new DAO there.
     */
    public ScheduleDBDao getScheduleDBDao() {
        return scheduleDBDao;
    }

}
