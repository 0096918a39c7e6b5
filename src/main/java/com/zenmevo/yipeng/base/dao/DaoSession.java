/*
 * Holds one DAO per entity table over a single SQLiteDatabase, built from a shared map of per-DAO
 * configs. The constructor copies each config from the map and gives the copy its own identity
 * scope of the requested type. It then builds each DAO on its copy with this session, and
 * registers the DAO under its entity class so the base session can route generic entity calls to
 * it. clear() empties every identity scope, so later loads rebuild objects from the database
 * instead of returning cached ones. The getters hand out the same DAO instances for the whole life
 * of the session.
 */
package com.zenmevo.yipeng.base.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * 数据库管理session
 */
public class DaoSession extends AbstractDaoSession {

	/**
	 * Each config is this session's private copy, and its identity scope is the cache that clear()
	 * empties. The DAO built on it and clear() must work on the same object, or clearing would
	 * miss the DAO's cache.
	 */
	private final DaoConfig activityBannerDBDaoConfig;
	private final DaoConfig newsAndDailyPaperDBDaoConfig;
	private final DaoConfig patientFriendDBDaoConfig;
	private final DaoConfig patientChatDBDaoConfig;
	private final DaoConfig patientGroupDBDaoConfig;
	private final DaoConfig doctorFriendDBDaoConfig;
	private final DaoConfig loginDoctorDBDaoConfig;
	private final DaoConfig chatMessageDBDaoConfig;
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
	private final DaoConfig adBannerDBDaoConfig;
	private final DaoConfig yipeiOrderDBDaoConfig;
	private final DaoConfig yipeiOrderDetailDBDaoConfig;
	private final DaoConfig outpatientTiemDBDaoConfig;

	/**
	 * Each DAO is created once in the constructor, and its getter returns that same instance every
	 * time.
	 */
	private final ActivityBannerDBDao activityBannerDBDao;
	private final NewsAndDailyPaperDBDao newsAndDailyPaperDBDao;
	private final PatientFriendDBDao patientFriendDBDao;
	private final PatientChatDBDao patientChatDBDao;
	private final PatientGroupDBDao patientGroupDBDao;
	private final DoctorFriendDBDao doctorFriendDBDao;
	private final LoginDoctorDBDao loginDoctorDBDao;
	private final ChatMessageDBDao chatMessageDBDao;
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
	private final AdBannerDBDao adBannerDBDao;
	private final YipeiOrderDBDao yipeiOrderDBDao;
	private final YipeiOrderDetailDBDao yipeiOrderDetailDBDao;
	private final OutpatientTiemDBDao outpatientTiemDBDao;

	/**
	 * daoConfigMap must hold an entry for each of the 25 DAO classes used below. If one is
	 * missing, get returns null, the clone call throws NullPointerException, and no session is
	 * built. The type argument applies to every table alike, so all 25 caches follow the same
	 * identity scope rule.
	 */
	public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		// The base session keeps the database for session-wide work such as running transactions
		// across several DAOs.
		super(db);

		// The map is shared by whoever builds sessions, so the config is cloned before
		// initIdentityScope. Setting the scope on the shared original would let separate sessions
		// share one entity cache. The clone keeps this session's cache apart.
		activityBannerDBDaoConfig = daoConfigMap.get(ActivityBannerDBDao.class).clone();
		activityBannerDBDaoConfig.initIdentityScope(type);

		newsAndDailyPaperDBDaoConfig = daoConfigMap.get(NewsAndDailyPaperDBDao.class).clone();
		newsAndDailyPaperDBDaoConfig.initIdentityScope(type);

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

		chatMessageDBDaoConfig = daoConfigMap.get(ChatMessageDBDao.class).clone();
		chatMessageDBDaoConfig.initIdentityScope(type);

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

		adBannerDBDaoConfig = daoConfigMap.get(AdBannerDBDao.class).clone();
		adBannerDBDaoConfig.initIdentityScope(type);

		yipeiOrderDBDaoConfig = daoConfigMap.get(YipeiOrderDBDao.class).clone();
		yipeiOrderDBDaoConfig.initIdentityScope(type);

		yipeiOrderDetailDBDaoConfig = daoConfigMap.get(YipeiOrderDetailDBDao.class).clone();
		yipeiOrderDetailDBDaoConfig.initIdentityScope(type);

		outpatientTiemDBDaoConfig = daoConfigMap.get(OutpatientTiemDBDao.class).clone();
		outpatientTiemDBDaoConfig.initIdentityScope(type);

