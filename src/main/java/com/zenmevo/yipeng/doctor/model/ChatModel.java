/*
 * Keeps one shared, in-memory cache of the logged-in user's patient friends, doctor friends and
 * doctor groups, group members, per-conversation chat messages and unsent draft text, and mirrors
 * most changes into the local database through GkDBHelper, with sync timestamps stored in
 * SharedPreferences. Patient and doctor lists, and chat messages, load lazily from the database
 * the first time a read finds the cache empty. Keys come from KeyFactory using the current login
 * ID and login type, plus the friend ID and type, so each account reads and writes its own
 * entries. Most mutating methods change the cached list, write the same record to the database,
 * and then call ObserverUtil.notifyObserver with the caller's tag and 2 so registered observers
 * can refresh. Server batches are applied in reverse order, with deletions handled after
 * additions.
 */
package com.zenmevo.yipeng.doctor.model;

import android.util.SparseArray;

import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.bean.ChatMsgInfo;
import com.zenmevo.base.bean.ClientMsg;
import com.zenmevo.yipeng.base.bean.DoctorFriendInfo;
import com.zenmevo.base.bean.PushBean;
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.yipeng.base.common.ChatConstant;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.base.constant.FeeType;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.PatientGroupDB;
import com.zenmevo.yipeng.base.factory.KeyFactory;
import com.zenmevo.abase.session.ImageMsgBody;
import com.zenmevo.yipeng.base.message.bean.MessageBody;
import com.zenmevo.yipeng.base.message.bean.PlusMessageBody;
import com.zenmevo.yipeng.base.message.bean.ReferralMessageBody;
import com.zenmevo.yipeng.base.message.bean.ShareMessageBody;
import com.zenmevo.abase.session.TextMsgBody;
import com.zenmevo.abase.session.VoiceMsgBody;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.constant.Key;
import com.zenmevo.yipeng.doctor.callback.DoctorFriendFilter;
import com.zenmevo.yipeng.doctor.callback.PatientFriendFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 处理聊天界面与数据库交互的数据
 * <p>
 * 主要作用是通过chatID和chatType进行key的拼接，进行本地数据库的查询
 */
public class ChatModel extends Observable {

    private static final String TAG = ChatModel.class.getName();

    /**
     * Created eagerly when the class loads; with the private constructor, getInstance is the only
     * way to reach the cache, so every caller shares these lists.
     */
    private static ChatModel sInstance = new ChatModel();

    /**
     * Message lists per conversation, keyed by login ID, login type, friend ID and friend type;
     * getChatMessageList fills entries lazily, and callers mutate the returned list in place.
     */
    private Map<String, ArrayList<SessionMsgDB>> mChatMessagListList = new HashMap<String, ArrayList<SessionMsgDB>>();// 聊天消息索引
    /**
     * Draft input text per conversation, using the same key shape as the message cache; it lives
     * only in this map and is never written to the database.
     */
    private Map<String, String> mChatMessageToSendList = new HashMap<String, String>();// 等待发送的消息内容

    /**
     * Member lists keyed by group ID alone, not by login; nothing in this class loads them from
     * the database, so they hold only what the update methods have put in.
     */
    private SparseArray<List<DoctorGroupMemberDB>> mDoctorGroupList = new SparseArray<List<DoctorGroupMemberDB>>();
    /**
     * Doctor friends and doctor groups share this list and are told apart by type; list order is
     * display order, and updates move entries to index 0.
     */
    private List<DoctorFriendDB> mDoctorFriendList = new ArrayList<DoctorFriendDB>();
    /**
     * Patient friends in display order: updatePatientFriendList puts patient ID 7 first, then VIP
     * patients ahead of the rest.
     */
    private List<PatientFriendDB> mPatientFriendList = new ArrayList<PatientFriendDB>();

    private ChatModel() {

    }

    /**
     * Assigns fresh empty containers instead of clearing the old ones, so lists a caller already
     * holds keep their contents, while the next getter sees an empty cache and reloads from the
     * database for the current login. Draft text in mChatMessageToSendList is kept.
     */
    public void clearCacheData() {
        mChatMessagListList = new HashMap<String, ArrayList<SessionMsgDB>>();

        mDoctorGroupList = new SparseArray<List<DoctorGroupMemberDB>>();
        mDoctorFriendList = new ArrayList<DoctorFriendDB>();
        mPatientFriendList = new ArrayList<PatientFriendDB>();
    }

    public static ChatModel getInstance() {
        return sInstance;
    }

    /**
     * Leaving a group reuses the friend-deletion path; the caller passes the group type so the
     * group record matches there.
     */
    public void exitDoctorGroup(int tag, int friendID, int friendType) {
        deleteFriend(tag, friendID, friendType);
    }

    /**
     * 删除好友或退出群组
     *
     * @param tag
     * @param friendID
     * @param friendType
     */
    public void deleteFriend(int tag, int friendID, int friendType) {
        // Doctors and doctor groups are both looked up in mDoctorFriendList, so one branch covers
        // removal of either.
        if (ChatConstant.isDoctor(friendType) || ChatConstant.isDoctorGroup(friendType)) {
            DoctorFriendDB doctorFriendDB = getDoctorFriendOrGroupByID(friendID, friendType);
            if (doctorFriendDB != null) {
                mDoctorFriendList.remove(doctorFriendDB);
                GkDBHelper.getInstance().deleteDoctorFriend(doctorFriendDB);
            }
            // deleteChatMessage sends its own notification, so this branch notifies observers
            // twice with the same tag.
            deleteChatMessage(tag, friendID + "", friendType);
            if (ChatConstant.isDoctor(friendType)) {
                // Only for a single doctor: clears the friend flag on that doctor's membership in
                // every cached group list.
                updateDoctorMemberFriendRelationShip(friendID, 0);
            }
        } else if (ChatConstant.isPatient(friendType)) {
            PatientFriendDB patientFriendDB = getPatientFriendByID(friendID, friendType);
            if (patientFriendDB != null) {
                mPatientFriendList.remove(patientFriendDB);
                GkDBHelper.getInstance().deletePatientFriend(patientFriendDB);
                // Schedules for this client ID are removed only when the patient was found in the
                // cached list.
                DBFactory.DeleteScheduleByClientid(friendID);
            }
        }
        // Runs for every friend type, including types neither branch matched, so the conversation
        // cache and its stored message IDs are dropped in all cases.
        mChatMessagListList.remove(KeyFactory.create(AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType(),
                friendID, friendType));
        GkDBHelper.getInstance().deleteChatMessageID(AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType(),
                friendID, friendType);

        ObserverUtil.notifyObserver(this, tag, 2, null);
    }


    // ----------------------------------------------
    // 病友列表更新的时间戳

    /**
     * 设置上次更新的时间戳
     */
    public void setPatientListUpdateTime(long time) {
        // The key is the login key plus a suffix, so each account keeps its own timestamp for the
        // patient list sync.
        SharedPreferencesUtil.setValue(AppModel.getInstance().getAppContext(),
                KeyFactory.create(AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType())
                        + "_" + "patient_friend_list_lastupdatetime",
                time);
    }

    /**
     * 获取上次更新的时间戳
     */
    public long getPatientListUpdateTime() {
        // Returns 0 when nothing has been stored. The cast needs SharedPreferencesUtil to return a Long for a
        // Long default.
        long time = (Long) SharedPreferencesUtil.getValue(AppModel.getInstance().getAppContext(),
                KeyFactory.create(AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType())
                        + "_" + "patient_friend_list_lastupdatetime",
                0L);
        return time;
    }

