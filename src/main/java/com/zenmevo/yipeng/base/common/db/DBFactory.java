/*
 * Keeps one shared xUtils DbUtils handle for the local SQLite file and offers static save, find,
 * update, delete and drop helpers for each stored entity type. Every helper goes through
 * getInstance, which opens the database on first use and runs the upgrade hook, and then makes one
 * or two library calls. Each helper catches DbException itself and only prints the trace, so
 * callers never receive it. Failed writes do nothing, and failed reads return their starting
 * value, null or an empty list. Schedule lookups, updates and deletes are limited to the logged-in
 * doctor or nurse read from the login models, while some template, reply, work-time and
 * patient-chat helpers read a doctor id from shared preferences instead.
 */
package com.zenmevo.yipeng.base.common.db;

import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.base.bean.db.JiahaoItemDB;
import com.zenmevo.yipeng.base.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.base.bean.db.ServicePlanDB;
import com.zenmevo.base.dao.ServiceSummaryDB;
import com.zenmevo.yipeng.base.bean.db.StudyDB;
import com.zenmevo.base.dao.WorkDB;
import com.zenmevo.base.dao.YpSystemMsgDB;
import com.zenmevo.yipeng.base.bean.db.Reply;
import com.zenmevo.yipeng.base.bean.db.Template;
import com.zenmevo.yipeng.base.bean.db.TemplateItems;
import com.zenmevo.yipeng.base.bean.db.WorkTimeEntity;
import com.zenmevo.yipeng.bean.db.ChatDocMessage;
import com.zenmevo.yipeng.bean.db.ChatMessage;
import com.zenmevo.yipeng.bean.db.ChatQunMessage;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.bean.db.Goup;
import com.zenmevo.yipeng.bean.db.OtherDoctorDB;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.zenmevo.base.constant.Key;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类的概述：数据库调用
 */
public class DBFactory {
	/**
	 * File name of the SQLite database that DbUtils.create opens, or creates, in the app context.
	 */
	private static final String DB_NAME = "YiPeng.db";
	/**
	 * Lazily created shared handle: null until the first getInstance call, then reused by every
	 * helper in this class.
	 */
	private static DbUtils dbUtils;
	/**
	 * Schema version passed to DbUtils.create. A device whose stored file has a lower version gets
	 * onUpgrade when the database opens, so raising this number is what triggers the hook below.
	 */
	private static final int DB_VERSION = 21;

