/*
 * Keeps one shared xUtils DbUtils handle over the SQLite file YiPeng.db and offers static save,
 * find, update and delete helpers for each stored entity type: the doctor, groups, group members,
 * patients, several kinds of chat message, schedules, work times, replies, templates, other
 * doctors, work and study items, and a list of items from another package. Each helper calls
 * getInstance first. That call opens the database on its first use, and on a schema version change
 * it drops four tables. Many schedule, reply, template and work-time queries are limited to one
 * doctor. They do this by reading the preference key dcotor_id and adding a doctorId condition.
 * Each helper below getInstance catches DbException and prints it, so on a database failure the
 * caller gets a default value, or the write has no effect, instead of an exception.
 */
package com.zenmevo.yipeng.common.db;

import com.zenmevo.yipeng.bean.db.ActivityDB;
import com.zenmevo.yipeng.bean.db.ChatDocMessage;
import com.zenmevo.yipeng.bean.db.ChatMessage;
import com.zenmevo.yipeng.bean.db.ChatQunMessage;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.bean.db.Goup;
import com.zenmevo.base.bean.db.JiahaoItemDB;
import com.zenmevo.yipeng.bean.db.OtherDoctorDB;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.bean.db.QunDoctorDB2;
import com.zenmevo.yipeng.bean.db.Reply;
import com.zenmevo.yipeng.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.bean.db.StudyDB;
import com.zenmevo.yipeng.bean.db.Template;
import com.zenmevo.yipeng.bean.db.TemplateItems;
import com.zenmevo.yipeng.bean.db.WorkDB;
import com.zenmevo.yipeng.bean.db.WorkTimeEntity;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBFactory {
    /**
     * Null until the first getInstance call. After that, every helper in this class reuses this
     * one handle.
     */
    private static DbUtils dbUtils;
    /**
     * File name given to DbUtils.create. A different name would open a separate database file, and
     * rows already stored under this name would not be seen.
     */
    private static final String DBNAME = "YiPeng.db";

    public static DbUtils getInstance() {
        if (dbUtils == null) {
            // The number 15 is the schema version. When an existing file was created under another
            // version, the library calls the listener below with the old and new numbers on the
            // next open.
            dbUtils = DbUtils.create(GKApplication.getInstance(), DBNAME,15, new DbUtils.DbUpgradeListener() {

                @Override
                public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                    // Logs the version pair, for example oldVersion=14, newVersion=15.
                    GKLog.e("whz","oldVersion="+oldVersion+", newVersion="+newVersion);
                    try {

                        // Only these four tables are dropped. Group, schedule, reply, template and
                        // the other entity tables keep their rows and columns across the upgrade.
                        db.dropTable(Doctor.class);
                        db.dropTable(PatientDB.class);
                        db.dropTable(WorkTimeEntity.class);
                        db.dropTable(ChatMessage.class);
                    } catch (DbException e) {
                        // All four drops share one try block. If dropping Doctor throws, the other
                        // three drops are never attempted, and any table already dropped stays
                        // dropped. The failure is only printed.
                        e.printStackTrace();
                    }
                }
            });
        }
        return dbUtils;
    }

    //Doctor Table Start
    public static void saveDoctor(Doctor doctor) {
        try {
            // Inserts a row. findDoctor reads only the first row, so saving again without
            // deleteDoctor leaves extra rows that findDoctor may never return.
            getInstance().save(doctor);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static Doctor findDoctor() {
        // Stays null if the query throws, so callers must handle a null result.
        Doctor doctor = null;
        try {
            // Takes the first row with no filter and no order. If there is more than one doctor
            // row, SQLite decides which one comes back.
            doctor = getInstance().findFirst(Selector.from(Doctor.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return doctor;
    }

    public static void updateDoctor(Doctor doctor, String... updateColumnNames) {
        try {
            // Only the named columns are written, so passing one column name changes just that
            // column. No where clause is given here; the library picks the row from the entity
            // itself.
            getInstance().update(doctor, updateColumnNames);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void updateDoctor2(Doctor doctor) {
        try {
            // Same row lookup as updateDoctor, but with no column list, so the write is not
            // limited to particular columns.
            getInstance().update(doctor);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteDoctor() {
        try {
            // Empties the whole doctor table with no condition.
            getInstance().deleteAll(Doctor.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    //Doctor Table End

    //Group Table Start
    public static void saveGroup(List<Goup> list) {
        try {
            // Inserts every group in the list in one library call.
            getInstance().saveAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void saveGoup(Goup goup) {
        try {
            // Inserts one group row.
            getInstance().save(goup);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAllGoup() {
        try {
            // Removes all group rows.
            getInstance().deleteAll(Goup.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteGoup(Goup goup) {
        try {
            // Deletes the row that the library matches to this entity.
            getInstance().delete(goup);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void editGroup(Goup goup) {
        try {
            // Two separate updates, each writing one column to every row whose groupid equals the
            // entity's groupid: first groupname, then count. For groupid 7, both values are copied
            // onto all rows with groupid 7. If the second call throws, the name written by the
            // first one stays.
            getInstance().update(goup, WhereBuilder.b("groupid", "=", goup.getGroupid()), "groupname");
            getInstance().update(goup, WhereBuilder.b("groupid", "=", goup.getGroupid()), "count");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<Goup> findAllGroup() {
        // Stays null if the query throws. On success the groups come back in ascending groupid
        // order.
        List<Goup> goups = null;
        try {
            goups = getInstance().findAll(Selector.from(Goup.class).orderBy("groupid"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return goups;
    }

    public static Goup findGroup(int groupid) {
        Goup goup = null;
        try {
            // First group whose groupid equals the argument. The result is null if the query
            // throws.
            goup = getInstance().findFirst(Selector.from(Goup.class).where("groupid", "=", groupid));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return goup;
    }
    //Group Table End

    //Activity Table Start
    public static void savaActivitys(List<ActivityDB> list) {
        // Inserts all activity rows in one call.
        try {
            getInstance().saveAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<ActivityDB> findAllActivitys() {
        // Replaced by the library result on success. The empty list is returned only when the
        // query throws.
        List<ActivityDB> mList = new ArrayList<ActivityDB>();
        try {
            mList = getInstance().findAll(ActivityDB.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mList;
    }

    public static void deleteAllActivitys() {
        try {
            // Removes all activity rows.
            getInstance().deleteAll(ActivityDB.class);
        } catch (DbException e) {
            e.printStackTrace();

        }
    }
    //Activity Table End

    //QunDoctor Table Start
    public static void saveAllQunDoctor2(List<QunDoctorDB2> list) {
        try {
            // Inserts every member row in the list.
            getInstance().saveAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void saveQunDoctor2(QunDoctorDB2 list) {
        try {
            // Inserts a single member row, despite the parameter name.
            getInstance().save(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void updateQunDoctor2(QunDoctorDB2 entity) {
        try {
            // Updates the row the library matches to this entity, with no column list.
            getInstance().update(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAllQunDoctor2(int qunid) {
        try {
            // Removes every member row of one qun, whatever the memberid. For qunid 12, all rows
            // whose qunid is 12 are deleted.
            getInstance().delete(QunDoctorDB2.class, WhereBuilder.b("qunid", "=", qunid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteQunDoctor2(int memberid, int qunid) {
        try {
            // Both memberid and qunid must match, so the same member is kept in other quns.
            getInstance().delete(QunDoctorDB2.class, WhereBuilder.b("memberid", "=", memberid).and("qunid", "=", qunid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<QunDoctorDB2> findAllQunDoctor2(int qunid) {
        // Stays null if the query throws.
        List<QunDoctorDB2> list = null;
        try {
            list = getInstance().findAll(Selector.from(QunDoctorDB2.class).where("qunid", "=", qunid));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static QunDoctorDB2 findQunDoctor2(int memberid, int qunid) {
        QunDoctorDB2 doctor = null;
        try {
            // Looks up one member by the memberid and qunid pair. The result is null if the query
            // throws.
            doctor = getInstance().findFirst(Selector.from(QunDoctorDB2.class).where("memberid", "=", memberid).and("qunid", "=", qunid));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return doctor;
    }
    //QunDoctor Table End

    //Patient Table Start
    public static void savaPatient(List<PatientDB> list) {
        try {
            // Inserts every patient in the list.
            getInstance().saveAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void savaPatient(PatientDB list) {
        try {
            // Inserts a single patient row.
            getInstance().save(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAllPatient() {
        try {
            // Empties the patient table. deletePatient() with no argument does the same.
            getInstance().deleteAll(PatientDB.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deletePatient(int clientid) {
        try {
            // Passes the id as text, so clientid 42 becomes "42" in the where clause. findPatient
            // compares the same column with an int.
            getInstance().delete(PatientDB.class,
                    WhereBuilder.b("clientid", "=", String.valueOf(clientid)));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deletePatient() {
        try {
            // Same effect as deleteAllPatient: every patient row is removed.
            getInstance().deleteAll(PatientDB.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<PatientDB> findAllPatient() {
        // Returned unchanged only if the query throws. Otherwise the library result replaces it.
        List<PatientDB> mList = new ArrayList<PatientDB>();
        try {
            // The true flag asks for descending order, so the row with the largest lastasktime
            // comes first.
            mList = getInstance().findAll(Selector.from(PatientDB.class).orderBy("lastasktime", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mList;
    }

    //查询所有我的服务包
    public static List<PatientDB> findAllPatientToSC() {

        List<PatientDB> mList = new ArrayList<PatientDB>();
        try {

            // Keeps rows whose clienttype is below 3 (for example 0, 1 or 2) and whose isaudit is
            // exactly 1. A row with clienttype 3, or with isaudit 0, is left out. No order is
            // requested.
            mList = getInstance().findAll(
                    Selector.from(PatientDB.class).where("clienttype", "<", 3).and("isaudit", "=", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mList;
    }

    //查询所有我的群发患者类型
    public static List<PatientDB> findAllMassMsgPatient() {
        List<PatientDB> mList = new ArrayList<PatientDB>();
        try {

            // Narrower than findAllPatientToSC: clienttype must be exactly 1, so every row
            // returned here is also returned there.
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
            // Matches clientid as an int. The result is null if the query throws.
            patientDB = getInstance().findFirst(Selector.from(PatientDB.class).where("clientid", "=", clientid));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return patientDB;
    }

    public static void updatePatient(PatientDB entity, String... updateColumnNames) {
        try {
            // The where clause uses the entity's own clientid. Every row with that clientid
            // receives only the named columns.
            getInstance().update(entity, WhereBuilder.b("clientid", "=", entity.getClientid()), updateColumnNames);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    //Patient Table End

    //ChatMessage Table Start
    public static List<ChatMessage> findAllMsgToId(int clientid) {

        // Returned unchanged only if the query throws.
        List<ChatMessage> messages = new ArrayList<ChatMessage>();
        try {

            // Filters by the client id and by the doctor id read from preference key dcotor_id,
            // with 0 as the default. That value is turned to text and parsed. Only DbException is
            // caught, so a non-numeric stored value throws NumberFormatException out to the
            // caller. Messages come back in ascending creationtime order.
            messages = getInstance().findAll(Selector.from(ChatMessage.class).where(WhereBuilder.b("clientid", "=", clientid)).and("doctorId", "=", Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString())).orderBy("creationtime"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return messages;
    }
    public static void savaChatMessage(ChatMessage entity) {
        try {
            // Inserts one chat message.
            getInstance().save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void savaChatMessage(List<ChatMessage> entity) {
        try {
            // Inserts all messages in the list in one call.
            getInstance().saveAll(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void updateChatMsgVoicePath(ChatMessage message) {
        try {
            // Matches on msgId, not on the library's own row id. The entity's columns are written
            // to every row with that msgId.
            getInstance().update(message, WhereBuilder.b("msgId", "=", message.getMsgId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void updateChatMsgTime(ChatMessage message, long sendTime, String... updateColumnNames) {
        try {
            // Matches on creationtime equal to sendTime instead of an id. With sendTime 1000,
            // every message row whose creationtime is 1000 gets the named columns, whatever its
            // clientid.
            getInstance().update(message, WhereBuilder.b("creationtime", "=", sendTime), updateColumnNames);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void emptyChatMsg(int clientid) {
        try {
            // Deletes all messages of this client for every doctor. Unlike findAllMsgToId, no
            // doctorId condition is added here.
            getInstance().delete(ChatMessage.class, WhereBuilder.b("clientid", "=", clientid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteChatMsg(ChatMessage msg) {
        try {
            // Deletes the single row the library matches to this message.
            getInstance().delete(msg);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //ChatMessage Table End

    //Schedule Table Start
    public static void savaSchedule(ScheduleEntityDB entity) {
        try {
            // Inserts one schedule entry.
            getInstance().save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void savaSchedule(List<ScheduleEntityDB> entity) {
        try {
            // Inserts every schedule entry in the list.
            getInstance().saveAll(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<ScheduleEntityDB> findAllSchedule() {
        List<ScheduleEntityDB> mList = new ArrayList<ScheduleEntityDB>();
        try {
            // Returns the dcotor_id doctor's schedules in ascending date order.
            // NumberFormatException is caught here too, so an unparsable stored id yields the
            // empty list.
            mList = getInstance().findAll(Selector.from(ScheduleEntityDB.class).where("doctorId", "=", Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString())).orderBy("date"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mList;
    }

    public static List<ScheduleEntityDB> findAllAfterTodaySchedule() {
        List<ScheduleEntityDB> mList = new ArrayList<ScheduleEntityDB>();
        try {
            // The date column is compared as text against today's date formatted with this
            // pattern. yyyy, MM and dd are fixed width and come in year, month, day order, so text
            // order follows calendar order as long as stored dates use the same pattern. Because
            // the test is >=, entries dated today are included.
            mList = getInstance().findAll(Selector.from(ScheduleEntityDB.class).where("doctorId", "=",
                    Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString())).and("date", ">=", new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5").format(new Date().getTime())).orderBy("date"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mList;
    }

    public static ScheduleEntityDB findEntityDB(int sid) {
        // Starts as a blank entity. If anything throws, including NumberFormatException from
        // parsing the doctor id, this blank object is returned instead of null.
        ScheduleEntityDB entity = new ScheduleEntityDB();
        try {
            // On success the lookup result replaces the blank entity. That result can be null when
            // no row has this sid for the current doctor.
            entity = getInstance().findFirst(Selector.from(ScheduleEntityDB.class).where("doctorId", "=", Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString())).and("sid", "=", sid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;


    }

    public static List<ScheduleEntityDB> findAllScheduleToClientId(int clientId) {
        List<ScheduleEntityDB> mList = new ArrayList<ScheduleEntityDB>();
        try {
            // Filters by client and by the current doctor, in date order. An unparsable doctor id
            // is caught and yields the empty list.
            mList = getInstance().findAll(Selector.from(ScheduleEntityDB.class).where("doctorId", "=", Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString())).and("clientid", "=", clientId).orderBy("date"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mList;
    }

    public static void DeleteScheduleByClientid(int clientid) {
        try {
            // Removes a client's schedules for the current doctor only. The same client's entries
            // under another doctorId stay.
            getInstance().delete(ScheduleEntityDB.class,
                    WhereBuilder.b("clientid", "=", clientid).and("doctorId", "=", Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString())));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void DeleteSchedule(int sid) {
        try {
            // Deletes by sid, limited to the current doctor. Only DbException is caught, so a
            // NumberFormatException from the doctor id reaches the caller.
            getInstance().delete(ScheduleEntityDB.class,
                    WhereBuilder.b("sid", "=", sid).and("doctorId", "=", Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString())));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void updateSchedule(ScheduleEntityDB entity) {
        try {
            // Writes the entity to the row with its sid that belongs to the current doctor.
            getInstance().update(entity, WhereBuilder.b("sid", "=", entity.getSid()).and("doctorId", "=", Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString())));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<ScheduleEntityDB> findAllScheduleToYM(String yearMoth) {
        List<ScheduleEntityDB> mList = new ArrayList<ScheduleEntityDB>();
        try {
            // yearMonth must equal the stored text exactly. No order is requested.
            mList = getInstance().findAll(Selector.from(ScheduleEntityDB.class).where("yearMonth", "=", yearMoth).and("doctorId", "=", Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString())));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mList;
    }

    public static List<ScheduleEntityDB> findAllScheduleToYMD(String year, String month, String day) {
        List<ScheduleEntityDB> mList = new ArrayList<ScheduleEntityDB>();
        try {
            // Year, month and day are compared as strings, so "3" and "03" do not match each
            // other. Results are ordered by the time column.
            mList = getInstance().findAll(Selector.from(ScheduleEntityDB.class).where("year", "=", year).and("month", "=", month).and("day", "=", day).and("doctorId", "=", Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString())).orderBy("time"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mList;
    }

    public static List<ScheduleEntityDB> findAllAddCode() {
        // Despite its name, this holds a list.
        List<ScheduleEntityDB> entity = new ArrayList<ScheduleEntityDB>();

        try {

            // Keeps only scheduletype 1 entries of the current doctor dated today or later, using
            // the same text date comparison as findAllAfterTodaySchedule.
            entity = getInstance().findAll(Selector.from(ScheduleEntityDB.class).where("scheduletype", "=", 1).and("doctorId", "=", Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString())).and("date", ">=", new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5").format(new Date().getTime())).orderBy("date"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entity;
    }
    //Schedule Table End

    //WorkTime Table Start
    public static void saveWorkTime(List<WorkTimeEntity> list) {
        try {
            // Inserts every work-time row in the list.
            getInstance().saveAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void updateWorkTime(WorkTimeEntity entity) {
        try {
            // Updates the row the library matches to this entity.
            getInstance().update(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static WorkTimeEntity findWorkTimeEntity(String week) {
        WorkTimeEntity entity = null;
        try {
            // Filters by week alone, with no doctorId condition. If rows of several doctors share
            // that week, the first match from any of them is returned.
            entity = getInstance().findFirst(Selector.from(WorkTimeEntity.class).where("week", "=", week));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entity;
    }

    public static List<WorkTimeEntity> findAllWorkTimeEntity() {
        List<WorkTimeEntity> list = new ArrayList<WorkTimeEntity>();
        try {
            // Unlike findWorkTimeEntity, this limits rows to the current doctor.
            list = getInstance().findAll(Selector.from(WorkTimeEntity.class).where("doctorId", "=", Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString())));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void deleteAllWorkTime() {
        try {
            // Removes work-time rows of every doctor, not just the current one.
            getInstance().deleteAll(WorkTimeEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    //WorkTime Table End

    //Reply Table Start
    public static List<Reply> findAllReply() {
        List<Reply> list = new ArrayList<Reply>();
        try {
            // The current doctor's replies, in ascending rid order.
            list = getInstance().findAll(Selector.from(Reply.class).where("doctorId", "=", Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString())).orderBy("rid"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void saveReply(List<Reply> entities) {
        try {
            // Inserts every reply in the list.
            getInstance().saveAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void saveReply(Reply entities) {
        try {
            // Inserts one reply.
            getInstance().save(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteReply(Reply entity) {
        try {
            // Deletes the row the library matches to this reply.
            getInstance().delete(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteReply(List<Reply> entity) {
        try {
            // Deletes each listed reply entity.
            getInstance().deleteAll(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void updateReply(Reply entity) {
        try {
            // Matches on rid and the current doctor. Both NumberFormatException and DbException
            // are caught, so a bad stored id just leaves the row unchanged.
            getInstance().update(entity, WhereBuilder.b("rid", "=", entity.getRid()).and("doctorId", "=", Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    //Reply Table End

    //Template Table Start
    public static void saveFollowTemplate(Template template) {
        try {
            // Saves the template header row. Its items go through the list overload.
            getInstance().save(template);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void saveFollowTemplate(List<TemplateItems> list) {
        try {
            // Inserts the template item rows in one call.
            getInstance().saveAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<Template> findAllTemplates() {
        List<Template> mList = new ArrayList<Template>();
        try {
            // Templates of the current doctor, in no set order.
            mList = getInstance().findAll(Selector.from(Template.class).where("doctorId", "=", Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString())));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mList;
    }

    public static List<TemplateItems> findAllTemplaItems() {
        List<TemplateItems> list = new ArrayList<TemplateItems>();
        try {
            // The template id comes from preference key templa_id, not from an argument. The
            // overload below takes the id directly.
            list = getInstance().findAll(Selector.from(TemplateItems.class).where("templateid", "=", Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "templa_id", 0).toString())));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 获取模板内容根据模板ID
     * @param templateItemsid
     */
    public static List<TemplateItems> findAllTemplaItems(int templateItemsid){
        List<TemplateItems> messages = new ArrayList<TemplateItems>();
        try {
            // Items whose templateid equals the argument, in no set order.
            messages= getInstance().findAll(Selector.from(TemplateItems.class).where(WhereBuilder.b("templateid","=",templateItemsid)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * 删除模板
     */
    public static void deleteTemplate(Template template){
        try {
            // Deletes the row the library matches to this template. Its items are left in place.
            getInstance().delete(template);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除模板
     */
    public static void deleteTemplateById(int templateid){
        try {
            // Passes the id as text. Only template header rows are removed; items need
            // deleteTemplateItemsById.
            getInstance().delete(Template.class,WhereBuilder.b("templateid","=",String.valueOf(templateid)));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除模板内容
     */
    public static void deleteTemplateItemsById(int templateid){
        try {
            // Removes the items of one template and leaves the template row itself in place.
            getInstance().delete(TemplateItems.class,WhereBuilder.b("templateid","=",String.valueOf(templateid)));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改模板名称
     */
    public static void updateTemplate(Template template){
        try {
            // Only templatename is written, on every row sharing this templateid.
            getInstance().update(template,WhereBuilder.b("templateid","=",template.getTemplateid()),"templatename");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAllTemplate() {
        try {
            // Clears all template rows.
            getInstance().deleteAll(Template.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAllTemplateItem() {
        try {
            // Clears all template item rows.
            getInstance().deleteAll(TemplateItems.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

//Template Table End
    //OtherDoctor Table Start
    public static void savaOtherDoctor(List<OtherDoctorDB> list) {
        try {
            // Inserts every other-doctor row in the list.
            getInstance().saveAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void savaOtherDoctor(OtherDoctorDB list) {
        try {
            // Inserts one other-doctor row.
            getInstance().save(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAllOtherDoctor() {
        try {
            // Clears the whole other-doctor table.
            getInstance().deleteAll(OtherDoctorDB.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteOtherDoctor(int clientid, int type) {
        try {
            // The clientid argument is matched against the friendid column, passed as text,
            // together with an exact type match.
            getInstance().delete(OtherDoctorDB.class,
                    WhereBuilder.b("friendid", "=", String.valueOf(clientid)).and("type", "=", type));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static OtherDoctorDB findOtherDoctor(int clientid, int type) {
        OtherDoctorDB patientDB = null;
        try {
            // Same friendid and type pair as deleteOtherDoctor, but friendid is compared as an int
            // here. The result is null if the query throws.
            patientDB = getInstance().findFirst(Selector.from(OtherDoctorDB.class).where("friendid", "=", clientid).and("type", "=", type));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return patientDB;
    }

    public static List<OtherDoctorDB> findAllOtherDoctor() {
        List<OtherDoctorDB> mList = new ArrayList<OtherDoctorDB>();
        try {
            // Descending order, so the row with the largest lastasktime comes first.
            mList = getInstance().findAll(Selector.from(OtherDoctorDB.class).orderBy("lastasktime", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mList;
    }

    public static void updateOtherDoctor(OtherDoctorDB entity, String... updateColumnNames) {
        try {
            // Both friendid and type are read from the entity. Only the named columns are written
            // on the matching rows.
            getInstance().update(entity, WhereBuilder.b("friendid", "=", entity.getFriendid()).and("type", "=", entity.getType()), updateColumnNames);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //OtherDoctor Table End

    //ChatDocMessage Table Start
    public static List<ChatDocMessage> findAllDocMsgToId(int clientid) {

        List<ChatDocMessage> messages = new ArrayList<ChatDocMessage>();
        try {

            // Filters by clientid only, in ascending creationtime order. There is no doctorId
            // condition, unlike findAllMsgToId.
            messages = getInstance().findAll(Selector.from(ChatDocMessage.class).where(WhereBuilder.b("clientid", "=", clientid)).orderBy("creationtime"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return messages;
    }
    public static void savaChatDocMessage(ChatDocMessage entity) {
        try {
            // Inserts one doctor chat message.
            getInstance().save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void savaChatDocMessage(List<ChatDocMessage> entity) {
        try {
            // Inserts all doctor chat messages in one call.
            getInstance().saveAll(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void updateChatDocMsgTime(ChatDocMessage message, long sendTime, String... updateColumnNames) {
        try {
            // Matches on creationtime, so every row sharing that exact send time receives the
            // named columns.
            getInstance().update(message, WhereBuilder.b("creationtime", "=", sendTime), updateColumnNames);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void updateChatDocMsgVoicePath(ChatDocMessage message) {
        try {
            // Writes the entity to every row with its msgId.
            getInstance().update(message, WhereBuilder.b("msgId", "=", message.getMsgId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void emptyChatDocMsg(int clientid) {
        try {
            // Removes all doctor chat messages with this clientid.
            getInstance().delete(ChatDocMessage.class, WhereBuilder.b("clientid", "=", clientid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteChatDocMsg(ChatDocMessage msg) {
        try {
            // Deletes the single row the library matches to this message.
            getInstance().delete(msg);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }
    //ChatDocMessage Table End

    public static void deleteAllWork() {
        try {
            // Clears the whole work table.
            getInstance().deleteAll(WorkDB.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void savaAllWork(List<WorkDB> list) {
        try {
            // Inserts every work row in the list.
            getInstance().saveAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void savaWork(WorkDB list) {
        try {
            // Inserts one work row.
            getInstance().save(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<WorkDB> findAllWork() {
        List<WorkDB> mList = new ArrayList<WorkDB>();
        try {
            // All work rows, with no filter or order.
            mList = getInstance().findAll(WorkDB.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mList;
    }
    public static WorkDB findWorkDB(int clientid) {
        WorkDB patientDB = null;
        try {
            // The argument is compared with the workid column, whatever its name. The result is
            // null if the query throws.
            patientDB = getInstance().findFirst(Selector.from(WorkDB.class).where("workid", "=", clientid));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return patientDB;
    }
    public static StudyDB findStudyDB(int clientid) {
        StudyDB patientDB = null;
        try {
            // The argument is compared with the studyid column. The result is null if the query
            // throws.
            patientDB = getInstance().findFirst(Selector.from(StudyDB.class).where("studyid", "=", clientid));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return patientDB;
    }
    public static void deleteAllStudy() {
        try {
            // Clears the whole study table.
            getInstance().deleteAll(StudyDB.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void savaAllStudy(List<StudyDB> list) {
        try {
            // Inserts every study row in the list.
            getInstance().saveAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void savaStudy(StudyDB list) {
        try {
            // Inserts one study row.
            getInstance().save(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<StudyDB> findAllStudy() {
        List<StudyDB> mList = new ArrayList<StudyDB>();
        try {
            // All study rows, with no filter or order.
            mList = getInstance().findAll(StudyDB.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mList;
    }


    //ChatQunMessage Table Start
    public static void savaChatQunMessage(List<ChatQunMessage> entity) {
        try {
            // Inserts all group chat messages in one call.
            getInstance().saveAll(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<ChatQunMessage> findAllQunMsgToId(int clientid) {

        List<ChatQunMessage> messages = new ArrayList<ChatQunMessage>();
        try {

            // The argument is matched against qunid, and messages come back in ascending
            // creationtime order.
            messages = getInstance().findAll(Selector.from(ChatQunMessage.class).where(WhereBuilder.b("qunid", "=", clientid)).orderBy("creationtime"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return messages;
    }

    public static void deleteChatQunMessage(ChatQunMessage msg) {
        try {
            // Deletes the single row the library matches to this message.
            getInstance().delete(msg);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public static void savaChatQunMessage(ChatQunMessage entity) {
        try {
            // Inserts one group chat message.
            getInstance().save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void updateChatQunMsgTime(ChatQunMessage message, long sendTime, String... updateColumnNames) {
        try {
            // Matches on creationtime, so all group messages sent at that exact time get the named
            // columns, across quns.
            getInstance().update(message, WhereBuilder.b("creationtime", "=", sendTime), updateColumnNames);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void updateChatQunMsgVoicePath(ChatQunMessage message) {
        try {
            // Writes the entity to every row with its msgId.
            getInstance().update(message, WhereBuilder.b("msgId", "=", message.getMsgId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void emptyChatQunMsg(int clientid) {
        try {
            // Removes all messages whose qunid equals the argument.
            getInstance().delete(ChatQunMessage.class, WhereBuilder.b("qunid", "=", clientid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    //ChatQunMessage Table End

    //Jiahaolist Table Start
    public static void savaJiahaolist(List<JiahaoItemDB> Jiahaolist) {
        try {
            // Inserts the whole list in one call.
            getInstance().saveAll(Jiahaolist);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAllJiahaolist() {
        try {
            // Clears every row of this table.
            getInstance().deleteAll(JiahaoItemDB.class);
        } catch (DbException e) {
            e.printStackTrace();


        }
    }

    public static List<JiahaoItemDB> findAllJiahaolist() {
        List<JiahaoItemDB> mList = new ArrayList<JiahaoItemDB>();
        try {
            // All rows, with no filter or order. The empty list is returned only when the query
            // throws.
            mList = getInstance().findAll(JiahaoItemDB.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mList;
    }
//Jiahaolist Table End
}