    /**
     * 更新病友信息
     */
    public void updatePatientFriendInfo(int tag, int patientID, int patientType, ClientMsg.Client client) {
        // A lookup that finds nothing makes the whole call a no-op, with no database write and no
        // notification.
        PatientFriendDB patientFriendDB = getPatientFriendByID(patientID, patientType);
        if (patientFriendDB != null) {
            // Removing and then re-adding at index 0 moves the edited patient to the top, ahead of
            // any VIP ordering applied by updatePatientFriendList.
            mPatientFriendList.remove(patientFriendDB);
            patientFriendDB.setName(client.getRemarkname());
            patientFriendDB.setDescription(client.getDescrption());
            patientFriendDB.setPhone(client.getPhonenum());
            patientFriendDB.setGroupID(client.getGroupid());
            patientFriendDB.setTag(client.getTag());
            mPatientFriendList.add(0, patientFriendDB);
            GkDBHelper.getInstance().updatePatientFriend(patientFriendDB);
            ObserverUtil.notifyObserver(this, tag, 2, null);
        }
    }

    /**
     * @param tag
     * @param patientFriendList
     * @param delete_DocID      删除的病友ID
     */
    public void updatePatientFriendList(int tag, List<PatientFriendDB> patientFriendList, String[] delete_DocID) {
        // A null or empty list skips the additions but still lets the deletion array be processed.
        if (null != patientFriendList && 0 != patientFriendList.size()) {
            //倒序更新病友列表
            int size = patientFriendList.size();
            // Walks the batch from last to first, and every entry is placed at or near the front.
            // For two non-VIP patients A and B on an empty list, B goes in at 0, then A goes in at
            // 0, which gives [A, B] and keeps the server's order.
            for (int i = size - 1; i >= 0; i--) {
                PatientFriendDB newPatientFriend = patientFriendList.get(i);
                // Patient ID 7 is forced to type 3 before the key is built, so its primary key and
                // later type-matched lookups all use type 3.
                if (newPatientFriend.getPatientID().intValue() == 7) {
                    newPatientFriend.setPatientType(3);
                }
                // The primary key combines login and patient identity, so the same patient seen
                // from two accounts gives two separate rows.
                newPatientFriend.setPrimarykey(KeyFactory.create(AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType(),
                        newPatientFriend.getPatientID().intValue(), newPatientFriend.getPatientType().intValue()));
                newPatientFriend.setLoginId(AppModel.getInstance().getLoginID());
                newPatientFriend.setLoginType(AppModel.getInstance().getLoginType());

                //isfree、feeType（原 isPlus）为空时设置为默认值
                if (newPatientFriend.getIsfree() == null) {
                    newPatientFriend.setIsfree(0);
                }
                if (newPatientFriend.getFeeType() == null) {
                    newPatientFriend.setFeeType(0);
                }

                // The match is on both ID and type, so an existing entry with the same ID but a
                // different type stays alongside the new one.
                int index = getPatientFriendIndexByID(newPatientFriend.getPatientID(), newPatientFriend.getPatientType());
                //如果有旧的，先删除旧的
                if (index >= 0) {
                    mPatientFriendList.remove(index);
                }
                //医助放到第一个，病友按照VIP的顺序排序
                int pindex;
                // Patient ID 7 always goes to index 0; everyone else goes where the VIP scan
                // places them.
                if (newPatientFriend.getPatientID().intValue() == 7) {
                    pindex = 0;
                } else {
                    pindex = getPatientInsertIndex(newPatientFriend);
                }
                mPatientFriendList.add(pindex, newPatientFriend);
                // Each record is written as soon as it is placed, so an exception later in the
                // batch leaves earlier entries both cached and stored.
                GkDBHelper.getInstance().updatePatientFriend(newPatientFriend);
            }
        }
        if (delete_DocID != null && delete_DocID.length > 0) {
            for (String delet_docid_id : delete_DocID) {
                // Integer.parseInt throws NumberFormatException on a non-numeric ID, which ends
                // the call after the additions have been applied but before any notification. Type
                // -1 matches any type, and only the first matching patient is removed.
                PatientFriendDB oldPatientFriend = getPatientFriendByID(Integer.parseInt(delet_docid_id), -1);
                if (oldPatientFriend != null) {
                    mPatientFriendList.remove(oldPatientFriend);
                    GkDBHelper.getInstance().deletePatientFriend(oldPatientFriend);
                }
            }
        }
        // Notifies whenever the caller passed anything, even when none of the deletions matched a
        // cached patient.
        if ((patientFriendList != null && patientFriendList.size() != 0) || (delete_DocID != null && delete_DocID.length > 0)) {
            ObserverUtil.notifyObserver(this, tag, 2, null);
        }
    }

    public List<PatientFriendDB> getPatientFriendList() {
        return getPatientFriendList(null);
    }

    /**
     * 获取病友列表
     *
     * @return
     */
    public List<PatientFriendDB> getPatientFriendList(PatientFriendFilter filter) {
        // An empty cache counts as not loaded, so once every patient is gone, each call queries
        // the database again.
        if (mPatientFriendList == null || mPatientFriendList.size() == 0) {
            mPatientFriendList = GkDBHelper.getInstance().getPatientFriendList(AppModel
                    .getInstance().getLoginID(), AppModel.getInstance().getLoginType());
        }
        // The database helper may return null, and the cache is kept non-null so later loops and
        // index lookups can run.
        if (mPatientFriendList == null) {
            mPatientFriendList = new ArrayList<PatientFriendDB>();
        }
        List<PatientFriendDB> resultList = new ArrayList<PatientFriendDB>();
        // Only this copy loop holds the instance monitor, which is the same monitor the
        // synchronized updateDoctorFriendList uses. The returned list is new, but its elements are
        // the cached objects, so editing them changes the cache.
        synchronized (this) {
            for (PatientFriendDB patientFriendDB : mPatientFriendList) {
                if (filter == null || filter.accept(patientFriendDB)) {
                    resultList.add(patientFriendDB);
                }
            }
        }
        return resultList;
    }

    public List<PatientFriendDB> getPatientFriendListByGroupID(int groupID) {
        return getPatientFriendListByGroupID(groupID, null);
    }

    /**
     * 获取病友列表
     *
     * @return
     */

    public List<PatientFriendDB> getPatientFriendListByGroupID(int groupID, PatientFriendFilter
            filter) {
        // A negative groupID selects patients from every group; otherwise the group must match and
        // the optional filter must accept the patient.
        List<PatientFriendDB> patientFriendList = getPatientFriendList();
        List<PatientFriendDB> resultList = new ArrayList<PatientFriendDB>();
        for (PatientFriendDB patientFriendDB : patientFriendList) {
            if ((groupID < 0 || patientFriendDB.getGroupID() == groupID) && (filter == null || filter.accept
                    (patientFriendDB))) {
                resultList.add(patientFriendDB);
            }
        }
        return resultList;
    }

    /**
     * 更新某个病友的内容，只需要传入id和内容数据
     *
     * @param patientID
     */

    public void updatePatientFriendInfo(int patientID, int patientType, String field, final Object
            value) {
        // Delegates with the fixed tag 138 for the observer notification.
        updatePatientFriendInfo(138, patientID, patientType, field, value);
    }

    /**
     * 更新某个病友的内容，只需要传入id和内容数据
     *
     * @param tag
     * @param patientID
     */

    public void updatePatientFriendInfo(int tag, int patientID, int patientType, String field, final
    Object value) {
        PatientFriendDB patientFriendDB = getPatientFriendByID(patientID, patientType);
        if (patientFriendDB != null) {
            // Each known field name maps to one setter, and value is cast to that setter's type,
            // so a value of the wrong type throws ClassCastException. An unknown field name still
            // writes the unchanged record and notifies.
            if (field.equals("msgnum")) {
                patientFriendDB.setMsgnum((Integer) value);
            } else if (field.equals("name")) {
                patientFriendDB.setName((String) value);
            } else if (field.equals("phone")) {
                patientFriendDB.setPhone((String) value);
            } else if (field.equals("tag")) {
                patientFriendDB.setTag((String) value);
            } else if (field.equals("description")) {
                patientFriendDB.setDescription((String) value);
            } else if (field.equals("schedule_count")) {
                patientFriendDB.setSchedulecount((Integer) value);
            } else if (field.equals("groupid")) {
                patientFriendDB.setGroupID((Integer) value);
            } else if (field.equals("isfree")) {
                patientFriendDB.setIsfree((Integer) value);
            } else if (field.equals("patient_case_book_count")) {
                patientFriendDB.setMrcount((Integer) value);
            }
            GkDBHelper.getInstance().updatePatientFriend(patientFriendDB);
            ObserverUtil.notifyObserver(this, tag, 2, null);
        }
    }