	/**
	 * Returns the shared handle. The first call creates it with the app context from YpApp,
	 * DB_NAME and DB_VERSION, and later calls return the same object, so the upgrade listener is
	 * registered only once.
	 */
	public static DbUtils getInstance() {
		if (dbUtils == null) {
			dbUtils = DbUtils.create(YpApp.getInstance(), DB_NAME, DB_VERSION, new DbUtils.DbUpgradeListener() {
				@Override
				public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
					// Logs both versions before migrating, for example oldVersion=20,
					// newVersion=21.
					GKLog.e("whz", "oldVersion=" + oldVersion + ", newVersion=" + newVersion);
					try {
						// This is the only migration step. Whatever the old version, only the
						// schedule table is dropped, so every stored schedule row is lost while
						// all other tables keep their rows and columns. A DbException here is
						// printed and swallowed.
						db.dropTable(ScheduleEntityDB.class);
					} catch (DbException e1) {
						e1.printStackTrace();
					}
				}
			});
		}
		return dbUtils;
	}

	/**
	 * 保存主动服务计划*
	 */
	public static void saveServicePlan(ServicePlanDB mServicePlanDB) {
		// Inserts the plan as a new row without deleting earlier ones. Calling it twice leaves two
		// rows, and findServicePlan returns only the first.
		try {
			DBFactory.getInstance().save(mServicePlanDB);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 找出主动服务计划
	 */
	public static ServicePlanDB findServicePlan() {
		ServicePlanDB mServicePlanDB = null;
		try {
			// Takes the first row with no filter or ordering, so when several plans exist, which
			// one comes back depends on SQLite row order. Returns null when the table is empty or
			// the query fails.
			mServicePlanDB = DBFactory.getInstance().findFirst(Selector.from( ServicePlanDB.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mServicePlanDB;
	}


	/**
	 * 保存所有系统信息
	 */
	public static void saveAllSysMessage(List<YpSystemMsgDB> list) {
		try {
			// Inserts the whole list through saveAll. Rows that duplicate ones already stored are
			// not detected here.
			DBFactory.getInstance().saveAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 找出所有系统信息
	 */
	public static List<YpSystemMsgDB> findAllSysMessage() {
		List<YpSystemMsgDB> list = null;
		try {
			// orderBy with true sorts creationTime in descending order, so the newest message
			// comes first. On failure this returns null rather than an empty list, so callers must
			// check for null.
			list = DBFactory.getInstance().findAll(Selector.from( YpSystemMsgDB.class).orderBy("creationTime",true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 删除所有系统信息
	 */
	public static void deleteAllSysMessage() {
		try {
			// Removes every row but keeps the table, unlike the drop helpers further down.
			DBFactory.getInstance().deleteAll(YpSystemMsgDB.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除一个系统信息
	 */
	public static void deleteOneSysMessage(long idValue) {
		try {
			// Deletes by the msgId column rather than the entity's primary key, so every row
			// sharing that msgId is removed.
			DBFactory.getInstance().delete(YpSystemMsgDB.class, WhereBuilder.b("msgId", "=", idValue));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


	// *************群医生

	public static void saveAllQunDoctor2(List<DoctorGroupMemberDB> list) {
		try {
			DBFactory.getInstance().saveAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Single-entity counterpart of saveAllQunDoctor2. It inserts without checking whether the same
	 * memberid and qunid pair is already stored.
	 */
	public static void saveQunDoctor2(DoctorGroupMemberDB list) {
		try {
			DBFactory.getInstance().save(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates the stored row matched by the entity's id, with no where clause, so the entity must
	 * already carry the id of a saved row.
	 */
	public static void updateQunDoctor2(DoctorGroupMemberDB entity) {
		try {
			DBFactory.getInstance().update(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Clears the member rows of every group. deleteAllQunDoctor2 below limits the delete to one
	 * qunid.
	 */
	public static void deleteAllQun() {
		try {
			DBFactory.getInstance().deleteAll(DoctorGroupMemberDB.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void deleteAllQunDoctor2(int qunid) {
		try {
			// This deletes every member whose qunid column equals the argument.
			DBFactory.getInstance().delete(DoctorGroupMemberDB.class, WhereBuilder.b("qunid", "=", qunid));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes one member from one group. Both memberid and qunid must match, so the same member
	 * stays in any other group.
	 */
	public static void deleteQunDoctor2(int memberid, int qunid) {
		try {
			DBFactory.getInstance().delete(DoctorGroupMemberDB.class, WhereBuilder.b("memberid", "=", memberid).and("qunid", "=", qunid));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static List<DoctorGroupMemberDB> findAllQunDoctor2(int qunid) {
		List<DoctorGroupMemberDB> list = null;
		try {
			// Returns null rather than an empty list when the query fails.
			list = DBFactory.getInstance().findAll(Selector.from( DoctorGroupMemberDB.class).where("qunid","=",qunid));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Looks up one membership by the memberid and qunid pair and returns null if that pair is not
	 * stored.
	 */
	public static DoctorGroupMemberDB findQunDoctor2(int memberid, int qunid) {
		DoctorGroupMemberDB doctor = null;
		try {
			doctor = DBFactory.getInstance().findFirst(Selector.from( DoctorGroupMemberDB.class)
					.where("memberid", "=", memberid).and("qunid", "=", qunid));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return doctor;
	}

	/**
	 * 保存排班
	 */
	public static void savaSchedule(ScheduleEntityDB entity) {
		// Plain insert with no user scoping. The entity's doctorId must already equal the
		// logged-in user's id, otherwise the scoped finders below never return it.
		try {
			DBFactory.getInstance().save(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void savaSchedule(List<ScheduleEntityDB> entity) {
		try {
			DBFactory.getInstance().saveAll(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查找所有排班
	 */
	public static List<ScheduleEntityDB> findAllSchedule() {
		// Starts as an empty list, so a user type that is neither doctor nor nurse, or a failed
		// query, yields an empty list instead of null.
		List<ScheduleEntityDB> mList = new ArrayList<ScheduleEntityDB>();
		try {
			// Doctor branch: the login doctor's id is parsed with Integer.valueOf before being
			// matched against doctorId. A non-numeric id throws NumberFormatException, which is
			// caught below, and the empty list is returned.
			if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
				mList = DBFactory.getInstance().findAll(Selector.from(ScheduleEntityDB.class).where("doctorId", "=",
						Integer.valueOf(LoginDoctorModel.getInstance().getLoginDoctor().getId())).orderBy("date"));
			} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
				// Nurse branch: the nurse id is matched against the same doctorId column without
				// conversion. Both branches sort by the date column in ascending order.
				mList = DBFactory.getInstance().findAll(Selector.from(ScheduleEntityDB.class).where("doctorId", "=",
						LoginNurseModel.getInstance().getLoginNurse().getId()).orderBy("date"));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * 查找所有今天之后排班
	 */
	public static List<ScheduleEntityDB> findAllAfterTodaySchedule() {
		// Only DbException is caught here, so a NumberFormatException from Integer.valueOf in the
		// doctor branch reaches the caller.
		List<ScheduleEntityDB> mList = new ArrayList<ScheduleEntityDB>();
		try {
			if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
				// Today is formatted as a four-digit year, a two-digit month and a two-digit day,
				// with the 年, 月 and 日 characters between them, and compared as text with >=.
				// Because every field is zero-padded and ordered from year to day, text order
				// matches date order, provided the stored date column uses the same pattern.
				// Today's rows are included.
				mList = DBFactory.getInstance().findAll(Selector.from(ScheduleEntityDB.class)
						.where("doctorId", "=", Integer.valueOf(LoginDoctorModel.getInstance().getLoginDoctor().getId()))
						.and("date", ">=", new SimpleDateFormat("yyyy年MM月dd日").format(new Date().getTime())).orderBy("date"));
			} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
				mList = DBFactory.getInstance().findAll(Selector.from(ScheduleEntityDB.class)
						.where("doctorId", "=", LoginNurseModel.getInstance().getLoginNurse().getId())
						.and("date", ">=", new SimpleDateFormat("yyyy年MM月dd日").format(new Date().getTime())).orderBy("date"));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * 通过ID寻找对应排班
	 */
	public static ScheduleEntityDB findEntityDB(int sid) {
		// This fresh empty entity is returned when the user type matches neither branch or when
		// the lookup throws. When the query simply finds no row, findFirst's null replaces it, so
		// a missing schedule can come back as either an empty object or null.
		ScheduleEntityDB entity = new ScheduleEntityDB();
		try {
			if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
				entity = DBFactory.getInstance().findFirst(Selector.from(ScheduleEntityDB.class)
						.where("doctorId", "=", Integer.valueOf(LoginDoctorModel.getInstance().getLoginDoctor().getId()))
						.and("sid", "=", sid));
			} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
				entity = DBFactory.getInstance().findFirst(Selector.from(ScheduleEntityDB.class)
						.where("doctorId", "=", LoginNurseModel.getInstance().getLoginNurse().getId()).and("sid", "=", sid));
			}
		} catch (Exception e) {
			// Catches every Exception, including a non-numeric doctor id, and returns the default
			// entity.
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * 根据患者ID查询Schedule
	 */
	public static List<ScheduleEntityDB> findAllScheduleByPatientID(int clientId) {
		// Filters by both the logged-in user's id and the clientid column, so schedules that
		// another user created for the same patient are not returned.
		List<ScheduleEntityDB> mList = new ArrayList<ScheduleEntityDB>();
		try {
			if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
				mList = DBFactory.getInstance().findAll(
						Selector.from(ScheduleEntityDB.class).where("doctorId", "=", Integer.valueOf(LoginDoctorModel.getInstance().getLoginDoctor().getId()))
								.and("clientid", "=", Integer.valueOf(clientId)).orderBy("date"));
			} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
				mList = DBFactory.getInstance().findAll(Selector.from(ScheduleEntityDB.class)
						.where("doctorId", "=", LoginNurseModel.getInstance().getLoginNurse().getId()).and("clientid", "=", Integer.valueOf(clientId)).orderBy("date"));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * 根据患者ID删除该患者的排班
	 */
	public static void DeleteScheduleByClientid(int clientid) {
		// Deletes only the logged-in user's schedules for this client, and rows for the same
		// clientid under another user remain. A non-numeric doctor id throws
		// NumberFormatException, which is not caught here.
		try {
			if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
				DBFactory.getInstance().delete(ScheduleEntityDB.class, WhereBuilder.b("clientid", "=", clientid).and("doctorId", "=", Integer.valueOf(LoginDoctorModel.getInstance()
						.getLoginDoctor().getId())));
			} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
				DBFactory.getInstance().delete(ScheduleEntityDB.class, WhereBuilder.b("clientid", "=", clientid)
						.and("doctorId", "=", LoginNurseModel.getInstance().getLoginNurse().getId()));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据ID删除排班
	 */
	public static void DeleteSchedule(int sid) {
		// The schedule with this sid is deleted only if it belongs to the logged-in user.
		// Otherwise nothing is removed and no error is raised.
		try {
			if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
				DBFactory.getInstance().delete(ScheduleEntityDB.class, WhereBuilder.b("sid", "=", sid)
						.and("doctorId", "=", Integer.valueOf(LoginDoctorModel.getInstance().getLoginDoctor().getId())));
			} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
				DBFactory.getInstance().delete(ScheduleEntityDB.class, WhereBuilder.b("sid", "=", sid)
						.and("doctorId", "=", LoginNurseModel.getInstance().getLoginNurse().getId()));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据ID更新排班
	 */
	public static void updateSchedule(ScheduleEntityDB entity) {
		// Matches rows by the entity's sid plus the logged-in user's id. Since no column names are
		// passed, all of the entity's columns are written into the matching rows.
		try {
			if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
				DBFactory.getInstance().update(entity,
						WhereBuilder.b("sid", "=", entity.getSid()).and("doctorId", "=", Integer.valueOf(LoginDoctorModel.getInstance().getLoginDoctor().getId())));
			} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
				DBFactory.getInstance().update(entity,
						WhereBuilder.b("sid", "=", entity.getSid()).and("doctorId", "=", LoginNurseModel.getInstance().getLoginNurse().getId()));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过年月查询该月所有排班
	 */
	public static List<ScheduleEntityDB> findAllScheduleToYM(String yearMoth) {
		// yearMonth is compared for exact text equality, so the argument must be formatted exactly
		// like the stored value. The results are not sorted, unlike the other schedule lists.
		List<ScheduleEntityDB> mList = new ArrayList<ScheduleEntityDB>();
		try {
			if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
				mList = DBFactory.getInstance().findAll(Selector.from(ScheduleEntityDB.class).where("yearMonth", "=", yearMoth).and("doctorId", "=",
						Integer.valueOf(LoginDoctorModel.getInstance().getLoginDoctor().getId())));
			} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
				mList = DBFactory.getInstance().findAll(
						Selector.from(ScheduleEntityDB.class).where("yearMonth", "=", yearMoth).and("doctorId", "=", LoginNurseModel.getInstance().getLoginNurse().getId()));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * 通过年月日查询排班DB
	 */
	public static List<ScheduleEntityDB> findAllScheduleToYMD(String year, String month, String day) {
		// year, month and day are each compared as separate text columns, and the day's rows are
		// sorted by the time column in ascending order.
		List<ScheduleEntityDB> mList = new ArrayList<ScheduleEntityDB>();
		try {
			if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
				mList = DBFactory.getInstance().findAll(Selector.from(ScheduleEntityDB.class).where("year", "=", year)
						.and("month", "=", month).and("day", "=", day).and("doctorId", "=", Integer.valueOf(LoginDoctorModel.getInstance().getLoginDoctor().getId()))
						.orderBy("time"));
			} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
				mList = DBFactory.getInstance().findAll(Selector.from(ScheduleEntityDB.class).where("year", "=", year).and("month", "=", month).and("day", "=", day)
						.and("doctorId", "=", LoginNurseModel.getInstance().getLoginNurse().getId()).orderBy("time"));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * 查找所有今天之后的加号排班
	 */
	public static List<ScheduleEntityDB> findAllAddCode() {
		// Uses the same date cutoff as findAllAfterTodaySchedule, plus a filter that keeps only
		// rows whose scheduletype is 1.
		List<ScheduleEntityDB> entity = new ArrayList<ScheduleEntityDB>();
		try {
			if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
				entity = DBFactory.getInstance().findAll(
						Selector.from(ScheduleEntityDB.class).where("scheduletype", "=", Integer.valueOf(1)).and("doctorId", "=", Integer.valueOf(LoginDoctorModel.getInstance().getLoginDoctor().getId()))
								.and("date", ">=", new SimpleDateFormat("yyyy年MM月dd日").format(new Date().getTime())).orderBy("date"));
			} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
				entity = DBFactory.getInstance().findAll(Selector.from(ScheduleEntityDB.class).where("scheduletype", "=", Integer.valueOf(1)).and("doctorId", "=", LoginNurseModel.getInstance()
						.getLoginNurse().getId()).and("date", ">=", new SimpleDateFormat("yyyy年MM月dd日").format(new Date().getTime())).orderBy("date"));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * 加号相关***************************************************
	 */
	/**
	 * 删除加号服务项表*
	 */
	public static void dropJiahaoItemDB() {
		try {
			// Drops the whole table, unlike deleteJiahaoItemDB and deleteAllJiahaolist, which keep
			// the table and delete only its rows.
			DBFactory.getInstance().dropTable(JiahaoItemDB.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除加号服务项数据
	 */
	public static void deleteJiahaoItemDB() {
		try {
			// Has the same effect as deleteAllJiahaolist below.
			DBFactory.getInstance().deleteAll(JiahaoItemDB.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/****************************************************工作部分**/
	public static void deleteWorkList() {
		try {
			// Clears work rows for all users, not only the logged-in one.
			DBFactory.getInstance().deleteAll(WorkDB.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void saveWorkList(List<WorkDB> list) {
		try {
			DBFactory.getInstance().saveAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void savaWork(WorkDB list) {
		try {
			DBFactory.getInstance().save(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static List<WorkDB> findAllWork() {
		List<WorkDB> mList = new ArrayList<WorkDB>();
		try {

			// No filter and no ordering: returns every stored work row.
			mList = DBFactory.getInstance().findAll(WorkDB.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * 工作*详情
	 */
	public static WorkDB findWorkDB(int clientid) {
		WorkDB patientDB = null;
		try {
			// The parameter named clientid is matched against the workid column. Returns null when
			// no row matches or the query fails.
			patientDB = DBFactory.getInstance().findFirst(Selector.from( WorkDB.class).where("workid","=",clientid));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return patientDB;
	}

	/**
	 * 学习*详情
	 */
	public static StudyDB findStudyDB(int clientid) {
		StudyDB patientDB = null;
		try {
			// Matches the studyid column in the same way and returns null when no row is found.
			patientDB = DBFactory.getInstance().findFirst(Selector.from( StudyDB.class).where("studyid","=",clientid));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return patientDB;
	}


	/****************************************************学习部分**/
	public static void deleteStudyList() {
		try {
			DBFactory.getInstance().deleteAll(StudyDB.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void saveStudyList(List<StudyDB> list) {
		try {
			DBFactory.getInstance().saveAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public static void savaStudy(StudyDB list) {
		try {
			DBFactory.getInstance().save(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static List<StudyDB> findAllStudy() {
		List<StudyDB> mList = new ArrayList<StudyDB>();
		try {
			// Returns every stored study row with no filter.
			mList = DBFactory.getInstance().findAll(StudyDB.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}


	/****************************************************Jiahaolist部分**/
	public static void savaJiahaolist(List<JiahaoItemDB> Jiahaolist) {
		try {
			// Appends to the table. To replace the list, deleteAllJiahaolist must run first,
			// otherwise the old items remain beside the new ones.
			DBFactory.getInstance().saveAll(Jiahaolist);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public static void deleteAllJiahaolist() {
		try {
			DBFactory.getInstance().deleteAll(JiahaoItemDB.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


	public static List<JiahaoItemDB> findAllJiahaolist() {
		List<JiahaoItemDB> mList = new ArrayList<JiahaoItemDB>();
		try {
			// Returns every stored item, with no filter and no ordering.
			mList = DBFactory.getInstance().findAll(JiahaoItemDB.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}
	/****************************************************工作时间部分**/
	public static void saveWorkTime(List<WorkTimeEntity> list) {
		try {
			DBFactory.getInstance().saveAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void updateWorkTime(WorkTimeEntity entity) {
		try {
			// Writes all columns of the row matched by the entity's id.
			DBFactory.getInstance().update(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static WorkTimeEntity findWorkTimeEntity(String week) {
		WorkTimeEntity entity = null;
		try {
			// Matches by week only, not by doctor, so if several rows share the same week value,
			// the first one found is returned.
			entity = DBFactory.getInstance().findFirst(Selector.from(WorkTimeEntity.class).where("week", "=", week));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return entity;
	}

	public static List<WorkTimeEntity> findAllWorkTimeEntity() {
		List<WorkTimeEntity> list = new ArrayList<WorkTimeEntity>();
		try {
			// The doctor id comes from the shared-preference key dcotor_id with a default of 0, is
			// turned into text, then parsed. With nothing stored, this looks up doctorId 0. Only
			// DbException is caught, so a stored value that is not an integer makes parseInt throw
			// to the caller.
			list = DBFactory.getInstance().findAll(Selector.from(WorkTimeEntity.class).where("doctorId", "=", Integer.parseInt(SharedPreferencesUtil.getValue(YpApp.getInstance(), "dcotor_id", 0).toString())));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/****************************************************快捷回复部分**/
	public static void saveReply(Reply entities) {
		try {
			DBFactory.getInstance().save(entities);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void deleteReply(Reply entity) {
		try {
			// Deletes by the entity's id, so the Reply must have been loaded from the table or
			// saved to it.
			DBFactory.getInstance().delete(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void updateReply(Reply entity) {
		try {
			// Matches rid plus the doctor id stored in preferences, so a reply under another
			// doctor id is left unchanged. Here, unlike findAllWorkTimeEntity, a non-numeric
			// preference value is caught.
			DBFactory.getInstance().update(entity, WhereBuilder.b("rid", "=", entity.getRid()).and("doctorId", "=", Integer.parseInt(SharedPreferencesUtil.getValue(YpApp.getInstance(), "dcotor_id", 0).toString())));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/****************************************************随访模板部分**/
	public static void saveFollowTemplate(Template template) {
		try {
			getInstance().save(template);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static List<Template> findAllTemplates() {
		List<Template> mList = new ArrayList<Template>();
		try {
			// Uses the same preference-derived doctor id as findAllWorkTimeEntity, including the
			// default of 0 and the uncaught NumberFormatException.
			mList = getInstance().findAll(Selector.from(Template.class).where("doctorId", "=", Integer.parseInt(SharedPreferencesUtil.getValue(YpApp.getInstance(), "dcotor_id", 0).toString())));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}

	public static void updateTemplate(Template template){
		try {
			// Writes only the templatename column, and other fields of the object are ignored.
			// Every row with this templateid is updated.
			getInstance().update(template,WhereBuilder.b("templateid","=",template.getTemplateid()),"templatename");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shares its name with the Template overload above, but this one stores template item rows.
	 */
	public static void saveFollowTemplate(List<TemplateItems> list) {
		try {
			DBFactory.getInstance().saveAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取模板内容根据模板ID
	 */
	public static List<TemplateItems> findAllTemplaItems(int templateItemsid) {
		List<TemplateItems> messages = new ArrayList<TemplateItems>();
		try {
			// Items are matched by templateid only, with no doctor filter and no ordering.
			messages = DBFactory.getInstance().findAll(Selector.from(TemplateItems.class).where(WhereBuilder.b("templateid", "=", templateItemsid)));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return messages;
	}

	/**
	 * 删除模板
	 */
	public static void deleteTemplateById(int templateid) {
		try {
			// Removes only the template row. Its items stay until deleteTemplateItemsById runs
			// with the same id.
			DBFactory.getInstance().delete(Template.class, WhereBuilder.b("templateid", "=", String.valueOf(templateid)));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除模板内容
	 */
	public static void deleteTemplateItemsById(int templateid) {
		try {
			// Counterpart of deleteTemplateById for the item rows. The id is passed as text, as in
			// that method.
			DBFactory.getInstance().delete(TemplateItems.class, WhereBuilder.b("templateid", "=", String.valueOf(templateid)));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/****************************************************公共类*********/
	/**
	 * 删除所有数据库
	 */
	public static void dropDB() {
		try {
			// Drops every table in the database file, not just one entity. The shared handle stays
			// set, so later calls reuse it.
			DBFactory.getInstance().dropDb();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除主动服务计划数据*
	 */
	public static void dropServicePlanDB() {
		try {
			// dropTable removes the table itself, not just its rows.
			DBFactory.getInstance().dropTable(ServicePlanDB.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除主动服务小结数据*
	 */
	public static void dropServiceSummaryDB() {
		try {
			// Like dropServicePlanDB, this removes the summary table itself.
			DBFactory.getInstance().dropTable(ServiceSummaryDB.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/****************************************************旧版（V1）聊天、病人、医生好友、分组部分**/
	public static Doctor findDoctor() {
		Doctor doctor = null;
		try {
			// Returns the first Doctor row, with no filter, or null.
			doctor = getInstance().findFirst(Selector.from(Doctor.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return doctor;
	}

	public static void updateDoctor(Doctor doctor, String... updateColumnNames) {
		try {
			// Writes the listed columns, or all columns when none are given, into the row matched
			// by the entity's id.
			getInstance().update(doctor, updateColumnNames);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	//Group Table Start
	public static void saveGroup(List<Goup> list) {
		try {
			getInstance().saveAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void saveGoup(Goup goup) {
		try {
			getInstance().save(goup);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void deleteAllGoup() {
		try {
			getInstance().deleteAll(Goup.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void editGroup(Goup goup) {
		try {
			// Two separate updates with the same groupid condition, one for groupname and one for
			// count. They are not in one transaction, so if the second fails, the new name is kept
			// with the old count.
			getInstance().update(goup, WhereBuilder.b("groupid", "=", goup.getGroupid()), "groupname");
			getInstance().update(goup, WhereBuilder.b("groupid", "=", goup.getGroupid()), "count");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static List<Goup> findAllGroup() {
		List<Goup> goups = null;
		try {
			// Sorted by groupid in ascending order. Returns null on failure.
			goups = getInstance().findAll(Selector.from(Goup.class).orderBy("groupid"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return goups;
	}

	public static Goup findGroup(int groupid) {
		Goup goup = null;
		try {
			// Returns null when no group has this groupid.
			goup = getInstance().findFirst(Selector.from(Goup.class).where("groupid", "=", groupid));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return goup;
	}

	//Patient Table Start
	public static void savaPatient(List<PatientDB> list) {
		try {
			getInstance().saveAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void savaPatient(PatientDB list) {
		try {
			getInstance().save(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void deletePatient(int clientid) {
		try {
			// The clientid is passed as text, and every row with that clientid is removed.
			getInstance().delete(PatientDB.class,
					WhereBuilder.b("clientid", "=", String.valueOf(clientid)));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void deletePatient() {
		try {
			// Clears every patient row.
			getInstance().deleteAll(PatientDB.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static List<PatientDB> findAllPatient() {
		List<PatientDB> mList = new ArrayList<PatientDB>();
		try {
			// lastasktime in descending order, so the most recently active patient comes first.
			mList = getInstance().findAll(Selector.from(PatientDB.class).orderBy("lastasktime", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}

	//查询所有我的群发患者类型
	public static List<PatientDB> findAllMassMsgPatient() {
		List<PatientDB> mList = new ArrayList<PatientDB>();
		try {

			// Keeps only patients whose clienttype and isaudit columns both equal 1.
			mList = getInstance().findAll(
					Selector.from(PatientDB.class).where("clienttype", "=", 1).and("isaudit", "=", 1));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}

	public static PatientDB findPatient(int clientid) {
		PatientDB patientDB = null;
		try {
			// Returns null when the clientid is not stored.
			patientDB = getInstance().findFirst(Selector.from(PatientDB.class).where("clientid", "=", clientid));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return patientDB;
	}

	public static void updatePatient(PatientDB entity, String... updateColumnNames) {
		try {
			// Matches by clientid rather than the primary key, and writes only the listed columns,
			// or all columns when none are given.
			getInstance().update(entity, WhereBuilder.b("clientid", "=", entity.getClientid()), updateColumnNames);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	//ChatMessage Table Start
	public static List<ChatMessage> findAllMsgToId(int clientid) {

		List<ChatMessage> messages = new ArrayList<ChatMessage>();
		try {

			// Filters by clientid and the preference-stored doctor id, oldest first by
			// creationtime. An invalid stored id throws NumberFormatException to the caller, since
			// only DbException is caught.
			messages = getInstance().findAll(Selector.from(ChatMessage.class).where(WhereBuilder.b("clientid", "=", clientid)).and("doctorId", "=", Integer.parseInt(SharedPreferencesUtil.getValue(YpApp.getInstance(), "dcotor_id", 0).toString())).orderBy("creationtime"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return messages;
	}

	public static void savaChatMessage(ChatMessage entity) {
		try {
			getInstance().save(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void savaChatMessage(List<ChatMessage> entity) {
		try {
			getInstance().saveAll(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void updateChatMsgTime(ChatMessage message, long sendTime, String... updateColumnNames) {
		try {
			// Matches on creationtime equal to sendTime alone, so every ChatMessage row with that
			// exact timestamp, for any client, gets the listed columns.
			getInstance().update(message, WhereBuilder.b("creationtime", "=", sendTime), updateColumnNames);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void updateChatMsgVoicePath(ChatMessage message) {
		try {
			// Matches by msgId and, since no column list is given, writes every column of the
			// message, not only the voice path.
			getInstance().update(message, WhereBuilder.b("msgId", "=", message.getMsgId()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void deleteChatMsg(ChatMessage msg) {
		try {
			// Deletes by the entity's id, so the message must come from the table.
			getInstance().delete(msg);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

//Template Table End
	//OtherDoctor Table Start
	public static void savaOtherDoctor(List<OtherDoctorDB> list) {
		try {
			getInstance().saveAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void savaOtherDoctor(OtherDoctorDB list) {
		try {
			getInstance().save(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void deleteAllOtherDoctor() {
		try {
			// Clears every other-doctor row, whatever its type.
			getInstance().deleteAll(OtherDoctorDB.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void deleteOtherDoctor(int clientid, int type) {
		try {
			// friendid is passed as text. Both friendid and type must match, so the same friend id
			// with another type stays.
			getInstance().delete(OtherDoctorDB.class,
					WhereBuilder.b("friendid", "=", String.valueOf(clientid)).and("type", "=", type));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static OtherDoctorDB findOtherDoctor(int clientid, int type) {
		OtherDoctorDB patientDB = null;
		try {
			// Returns null when no row matches both friendid and type.
			patientDB = getInstance().findFirst(Selector.from(OtherDoctorDB.class).where("friendid", "=", clientid).and("type", "=", type));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return patientDB;
	}

	public static List<OtherDoctorDB> findAllOtherDoctor() {
		List<OtherDoctorDB> mList = new ArrayList<OtherDoctorDB>();
		try {
			// lastasktime in descending order, most recent first.
			mList = getInstance().findAll(Selector.from(OtherDoctorDB.class).orderBy("lastasktime", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}

	public static void updateOtherDoctor(OtherDoctorDB entity, String... updateColumnNames) {
		try {
			// The friendid and type read from the entity decide which rows change. Only the listed
			// columns are written, or all columns when none are given.
			getInstance().update(entity, WhereBuilder.b("friendid", "=", entity.getFriendid()).and("type", "=", entity.getType()), updateColumnNames);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	//ChatDocMessage Table Start
	public static List<ChatDocMessage> findAllDocMsgToId(int clientid) {

		List<ChatDocMessage> messages = new ArrayList<ChatDocMessage>();
		try {

			// Unlike findAllMsgToId, there is no doctor-id filter: returns every stored message
			// for the clientid, oldest first.
			messages = getInstance().findAll(Selector.from(ChatDocMessage.class).where(WhereBuilder.b("clientid", "=", clientid)).orderBy("creationtime"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return messages;
	}

	public static void savaChatDocMessage(ChatDocMessage entity) {
		try {
			getInstance().save(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void savaChatDocMessage(List<ChatDocMessage> entity) {
		try {
			getInstance().saveAll(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void updateChatDocMsgTime(ChatDocMessage message, long sendTime, String... updateColumnNames) {
		try {
			// As with updateChatMsgTime, the match is on creationtime alone across all clients.
			getInstance().update(message, WhereBuilder.b("creationtime", "=", sendTime), updateColumnNames);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void updateChatDocMsgVoicePath(ChatDocMessage message) {
		try {
			// Matches by msgId and writes every column of the message.
			getInstance().update(message, WhereBuilder.b("msgId", "=", message.getMsgId()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void emptyChatDocMsg(int clientid) {
		try {
			// Clears the whole conversation for one clientid, whereas deleteChatDocMsg removes a
			// single stored message.
			getInstance().delete(ChatDocMessage.class, WhereBuilder.b("clientid", "=", clientid));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void deleteChatDocMsg(ChatDocMessage msg) {
		try {
			// Deletes by the entity's id.
			getInstance().delete(msg);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	//ChatQunMessage Table Start
	public static void savaChatQunMessage(List<ChatQunMessage> entity) {
		try {
			getInstance().saveAll(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static List<ChatQunMessage> findAllQunMsgToId(int clientid) {

		List<ChatQunMessage> messages = new ArrayList<ChatQunMessage>();
		try {

			// The parameter named clientid is compared with the qunid column, and messages come
			// back oldest first.
			messages = getInstance().findAll(Selector.from(ChatQunMessage.class).where(WhereBuilder.b("qunid", "=", clientid)).orderBy("creationtime"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return messages;
	}

	public static void deleteChatQunMessage(ChatQunMessage msg) {
		try {
			getInstance().delete(msg);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void savaChatQunMessage(ChatQunMessage entity) {
		try {
			getInstance().save(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void updateChatQunMsgTime(ChatQunMessage message, long sendTime, String... updateColumnNames) {
		try {
			// Matches on creationtime alone, so every group message with that exact timestamp gets
			// the listed columns.
			getInstance().update(message, WhereBuilder.b("creationtime", "=", sendTime), updateColumnNames);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void updateChatQunMsgVoicePath(ChatQunMessage message) {
		try {
			// Matches by msgId and writes every column of the message.
			getInstance().update(message, WhereBuilder.b("msgId", "=", message.getMsgId()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
