/*
 * Keeps one shared in-memory cache of the logged-in user's conversations and exposes it to
 * observers: the patient session list, the doctor friend and doctor group list, group members,
 * session details and members, and per-session message lists. Most read paths fill an empty
 * in-memory list from GkDBHelper on first use. Most update methods change the in-memory data,
 * write the same change through GkDBHelper and then call ObserverUtil.notifyObserver with the
 * caller's requestKey. Incoming server messages are turned into SessionMsgDB rows by the two
 * createSessionMsg overloads and kept ordered by message id. logout calls init, which replaces
 * every collection, so references handed out earlier stop reflecting the model afterwards.
 */
package com.zenmevo.yipeng.doctor.model;

import android.util.SparseArray;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.session.IMsgBody;
import com.zenmevo.abase.session.ImageMsgBody;
import com.zenmevo.abase.session.ShareMsgBody;
import com.zenmevo.abase.session.TextMsgBody;
import com.zenmevo.abase.session.VoiceMsgBody;
import com.zenmevo.abase.util.GKCollectionUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.base.bean.DoctorFriendEntity;
import com.zenmevo.base.bean.DoctorFriendEntity.Deletelist;
import com.zenmevo.base.bean.DoctorGroupMemberEntity;
import com.zenmevo.base.bean.GetSessionDetailEntity;
import com.zenmevo.base.bean.GetSessionListEntity;
import com.zenmevo.base.bean.GetSessionListEntity.SessionInfo;
import com.zenmevo.base.bean.GetSessionMemberDetailForYipengEntity;
import com.zenmevo.base.bean.GetSessionMemberListEntity;
import com.zenmevo.base.bean.GetSessionMemberListEntity.MemberInfo;
import com.zenmevo.base.bean.PatientChatEntity;
import com.zenmevo.base.bean.SendSessionMessageEntity;
import com.zenmevo.base.bean.SessionMsgEntity;
import com.zenmevo.base.bean.UpdateSessionMessageListEntity;
import com.zenmevo.base.bean.UpdateSessionMessageListEntity.Message;
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.base.dao.PatientChatDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.factory.IdFactory;
import com.zenmevo.base.message.PlusMsgBody;
import com.zenmevo.base.message.ReferralMsgBody;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.app.model.UpdateTimeModel;
import com.zenmevo.yipeng.doctor.patient.PatientChatListByFriendFilter;
import com.zenmevo.yipeng.doctor.patient.PatientChatListComparator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 对话、医生好友列表、医生群列表
 */
public class SessionModel extends Observable {
    private static final String TAG = SessionModel.class.getName();
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares these collections.
     */
    private static SessionModel sInstance = new SessionModel();
    /**
     * Doctor friends and doctor groups in one list, told apart by their type field. The
     * single-item updates and new groups are inserted at index 0, so the list order is the display
     * order.
     */
    private List<DoctorFriendDB> doctorFriendList;
    /**
     * Patient and server sessions. Every structural change to this list is made while holding the
     * PatientChatDB.class lock, and the list is re-sorted with PatientChatListComparator after
     * bulk updates.
     */
    private List<PatientChatDB> patientSessionList;
    /**
     * These four values are copied from the last PatientChatEntity passed to
     * updatePatientSessionList, and init resets them to 0, 0, 0 and an empty string.
     */
    private int isPrivateDoctorFile;
    private int privateDoctorFileMsgNum;
    private long lastSessionTime;
    private String lastSessionContent;
    /**
     * Static, yet init rebuilds it, so each logout also replaces any list set through
     * setPatientSessionBaseFilterList.
     */
    private static List<CommonFilter<PatientChatDB>> patientSessionBaseFilterList;
    /**
     * Both maps are keyed by the long session id and are filled only by updateSessionDetail and
     * updateSessionMemberList.
     */
    private Map<Long, GetSessionDetailEntity> sessionDetailMap;
    private Map<Long, List<GetSessionMemberListEntity.MemberInfo>> sessionMemberInfoListMap;
    private GetSessionMemberDetailForYipengEntity sessionMemberDetailForYipengEntity;
    /**
     * Stored only through the setters below; nothing else in this class reads these two fields.
     */
    private String currentSessionId;
    private int currentSessionType;
    /**
     * Unsent draft text per conversation, keyed by id and type joined with an underscore.
     */
    private Map<String, String> sendMsgMap;
    /**
     * Group member lists keyed by group id. getDoctorGroupMemberList adds an empty list for any id
     * it is asked about, so the map can hold empty entries.
     */
    private SparseArray<List<DoctorGroupMemberDB>> mDoctorGroupList;
    /**
     * Message lists keyed by IdFactory.getIdForSession. Each list is kept in ascending message-id
     * order when server messages are inserted through getInsertIndexOfSessionMsg.
     */
    private Map<String, ArrayList<SessionMsgDB>> sessionMsgListList;
    /**
     * Set only by updateNewDoctorGroupId, which notifies observers so they can read the new value
     * through getNewDoctorGroupId.
     */
    private int newDoctorGroupId;

    /**
     * Logging out rebuilds every collection through init. The current-session fields and the
     * cached member detail entity are not reset here.
     */
    public void logout() {
        init();
    }

    /**
     * Private, so the static sInstance is the only instance.
     */
    private SessionModel() {
        init();
    }

    /**
     * The collections and fields set here are everything that logout clears.
     */
    private void init() {
        sessionMsgListList = new HashMap<>();
        mDoctorGroupList = new SparseArray<>();
        doctorFriendList = new ArrayList<>();
        patientSessionList = new ArrayList<>();
        sessionDetailMap = new HashMap<>();
        sessionMemberInfoListMap = new HashMap<>();
        sendMsgMap = new HashMap<>();

        isPrivateDoctorFile = 0;
        privateDoctorFileMsgNum = 0;
        lastSessionTime = 0L;
        lastSessionContent = "";

        // Applied in order by getPatientSessionList(filterList). Each filter narrows the result of
        // the previous one, so a session must pass the friend filter, the validity check and the
        // platform check.
        patientSessionBaseFilterList = new ArrayList<>();
        // The friend filter comes first, before the two anonymous checks below.
        patientSessionBaseFilterList.add(new PatientChatListByFriendFilter(true));
        // Keeps a session only when isValid is set and equals 1. A null isValid rejects the
        // session instead of throwing during unboxing.
        patientSessionBaseFilterList.add(new CommonFilter<PatientChatDB>() {
            @Override
            public boolean accept(PatientChatDB object) {
                return (null != object.getIsValid() && object.getIsValid() == 1);
            }
        });
        // Keeps a session only when PatientFriendModel has a friend with the same id and type, and
        // that friend's platform is not 3.
        patientSessionBaseFilterList.add(new CommonFilter<PatientChatDB>() {
            @Override
            public boolean accept(PatientChatDB object) {
                if (null == object) {
                    return false;
                }

                // Depends on PatientFriendModel having loaded its friends. Sessions whose friend
                // is not yet known are dropped by this filter.
                PatientFriendDB datum = PatientFriendModel.getInstance().getPatientFriendByID(object.getPatientID(),
                        object.getPatientType());
                return (null != datum && datum.getPlatform() != 3);
            }
        });
    }

    public static SessionModel getInstance() {
        return sInstance;
    }

    /**
     * Returns the live static list, so changes made by a caller affect every later filtered query.
     */
    public static List<CommonFilter<PatientChatDB>> getPatientSessionBaseFilterList() {
        return patientSessionBaseFilterList;
    }

    public static void setPatientSessionBaseFilterList(List<CommonFilter<PatientChatDB>> sPatientSessionBaseFilterList) {
        patientSessionBaseFilterList = sPatientSessionBaseFilterList;
    }

    public String getCurrentSessionId() {
        return currentSessionId;
    }

    public void setCurrentSessionId(String currentSessionId) {
        this.currentSessionId = currentSessionId;
    }

    public int getCurrentSessionType() {
        return currentSessionType;
    }

    public void setCurrentSessionType(int currentSessionType) {
        this.currentSessionType = currentSessionType;
    }

    /**
     * The key is the id, an underscore and the type. For example id "12" with type 1 is stored
     * under "12_1", and getSendMsg must be called with the same pair to read it back.
     */
    public void updateSendMsg(String id, int type, String msg) {
        sendMsgMap.put(id + "_" + type, msg);
    }

    public String getSendMsg(String id, int type) {
        return sendMsgMap.get(id + "_" + type);
    }

    public long getLastSessionTime() {
        return lastSessionTime;
    }

    public String getLastSessionContent() {
        return lastSessionContent;
    }