    /**
     * 根据userID查找病友
     */
    public PatientFriendDB getPatientFriendByID(int patientID) {
        // Type -1 skips the type check, so this returns the first cached patient with this ID,
        // whatever its type.
        return getPatientFriendByID(patientID, -1);
    }

    /**
     * The index comes from one fresh copy of the patient list and is read from another; both copy
     * the same unfiltered cache in the same order, and the bounds check returns null for -1.
     */
    public PatientFriendDB getPatientFriendByID(int patientID, int patientType) {
        int index = getPatientFriendIndexByID(patientID, patientType);
        List<PatientFriendDB> patientFriendList = getPatientFriendList();
        PatientFriendDB patientFriendDB = null;
        if (index >= 0 && patientFriendList != null && index < patientFriendList.size()) {
            patientFriendDB = patientFriendList.get(index);
        }
        return patientFriendDB;
    }

    /**
     * VIP病友插入到医助之后的第一个位置，普通病友插入到第一个非VIP病友的位置
     */
    private int getPatientInsertIndex(PatientFriendDB patientFriendDB) {
        // For a VIP patient, the scan stops at the first entry whose ID is not 7, which lands it
        // right after any leading ID-7 entries. For a non-VIP patient, it stops at the first
        // non-VIP entry. If no entry stops the scan, tindex equals size and the patient is
        // appended. Example: for [V1, V2, N1], a new VIP goes to 0 and a new non-VIP goes to 2.
        int tindex = 0;
        if (patientFriendDB.getPatientID() != 7) {
            for (tindex = 0; tindex < mPatientFriendList.size(); tindex++) {
                PatientFriendDB patient = mPatientFriendList.get(tindex);
                if (isVipPatient(patientFriendDB)) {
                    if (patient.getPatientID() != 7) {
                        break;
                    }
                } else if (!isVipPatient(patient)) {
                    break;
                }
            }
        }
        return tindex;
    }