		// The DAOs are built only after every config is set up, because each DAO takes its
		// statements and identity scope from the config it is given. Passing this ties each DAO to
		// this session.
		activityBannerDBDao = new ActivityBannerDBDao(activityBannerDBDaoConfig, this);
		newsAndDailyPaperDBDao = new NewsAndDailyPaperDBDao(newsAndDailyPaperDBDaoConfig, this);
		patientFriendDBDao = new PatientFriendDBDao(patientFriendDBDaoConfig, this);
		patientChatDBDao = new PatientChatDBDao(patientChatDBDaoConfig, this);
		patientGroupDBDao = new PatientGroupDBDao(patientGroupDBDaoConfig, this);
		doctorFriendDBDao = new DoctorFriendDBDao(doctorFriendDBDaoConfig, this);
		loginDoctorDBDao = new LoginDoctorDBDao(loginDoctorDBDaoConfig, this);
		chatMessageDBDao = new ChatMessageDBDao(chatMessageDBDaoConfig, this);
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
		adBannerDBDao = new AdBannerDBDao(adBannerDBDaoConfig, this);
		yipeiOrderDBDao = new YipeiOrderDBDao(yipeiOrderDBDaoConfig, this);
		yipeiOrderDetailDBDao = new YipeiOrderDetailDBDao(yipeiOrderDetailDBDaoConfig, this);
		outpatientTiemDBDao = new OutpatientTiemDBDao(outpatientTiemDBDaoConfig, this);

		// registerDao keys each DAO by its entity class, so generic session calls such as
		// inserting an entity find the right DAO from the entity's class. Registering a second DAO
		// under the same class would replace the first.
		registerDao(ActivityBannerDB.class, activityBannerDBDao);
		registerDao(NewsAndDailyPaperDB.class, newsAndDailyPaperDBDao);
		registerDao(PatientFriendDB.class, patientFriendDBDao);
		registerDao(PatientChatDB.class, patientChatDBDao);
		registerDao(PatientGroupDB.class, patientGroupDBDao);
		registerDao(DoctorFriendDB.class, doctorFriendDBDao);
		registerDao(LoginDoctorDB.class, loginDoctorDBDao);
		registerDao(ChatMessageDB.class, chatMessageDBDao);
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
		registerDao(AdBannerDB.class, adBannerDBDao);
		registerDao(YipeiOrderDB.class, yipeiOrderDBDao);
		registerDao(YipeiOrderDetailDB.class, yipeiOrderDetailDBDao);
		registerDao(OutpatientTiemDB.class, outpatientTiemDBDao);
	}

	/**
	 * Drops the cached entity objects in all 25 identity scopes and leaves the table rows
	 * untouched. For example, after clear() a load by a key that was loaded before builds a new
	 * object from the cursor instead of returning the earlier instance. Objects that callers
	 * already hold keep whatever values they had.
	 */
	public void clear() {
		activityBannerDBDaoConfig.getIdentityScope().clear();
		newsAndDailyPaperDBDaoConfig.getIdentityScope().clear();
		patientFriendDBDaoConfig.getIdentityScope().clear();
		patientChatDBDaoConfig.getIdentityScope().clear();
		patientGroupDBDaoConfig.getIdentityScope().clear();
		doctorFriendDBDaoConfig.getIdentityScope().clear();
		loginDoctorDBDaoConfig.getIdentityScope().clear();
		chatMessageDBDaoConfig.getIdentityScope().clear();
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
		adBannerDBDaoConfig.getIdentityScope().clear();
		yipeiOrderDBDaoConfig.getIdentityScope().clear();
		yipeiOrderDetailDBDaoConfig.getIdentityScope().clear();
		outpatientTiemDBDaoConfig.getIdentityScope().clear();
	}

	/**
	 * The getters return the DAOs built in the constructor. They never create a new one, so
	 * callers can keep a reference for as long as the session lives.
	 */
	public ActivityBannerDBDao getActivityBannerDBDao() {
		return activityBannerDBDao;
	}

	public NewsAndDailyPaperDBDao getNewsAndDailyPaperDBDao() {
		return newsAndDailyPaperDBDao;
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

	public ChatMessageDBDao getChatMessageDBDao() {
		return chatMessageDBDao;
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

	public AdBannerDBDao getAdBannerDBDao() {
		return adBannerDBDao;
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
}