    /**
     * Leaving a group uses the same removal path as deleting a friend, with the group's id and
     * type.
     */
    public void exitDoctorGroup(int requestKey, int id, int type) {
        deleteSessionMessage(requestKey, id, type);
    }

    public GetSessionMemberDetailForYipengEntity getSessionMemberDetailForYipengEntity() {
        return sessionMemberDetailForYipengEntity;
    }

    /**
     * Stores the entity without any check, so null is accepted, and then notifies observers.
     */
    public void setSessionMemberDetailForYipengEntity(int requestKey,
                                                      GetSessionMemberDetailForYipengEntity getSessionMemberDetailForYipengEntity) {
        this.sessionMemberDetailForYipengEntity = getSessionMemberDetailForYipengEntity;
        ObserverUtil.notifyObserver(this, requestKey, 2);
    }

    /**
     * Ignores a non-positive id or a null detail, and in that case sends no notification.
     */
    public void updateSessionDetail(int requestKey, long sessionId, GetSessionDetailEntity sessionDetail) {
        if (sessionId <= 0 || null == sessionDetail) {
            return;
        }

        // Converts the server session type into the app's session type in place on the caller's
        // entity before caching it, so getSessionDetailById always returns the converted value.
        sessionDetail.setSessionType(SessionConstant.toSessionTypeFromPDSessionType(sessionDetail.getSessionType()));
        sessionDetailMap.put(sessionId, sessionDetail);

        ObserverUtil.notifyObserver(this, requestKey, 2);
    }