    /**
     * Also requires the entry's login ID and type to match the current login, so cached records of
     * another account are never matched; returns -1 when nothing matches.
     */
    public int getPatientFriendIndexByID(int patientID, int patientType) {
        List<PatientFriendDB> patientFriendList = getPatientFriendList();
        int index = -1;
        for (int i = 0; i < patientFriendList.size(); i++) {
            PatientFriendDB patientFriendDB = patientFriendList.get(i);
            if (patientFriendDB.getPatientID().intValue() == patientID && (patientType < 0 || patientFriendDB
                    .getPatientType().intValue() == patientType) && patientFriendDB.getLoginId().intValue() == AppModel
                    .getInstance().getLoginID() && patientFriendDB.getLoginType().intValue() == AppModel.getInstance().getLoginType()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Replaces the whole group set for this login: every entry gets its key and login fields, the
     * stored groups are deleted, then the new list is written. Groups missing from the batch
     * therefore disappear, and nothing is cached in memory.
     */
    public void updatePatientGroup(int tag, List<PatientGroupDB> patientGroups) {
        final int LOGINID = AppModel.getInstance().getLoginID();
        final int LOGINTYPE = AppModel.getInstance().getLoginType();

        for (PatientGroupDB patientGroupDB : patientGroups) {
            patientGroupDB.setPrimarykey(KeyFactory.create(LOGINID, LOGINTYPE, patientGroupDB.getGroupid().intValue()));
            patientGroupDB.setLoginId(LOGINID);
            patientGroupDB.setLoginType(LOGINTYPE);
        }
        GkDBHelper.getInstance().deletePatientGroupList(LOGINID, LOGINTYPE);
        GkDBHelper.getInstance().updatePatientGroupList(patientGroups);
        ObserverUtil.notifyObserver(this, tag, 2, null);
    }

    public void updatePatientGroup(int tag, PatientGroupDB patientGroupDB) {
        patientGroupDB.setPrimarykey(KeyFactory.create(AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType(),
                patientGroupDB.getGroupid().intValue()));
        patientGroupDB.setLoginId(AppModel.getInstance().getLoginID());
        patientGroupDB.setLoginType(AppModel.getInstance().getLoginType());
        GkDBHelper.getInstance().updatePatientGroup(patientGroupDB);
        ObserverUtil.notifyObserver(this, tag, 2, null);
    }

    /**
     * Reads the database on every call, with no in-memory cache, and returns an empty list instead
     * of null.
     */
    public List<PatientGroupDB> getPatientGroup() {
        List<PatientGroupDB> list = GkDBHelper.getInstance().getPatientGroupList(AppModel
                .getInstance().getLoginID(), AppModel.getInstance().getLoginType());
        if (list == null) {
            list = new ArrayList<PatientGroupDB>();
        }
        return list;
    }

    /**
     * Deletes by group ID alone and notifies whether or not a row existed.
     */
    public void deletePatientGroupID(int tag, int groupID) {
        GkDBHelper.getInstance().deletePatientGroupByID(groupID);
        ObserverUtil.notifyObserver(this, tag, 2, null);
    }

    /**
     * Scans a fresh database read and returns the first group with a matching ID, or null.
     */
    public PatientGroupDB getPatientGroupByID(int groupID) {
        List<PatientGroupDB> list = getPatientGroup();
        PatientGroupDB tpatientGroup = null;
        for (PatientGroupDB patientGroupDB : list) {
            if (patientGroupDB.getGroupid() == groupID) {
                tpatientGroup = patientGroupDB;
                break;
            }
        }
        return tpatientGroup;
    }

    /**
     * Sums the unread counters of all cached patients, loading from the database first if the
     * cache is empty.
     */
    public int getPatientFriendUnreadMessageCount() {
        List<PatientFriendDB> patientFriendList = getPatientFriendList();
        int msgCount;
        if (patientFriendList != null) {
            msgCount = 0;
            for (PatientFriendDB patientFriendDB : patientFriendList) {
                msgCount += patientFriendDB.getMsgnum();
            }
        } else {
            msgCount = 0;
        }
        return msgCount;
    }

    // ----------------------------------------------
    // 医生列表更新的时间戳

    /**
     * 设置医生上次更新的时间戳
     */
    public void setDoctorFriendListUpdateTime(long time) {
        // Uses the same per-login key scheme as the patient timestamp, with a doctor-specific
        // suffix.
        SharedPreferencesUtil.setValue(AppModel.getInstance().getAppContext(),
                KeyFactory.create(AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType())
                        + "_" + "doctor_friend_list_lastupdatetime",
                time);
    }

    /**
     * 获取医生上次更新的时间戳
     */
    public long getDoctorFriendListUpdateTime() {
        // Returns 0 when no timestamp has been stored for this login.
        long time = (Long) SharedPreferencesUtil.getValue(AppModel.getInstance().getAppContext(),
                KeyFactory.create(AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType())
                        + "_" + "doctor_friend_list_lastupdatetime",
                0L);
        return time;
    }

    /**
     * 更新某个医生的内容
     *
     * @param doctorID
     * @param field
     * @param value
     */
    public void updateDoctorFriend(int tag, int doctorID, int type, String field, final Object
            value) {
        // Only "msgnum" changes the record; any other field name still rewrites the unchanged
        // record and notifies.
        DoctorFriendDB doctorFriendDB = getDoctorFriendOrGroupByID(doctorID, type);
        if (doctorFriendDB != null) {
            switch (field) {
                case "msgnum":
                    doctorFriendDB.setMsgnum((Integer) value);
                    break;
                default:
                    break;
            }

            GkDBHelper.getInstance().updateDoctorFriend(doctorFriendDB);
            ObserverUtil.notifyObserver(this, tag, 2, null);

        }
    }

    /**
     * 更新医生/群列表，根据id和type替换旧的记录并放到队首
     *
     * @param doctorFriendDB
     */
    public void updateDoctorFriendList(int tag, int id, int type, DoctorFriendDB doctorFriendDB) {
        // Replace-and-move-to-front keyed by the id and type arguments. The new record is stored
        // as given, so the caller must already have set its key and login fields.
        DoctorFriendDB olDoctorFriendDB = getDoctorFriendOrGroupByID(id, type);
        if (olDoctorFriendDB != null) {
            mDoctorFriendList.remove(olDoctorFriendDB);
        }
        mDoctorFriendList.add(0, doctorFriendDB);
        GkDBHelper.getInstance().updateDoctorFriend(doctorFriendDB);
        ObserverUtil.notifyObserver(this, tag, 2, null);
    }

    /**
     * 更新啊医生列表
     */
    public synchronized void updateDoctorFriendList(int tag, List<DoctorFriendDB> addDoctorListFromServer, List<DoctorFriendInfo.Deletelist> deleteDoctorListFromServer) {

        // Returns without notifying when both the additions and the deletions are empty.
        if (addDoctorListFromServer.size() == 0 && deleteDoctorListFromServer.size() == 0) {
            return;
        }

        //倒序更新医生
        int size = addDoctorListFromServer.size();
        // Reverse order, combined with new or newer entries going to index 0, leaves the first
        // server entry frontmost.
        for (int i = size - 1; i >= 0; i--) {
            DoctorFriendDB newDoctorFriend = addDoctorListFromServer.get(i);

            int doctorID = newDoctorFriend.getFriendid();
            // Server type 1 becomes 10, 2 becomes 30, and any other value becomes 10; the key and
            // the stored type both use this converted value.
            int doctorType = convertDoctorServerTypeToLocalType(newDoctorFriend.getType());
            newDoctorFriend.setPrimarykey(KeyFactory.create(AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType(), doctorID, doctorType));
            newDoctorFriend.setLoginId(AppModel.getInstance().getLoginID());
            newDoctorFriend.setLoginType(AppModel.getInstance().getLoginType());
            //后台给过来的type不做转换的话是1和2，转换之后就是和本地的一致
            newDoctorFriend.setFriendid(doctorID);
            newDoctorFriend.setType(doctorType);
            //如果有旧的，先删除旧的，在把新的加进去
            int index = getDoctorFriendOrGroupIndexByID(doctorID, doctorType);
            if (index >= 0) {
                // An updated entry normally goes back into its old slot. It moves to the front
                // only when both lastasktime values are present and the server's is strictly
                // larger. Example: an old entry at index 4 with 100 and a new value of 150 goes to
                // 0; a new value of 100, or a null on either side, puts it back at 4.
                DoctorFriendDB oldDoctorFriend = mDoctorFriendList.remove(index);
                Long oldLastaskTime = oldDoctorFriend.getLastasktime();
                Long newLastaskTime = newDoctorFriend.getLastasktime();
                //判断服务器过来的数据是否比本地新，如果是，则重新放入队首
                if (oldLastaskTime != null && newLastaskTime != null && newLastaskTime > oldLastaskTime) {
                    index = 0;
                }
            } else {
                // A doctor or group not seen before always goes to the front.
                index = 0;
            }
            mDoctorFriendList.add(index, newDoctorFriend);
            GkDBHelper.getInstance().updateDoctorFriend(newDoctorFriend);
        }

        // Deletions run after additions, so an entry present in both lists ends up deleted.
        for (DoctorFriendInfo.Deletelist deleteDoctor : deleteDoctorListFromServer) {
            int doctorId = deleteDoctor.getFriendid();
            int doctorType = convertDoctorServerTypeToLocalType(deleteDoctor.getType());

            DoctorFriendDB oldDoctorFriendDB = getDoctorFriendOrGroupByID(doctorId, doctorType);
            if (oldDoctorFriendDB != null) {
                mDoctorFriendList.remove(oldDoctorFriendDB);
                GkDBHelper.getInstance().deleteDoctorFriend(oldDoctorFriendDB);
                // The conversation's cached and stored messages go with the friend, and that call
                // sends its own notification.
                deleteChatMessage(tag, oldDoctorFriendDB.getFriendid() + "", oldDoctorFriendDB.getType());
            }
        }
        ObserverUtil.notifyObserver(this, tag, 2, null);
    }

    /**
     * Same lazy loading as the patient list, but the copy loop here does not take the instance
     * monitor.
     */
    public List<DoctorFriendDB> getDoctorFriendList(DoctorFriendFilter filter) {
        if (mDoctorFriendList == null || mDoctorFriendList.size() == 0) {
            mDoctorFriendList = GkDBHelper.getInstance().getDoctorFriendList(AppModel
                    .getInstance().getLoginID(), AppModel.getInstance().getLoginType());
        }
        if (mDoctorFriendList == null) {
            mDoctorFriendList = new ArrayList<DoctorFriendDB>();
        }
        List<DoctorFriendDB> resultList = new ArrayList<DoctorFriendDB>();
        for (DoctorFriendDB doctorFriendDB : mDoctorFriendList) {
            if (filter == null || filter.accept(doctorFriendDB)) {
                resultList.add(doctorFriendDB);
            }
        }
        return resultList;
    }

    /**
     * 获取医生未读消息数量
     *
     * @return
     */
    public int getDoctorFriendUnreadMessageCount() {
        // Reads the cached list directly without the lazy load, so it returns 0 until something
        // has filled mDoctorFriendList.
        int count = 0;

        for (DoctorFriendDB doctorFriendDB : mDoctorFriendList) {
            count += doctorFriendDB.getMsgnum();
        }
        return count;
    }

    /**
     * Type 30 is the type updateDoctorGroupName gives the group records it creates.
     */
    public DoctorFriendDB getDoctorGroupByID(int groupID) {
        return getDoctorFriendOrGroupByID(groupID, 30);
    }

    /**
     * 根据userID查找医生
     */
    public DoctorFriendDB getDoctorFriendByID(int doctorID) {
        // Type 10 is the local type convertDoctorServerTypeToLocalType gives individual doctors.
        return getDoctorFriendOrGroupByID(doctorID, 10);
    }

    public DoctorFriendDB getDoctorFriendOrGroupByID(int id, int type) {
        int index = getDoctorFriendOrGroupIndexByID(id, type);
        return index >= 0 && mDoctorFriendList != null && index < mDoctorFriendList.size() ?
                mDoctorFriendList.get(index) : null;
    }

    /**
     * A negative type matches any type, and entries from other logins are skipped; returns -1 when
     * nothing matches.
     */
    public int getDoctorFriendOrGroupIndexByID(int id, int type) {
        int index = -1;
        for (int i = 0; i < mDoctorFriendList.size(); i++) {
            DoctorFriendDB doctorFriendDB = mDoctorFriendList.get(i);
            if (doctorFriendDB.getFriendid() == id && (type < 0 || doctorFriendDB.getType() == type)
                    && doctorFriendDB.getLoginId() == AppModel.getInstance().getLoginID()
                    && doctorFriendDB.getLoginType() == AppModel.getInstance().getLoginType()) {
                index = i;
                break;
            }
        }
        return index;
    }

    //--------------------------------------------------------------------

    /**
     * 根据群ID获取群成员列表
     *
     * @param groupID
     * @return
     */
    public List<DoctorGroupMemberDB> getDoctorGroupMemberList(int groupID) {
        // An unknown group gets a new empty list that is stored in the map, so callers always get
        // the live cached list, never null, and can mutate it in place.
        List<DoctorGroupMemberDB> memberlist = mDoctorGroupList.get(groupID);
        if (memberlist == null) {
            memberlist = new ArrayList<DoctorGroupMemberDB>();
        }
        mDoctorGroupList.put(groupID, memberlist);

        return memberlist;
    }

    /**
     * 获取群组的所有者(xx坐诊)
     *
     * @param groupID
     * @return
     */
    public int getDoctorGroupOwerID(int groupID) {
        // Takes the owner from the first member, because updateDoctorGroupMemberList gives every
        // member the same owner; returns -1 for an empty group.
        List<DoctorGroupMemberDB> memberlist = getDoctorGroupMemberList(groupID);
        int owerID = -1;
        if (memberlist != null && memberlist.size() != 0) {
            owerID = memberlist.get(0).getOwnerid();
        }

        return owerID;
    }

    /**
     * 获取群组的成员个数
     *
     * @param groupID
     * @return
     */
    public int getDoctorGroupMemberCount(int groupID) {
        List<DoctorGroupMemberDB> memberlist = getDoctorGroupMemberList(groupID);

        int count = memberlist.size();

        return count;
    }

    /**
     * 根据群id和医生ID获取群成员
     *
     * @param groupID
     * @return
     */
    public DoctorGroupMemberDB getDoctorGroupMember(int groupID, int memberid) {
        // Linear scan returning the first member with this ID, or null.
        List<DoctorGroupMemberDB> memberlist = getDoctorGroupMemberList(groupID);

        DoctorGroupMemberDB member = null;

        for (DoctorGroupMemberDB tmember : memberlist) {
            if (tmember.getMemberid() == memberid) {
                member = tmember;
                break;
            }
        }

        return member;

    }


    /**
     * The member list is never null because the getter creates it, so observers are notified even
     * when the member was not found.
     */
    public void deleteDoctorGroupMember(int tag, int groupID, int memberid) {
        List<DoctorGroupMemberDB> memberlist = getDoctorGroupMemberList(groupID);

        if (memberlist != null) {
            DoctorGroupMemberDB doctorGroupMemberDB = getDoctorGroupMember(groupID, memberid);
            if (doctorGroupMemberDB != null) {
                memberlist.remove(doctorGroupMemberDB);
            }

            ObserverUtil.notifyObserver(this, tag, 2, null);
        }

    }

    // ----------------------------------------------
    // 群成员列表更新的时间戳
    public void setDoctorGroupMemberUpdateTime(int friendId, long time) {
        // The key is the group or friend ID plus a suffix, with no login part, so all accounts on
        // the device share it.
        SharedPreferencesUtil.setValue(AppModel.getInstance().getAppContext(),
                friendId + "doctor_group_member_list_lastupdatetime",
                time);
    }

    public long getDoctorGroupMemberUpdateTime(int friendId) {
        long time = (Long) SharedPreferencesUtil.getValue(AppModel.getInstance().getAppContext(),
                friendId + "doctor_group_member_list_lastupdatetime",
                0L);

        return time;
    }

    /**
     * 更新群成员列表
     *
     * @param groupID
     * @param memberlist
     */
    public void updateDoctorGroupMemberList(int tag, int groupID, int owerID, List<DoctorGroupMemberDB> memberlist, int[] deletememberids) {
        // Changes only the in-memory member list; no member is written to the database here.
        List<DoctorGroupMemberDB> group = getDoctorGroupMemberList(groupID);

        // An existing member with the same ID is replaced by the new object, which is appended at
        // the end and given owerID.
        for (DoctorGroupMemberDB newmember : memberlist) {
            //如果有旧的，先删除旧的
            DoctorGroupMemberDB oldmember = getDoctorGroupMember(groupID, newmember.getMemberid());
            if (oldmember != null) {
                group.remove(oldmember);
            }
            newmember.setOwnerid(owerID);
            group.add(newmember);
        }
        //删除
        for (int deletememberid : deletememberids) {
            DoctorGroupMemberDB deletemember = getDoctorGroupMember(groupID, deletememberid);
            if (deletemember != null) {
                group.remove(deletemember);
            }
        }

        ObserverUtil.notifyObserver(this, tag, 2, null);
    }

    /**
     * 添加群
     *
     * @param groupID
     * @param groupname
     */
    public void addDoctorGroup(int tag, int groupID, String groupname, List<Integer> addlist) {


        // The group record is created or renamed first, then the listed doctors are added as
        // members.
        updateDoctorGroupName(tag, groupID, groupname);

        updateDoctorGroupMember(tag, groupID, addlist);

    }

    /**
     * Returns "" when the group is not cached or has no name.
     */
    public String getDoctorGroupName(int groupID) {
        DoctorFriendDB doctorGroupDB = getDoctorFriendOrGroupByID(groupID, 30);

        return doctorGroupDB != null && doctorGroupDB.getName() != null ? doctorGroupDB.getName() : "";
    }

    /**
     * 更新群名称
     *
     * @param tag
     * @param groupID
     * @param groupname
     */
    public void updateDoctorGroupName(int tag, int groupID, String groupname) {

        DoctorFriendDB doctorGroupDB = getDoctorFriendOrGroupByID(groupID, 30);

        // With no cached group, a new type-30 record is built for the current login; it lives only
        // in mDoctorFriendList and is not written to the database here.
        if (doctorGroupDB == null) {
            int LOGINID = AppModel.getInstance().getLoginID();
            int LOGINTYPE = AppModel.getInstance().getLoginType();

            doctorGroupDB = new DoctorFriendDB();
            doctorGroupDB.setPrimarykey(KeyFactory.create(LOGINID, LOGINTYPE, groupID, 30));
            doctorGroupDB.setFriendid(groupID);
            doctorGroupDB.setType(30);
            doctorGroupDB.setMsgnum(0);
            doctorGroupDB.setHospital("");
            doctorGroupDB.setIsaudit(1);
            doctorGroupDB.setLoginId(LOGINID);
            doctorGroupDB.setLoginType(LOGINTYPE);

        } else {
            mDoctorFriendList.remove(doctorGroupDB);
        }
        doctorGroupDB.setName(groupname);
        // Whether new or existing, the group moves to the top of the doctor list.
        mDoctorFriendList.add(0, doctorGroupDB);

        ObserverUtil.notifyObserver(this, tag, 2, null);

    }

    /**
     * 更新群成员
     *
     * @param tag
     * @param groupID
     * @param addlist
     */
    public void updateDoctorGroupMember(int tag, int groupID, List<Integer> addlist) {

        // The getter never returns null, so the fallback below is not reached.
        List<DoctorGroupMemberDB> group = getDoctorGroupMemberList(groupID);
        if (group == null) {
            group = new ArrayList<DoctorGroupMemberDB>();
            mDoctorGroupList.put(groupID, group);

        }

        // Each added ID is looked up as a type-10 doctor friend, and the result, which may be null
        // when that doctor is not cached, is handed to init.
        for (int addid : addlist) {
            DoctorGroupMemberDB newmember = null;

            DoctorFriendDB doctorFriendDB = getDoctorFriendOrGroupByID(addid, 10);
            newmember = new DoctorGroupMemberDB();
            newmember.init(groupID, AppModel.getInstance().getLoginID(), 1, 1, doctorFriendDB);

            //如果有旧的，先删除旧的
            DoctorGroupMemberDB oldmember = getDoctorGroupMember(groupID, addid);
            if (newmember != null) {
                group.remove(oldmember);
            }
            group.add(newmember);

        }

        ObserverUtil.notifyObserver(this, tag, 2, null);
    }

    /**
     * 删除群成员
     *
     * @param groupID
     * @param deletelist
     */

    public void deleteDoctorGroupMember(int tag, int groupID, List<Integer> deletelist) {
        // Removes matching members from the cached list only, with no database write and no
        // notification.
        List<DoctorGroupMemberDB> group = getDoctorGroupMemberList(groupID);

        for (int deleteid : deletelist) {
            DoctorGroupMemberDB oldmember = getDoctorGroupMember(groupID, deleteid);

            if (oldmember != null) {
                group.remove(oldmember);
            }
        }
    }


    // ----------------------------------------------

    /**
     * 保存聊天消息更新的起始消息ID
     */
    public void setChatMessageUpdateFromID(String friendid, int friendType, long chatMessageID) {
        int loginID = AppModel.getInstance().getLoginID();
        int loginType = AppModel.getInstance().getLoginType();

        // The key includes login, friend ID and friend type, so each conversation keeps its own
        // starting message ID.
        SharedPreferencesUtil.setValue(AppModel.getInstance().getAppContext(),
                KeyFactory.create(loginID, loginType, friendid, friendType)
                        + "_" + "doctor_update_chat_message_from_id",
                chatMessageID);
    }

    /**
     * Returns 0 when no starting ID has been stored for this conversation.
     */
    public long getChatMessageUpdateFromID(String friendid, int friendType) {
        int loginID = AppModel.getInstance().getLoginID();
        int loginType = AppModel.getInstance().getLoginType();

        long chatMessageID = (Long) SharedPreferencesUtil.getValue(AppModel.getInstance().getAppContext(),
                KeyFactory.create(loginID, loginType, friendid, friendType)
                        + "_" + "doctor_update_chat_message_from_id",
                0L);

        return chatMessageID;

    }

    // ----------------------------------------------
    // 输入框中尚未发送的消息

    /**
     * 更新输入框的消息
     */
    public void updateChatMessageToSend(String friendid, int friendType, String chatMessageToSend) {
        int loginID = AppModel.getInstance().getLoginID();
        int loginType = AppModel.getInstance().getLoginType();
        // Drafts use the same key shape as the message cache, so they are scoped to login and
        // conversation.
        String key = KeyFactory.create(loginID, loginType, friendid, friendType);
        mChatMessageToSendList.put(key, chatMessageToSend);
    }

    /**
     * 获取输入框的消息。
     */
    public String getChatMessageToSend(String friendid, int friendType) {
        int loginID = AppModel.getInstance().getLoginID();
        int loginType = AppModel.getInstance().getLoginType();
        String key = KeyFactory.create(loginID, loginType, friendid, friendType);
        // A conversation with no draft reads as "".
        String chatMessageToSend = mChatMessageToSendList.get(key);
        if (chatMessageToSend == null) {
            chatMessageToSend = "";
        }
        return chatMessageToSend;
    }

    /**
     * 更新聊天信息
     *
     * @param tag
     * @param friendid
     * @param friendType
     * @param msgList
     */
    public void updateChatMessage(int tag, String friendid, int friendType, List<ChatMsgInfo.ChatMsg> msgList) {

        // An empty or null batch still notifies, so observers waiting on this tag are released.
        if (msgList == null || msgList.size() <= 0) {
            ObserverUtil.notifyObserver(this, tag, 2, null);
            return;
        }
        ArrayList<SessionMsgDB> chatMessageList = getChatMessageList(friendid, friendType);

        // Finds the first cached message strictly newer than the batch's first message, and the
        // whole batch goes in before it. Example: with cached times [10, 20, 30] and a first
        // incoming time of 20, index becomes 2 and the batch lands before 30. The block stays in
        // time order only if msgList is already sorted by creation time.
        int index = 0;//找到这段最新数据更新的起始的那条Message
        while (index < chatMessageList.size()) {
            SessionMsgDB messageDB = chatMessageList.get(index);
            if (messageDB.getCreationtime() <= msgList.get(0).getCreationtime()) {
                index++;
                continue;
            } else {
                break;
            }
        }
        for (int i = 0; i < msgList.size(); i++) {
            ChatMsgInfo.ChatMsg ms = msgList.get(i);
            SessionMsgDB chatMessage = createChatMessage(AppModel.getInstance().getLoginID(), AppModel
                    .getInstance().getLoginType(), Integer.parseInt(friendid), friendType, ms);

            // Adding i to index keeps the batch in its given order inside the block.
            chatMessageList.add(index + i, chatMessage);
            GkDBHelper.getInstance().updateChatMessage(chatMessage);
        }

        ObserverUtil.notifyObserver(this, tag, 2, null);
    }

    public void updateChatMessage(int tag, int loginID, int loginType, String friendId, int friendType, SessionMsgDB chatMessage) {
        List<SessionMsgDB> chatMessageList = getChatMessageList(friendId, friendType);
        // A message with the same ID is removed from memory and the database, then the new one is
        // appended at the end and stored, so re-sent messages do not duplicate.
        SessionMsgDB oldChatMessageDB = getMessageByID(friendId, friendType, chatMessage.getMsgId());
        if (oldChatMessageDB != null) {
            chatMessageList.remove(oldChatMessageDB);
            GkDBHelper.getInstance().deleteChatMessage(oldChatMessageDB);
        }
        chatMessageList.add(chatMessage);
        GkDBHelper.getInstance().updateChatMessage(chatMessage);

        ObserverUtil.notifyObserver(this, tag, 2, null);
    }

    /**
     * 更新聊天信息
     *
     * @param tag
     * @param friendId
     * @param friendType
     * @param chatMessage
     */
    public void updateChatMessage(int tag, String friendId, int friendType, SessionMsgDB
            chatMessage) {
        updateChatMessage(tag, AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType(), friendId, friendType, chatMessage);
    }

    /**
     * 删除聊天
     *
     * @param tag
     * @param friendID
     * @param friendType
     */
    public void deleteChatMessage(int tag, String friendID, int friendType) {
        // getChatMessageList never returns null, so this block always runs, after possibly loading
        // from the database first. Types matched by isManyPatients are never stored, so their
        // database rows are left alone, matching the load path.
        List<SessionMsgDB> messageList = getChatMessageList(friendID, friendType);
        if (messageList != null) {
            mChatMessagListList.remove(KeyFactory.create(AppModel.getInstance().getLoginID(), AppModel
                            .getInstance().getLoginType(), friendID,
                    friendType));
            if (!ChatConstant.isManyPatients(friendType)) {
                GkDBHelper.getInstance().deleteChatMessageID(AppModel.getInstance().getLoginID(), AppModel
                                .getInstance().getLoginType(), Integer.parseInt(friendID),
                        friendType);
            }
            ObserverUtil.notifyObserver(this, tag, 2, null);
        }
    }

    /**
     * 根据messageID进行删除操作
     */
    public void deleteChatMessageByID(int tag, String friendId, int friendType, long messageID) {
        List<SessionMsgDB> messageList = getChatMessageList(friendId, friendType);
        SessionMsgDB chatMessageDB = getMessageByID(friendId, friendType, messageID);
        // Notifies only when the message was actually found and removed.
        if (messageList != null && chatMessageDB != null) {
            messageList.remove(chatMessageDB);
            GkDBHelper.getInstance().deleteChatMessage(chatMessageDB);
            ObserverUtil.notifyObserver(this, tag, 2, null);
        }
    }

    /**
     * 用于处理收到的消息
     *
     * @param friendId
     * @param friendType
     * @param bean
     */
    public void insertReceiveChatMessage(String friendId, int friendType, PushBean bean) {
        // The first matching type check picks the observer tag; a type that matches none of them
        // notifies with -1.
        int tag = -1;
        if (ChatConstant.isPatient(friendType)) {
            tag = 340;
        } else if (ChatConstant.isDoctorHelper(friendType)) {
            tag = 340;
        } else if (ChatConstant.isNurseHelper(friendType)) {
            tag = 295;
        } else if (ChatConstant.isDoctor(friendType)) {
            tag = 155;
        } else if (ChatConstant.isDoctorGroup(friendType)) {
            tag = 170;
        }
        List<SessionMsgDB> chatMessageList = ChatModel.getInstance().getChatMessageList(friendId, friendType);
        SessionMsgDB chatMessage = createChatMessage(AppModel.getInstance().getLoginID(), AppModel
                .getInstance().getLoginType(), Integer.parseInt(friendId), friendType, bean);
        // The received message is appended at the end whatever its creation time, then written to
        // the database.
        chatMessageList.add(chatMessage);
        GkDBHelper.getInstance().updateChatMessage(chatMessage);
        // The new message's ID becomes the stored starting point for this conversation's next
        // sync.
        getInstance().setChatMessageUpdateFromID(friendId, friendType, chatMessage.getMsgId());
        ObserverUtil.notifyObserver(this, tag, 2, null);
    }

    public void updateChatMessage(int tag, String friendId, int friendType, long chatMessageID,
                                  String field, Object value) {
        SessionMsgDB chatMessage = getMessageByID(friendId, friendType, chatMessageID);
        if (chatMessage != null) {
            // Re-keying a message first deletes any other message that already has the target ID,
            // in memory and in the database, with its own notification. It then deletes the stored
            // row under the old ID and writes the same object under the new one; the cached object
            // keeps its list position, and this branch sends no notification of its own.
            if (field.equals("msgId")) {

                //如果存在有相同id的消息，那先删除之前的消息
                SessionMsgDB oldChatMessage = getMessageByID(friendId, friendType, (Long) value);
                if (oldChatMessage != null) {
                    deleteChatMessageByID(tag, friendId, friendType, (Long) value);
                }
                GkDBHelper.getInstance().deleteChatMessage(chatMessage);
                chatMessage.setMsgId((Long) value);
                GkDBHelper.getInstance().updateChatMessage(chatMessage);
            } else {
                // "isSuccess" sets the state from an Integer, and "state" sets the creation time
                // from a Long; any other name changes nothing but still writes and notifies.
                if (field.equals("isSuccess")) {
                    chatMessage.setState((Integer) value);
                } else if (field.equals("state")) {
                    chatMessage.setCreationtime((Long) value);
                }
                // Conversation types matched by isManyPatients stay in memory only, as in the load
                // and delete paths.
                if (!ChatConstant.isManyPatients(friendType)) {
                    GkDBHelper.getInstance().updateChatMessage(chatMessage);
                }
                ObserverUtil.notifyObserver(this, tag, 2, null);

            }
        }
    }

    /**
     * 获取聊天界面图片列表
     *
     * @param friendID
     * @param friendType
     * @return
     */
    public ArrayList<String> getChatMessageImageList(String friendID, int friendType) {
        ArrayList<String> imageList = new ArrayList<String>();

        ArrayList<SessionMsgDB> chatMessageList = getChatMessageList(friendID, friendType);
        for (SessionMsgDB chatMessage : chatMessageList) {
            // Each image message's content is parsed as an ImageMsgBody, and its path is collected
            // in conversation order.
            if (chatMessage.getMsgType().equals("image")) {
                ImageMsgBody imageMessageBody = IParseUtils.parse(chatMessage.getContent(),
                        ImageMsgBody.class);
                imageList.add(imageMessageBody.getPath());
            }
        }
        return imageList;
    }

    /**
     * 获取聊天信息
     *
     * @return
     */
    public ArrayList<SessionMsgDB> getChatMessageList(int loginID, int loginType, String chatusername, int chatType) {
        // A cached empty list counts as missing, so an empty conversation queries the database on
        // every call.
        ArrayList<SessionMsgDB> chatMessageList = mChatMessagListList.get(KeyFactory.create
                (loginID, loginType, chatusername, chatType));
        if (chatMessageList == null || chatMessageList.size() == 0) {
            // isManyPatients types are never read from the database, so chatusername is parsed as
            // an integer only for the other types.
            if (!ChatConstant.isManyPatients(chatType)) {
                // The cast requires GkDBHelper to return an ArrayList; any other List type would
                // throw ClassCastException.
                chatMessageList = (ArrayList<SessionMsgDB>) GkDBHelper.getInstance()
                        .getChatMessageByUserID(loginID, loginType, Integer.parseInt
                                (chatusername), chatType);
            }
            if (chatMessageList == null) {
                chatMessageList = new ArrayList<SessionMsgDB>();
            }

            // 未成功发送的消息标记为状态3
            for (SessionMsgDB chatMessage : chatMessageList) {
                if (chatMessage.getState() != 2) {
                    chatMessage.setState(3);
                }
            }

            // The stored list is the same object returned to the caller, so later adds and removes
            // through it update the cache.
            mChatMessagListList.put(KeyFactory.create(loginID, loginType, chatusername, chatType),
                    chatMessageList);
        }
        return chatMessageList;
    }

    public ArrayList<SessionMsgDB> getChatMessageList(String chatusername, int chatType) {
        return getChatMessageList(AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType(), chatusername, chatType);
    }

    /**
     * 根据msgID获取消息
     */
    public SessionMsgDB getMessageByID(String friendId, int friendType, long msgID) {
        // Scans from the newest end and returns the last message with this ID, or null.
        List<SessionMsgDB> chatMessageList = getChatMessageList(friendId, friendType);
        SessionMsgDB tchatMessageDB = null;
        for (int i = chatMessageList.size() - 1; i >= 0; i--) {
            SessionMsgDB chatMessageDB = chatMessageList.get(i);
            if (chatMessageDB.getMsgId() == msgID) {
                tchatMessageDB = chatMessageDB;
                break;
            }
        }
        return tchatMessageDB;
    }

    /**
     * 创建一条聊天信息
     *
     * @param friendID
     * @param friendType
     * @param msg
     * @return
     */
    private SessionMsgDB createChatMessage(int loginID, int loginType, int friendID, int
            friendType, PushBean msg) {
        // 创建一条消息
        SessionMsgDB chatMessage = new SessionMsgDB();

        // A pushed message is always recorded as sent by the friend to the logged-in user, and the
        // session is keyed by the friend.
        chatMessage.setReceiveid(loginID);
        chatMessage.setReceivetype(loginType);
        chatMessage.setSenderid(friendID);
        chatMessage.setSendertype(friendType);
        chatMessage.setSessionId(friendID + "");
        chatMessage.setSessionType(friendType);
        chatMessage.setLoginId(loginID);
        chatMessage.setLoginType(loginType);
        chatMessage.setGroupid(msg.getQunid());
        chatMessage.setHeadpic(msg.getHeadpic());
        chatMessage.setCreationtime(msg.getCreationtime());
        chatMessage.setMsgId(new Long(msg.getId()));
        chatMessage.setMsgType(msg.getMessageType());
        chatMessage.setName(msg.getName());
        chatMessage.setIssystem(msg.getIssystem());

        // 设置富文本内容
        Object body = null;// 旧消息体或 abase.session 的 *MsgBody，只用其 toString()
        // The body class is chosen by message type, with unknown types stored as plain text; only
        // the body's toString result is kept as content.
        if (msg.getMessageType().equals("referral")) {
            body = new ReferralMessageBody(msg.getClientid(), msg.getClientname(), msg
                    .getClientheadpic(), msg.getRemark());
        } else if (msg.getMessageType().equals("share")) {
            body = new ShareMessageBody(msg.getShareTitle(), "", msg
                    .getShareDescription(), msg.getShareLinked(), msg
                    .getShareDescription());
        } else if (msg.getMessageType().equals("image")) {
            body = new ImageMsgBody(msg.getContent());
        } else if (msg.getMessageType().equals("voice")) {
            body = new VoiceMsgBody(msg.getContent(), msg.getLength());
        } else if (msg.getMessageType().equals("plus")) {
            body = new PlusMessageBody(msg.getPlusid(), msg.getPlusdate(), msg.getPlusaddress(),
                    msg.getPlusdescription());
        } else {
            body = new TextMsgBody(msg.getContent());
        }
        chatMessage.setContent(body.toString());
        return chatMessage;
    }

    /**
     * 创建一条聊天信息
     *
     * @param friendID
     * @param friendType,当前聊天界面的username和聊天类型
     * @param ms
     * @return
     */
    private SessionMsgDB createChatMessage(int loginID, int loginType, int friendID, int
            friendType, ChatMsgInfo.ChatMsg ms) {
        // 创建一条消息
        SessionMsgDB chatMessage = new SessionMsgDB();

        // Sender and receiver come from a different source for each friend type. For a doctor
        // chat, the message's doctor and friend IDs are used, with type 10 on both sides.
        if (ChatConstant.isDoctor(friendType)) {
            chatMessage.setReceiveid(ms.getFriendid());
            chatMessage.setReceivetype(10);
            chatMessage.setSenderid(ms.getDoctorid());
            chatMessage.setSendertype(10);
            chatMessage.setSessionId(friendID + "");
            chatMessage.setSessionType(friendType);
        } else if (ChatConstant.isPatient(friendType)) {
            // For a patient chat, the direction depends on whether the message's receiver is the
            // logged-in user.
            if (ms.getReceiveid() == loginID) {
                chatMessage.setReceiveid(loginID);
                chatMessage.setReceivetype(loginType);
                chatMessage.setSenderid(friendID);
                chatMessage.setSendertype(friendType);
            } else {
                chatMessage.setReceiveid(friendID);
                chatMessage.setReceivetype(friendType);
                chatMessage.setSenderid(loginID);
                chatMessage.setSendertype(loginType);
            }
            chatMessage.setSessionId(friendID + "");
            chatMessage.setSessionType(friendType);
        } else if (ChatConstant.isDoctorHelper(friendType)) {
            chatMessage.setReceiveid(ms.getReceiveid());
            chatMessage.setSenderid(ms.getSenderid());
            // For helper chats, receiver ID 7 with receive type 1 selects one direction of the
            // sender and receiver types, and anything else selects the other.
            if (ms.getReceiveid() == 7 && ms.getReceivetype() == 1) {
                chatMessage.setSendertype(10);
                chatMessage.setReceivetype(3);
            } else {
                chatMessage.setSendertype(3);
                chatMessage.setReceivetype(10);
            }
            chatMessage.setSessionId(friendID + "");
            chatMessage.setSessionType(friendType);
        } else if (ChatConstant.isNurseHelper(friendType)) {
            chatMessage.setReceiveid(ms.getReceiveid());
            chatMessage.setSenderid(ms.getSenderid());
            if (ms.getReceiveid() == 7 && ms.getReceivetype() == 1) {
                chatMessage.setReceivetype(21);
                chatMessage.setSendertype(20);
            } else {
                chatMessage.setReceivetype(20);
                chatMessage.setSendertype(21);
                chatMessage.setHeadpic("client/headpic/2014/10/17/U_20141017170119985_7.jpg");
            }
            chatMessage.setSessionId(friendID + "");
            chatMessage.setSessionType(friendType);
        } else if (ChatConstant.isDoctorGroup(friendType)) {
            chatMessage.setGroupid(ms.getQunid());
            chatMessage.setReceiveid(AppModel.getInstance().getLoginID());
            chatMessage.setReceivetype(10);
            chatMessage.setSenderid(ms.getMemberid());
            chatMessage.setSendertype(10);
            chatMessage.setSessionId(friendID + "");
            chatMessage.setSessionType(friendType);
        }
        chatMessage.setLoginId(loginID);
        chatMessage.setLoginType(loginType);

        String senderHeadPic = ms.getHeadpic();
        // For nurse-helper chats, sender ID 7 with sender type 21 gets a fixed picture path, and
        // every other sender gets the logged-in user's picture; this value replaces any picture
        // set earlier.
        if (ChatConstant.isNurseHelper(friendType)) {
            if (chatMessage.getSenderid() == 7 && chatMessage.getSendertype() == 21) {
                senderHeadPic = "client/headpic/2014/10/17/U_20141017170119985_7.jpg";
            } else {
                senderHeadPic = AppModel.getInstance().getLoginHeadPic();
            }
        }
        chatMessage.setHeadpic(senderHeadPic);
        // 设置富文本内容
        Object body = null;// 旧消息体或 abase.session 的 *MsgBody，只用其 toString()

        if (ms.getMessageType().equals("referral")) {
            body = new ReferralMessageBody(ms.getClientid(), ms.getClientname(), ms
                    .getClientheadpic(), ms.getRemark());
        } else if (ms.getMessageType().equals("share")) {
            body = new ShareMessageBody(ms.getShareTitle(), "", ms
                    .getShareDescription(), ms.getShareLinked(), ms
                    .getShareDescription());
        } else if (ms.getMessageType().equals("image")) {
            body = new ImageMsgBody(ms.getContent());
        } else if (ms.getMessageType().equals("voice")) {
            body = new VoiceMsgBody(ms.getContent(), ms.getLength());
        } else if (ms.getMessageType().equals("plus")) {
            body = new PlusMessageBody(ms.getPlusid(), ms.getPlusdate(), ms.getPlusaddress(),
                    ms.getPlusdescription());
        } else {
            body = new TextMsgBody(ms.getContent());
        }
        chatMessage.setContent(body.toString());

        chatMessage.setCreationtime(ms.getCreationtime());
        chatMessage.setMsgId(new Long(ms.getMessageID()));
        chatMessage.setMsgType(ms.getMessageType());
        chatMessage.setName(ms.getName());
        // Messages built from server history get state 2, which getChatMessageList leaves
        // unchanged when it loads.
        chatMessage.setState(2);
        chatMessage.setIssystem(ms.getIssystem());

        return chatMessage;
    }

    /**
     * 将服务器返回的医生类型转换为本地的类型(1：个人医生，2：群组,其他:未知)
     *
     * @param doctortype
     * @return
     */
    public int convertDoctorServerTypeToLocalType(int doctortype) {
        // Example: 1 gives 10, 2 gives 30, and any other value, such as 0 or 5, also gives 10.
        int type;
        if (doctortype == 1) {
            type = 10;
        } else if (doctortype == 2) {
            type = 30;
        } else {
            type = 10;
        }
        return type;
    }

    /**
     * 将服务器返回的病友类型转换为本地的类型(小助手类型转换为本地的类型3)
     *
     * @return
     */
    public int convertPatientServerTypeToLocalType(int patientServerType) {
        // Types matched by isDoctorHelper become 3; every other type passes through unchanged.
        return ChatConstant.isDoctorHelper(patientServerType) ? 3 : patientServerType;
    }


    //------------------------------

    /**
     * 将所有群中该医生成员的isfriend置为0
     */
    private void updateDoctorMemberFriendRelationShip(int doctorid, int isfriend) {
        // Walks every cached group with valueAt, and every member with this doctor ID gets its
        // friend flag set to 0; only cached lists change and nothing is written.
        for (int i = 0; i < mDoctorGroupList.size(); i++) {
            List<DoctorGroupMemberDB>    doctorGroupMemberDBs = mDoctorGroupList.valueAt(i);
            for (DoctorGroupMemberDB doctorGroupMemberDB : doctorGroupMemberDBs) {
                if (doctorGroupMemberDB.getMemberid() == doctorid) {
                    doctorGroupMemberDB.setIsfriend(0);
                }
            }
        }
    }

    /**
     * Which patients count as VIP is decided by FeeType.isFeeType.
     */
    private boolean isVipPatient(PatientFriendDB patientFriendDB) {
        // 收费（含加号）的患者即 VIP：判断交给 FeeType
        return FeeType.isFeeType(patientFriendDB);
    }

    /**
     * 通过charID和chatType判断是否为登录用户
     *
     * @return
     */
    public static boolean isLoginUser(int charID, int chatType) {
        // True only for a doctor login whose own ID is charID with chat type 10, or a nurse login
        // whose own ID is charID with chat type 20.
        return (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR && charID == AppModel
                .getInstance().getLoginID() && chatType == 10)
                || (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE && charID
                == AppModel.getInstance().getLoginID() && chatType == 20);
    }
}