    public GetSessionDetailEntity getSessionDetailById(long sessionId) {
        return sessionDetailMap.get(sessionId);
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show up in the
     * cache.
     */
    public void updateSessionMemberList(int requestKey, long sessionId, List<MemberInfo> memberList) {
        if (sessionId <= 0 || null == sessionMemberInfoListMap) {
            return;
        }

        // Member types are converted to app user types in place. getMemberInfo and
        // createSessionMsg then match members against converted types.
        for (MemberInfo memberInfo : memberList) {
            memberInfo.setMemberType(SessionConstant.toAppUserType(memberInfo.getMemberType()));
        }

        sessionMemberInfoListMap.put(sessionId, memberList);

        ObserverUtil.notifyObserver(this, requestKey, 2);
    }

    public List<MemberInfo> getSessionMemberListById(long sessionId) {
        return getSessionMemberListById(sessionId, null);
    }

    /**
     * Returns a new list that shares its elements with the cache. An unknown session id or a null
     * filter returns an empty list or every member respectively.
     */
    public List<MemberInfo> getSessionMemberListById(long sessionId, CommonFilter<MemberInfo> filter) {
        List<MemberInfo> ret = new ArrayList<>();
        List<MemberInfo> memberInfoList = sessionMemberInfoListMap.get(sessionId);
        if (null != memberInfoList) {
            Iterator<MemberInfo> iter = memberInfoList.iterator();
            while (iter.hasNext()) {
                MemberInfo memberInfo = iter.next();
                if (null == filter || filter.accept(memberInfo)) {
                    ret.add(memberInfo);
                }
            }
        }

        return ret;
    }

    /**
     * Linear search that matches both the member id and the app user type set by
     * updateSessionMemberList. It returns null when the session has no cached members.
     */
    public MemberInfo getMemberInfo(long sessionId, long memberId, int memberType) {
        List<MemberInfo> list = sessionMemberInfoListMap.get(sessionId);
        if (null != list) {
            Iterator<MemberInfo> iter = list.iterator();
            while (iter.hasNext()) {
                MemberInfo tmp = iter.next();
                if (tmp.getMemberId() == memberId && tmp.getMemberType() == memberType) {
                    return tmp;
                }
            }
        }

        return null;
    }

    /**
     * Doctors and doctor groups are removed from doctorFriendList and their database rows are
     * dropped. Patients are removed from the patient session list together with their schedules.
     * In both cases the message cache and stored messages are cleared and observers are notified.
     */
    public void deleteSessionMessage(int requestKey, int friendID, int friendType) {
        if (SessionConstant.isDoctor(friendType) || SessionConstant.isDoctorGroup(friendType)) {
            DoctorFriendDB doctorFriend = getDoctorFriendOrGroupByID(friendID, friendType);
            if (null != doctorFriend) {
                doctorFriendList.remove(doctorFriend);
                GkDBHelper.getInstance().deleteDoctorFriend(doctorFriend);
            }
            // The string overload also drops this session's cached messages and notifies
            // observers, so doctor types get two notifications from one call.
            deleteSessionMessage(requestKey, "" + friendID, friendType);

            // Only single doctors, not groups, have their friend flag cleared in the cached group
            // member lists, so group screens stop showing them as friends.
            if (SessionConstant.isDoctor(friendType)) {
                // 更新医生群成员的与当前用户的好友关系
                updateDoctorMemberFriendRelationShip(friendID, 0);
            }
        } else if (SessionConstant.isPatient(friendType)) {
            PatientChatDB patientSession = getPatientFriendByID(friendID, friendType);
            if (null != patientSession) {
                // The removal is done under the same lock that every other structural change to
                // the patient list takes.
                synchronized (PatientChatDB.class) {
                    patientSessionList.remove(patientSession);
                }
                GkDBHelper.getInstance().deletePatientChatItem(patientSession);
                DoctorModel.getInstance().deleteScheduleByPatientId(friendID);
            }
        }
        // Clears the cached messages and the stored messages for every branch, including types
        // that match neither branch above.
        sessionMsgListList.remove(IdFactory.getIdForSession(friendID, friendType));
        GkDBHelper.getInstance().deleteChatMessageID(AppModel.getInstance().getLoginID(),
                AppModel.getInstance().getLoginType(), friendID, friendType);

        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    /**
     * 更新内存、数据库、发送notify
     */
    public void updatePatientSessionInfo(int requestKey, int patientID, int patientType, String key, Object value) {
        // Does nothing and sends no notification when the patient session is not in memory.
        PatientChatDB patientSession = getPatientFriendByID(patientID, patientType);
        if (null != patientSession) {
            // Only the "msgnum" key changes a field, and its value must be an Integer. Any other
            // key still rewrites the unchanged row and notifies observers.
            if (key.equals("msgnum")) {
                patientSession.setMsgnum((Integer) value);
            }
            GkDBHelper.getInstance().updatePatientSession(patientSession);

            ObserverUtil.notifyObserver(this, requestKey, 2, null);
        }
    }

    /**
     * 更新内存、数据库，并对内存表重新排序
     */
    public void updatePatientSessionList(int requestKey, PatientChatEntity patientChatEntity) {
        // This local list shadows the field, so the field is reached as this.patientSessionList
        // below.
        List<PatientChatDB> patientSessionList = patientChatEntity.getChatList();

        UpdateTimeModel.getInstance().updateUpdateTime(IdFactory.getUpdateTimeIdForPatientSessionList(),
                patientChatEntity.getUpdateTime());

        isPrivateDoctorFile = patientChatEntity.getIsPrivateDoctorFile();
        privateDoctorFileMsgNum = patientChatEntity.getPrivateDoctorFileMsgNum();
        lastSessionContent = patientChatEntity.getLastSessionContent();
        lastSessionTime = patientChatEntity.getLastSessionTime();

        if (null != patientSessionList && patientSessionList.size() != 0) {
            // The loop walks backwards, and each incoming session is removed from its old slot and
            // appended. The order produced here is then replaced by the sort after the loop.
            for (int i = patientSessionList.size() - 1; i >= 0; i--) {
                PatientChatDB newPatientSession = patientSessionList.get(i);
                // The type is forced before the primary key and the lookup below, so both use type
                // 3 for this id.
                if (newPatientSession.getPatientID() == 7) {
                    // ID 为 7 的会话固定使用类型 3
                    newPatientSession.setPatientType(3);
                }
                // The primary key and login fields are set before the lookup because
                // getPatientFriendIndexByID only matches rows whose login id and type equal the
                // current login.
                newPatientSession.setPrimarykey(IdFactory.getIdForPatient(newPatientSession.getPatientID(),
                        newPatientSession.getPatientType()));
                newPatientSession.setLoginId(AppModel.getInstance().getLoginID());
                newPatientSession.setLoginType(AppModel.getInstance().getLoginType());
                // 删除旧数据，加入新数据
                int patientFriendIndex = getPatientFriendIndexByID(newPatientSession.getPatientID(),
                        newPatientSession.getPatientType());
                // The index lookup runs before this block, so a change to the list by another
                // thread between the lookup and the removal could remove a different row.
                synchronized (PatientChatDB.class) {
                    if (patientFriendIndex >= 0) {
                        // 如果已在内存表中，则先删除旧记录
                        this.patientSessionList.remove(patientFriendIndex);
                    }
                    this.patientSessionList.add(newPatientSession);
                }

                // Each incoming session is written to the database individually, whether it
                // replaced an entry or is new.
                GkDBHelper.getInstance().updatePatientSession(newPatientSession);
            }
        }

        // Sorting happens once after all replacements rather than on every insert. Observers are
        // notified even when the server list was empty.
        if (null != patientSessionList && patientSessionList.size() != 0) {
            synchronized (PatientChatDB.class) {
                GKCollectionUtil.sort(this.patientSessionList, new PatientChatListComparator());
            }
        }
        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    /**
     * Converts server session entries into PatientChatDB rows in the same list used for patient
     * chats. Each existing row with the same id and converted type is deleted from memory and the
     * database and then rebuilt from scratch.
     */
    public void updateSessionList(int requestKey, GetSessionListEntity data) {
        UpdateTimeModel.getInstance().updateUpdateTime(IdFactory.getUpdateTimeIdForPdSessionList(),
                data.getUpdateTime());

        List<SessionInfo> list = data.getSessionList();

        if (null != list && list.size() != 0) {
            // Iterates from the last entry to the first. Because the list is sorted afterwards,
            // this order does not decide the final position.
            for (int i = list.size() - 1; i >= 0; i--) {
                SessionInfo sessionInfo = list.get(i);
                // The long session id is narrowed to int, so ids above Integer.MAX_VALUE wrap
                // around. For example 2147483648 becomes -2147483648.
                int sessionID = new Long(sessionInfo.getSessionId()).intValue();
                int sessionType = SessionConstant.toSessionTypeFromPDSessionType(sessionInfo.getSessionType());
                PatientChatDB newPatientSession;

                // 删除旧数据，加入新数据
                int patientFriendIndex = getPatientFriendIndexByID(sessionID, sessionType);
                // Any earlier local fields of the row, such as an unread count set by
                // updatePatientSessionInfo, are discarded because a new object replaces it.
                if (patientFriendIndex >= 0) {
                    newPatientSession = patientSessionList.get(patientFriendIndex);
                    synchronized (PatientChatDB.class) {
                        patientSessionList.remove(newPatientSession);
                    }
                    GkDBHelper.getInstance().deletePatientChatItem(newPatientSession);
                }

                // The primary key is built from the raw server session type, while the patient
                // type stored below is the converted sessionType.
                String id = IdFactory.getIdForPatient(sessionID, sessionInfo.getSessionType());
                if (sessionInfo.getIsMemberDelete() == 1) {
                }
                // The new empty row is added to the list under the lock before its fields are
                // filled in.
                synchronized (PatientChatDB.class) {
                    newPatientSession = new PatientChatDB();
                    patientSessionList.add(newPatientSession);
                }

                newPatientSession.setPrimarykey(id);
                newPatientSession.setLoginId(AppModel.getInstance().getLoginID());
                newPatientSession.setLoginType(AppModel.getInstance().getLoginType());
                newPatientSession.setPatientID(sessionID);
                newPatientSession.setPatientType(sessionType);

                String sessionHeadpic = sessionInfo.getSessionHeadpic();

                newPatientSession.setSessionHeadpic(sessionHeadpic);
                newPatientSession.setSessionName(sessionInfo.getName());

                newPatientSession.setLastContent(sessionInfo.getLastContent());
                newPatientSession.setLastTime(sessionInfo.getLastTime());
                newPatientSession.setMsgnum(sessionInfo.getUnreadMessages());
                newPatientSession.setIsValid(sessionInfo.getIsValid());
                newPatientSession.setSessionStatus(sessionInfo.getSessionStatus());
                newPatientSession.setJoinTime(sessionInfo.getMemberUpdateTime());
                newPatientSession.setIsMemberDelete(sessionInfo.getIsMemberDelete());

                // Written through after all fields are set.
                GkDBHelper.getInstance().updatePatientSession(newPatientSession);
            }
        }

        // Unlike updatePatientSessionList, observers are notified only when the server returned at
        // least one session.
        if (null != list && list.size() != 0) {
            synchronized (PatientChatDB.class) {
                GKCollectionUtil.sort(this.patientSessionList, new PatientChatListComparator());
            }
            ObserverUtil.notifyObserver(this, requestKey, 2, null);
        }
    }

    /**
     * Searches the unfiltered copy returned by getPatientSessionList, which may first load the
     * list from the database. The first row whose id and type both match is returned.
     */
    public PatientChatDB getPatientChatDB(int chatId, int chatType) {
        List<PatientChatDB> list = getPatientSessionList();
        if (null != list) {
            Iterator<PatientChatDB> iter = list.iterator();
            while (iter.hasNext()) {
                PatientChatDB tmp = iter.next();
                if (tmp.getPatientID() == chatId && tmp.getPatientType() == chatType) {
                    return tmp;
                }
            }
        }

        return null;
    }

    /**
     * The cast selects the single-filter overload. A null filter copies every row.
     */
    public List<PatientChatDB> getPatientSessionList() {
        return getPatientSessionList((CommonFilter<PatientChatDB>) null);
    }

    public List<PatientChatDB> getPatientSessionList(List<CommonFilter<PatientChatDB>> filterList) {
        return getPatientSessionList(filterList, (Comparator<PatientChatDB>) null);
    }

    /**
     * Each filter in filterList is applied to the previous result. For example, 10 rows reduced to
     * 6 by the first filter and to 4 by the second return those 4 rows.
     */
    public List<PatientChatDB> getPatientSessionList(List<CommonFilter<PatientChatDB>> filterList,
                                                     Comparator<PatientChatDB> comparator) {
        List<PatientChatDB> ret = getPatientSessionList();

        if (null != filterList) {
            for (CommonFilter<PatientChatDB> filter : filterList) {
                ret = getPatientSessionList(ret, filter);
            }
        }

        // Sorts only the returned copy, so the model's own order is untouched.
        if (null != comparator) {
            GKCollectionUtil.sort(ret, comparator);
        }

        return ret;
    }

    /**
     * Copies under the PatientChatDB.class lock so that iteration cannot overlap the locked add,
     * remove and sort calls in this class.
     */
    public static List<PatientChatDB> getPatientSessionList(List<PatientChatDB> list,
                                                            CommonFilter<PatientChatDB> filter) {
        List<PatientChatDB> ret = new ArrayList<>();

        if (null != list) {
            synchronized (PatientChatDB.class) {
                Iterator<PatientChatDB> iter = list.iterator();
                while (iter.hasNext()) {
                    PatientChatDB tmp = iter.next();
                    if (null == filter || filter.accept(tmp)) {
                        ret.add(tmp);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * An empty in-memory list is reloaded and re-sorted from the database on every call, so an
     * account with no sessions queries the database each time.
     */
    public List<PatientChatDB> getPatientSessionList(CommonFilter<PatientChatDB> filter) {
        synchronized (PatientChatDB.class) {
            if (null == patientSessionList || patientSessionList.size() == 0) {
                patientSessionList = GkDBHelper.getInstance().getPatientChatList(AppModel.getInstance().getLoginID(),
                        AppModel.getInstance().getLoginType());
                GKCollectionUtil.sort(this.patientSessionList, new PatientChatListComparator());
            }

            // Guarantees a non-null field after this block, which getPatientFriendIndexByID relies
            // on when it iterates without a null check.
            if (null == patientSessionList) {
                patientSessionList = new ArrayList<>();
            }
        }

        return getPatientSessionList(patientSessionList, filter);
    }

    /**
     * 根据ID，筛选合适的PatientChatDB
     */
    public PatientChatDB getPatientFriendByID(int patientID) {
        // A type of -1 means any type, so the first row with this id is returned whatever its
        // type.
        return getPatientFriendByID(patientID, -1);
    }

    /**
     * 根据ID，筛选合适的PatientChatDB
     */
    public PatientChatDB getPatientFriendByID(int patientID, int patientType) {
        // The index and the list come from two separate copies of the same in-memory list. The
        // bounds check guards against the list changing between the two calls.
        int index = getPatientFriendIndexByID(patientID, patientType);

        List<PatientChatDB> list = getPatientSessionList();
        return (index >= 0 && null != list && index < list.size() ? list.get(index) : null);
    }

    /**
     * 根据ID，筛选合适的PatientChatDB的下标，未找到返回-1
     */
    public int getPatientFriendIndexByID(int patientID, int patientType) {
        // Rows are matched only for the current login id and type, and a negative patientType
        // matches any type. Returns -1 when nothing matches.
        int ret = -1;

        List<PatientChatDB> list = getPatientSessionList();
        for (int i = 0; i < list.size(); i++) {
            PatientChatDB tmp = list.get(i);
            if (tmp.getPatientID() == patientID
                    && (patientType < 0 || tmp.getPatientType() == patientType)
                    && tmp.getLoginId() == AppModel.getInstance().getLoginID()
                    && tmp.getLoginType() == AppModel.getInstance().getLoginType()) {
                ret = i;
                break;
            }
        }

        return ret;
    }

    /**
     * 获取患者好友未读消息总数
     */
    public int getPatientFriendUnreadMessageCount() {
        return getPatientFriendUnreadMessageCount(null);
    }

    /**
     * 获取患者好友未读消息总数
     */
    public int getPatientFriendUnreadMessageCount(List<CommonFilter<PatientChatDB>> filterList) {
        // Sums msgnum over the filtered rows. For example, rows with 2 and 3 unread messages give
        // 5, and a null filterList counts every row.
        int ret = 0;

        List<PatientChatDB> patientFriendList = getPatientSessionList(filterList);
        if (null != patientFriendList) {
            Iterator<PatientChatDB> iter1 = patientFriendList.iterator();
            while (iter1.hasNext()) {
                PatientChatDB tmp = iter1.next();
                ret += tmp.getMsgnum();
            }
        }

        return ret;
    }

    /**
     * 更新isPrivateDoctorFile和msgCount的值。
     */
    public void updatePrivateDoctorChatInfo(int isPrivateDoctorFile, int msgCount) {
        // Overwrites the values that updatePatientSessionList last took from the server.
        this.isPrivateDoctorFile = isPrivateDoctorFile;
        this.privateDoctorFileMsgNum = msgCount;
    }

    public int getIsPrivateDoctorFile() {
        return isPrivateDoctorFile;
    }

    public int getPrivateDoctorFileMsgNum() {
        return privateDoctorFileMsgNum;
    }

    /**
     * 根据ID，更新内存、数据库、发送notify
     */
    public void updateDoctorFriend(int requestKey, int friendID, int friendType, String key, Object value) {
        // Only the "msgnum" key changes a field, and its value must be an Integer. Nothing happens
        // when the friend or group is not in memory.
        DoctorFriendDB doctorFriend = getDoctorFriendOrGroupByID(friendID, friendType);
        if (null != doctorFriend) {
            switch (key) {
                case "msgnum":
                    doctorFriend.setMsgnum((Integer) value);
                    break;
                default:
                    break;
            }
            GkDBHelper.getInstance().updateDoctorFriend(doctorFriend);

            ObserverUtil.notifyObserver(this, requestKey, 2, null);
        }
    }

    /**
     * 加入到doctorFriendList表的最前面。
     */
    public void updateDoctorFriendList(int requestKey, int friendID, int friendType, DoctorFriendDB doctorFriend) {
        // Any existing entry with the same id and type is replaced by the passed object, not
        // merged into it.
        DoctorFriendDB oldSession = getDoctorFriendOrGroupByID(friendID, friendType);
        if (null != oldSession) {
            doctorFriendList.remove(oldSession);
        }
        // Inserting at index 0 puts the updated friend first in the display order.
        doctorFriendList.add(0, doctorFriend);
        GkDBHelper.getInstance().updateDoctorFriend(doctorFriend);

        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    /**
     * Synchronized on this model. The other doctor list methods are not, so this only orders the
     * list against itself.
     */
    public synchronized void updateDoctorFriendList(int requestKey, DoctorFriendEntity doctorFriendListEntity) {
        UpdateTimeModel.getInstance().updateUpdateTime(IdFactory.getUpdateTimeIdForDoctorSessionList(),
                doctorFriendListEntity.getLastupdatetime());

        List<DoctorFriendDB> addDoctorListFromServer = doctorFriendListEntity.getList();
        List<Deletelist> deleteDoctorListFromServer = doctorFriendListEntity.getDeletelist();
        // 从后往前插入
        for (int i = addDoctorListFromServer.size() - 1; i >= 0; i--) {
            DoctorFriendDB newDoctorFriend = addDoctorListFromServer.get(i);

            int doctorID = newDoctorFriend.getFriendid();
            // Server type 1 becomes 10 and 2 becomes 30, and the primary key and stored type use
            // the converted value so lookups match.
            int doctorType = convertDoctorServerTypeToLocalType(newDoctorFriend.getType());

            newDoctorFriend.setPrimarykey(IdFactory.getIdForDoctor(doctorID, doctorType));
            newDoctorFriend.setLoginId(AppModel.getInstance().getLoginID());
            newDoctorFriend.setLoginType(AppModel.getInstance().getLoginType());
            newDoctorFriend.setFriendid(doctorID);
            newDoctorFriend.setType(doctorType);

            // 删除旧数据，加入新数据
            int index = getDoctorFriendOrGroupIndexByID(doctorID, doctorType);
            // An existing friend keeps its position unless the new lastasktime is later than the
            // old one, in which case it moves to the front. If either time is null it stays where
            // it was.
            if (index >= 0) {
                DoctorFriendDB oldDoctorFriend = doctorFriendList.remove(index);

                Long oldLastaskTime = oldDoctorFriend.getLastasktime();
                Long newLastaskTime = newDoctorFriend.getLastasktime();
                if (null != oldLastaskTime && null != newLastaskTime && newLastaskTime > oldLastaskTime) {
                    index = 0;
                }
            } else {
                // New friends go to the front. Because the server list is walked backwards, new
                // entries A, B, C end up at the front in the order A, B, C.
                index = 0;
            }
            doctorFriendList.add(index, newDoctorFriend);

            GkDBHelper.getInstance().updateDoctorFriend(newDoctorFriend);
        }

        // Deletions are applied after additions, so an id in both lists ends up removed.
        for (Deletelist item : deleteDoctorListFromServer) {
            int doctorID = item.getFriendid();
            int doctorType = convertDoctorServerTypeToLocalType(item.getType());
            DoctorFriendDB oldDoctorFriendDB = getDoctorFriendOrGroupByID(doctorID, doctorType);
            if (null != oldDoctorFriendDB) {
                doctorFriendList.remove(oldDoctorFriendDB);
                GkDBHelper.getInstance().deleteDoctorFriend(oldDoctorFriendDB);
                // Also clears the friend's cached and stored messages, and that call notifies
                // observers separately.
                deleteSessionMessage(requestKey, oldDoctorFriendDB.getFriendid() + "",
                        oldDoctorFriendDB.getType());
            }
        }

        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    /**
     * 获取doctorFriendList表中的元素并进行过滤
     */
    public List<DoctorFriendDB> getDoctorFriendList(CommonFilter<DoctorFriendDB> filter) {
        // Loads from the database when the list is empty, copying the result into a new ArrayList
        // so the in-memory list can be changed freely.
        if (null == doctorFriendList || doctorFriendList.size() == 0) {
            doctorFriendList = new ArrayList<DoctorFriendDB>(GkDBHelper.getInstance().getDoctorFriendList(AppModel.getInstance().getLoginID(),
                    AppModel.getInstance().getLoginType()));
        }

        if (null == doctorFriendList) {
            doctorFriendList = new ArrayList<>();
        }

        // The returned list is new, but its elements are the cached objects, so changing an
        // element changes the cache.
        Iterator<DoctorFriendDB> iter = doctorFriendList.iterator();
        List<DoctorFriendDB> result = new ArrayList<>();
        while (iter.hasNext()) {
            DoctorFriendDB tmp = iter.next();
            if (null == filter || filter.accept(tmp)) {
                result.add(tmp);
            }
        }

        return result;
    }

    /**
     * 获取医生好友未读消息总数
     */
    public int getDoctorFriendUnreadMessageCount() {
        // Reads the in-memory list directly and does not load from the database, so it returns 0
        // until another call has filled the list.
        int ret = 0;

        Iterator<DoctorFriendDB> iter = doctorFriendList.iterator();
        while (iter.hasNext()) {
            DoctorFriendDB item = iter.next();
            ret += item.getMsgnum();
        }

        return ret;
    }

    public DoctorFriendDB getDoctorGroupByID(int friendID) {
        // Looks up an entry with type 30, the value convertDoctorServerTypeToLocalType gives
        // server type 2.
        return getDoctorFriendOrGroupByID(friendID, 30);
    }

    public DoctorFriendDB getDoctorFriendByID(int friendID) {
        // Looks up an entry with type 10, the value convertDoctorServerTypeToLocalType gives
        // server type 1 and any unknown server type.
        return getDoctorFriendOrGroupByID(friendID, 10);
    }

    /**
     * 根据ID，筛选合适的DoctorFriendDB或DoctorGroupDB
     */
    public DoctorFriendDB getDoctorFriendOrGroupByID(int friendID, int type) {
        int index = getDoctorFriendOrGroupIndexByID(friendID, type);
        return (index >= 0 && null != doctorFriendList && index < doctorFriendList.size() ? doctorFriendList
                .get(index) : null);
    }

    /**
     * 根据ID，筛选合适的DoctorFriendDB或DoctorGroupDB的下标，未找到返回-1
     */
    public int getDoctorFriendOrGroupIndexByID(int doctorID, int doctorType) {
        // Matches the id, and the type unless doctorType is negative, but only on rows belonging
        // to the current login. Returns -1 when nothing matches.
        int ret = -1;

        for (int i = 0; i < doctorFriendList.size(); i++) {
            DoctorFriendDB tmp = doctorFriendList.get(i);
            if (tmp.getFriendid() == doctorID && (doctorType < 0 || tmp.getType() == doctorType)
                    && tmp.getLoginId() == AppModel.getInstance().getLoginID()
                    && tmp.getLoginType() == AppModel.getInstance().getLoginType()) {
                ret = i;
                break;
            }
        }

        return ret;
    }

    /**
     * 根据群id从内存中返回相应的群成员信息列表
     *
     * @param groupID
     * @return 相应的群成员信息列表
     */
    public List<DoctorGroupMemberDB> getDoctorGroupMemberList(int groupID) {
        // Never returns null. A missing group gets an empty list that is stored in the map, so
        // callers can add members to the returned list directly.
        List<DoctorGroupMemberDB> list = mDoctorGroupList.get(groupID);
        if (null == list) {
            list = new ArrayList<>();
        }

        mDoctorGroupList.put(groupID, list);

        return list;
    }

    /**
     * The owner id is taken from the first member. updateDoctorGroupMemberList gives every updated
     * member the same owner id, and an empty group returns -1.
     */
    public int getDoctorGroupOwnerID(int groupId) {
        int local = -1;
        List<DoctorGroupMemberDB> memberList = getDoctorGroupMemberList(groupId);

        if (null != memberList && 0 != memberList.size()) {
            // Members added by updateDoctorGroupMember are not given an owner id here, so a group
            // filled only that way returns whatever the first member holds.
            local = memberList.get(0).getOwnerid();
        }

        return local;
    }

    /**
     * @param groupID
     * @return 群成员的总人数
     */
    public int getDoctorGroupMemberCount(int groupID) {
        // Calling this for an unknown group registers an empty list and returns 0.
        List<DoctorGroupMemberDB> list = getDoctorGroupMemberList(groupID);

        return list.size();
    }

    /**
     * 根据群id、该群id下的成员id，从内存中取得相应群的成员信息
     *
     * @param groupID  群id
     * @param memberID 该群id下的成员id
     * @return 相应群下的成员信息
     */
    public DoctorGroupMemberDB getDoctorGroupMember(int groupID, int memberID) {
        // Returns the first member with this id, or null.
        DoctorGroupMemberDB doctorGroupMemberDB = null;
        List<DoctorGroupMemberDB> list = getDoctorGroupMemberList(groupID);

        Iterator<DoctorGroupMemberDB> iterator = list.iterator();
        while (iterator.hasNext()) {
            DoctorGroupMemberDB member = iterator.next();
            if (member.getMemberid() == memberID) {
                doctorGroupMemberDB = member;
                break;
            }
        }

        return doctorGroupMemberDB;
    }

    /**
     * The list from getDoctorGroupMemberList is never null, so observers are always notified, even
     * when the member was not found.
     */
    public void deleteDoctorGroupMember(int requestKey, int groupID, int memberID) {
        List<DoctorGroupMemberDB> list = getDoctorGroupMemberList(groupID);

        if (null != list) {
            DoctorGroupMemberDB doctorGroupMemberDB = getDoctorGroupMember(groupID, memberID);
            if (null != doctorGroupMemberDB) {
                list.remove(doctorGroupMemberDB);
            }

            ObserverUtil.notifyObserver(this, requestKey, 2, null);
        }
    }

    /**
     * 设置群成员最后更新时间
     *
     * @param groupID  群id
     * @param lastTime 最后更新的时间
     */
    public void setDoctorGroupMemberUpdateTime(int groupID, long lastTime) {
        // The preference key is the group id followed by a fixed suffix, so each group has its own
        // stored time.
        SharedPreferencesUtil.setValue(AppModel.getInstance().getAppContext(), groupID +
                "doctor_group_member_list_lastupdatetime", lastTime);
    }

    /**
     * 获取群成员最后更新时间
     *
     * @param groupID 群id
     * @return 该群最后更新的时间
     */
    public long getDoctorGroupMemberUpdateTime(int groupID) {
        // Returns 0 when no time has been stored. The stored value must be a Long for the cast to
        // succeed.
        return (Long) SharedPreferencesUtil.getValue(AppModel.getInstance().getAppContext(), groupID +
                "doctor_group_member_list_lastupdatetime", 0l);
    }

    /**
     * 根据群id，将服务端传过来的群成员信息，放到内存表中相应的群成员列表里面
     *
     * @param groupID 群ID
     * @param member  该群中的成员信息
     */
    public void updateDoctorGroupMemberList(int requestKey, int groupID, DoctorGroupMemberEntity member) {
        // Every updated member gets this owner id, which getDoctorGroupOwnerID later reads from
        // the first member.
        int groupOwnerID = member.getMaingroupid();
        List<DoctorGroupMemberDB> updateMemberList = member.getMemberlist();
        int[] deleteMemberList = member.getDeletememberids();

        List<DoctorGroupMemberDB> groupMemberList = getDoctorGroupMemberList(groupID);

        // Each incoming member replaces any existing member with the same id and is appended at
        // the end. Neither list is written to the database here.
        Iterator<DoctorGroupMemberDB> iterator = updateMemberList.iterator();
        while (iterator.hasNext()) {
            DoctorGroupMemberDB newMember = iterator.next();

            DoctorGroupMemberDB oldMember = getDoctorGroupMember(groupID, newMember.getMemberid());
            if (null != oldMember) {
                groupMemberList.remove(oldMember);
            }

            newMember.setOwnerid(groupOwnerID);
            groupMemberList.add(newMember);
        }

        // Deletions are applied after updates, so an id in both lists ends up removed.
        for (int deleteMemberID : deleteMemberList) {
            DoctorGroupMemberDB member1 = getDoctorGroupMember(groupID, deleteMemberID);
            if (null != member1) {
                groupMemberList.remove(member1);
            }
        }

        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    /**
     * Renames or creates the group entry and then adds the members, so observers are notified
     * twice.
     */
    public void addDoctorGroup(int requestKey, int groupId, String groupName, List<Integer> ids) {
        updateDoctorGroupName(requestKey, groupId, groupName);
        updateDoctorGroupMember(requestKey, groupId, ids);
    }

    /**
     * 获取doctorFriendList表中群名
     *
     * @param groupID 群id
     * @return 相应的群名，出错则以空字符串替代
     */
    public String getDoctorGroupName(int groupID) {
        // Returns an empty string when the group is not cached or its name is null.
        String groupName = "";
        DoctorFriendDB groupDB = getDoctorFriendOrGroupByID(groupID, 30);

        if (null != groupDB && null != groupDB.getName()) {
            groupName = groupDB.getName();
        }

        return groupName;
    }

    /**
     * 更新群名
     *
     * @param groupID   群id
     * @param groupName 传过来的群名
     */
    public void updateDoctorGroupName(int requestKey, int groupID, String groupName) {
        // Groups are stored as doctor friend entries with type 30.
        DoctorFriendDB groupDB = getDoctorFriendOrGroupByID(groupID, 30);

        // A group not yet in the list is created locally with zero unread messages and the current
        // login, and is given the same primary key scheme IdFactory uses for groups.
        if (null == groupDB) {
            int loginID = AppModel.getInstance().getLoginID();
            int loginType = AppModel.getInstance().getLoginType();

            groupDB = new DoctorFriendDB();
            groupDB.setPrimarykey(IdFactory.getIdForDoctorGroup(groupID, 30));
            groupDB.setFriendid(groupID);
            groupDB.setType(30);
            groupDB.setMsgnum(0);
            groupDB.setHospital("");
            groupDB.setIsaudit(1);
            groupDB.setLoginId(loginID);
            groupDB.setLoginType(loginType);
        } else {
            // An existing group is removed so that it can be reinserted at the front.
            doctorFriendList.remove(groupDB);
        }

        groupDB.setName(groupName);
        // Only the in-memory list changes; no database call is made for the group entry.
        doctorFriendList.add(0, groupDB);

        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    /**
     * 更新群成员：将指定id的医生加入内存中相应群的成员列表，已存在的成员会被替换
     *
     * @param groupID 群ID
     * @param ids     待添加的成员id
     */
    public void updateDoctorGroupMember(int requestKey, int groupID, List<Integer> ids) {
        // getDoctorGroupMemberList never returns null, so this stored list is the one that gets
        // the new members.
        List<DoctorGroupMemberDB> groupList = getDoctorGroupMemberList(groupID);

        if (null == groupList) {
            groupList = new ArrayList<DoctorGroupMemberDB>();
            mDoctorGroupList.put(groupID, groupList);
        }

        Iterator<Integer> iterator = ids.iterator();
        while (iterator.hasNext()) {
            int id = iterator.next().intValue();

            // Member details are copied from the doctor friend entry with type 10 and the same id,
            // if one is cached.
            DoctorFriendDB doctorFriendDB = getDoctorFriendOrGroupByID(id, 10);
            DoctorGroupMemberDB newMember = new DoctorGroupMemberDB();
            newMember.init(groupID, AppModel.getInstance().getLoginID(), 1, 1, doctorFriendDB);

            DoctorGroupMemberDB oldMember = getDoctorGroupMember(groupID, id);
            if (null != newMember) {
                groupList.remove(oldMember);
            }
            groupList.add(newMember);
        }

        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    /**
     * Removes each listed member that exists. Unknown ids are skipped and no notification is sent.
     */
    public void deleteDoctorGroupMember(int requestKey, int groupID, List<Integer> ids) {
        List<DoctorGroupMemberDB> groupList = getDoctorGroupMemberList(groupID);

        Iterator<Integer> iterator = ids.iterator();
        while (iterator.hasNext()) {
            int id = (iterator.next()).intValue();

            DoctorGroupMemberDB oldMember = getDoctorGroupMember(groupID, id);
            if (null != oldMember) {
                groupList.remove(oldMember);
            }
        }
    }

    /**
     * 将服务端返回的会话消息按消息ID插入内存表并写入数据库
     */
    public synchronized void updateSessionMsgList(int requestKey, String groupID, int peopleType,
                                                  UpdateSessionMessageListEntity updateSessionMessageListEntity) {
        // The update time is saved even when the server returned no messages, and observers are
        // always notified.
        UpdateTimeModel.getInstance().updateUpdateTime(IdFactory.getUpdateTimeIdForSessionMsg(groupID, peopleType),
                updateSessionMessageListEntity.getUpdateTime());

        List<Message> messageList = updateSessionMessageListEntity.getSessionMessageList();

        if (null != messageList && messageList.size() > 0) {
            // An ordered view of the cached list. Adding through the view inserts into the cached
            // list itself.
            List<SessionMsgDB> tempList = getSessionMsgList(groupID, peopleType);
            for (int i = 0; i < messageList.size(); i++) {
                SessionMsgDB chatMessage = createSessionMsg(AppModel.getInstance().getLoginID(), AppModel.getInstance()
                        .getLoginType(), Integer.parseInt(groupID), peopleType, messageList.get(i));

                // Finds the insert position that keeps ascending message-id order, first dropping
                // any existing message with the same id from memory and the database.
                int index = getInsertIndexOfSessionMsg(tempList, chatMessage.getMsgId());
                tempList.add(index, chatMessage);

                GkDBHelper.getInstance().updateChatMessage(chatMessage);
            }
        }

        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    /**
     * This overload always deletes an existing message with the same id, so a re-sent message
     * replaces the old one instead of being duplicated.
     */
    private int getInsertIndexOfSessionMsg(List<SessionMsgDB> tempList, long msgId) {
        return getInsertIndexOfSessionMsg(tempList, msgId, true);
    }

    /**
     * Scans from the end because new messages usually have the largest ids. The scan stops at the
     * first smaller id or at an equal id. On an empty list it returns 0.
     */
    private int getInsertIndexOfSessionMsg(List<SessionMsgDB> tempList, long msgId, boolean delIfExist) {
        int i = tempList.size() - 1;
        for (; i >= 0; i--) {
            SessionMsgDB msg = tempList.get(i);
            // With delIfExist, i is moved back before the removal so that the increment below
            // returns the removed message's position. For ids [10, 20, 30] and a new 20, the old
            // 20 is removed and 1 is returned.
            if (msg.getMsgId() == msgId) {
                if (delIfExist) {
                    i--;
                    tempList.remove(msg);
                    GkDBHelper.getInstance().deleteChatMessage(msg);
                }
                break;
            }
            // For ids [10, 20, 30] and id 25, the scan passes 30 and stops at 20 with i = 1, so 2
            // is returned and 25 goes between 20 and 30.
            if (msg.getMsgId() < msgId) {
                break;
            }
        }
        // Turns the index of the last smaller id into the slot after it. When every id is larger,
        // i goes from -1 to 0 and the message is inserted first.
        i++;

        return i;
    }

    /**
     * 接收最新消息
     */
    public synchronized void updateSessionMsg(final int requestKey, final String sessionId,
                                              final int sessionType, final List<SessionMsgEntity.SessionMsg> sessionMsgEntity) {
        // Handles one batch of new messages pushed for a session. sessionId must parse as an int.
        if (null != sessionMsgEntity && sessionMsgEntity.size() > 0) {
            List<SessionMsgDB> tempList = getSessionMsgList(sessionId, sessionType);
            for (int i = 0; i < sessionMsgEntity.size(); i++) {
                SessionMsgEntity.SessionMsg ms = sessionMsgEntity.get(i);
                SessionMsgDB chatMessage = createSessionMsg(AppModel.getInstance().getLoginID(), AppModel.getInstance()
                        .getLoginType(), Integer.parseInt(sessionId), sessionType, ms);

                // Same ordered insert with replacement as updateSessionMsgList, so a message
                // received twice is kept once.
                int index = getInsertIndexOfSessionMsg(tempList, chatMessage.getMsgId());
                tempList.add(index, chatMessage);

                GkDBHelper.getInstance().updateChatMessage(chatMessage);
            }
        }

        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    /**
     * Replaces a message with the same id and then appends the new one at the end, without the id
     * ordering the server paths use.
     */
    public void updateSessionMsg(int requestKey, int sendid, int sendType, String tableID, int peopleType,
                                 SessionMsgDB chatMessage) {
        List<SessionMsgDB> chatMessageList = getSessionMsgList(tableID, peopleType);
        // Looks in the same view returned just above, which hides messages older than the join
        // time of a private doctor session.
        SessionMsgDB message = getMessageByID(tableID, peopleType, chatMessage.getMsgId());
        if (null != message) {
            chatMessageList.remove(message);
            GkDBHelper.getInstance().deleteChatMessage(message);
        }
        chatMessageList.add(chatMessage);
        GkDBHelper.getInstance().updateChatMessage(chatMessage);

        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    /**
     * Fills in the current login id and type for the sender arguments.
     */
    public void updateSessionMsg(int requestKey, String tableID, int peopleType, SessionMsgDB chatMessage) {
        updateSessionMsg(requestKey, AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType(),
                tableID, peopleType, chatMessage);
    }

    /**
     * Drops the whole cached list for this session, so the next read reloads from the database.
     */
    public void deleteSessionMessage(int requestKey, String tableID, int peopleType) {
        List<SessionMsgDB> messageList = getSessionMsgList(tableID, peopleType);

        if (null != messageList) {
            sessionMsgListList.remove(IdFactory.getIdForSession(tableID, peopleType));

            // Stored messages are deleted only for session types that are not many-patient
            // sessions. Those types are never loaded from or written to the database in this
            // class.
            if (!SessionConstant.isManyPatients(peopleType)) {
                GkDBHelper.getInstance().deleteChatMessageID(AppModel.getInstance().getLoginID(),
                        AppModel.getInstance().getLoginType(), Integer.parseInt(tableID), peopleType);
            }

            ObserverUtil.notifyObserver(this, requestKey, 2, null);
        }
    }

    /**
     * Removing through the returned view also removes the message from the cached list.
     */
    public void deleteChatMessageByID(int requestKey, String tableID, int peopleType, long messageID) {
        List<SessionMsgDB> messageList = getSessionMsgList(tableID, peopleType);
        SessionMsgDB chatMessage = getMessageByID(tableID, peopleType, messageID);

        if (null != messageList && null != chatMessage) {
            messageList.remove(chatMessage);
            GkDBHelper.getInstance().deleteChatMessage(chatMessage);

            ObserverUtil.notifyObserver(this, requestKey, 2, null);
        }
    }

    /**
     * The message is looked up under the type converted from -1.
     */
    public void updateSessionMsg(int requestKey, long sessionId, long messageId,
                                 SendSessionMessageEntity messageEntity) {
        int tableType = SessionConstant.toSessionTypeFromPDSessionType(-1);

        SessionMsgDB chatMessage = getMessageByID(String.valueOf(sessionId), tableType, messageId);
        if (null != chatMessage) {
            // The row is deleted before the id changes and rewritten afterwards, so it is stored
            // under the server's message id and creation time.
            GkDBHelper.getInstance().deleteChatMessage(chatMessage);

            // State 2 is the value getSessionMsgList keeps when it marks unsent messages on load.
            chatMessage.setMsgId(messageEntity.getMsgId());
            chatMessage.setCreationtime(messageEntity.getCreateTime());
            chatMessage.setState(2);
            GkDBHelper.getInstance().updateChatMessage(chatMessage);

            ObserverUtil.notifyObserver(this, requestKey, 2);
        }
    }

    /**
     * 根据消息ID更新消息的指定字段
     *
     * @param key   字段名
     * @param value 字段值
     */
    public void updateSessionMsg(int requestKey, String tableID, int peopleType, long messageID, String key,
                                 Object value) {
        // Nothing happens when no message with messageID is cached.
        SessionMsgDB chatMessage = getMessageByID(tableID, peopleType, messageID);
        if (null != chatMessage) {
            // Changing the id first deletes any other message that already holds the new id, which
            // notifies observers. This message's row is deleted and rewritten under the new id,
            // and no further notification follows.
            if (key.equals("msgId")) {
                SessionMsgDB oldchatMessage = getMessageByID(tableID, peopleType, (Long) value);
                if (null != oldchatMessage) {
                    deleteChatMessageByID(requestKey, tableID, peopleType, (Long) value);
                }
                GkDBHelper.getInstance().deleteChatMessage(chatMessage);

                chatMessage.setMsgId((Long) value);
                GkDBHelper.getInstance().updateChatMessage(chatMessage);
            } else {
                // "isSuccess" stores an Integer in the state field.
                if (key.equals("isSuccess")) {
                    chatMessage.setState((Integer) value);
                } else if (key.equals("state")) {
                    chatMessage.setCreationtime((Long) value);
                }

                // Many-patient sessions are kept in memory only.
                if (!SessionConstant.isManyPatients(peopleType)) {
                    GkDBHelper.getInstance().updateChatMessage(chatMessage);
                }

                ObserverUtil.notifyObserver(this, requestKey, 2, null);
            }
        }
    }

    /**
     * 从会话消息中取出其msgType为“image”的图像路径，并放在一个列表里
     *
     * @param tableID 医生id或患者
     * @return 醫生好友图像列表 或 病人图像列表
     */
    public ArrayList<String> getChatMessageImageList(String tableID, int peopleType) {
        // Only messages whose type is "image" are used. Each content string is parsed as an
        // ImageMsgBody JSON and its path collected, in list order.
        ArrayList<String> imageList = new ArrayList<String>();

        List<SessionMsgDB> chatMessageList = getSessionMsgList(tableID, peopleType);

        for (SessionMsgDB chatMessage : chatMessageList) {
            if (chatMessage.getMsgType().equals("image")) {
                ImageMsgBody imageMessageBody = YpJsonUtil.parse(chatMessage.getContent(), ImageMsgBody.class);
                String imageUrl = imageMessageBody.getPath();
                imageList.add(imageUrl);
            }
        }

        return imageList;
    }

    /**
     * Synchronized so that loading and caching a list happens only once when several threads read
     * the same empty session.
     */
    public synchronized List<SessionMsgDB> getSessionMsgList(int senderID, int senderType, String receiverID,
                                                             int receiverType, long joinTime) {
        // The cache key is built from the receiver id and type only. The sender arguments are used
        // only for the database query.
        String tableID = IdFactory.getIdForSession(receiverID, receiverType);
        ArrayList<SessionMsgDB> chatMessageList = sessionMsgListList.get(tableID);

        // An empty cached list is treated as not loaded and is queried again.
        if (null == chatMessageList || chatMessageList.size() == 0) {
            if (!SessionConstant.isManyPatients(receiverType)) {
                chatMessageList = new ArrayList<SessionMsgDB>(GkDBHelper.getInstance().getChatMessageByUserID(senderID,
                        senderType, Integer.parseInt(receiverID), receiverType));
            }

            // Many-patient sessions skip the database and start with an empty list.
            if (null == chatMessageList) {
                chatMessageList = new ArrayList<SessionMsgDB>();
            }

            // 从数据库加载时，未成功的消息标记为失败
            for (SessionMsgDB chatMessage : chatMessageList) {
                // Only messages loaded here are changed. A message still being sent in memory is
                // not touched, because a non-empty cached list is returned without reloading.
                if (chatMessage.getState() != 2) {
                    chatMessage.setState(3);
                }
            }

            // The stored list is the one later views and inserts work on, so every caller shares
            // it.
            sessionMsgListList.put(tableID, chatMessageList);
        }

        // Skips leading messages created before joinTime. For creation times [100, 200, 300] and
        // joinTime 150, index stops at 1 and the view holds the last two messages.
        int index = 0;
        for (; index < chatMessageList.size(); index++) {
            if (chatMessageList.get(index).getCreationtime() >= joinTime) {
                break;
            }
        }
        // Returns a view over the cached list rather than a copy. Adding or removing through it
        // changes the cache, and changing the cache by another route makes older views unusable.
        return chatMessageList.subList(index, chatMessageList.size());
    }

    /**
     * Only private doctor sessions have a join time, taken from their patient session row. Every
     * other type uses 0, which shows all messages with a non-negative creation time.
     */
    public List<SessionMsgDB> getSessionMsgList(String tableID, int peopleType) {
        long joinTime = 0;
        if (SessionConstant.isPrivateDoctor(peopleType)) {
            PatientChatDB patientChatDB = getPatientChatDB(Integer.parseInt(tableID), peopleType);
            if (patientChatDB != null && patientChatDB.getJoinTime() != null) {
                joinTime = patientChatDB.getJoinTime();
            }
        }
        return getSessionMsgList(tableID, peopleType, joinTime);
    }

    public List<SessionMsgDB> getSessionMsgList(String tableID, int peopleType, long joinTime) {
        return getSessionMsgList(AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType(), tableID,
                peopleType, joinTime);
    }

    /**
     * Searches from the end, where the newest ids are, and returns the last match or null. It sees
     * only messages in the join-time view.
     */
    public SessionMsgDB getMessageByID(String tableID, int peopleType, long messageID) {
        List<SessionMsgDB> list = getSessionMsgList(tableID, peopleType);
        SessionMsgDB ret = null;
        for (int i = list.size() - 1; i >= 0; i--) {
            SessionMsgDB chatMessageDB = list.get(i);
            if (chatMessageDB.getMsgId() == messageID) {
                ret = chatMessageDB;
                break;
            }
        }
        return ret;
    }

    /**
     * Builds a stored message from a pushed server message. The branch for the session type
     * decides which side is the sender and which the receiver, by comparing the server's ids with
     * the login id.
     */
    private SessionMsgDB createSessionMsg(int loginID, int loginType, int sessionID, int sessionType,
                                          SessionMsgEntity.SessionMsg ms) {
        SessionMsgDB chatMessage = new SessionMsgDB();

        // In a doctor conversation the message goes from doctorid to friendid. When friendid is
        // the login user, the login user is the receiver.
        if (SessionConstant.isDoctor(sessionType)) {
            chatMessage.setReceiveid(ms.getFriendid());
            chatMessage.setSenderid(ms.getDoctorid());
            if (ms.getFriendid() == loginID) {
                chatMessage.setReceivetype(loginType);
                chatMessage.setSendertype(sessionType);
            } else {
                chatMessage.setReceivetype(sessionType);
                chatMessage.setSendertype(loginType);
            }
            chatMessage.setSessionId(sessionID + "");
            chatMessage.setSessionType(sessionType);
        } else if (SessionConstant.isPatient(sessionType)) {
            // The server's receiver id alone decides the direction. Otherwise the message was sent
            // by the login user to the session.
            if (ms.getReceiveid() == loginID) {
                chatMessage.setReceiveid(loginID);
                chatMessage.setReceivetype(loginType);
                chatMessage.setSenderid(sessionID);
                chatMessage.setSendertype(sessionType);
            } else {
                chatMessage.setReceiveid(sessionID);
                chatMessage.setReceivetype(sessionType);
                chatMessage.setSenderid(loginID);
                chatMessage.setSendertype(loginType);
            }
            chatMessage.setSessionId(sessionID + "");
            chatMessage.setSessionType(sessionType);
        } else if (SessionConstant.isDoctorHelper(sessionType)) {
            // Ids are copied as sent. The sender and receiver types depend on whether the receiver
            // id and type equal the fixed values 7 and 1.
            chatMessage.setReceiveid(ms.getReceiveid());
            chatMessage.setSenderid(ms.getSenderid());

            if (ms.getReceiveid() == 7 && ms.getReceivetype() == 1) {
                chatMessage.setSendertype(SessionConstant.toAppUserType(ms.getSendertype()));
                chatMessage.setReceivetype(sessionType);
            } else {
                chatMessage.setSendertype(sessionType);
                chatMessage.setReceivetype(SessionConstant.toAppUserType(ms.getReceivetype()));
            }
            chatMessage.setSessionId(sessionID + "");
            chatMessage.setSessionType(sessionType);
        } else if (SessionConstant.isNurseHelper(sessionType)) {
            // The same fixed receiver check as the branch above decides the direction, using the
            // login type instead of a converted server type.
            chatMessage.setReceiveid(ms.getReceiveid());
            chatMessage.setSenderid(ms.getSenderid());

            if (ms.getReceiveid() == 7 && ms.getReceivetype() == 1) {
                chatMessage.setReceivetype(sessionType);
                chatMessage.setSendertype(loginType);
            } else {
                chatMessage.setReceivetype(loginType);
                chatMessage.setSendertype(sessionType);
                chatMessage.setHeadpic("client/headpic/2014/10/17/U_20141017170119985_7.jpg");
            }
            chatMessage.setSessionId(sessionID + "");
            chatMessage.setSessionType(sessionType);
        } else if (SessionConstant.isDoctorGroup(sessionType)) {
            // Group messages always get the login user as receiver and the member as sender, both
            // with type 10.
            chatMessage.setGroupid(ms.getQunid());
            chatMessage.setReceiveid(AppModel.getInstance().getLoginID());
            chatMessage.setReceivetype(10);
            chatMessage.setSenderid(ms.getMemberid());
            chatMessage.setSendertype(10);
            chatMessage.setSessionId(sessionID + "");
            chatMessage.setSessionType(sessionType);
        }
        // Set for every session type, including types that match none of the branches above.
        chatMessage.setLoginId(loginID);
        chatMessage.setLoginType(loginType);

        String headpic = ms.getHeadpic();
        // For this session type the picture is decided by the sender id and type alone. The
        // setHeadpic below replaces any picture set in the branch above.
        if (SessionConstant.isNurseHelper(sessionType)) {
            // 特殊处理护小护逻辑
            if (chatMessage.getSenderid() == 7 && chatMessage.getSendertype() == 21) {
                headpic = "client/headpic/2014/10/17/U_20141017170119985_7.jpg";
            } else {
                headpic = AppModel.getInstance().getLoginHeadPic();
            }
        }

        chatMessage.setHeadpic(headpic);

        // The body is chosen from the server message type, and any unlisted type is stored as a
        // text body.
        IMsgBody msgBody = null;
        if (ms.getMessageType().equals("referral")) {
            msgBody = new ReferralMsgBody(ms.getClientid(), ms.getClientname(), ms.getClientheadpic(), ms.getRemark());
        } else if (ms.getMessageType().equals("share")) {
            msgBody = new ShareMsgBody(ms.getShareTitle(),
                    "", ms.getShareDescription(), ms.getShareLinked(), ms.getShareDescription());
        } else if (ms.getMessageType().equals("image")) {
            msgBody = new ImageMsgBody(ms.getContent());
        } else if (ms.getMessageType().equals("voice")) {
            msgBody = new VoiceMsgBody(ms.getContent(), ms.getLength());
        } else if (ms.getMessageType().equals("plus")) {
            msgBody = new PlusMsgBody(ms.getPlusid(), ms.getPlusdate(), ms.getPlusaddress(), ms.getPlusdescription());
        } else {
            msgBody = new TextMsgBody(ms.getContent());
        }

        // The body's string form is stored as the content. getChatMessageImageList parses it back
        // as JSON for image messages.
        chatMessage.setContent(msgBody.toString());
        chatMessage.setCreationtime(ms.getCreationtime());
        // The server message id becomes the id used for ordering and for replacing duplicates in
        // getInsertIndexOfSessionMsg.
        chatMessage.setMsgId(new Long(ms.getMessageID()));
        chatMessage.setMsgType(ms.getMessageType());
        chatMessage.setName(ms.getName());
        chatMessage.setState(2);
        chatMessage.setIssystem(ms.getIssystem());

        return chatMessage;
    }

    /**
     * Builds a stored message from a server session-list message. The session is always the
     * receiver and the member is the sender.
     */
    private SessionMsgDB createSessionMsg(int loginID, int loginType, int sessionID, int sessionType,
                                          UpdateSessionMessageListEntity.Message ms) {
        SessionMsgDB chatMessage = new SessionMsgDB();
        chatMessage.setReceiveid(sessionID);
        chatMessage.setReceivetype(sessionType);

        // The long member id is narrowed to int, and the member type is converted so it can match
        // the converted types in sessionMemberInfoListMap.
        int senderID = new Long(ms.getMemberId()).intValue();
        int senderType = SessionConstant.toAppUserType(ms.getMemberType());
        chatMessage.setSenderid(senderID);
        chatMessage.setSendertype(senderType);

        chatMessage.setLoginId(loginID);
        chatMessage.setLoginType(loginType);
        chatMessage.setSessionId(String.valueOf(sessionID));
        chatMessage.setSessionType(sessionType);

        // The name and head picture come from the member list cached by updateSessionMemberList.
        // If that list has not been loaded for this session, both stay unset on the stored
        // message.
        GetSessionMemberListEntity.MemberInfo memberInfo = getMemberInfo(sessionID, senderID, senderType);
        if (null != memberInfo) {
            chatMessage.setHeadpic(memberInfo.getMemberHeadpic());
            chatMessage.setName(memberInfo.getMemberName());
        }

        IMsgBody msgBody = null;
        // The numeric type is turned into a type name. Only "image" and "voice" get their own body
        // class, and every other type is stored as text.
        String msgType = SessionConstant.getStringMessageType(ms.getMsgType());
        if (msgType.equals("image")) {
            msgBody = new ImageMsgBody(ms.getMsgContent());
        } else if (msgType.equals("voice")) {
            msgBody = new VoiceMsgBody(ms.getMsgContent(), ms.getLength());
        } else {
            msgBody = new TextMsgBody(ms.getMsgContent());
        }
        // Numeric message type 5 is the only one that marks the message as a system message.
        if (ms.getMsgType() == 5) {
            chatMessage.setIssystem(1);
        } else {
            chatMessage.setIssystem(0);
        }
        chatMessage.setContent(msgBody.toString());
        chatMessage.setCreationtime(ms.getCreateTime());
        chatMessage.setMsgId(ms.getMsgId());
        chatMessage.setMsgType(msgType);
        chatMessage.setState(2);

        return chatMessage;
    }

    /**
     * Server type 1 maps to 10 and 2 to 30. Every other value also maps to 10.
     */
    public int convertDoctorServerTypeToLocalType(int serverType) {
        int localType = 10;
        if (serverType == 1) {
            localType = 10;
        } else if (serverType == 2) {
            localType = 30;
        }
        return localType;
    }

    /**
     * Goes through every cached group and sets the friend flag on each member with this id, so a
     * doctor in several groups is updated in all of them.
     */
    private void updateDoctorMemberFriendRelationShip(int friendId, int relationShip) {
        for (int i = 0; i < mDoctorGroupList.size(); i++) {
            List<DoctorGroupMemberDB> doctorGroupMemberDBs = mDoctorGroupList.valueAt(i);
            for (DoctorGroupMemberDB doctorGroupMemberDB : doctorGroupMemberDBs) {
                if (doctorGroupMemberDB.getMemberid() == friendId) {
                    doctorGroupMemberDB.setIsfriend(relationShip);
                }
            }
        }
    }

    /**
     * Stores the id and notifies observers with the same call form used by the other update
     * methods.
     */
    public void updateNewDoctorGroupId(int requestKey, int doctorGroupId) {
        newDoctorGroupId = doctorGroupId;
        ObserverUtil.notifyObserver(this, requestKey, 2);
    }

    public int getNewDoctorGroupId() {
        return newDoctorGroupId;
    }

}
