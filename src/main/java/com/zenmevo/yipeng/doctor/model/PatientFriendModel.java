/*
 * Keeps an in-memory cache of the logged-in user's patient friends, patient groups and per-patient
 * tag lists, backed by GkDBHelper rows, and reports each change to observers through ObserverUtil
 * using the caller's request key. The friend list and the group list load lazily from the database
 * whenever their cache is empty and are kept sorted by their comparators, and their readers hand
 * out fresh copies rather than the cached lists. Most update methods change the cached entry
 * first, write it through to the database and only then notify. clearCacheData swaps in empty
 * collections, so the next read reloads from the database.
 */
package com.zenmevo.yipeng.doctor.model;

import android.util.SparseArray;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.GenderUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.ClientMsg;
import com.zenmevo.base.bean.PatientFriendEntity;
import com.zenmevo.base.bean.PatientTagItem;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.PatientGroupDB;
import com.zenmevo.base.factory.IdFactory;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.app.model.UpdateTimeModel;
import com.zenmevo.yipeng.doctor.patient.PatientGroupListComparator;
import com.zenmevo.yipeng.doctor.patient.PatientListByFriendFilter;
import com.zenmevo.yipeng.doctor.patient.PatientListComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PatientFriendModel extends Observable {
	/**
	 * Group id whose name updatePatientGroup(int, List) replaces with a fixed label, whatever name
	 * the server sent.
	 */
	public static final int MY_PATIENT_GROUP_ID = 0;

	/**
	 * Eager singleton; it is also the monitor taken by the static filter copy, the same one held
	 * by the synchronized update methods.
	 */
	private static final PatientFriendModel sInstance = new PatientFriendModel();

	/**
	 * Sorted by PatientListComparator after each load or bulk update, but
	 * updatePatientFriendInfo(ClientMsg) moves an edited entry to the front until the next sort.
	 */
	private List<PatientFriendDB> mPatientFriendList;
	private List<PatientGroupDB> mPatientGroupList;

	/**
	 * Keyed by patient id only, not by type, and held only in memory, so it is lost on
	 * clearCacheData.
	 */
	private SparseArray<List<PatientTagItem>> mPatientTagList;

	private PatientFriendModel() {
		init();
	}

	/**
	 * Emptying rather than nulling keeps later add/remove calls working, and the size check in the
	 * getters triggers a database reload.
	 */
	public void clearCacheData() {
		init();
	}

	private void init() {
		mPatientFriendList = new ArrayList<PatientFriendDB>();
		mPatientGroupList = new ArrayList<PatientGroupDB>();

		mPatientTagList = new SparseArray<List<PatientTagItem>>();
	}

	public static PatientFriendModel getInstance() {
		return sInstance;
	}

	/**
	 * Removal from cache, database and schedules happens only for patient-type friends, but the
	 * session messages are deleted and observers notified for any friendType, even when no cached
	 * friend matches.
	 */
	public void deletePatientFriend(int requestKey, int friendID, int friendType) {

		if (SessionConstant.isPatient(friendType)) {

			PatientFriendDB friend = getPatientFriendByID(friendID, friendType);

			if (friend != null) {

				mPatientFriendList.remove(friend);

				GkDBHelper.getInstance().deletePatientFriend(friend);

				DoctorModel.getInstance().deleteScheduleByPatientId(friendID);
			}
		}

		SessionModel.getInstance().deleteSessionMessage(requestKey, friendID, friendType);

		ObserverUtil.notifyObserver(this, requestKey, 2, null);
	}

	/**
	 * Does nothing and sends no notification when the friend is not cached; otherwise copies the
	 * client's fields onto the cached entry.
	 */
	public void updatePatientFriendInfo(int requestKey, int friendID, int friendType, ClientMsg.Client friendInfo) {

		PatientFriendDB friend = getPatientFriendByID(friendID, friendType);
		if (friend != null) {
			mPatientFriendList.remove(friend);

			friend.setDescription(friendInfo.getDescrption());
			friend.setPhone(friendInfo.getPhonenum());

			friend.setGroupID(friendInfo.getGroupid());
			friend.setTag(friendInfo.getTag());

			friend.setRemark(friendInfo.getRemarkname());
			friend.setScheduleDay(friendInfo.getScheduleday());
			friend.setBirthday(friendInfo.getBirthday());
			friend.setGender(GenderUtil.toInt(friendInfo.getGender()));

			// Re-inserting at index 0 puts the edited friend first, ahead of the comparator order.
			mPatientFriendList.add(0, friend);

			GkDBHelper.getInstance().updatePatientFriend(friend);

			ObserverUtil.notifyObserver(this, requestKey, 2, null);
		}
	}

	/**
	 * Merges a server page into the cache: the update time is saved first, each patient is
	 * upserted by (id, type) and written to the database, and the list is sorted once at the end;
	 * observers are notified even for an empty page.
	 */
	public synchronized void updatePatientFriendList(int requestKey, PatientFriendEntity entity) {

		// 保存更新时间
		UpdateTimeModel.getInstance().updateUpdateTime(
				IdFactory.getUpdateTimeIdForPatientFriendList(),
				entity.getUpdateTime());

		List<PatientFriendEntity.Patient> patientList = entity
				.getPatientList();

		if (patientList != null && patientList.size() != 0) {
			// Walking backwards appends new friends in reverse server order, though the final sort
			// decides the visible order.
			for (int i = patientList.size() - 1; i >= 0; --i) {
				PatientFriendEntity.Patient patient = patientList
						.get(i);

				// These overrides run before the lookup, so the lookup and the stored key both use
				// the overridden type; a patient with id 7 is matched and keyed as type 3 whatever
				// type the server sent.
				if (patient.getPatientID() == 7) {
					patient.setPatientType(3);
				}

				if (patient.getPlatform() == 3) {
					patient.setOrderType(50);
				}

				// The index is a position in a null-filter copy of the cache, so it lines up with
				// mPatientFriendList; entries owned by another login never match, so a new entry
				// is created instead.
				int index = getPatientFriendIndexByID(patient.getPatientID(),
						patient.getPatientType());
				PatientFriendDB friend = null;

				// 如果是新增的好友
				if (index < 0) {
					// New entries are stamped with the current login so that
					// getPatientFriendIndexByID finds them later.
					friend = new PatientFriendDB();
					friend.setPrimarykey(IdFactory.getIdForPatient(
							patient.getPatientID(), patient.getPatientType()));
					friend.setPatientID(patient.getPatientID());
					friend.setPatientType(patient.getPatientType());

					friend.setLoginId(AppModel.getInstance().getLoginID());
					friend.setLoginType(AppModel.getInstance().getLoginType());

					mPatientFriendList.add(friend);
				} else {
					friend = mPatientFriendList.get(index);
				}

				friend.setPlatform(patient.getPlatform());
				friend.setGroupID(patient.getGroupId());
				friend.setHeadpic(patient.getHeadpic());
				friend.setIsAudit(patient.getIsAudit());
				friend.setName(patient.getPatientName());
				friend.setTag(patient.getTag());
				friend.setFeeType(patient.getOrderType());
				friend.setIsBlackList(patient.getIsBlackList());
				friend.setPhone(patient.getPhone());
				friend.setDescription(patient.getDescription());
				friend.setGender(patient.getGender());

				GkDBHelper.getInstance().updatePatientFriend(friend);
			}

			Collections.sort(mPatientFriendList,
					new PatientListComparator());
		}

		ObserverUtil.notifyObserver(this, requestKey, 2, null);
	}

	/**
	 * A typed null selects the CommonFilter overload; a bare null literal would be ambiguous with
	 * the List overload.
	 */
	public List<PatientFriendDB> getPatientFriendList() {
		CommonFilter<PatientFriendDB> f = null;
		return getPatientFriendList(f);
	}

	/**
	 * Filters narrow one after another, so the result holds only entries every filter accepts, in
	 * cache order; a null or empty filter list gives a full copy.
	 */
	public List<PatientFriendDB> getPatientFriendList(
			List<CommonFilter<PatientFriendDB>> filterList) {
		List<PatientFriendDB> list = null;
		if (filterList == null || filterList.size() == 0) {
			list = getPatientFriendList();
		} else {
			list = getPatientFriendList();
			for (CommonFilter<PatientFriendDB> f : filterList) {
				list = getPatientFriendList(list, f);
			}
		}
		return list;
	}

	/**
	 * Always returns a new list and never null. A null filter accepts every entry. The copy is
	 * made while holding the model instance's lock.
	 */
	public static List<PatientFriendDB> getPatientFriendList(List<PatientFriendDB> normalList, CommonFilter<PatientFriendDB> f) {
		List<PatientFriendDB> list = new ArrayList<PatientFriendDB>();
		if (normalList != null && normalList.size() > 0) {
			// Holding the singleton's monitor keeps the copy from interleaving with
			// updatePatientFriendList or updatePatientGroup.
			synchronized (sInstance) {
				for (int i = 0; i < normalList.size(); ++i) {
					PatientFriendDB friend = normalList.get(i);
					// 满足筛选条件时才返回给调用者
					if (f == null || f.accept(friend)) {
						list.add(friend);
					}
				}
			}
		}
		return list;
	}

	public List<PatientFriendDB> getPatientFriendList(CommonFilter<PatientFriendDB> f) {
		// Reloads whenever the cache is empty, including after clearCacheData or after the last
		// friend is deleted.
		if (mPatientFriendList == null || mPatientFriendList.size() == 0) {
			mPatientFriendList = GkDBHelper.getInstance().getPatientFriendList(AppModel.getInstance().getLoginID(),
							AppModel.getInstance().getLoginType());

			Collections.sort(mPatientFriendList,
					new PatientListComparator());
		}

		if (mPatientFriendList == null) {
			mPatientFriendList = new ArrayList<PatientFriendDB>();
		}

		return getPatientFriendList(mPatientFriendList, f);
	}

	public List<PatientFriendDB> getPatientFriendListByGroupID(int groupID) {
		return getPatientFriendListByGroupID(groupID, null);
	}

	/**
	 * A negative groupID matches every group; with groupID -1 and a null filter the result is a
	 * full copy of the cache.
	 */
	public List<PatientFriendDB> getPatientFriendListByGroupID(int groupID,
																CommonFilter<PatientFriendDB> filter) {

		List<PatientFriendDB> friendList = getPatientFriendList();
		List<PatientFriendDB> list = new ArrayList<PatientFriendDB>();

		for (PatientFriendDB friend : friendList) {
			if ((groupID < 0 || friend.getGroupID() == groupID)
					&& (filter == null || filter.accept(friend))) {
				list.add(friend);
			}
		}

		return list;
	}

	public void updatePatientFriendInfo(int patientID, int patientType,
										String key, Object obj) {
		// Observers of this overload always receive request key 158.
		updatePatientFriendInfo(158, patientID, patientType, key, obj);
	}

	/**
	 * Sets one field chosen by key; obj must be an Integer for msgnum, schedule_count, groupid and
	 * patient_case_book_count and a String otherwise, or the cast throws ClassCastException. An
	 * unknown key still writes the friend and notifies.
	 */
	public void updatePatientFriendInfo(int requestKey, int patientID, int patientType,
										String key, Object obj) {

		PatientFriendDB friend = getPatientFriendByID(patientID, patientType);
		if (friend != null) {
			if (key.equals("msgnum")) {
				friend.setMsgnum((Integer) obj);
			} else if (key.equals("name")) {
				friend.setName((String) obj);
			} else if (key.equals("phone")) {
				friend.setPhone((String) obj);
			} else if (key.equals("tag")) {
				friend.setTag((String) obj);
			} else if (key.equals("description")) {
				friend.setDescription((String) obj);
			} else if (key.equals("schedule_count")) {
				friend.setSchedulecount((Integer) obj);
			} else if (key.equals("groupid")) {
				friend.setGroupID((Integer) obj);
			} else if (key.equals("remark")) {
				friend.setRemark((String) obj);
			} else if (key.equals("patient_case_book_count")) {
				friend.setMrcount((Integer) obj);
			}

			GkDBHelper.getInstance().updatePatientFriend(friend);

			ObserverUtil.notifyObserver(this, requestKey, 2, null);
		}

	}

	/**
	 * A type of -1 matches any patient type, so the first match in sorted order is returned.
	 */
	public PatientFriendDB getPatientFriendByID(int patientID) {
		return getPatientFriendByID(patientID, -1);
	}

	public PatientFriendDB getPatientFriendByID(int patientID, int patientType) {

		int iIndex = getPatientFriendIndexByID(patientID, patientType);
		PatientFriendDB friend = null;

		List<PatientFriendDB> friendList = getPatientFriendList();

		// The index and the fetched entry come from two separate copies; both follow cache order,
		// and the bounds check covers a miss of -1.
		if (iIndex >= 0 && friendList != null && iIndex < friendList.size()) {
			friend = friendList.get(iIndex);
		}

		return friend;
	}

	/**
	 * Ownership is checked with LoginDoctorModel.isLoginUser, not with this class's isLoginUser.
	 */
	public int getPatientFriendIndexByID(int patientID, int patientType) {
		List<PatientFriendDB> friendList = getPatientFriendList();

		for (int i = 0; i < friendList.size(); ++i) {
			PatientFriendDB friend = friendList.get(i);

			if (friend.getPatientID() == patientID
					&& (patientType < 0 || friend.getPatientType() == patientType)
					&& LoginDoctorModel.isLoginUser(friend.getLoginId(), friend.getLoginType())) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Blacklisting sets the flag to 1 (unblackPatient sets it to 0); an unknown patient changes
	 * nothing and sends no notification.
	 */
	public void blackPatient(int requestKey, int patientID, int patientType) {
		PatientFriendDB friend = getPatientFriendByID(patientID, patientType);
		if (friend != null) {
			friend.setIsBlackList(1);

			GkDBHelper.getInstance().updatePatientFriend(friend);

			ObserverUtil.notifyObserver(this, requestKey, 2);
		}
	}

	public void unblackPatient(int requestKey, int patientID, int patientType) {
		PatientFriendDB friend = getPatientFriendByID(patientID, patientType);
		if (friend != null) {
			friend.setIsBlackList(0);

			GkDBHelper.getInstance().updatePatientFriend(friend);

			ObserverUtil.notifyObserver(this, requestKey, 2);
		}
	}

	/**
	 * Unlike deletePatientFriend, this leaves schedules and session messages untouched and
	 * notifies only when the friend was found.
	 */
	public void deletePatient(int requestKey, int patientID, int patientType) {
		PatientFriendDB friend = getPatientFriendByID(patientID, patientType);
		if (friend != null) {
			mPatientFriendList.remove(friend);

			GkDBHelper.getInstance().deletePatientFriend(friend);

			ObserverUtil.notifyObserver(this, requestKey, 2);
		}
	}

	/**
	 * True only if the friend is cached and PatientListByFriendFilter(true) accepts it.
	 */
	public boolean isPatientFriend(int patientID, int patientType) {
		PatientFriendDB patient = getPatientFriendByID(patientID, patientType);
		if (patient == null) {
			return false;
		} else {
			PatientListByFriendFilter filter = new PatientListByFriendFilter(true);
			return filter.accept(patient);
		}
	}

	public void updatePatientTagList(int requestKey, int patientID, List<PatientTagItem> tagList) {
		// Stores the caller's list reference and replaces any earlier list for that id.
		mPatientTagList.put(patientID, tagList);

		ObserverUtil.notifyObserver(this, requestKey, 2);
	}

	/**
	 * Never returns null; a patient with no entry gets a new empty list that is not stored.
	 */
	public List<PatientTagItem> getPatientTagList(int patientID) {
		List<PatientTagItem> list = mPatientTagList.get(patientID);
		if (list == null) {
			list = new ArrayList<PatientTagItem>();
		}
		return list;
	}

	/**
	 * Rebuilds the whole group cache from the server list, then deletes every group row of the
	 * current login before writing the new list, so groups the server omits also vanish from the
	 * database.
	 */
	public synchronized void updatePatientGroup(int requestKey, List<PatientGroupDB> patientGroups) {
		mPatientGroupList = new ArrayList<PatientGroupDB>();

		for (PatientGroupDB group : patientGroups) {
			group.setPrimarykey(IdFactory.getIdForPatientGroup(group
					.getGroupid()));

			group.setLoginId(AppModel.getInstance().getLoginID());
			group.setLoginType(AppModel.getInstance().getLoginType());

			if (group.getGroupid() == MY_PATIENT_GROUP_ID) {
				group.setGroupname("我的患者");
			}

			mPatientGroupList.add(group);
		}

		Collections.sort(mPatientGroupList,
				new PatientGroupListComparator(1));

		GkDBHelper.getInstance().deletePatientGroupList(AppModel.getInstance().getLoginID(),
						AppModel.getInstance().getLoginType());

		GkDBHelper.getInstance().updatePatientGroupList(mPatientGroupList);

		ObserverUtil.notifyObserver(this, requestKey, 2, null);
	}

	/**
	 * An id already in the cache is not replaced, so after this call the list can hold two groups
	 * with the same id.
	 */
	public void updatePatientGroup(int requestKey, PatientGroupDB group) {
		// The same login-scoped key as the list update, so the group keeps one row.
		group.setPrimarykey(IdFactory.getIdForPatientGroup(group.getGroupid()));
		group.setLoginId(AppModel.getInstance().getLoginID());
		group.setLoginType(AppModel.getInstance().getLoginType());

		mPatientGroupList.add(group);

		Collections.sort(mPatientGroupList,
				new PatientGroupListComparator(1));

		GkDBHelper.getInstance().updatePatientGroup(group);

		ObserverUtil.notifyObserver(this, requestKey, 2, null);
	}

	public List<PatientGroupDB> getPatientGroupList() {
		if (mPatientGroupList == null || mPatientGroupList.size() == 0) {
			// Copying into a new ArrayList means the sort does not reorder the list the database
			// helper returned; callers get a further copy that shares the group objects.
			mPatientGroupList = new ArrayList<PatientGroupDB>(GkDBHelper.getInstance().getPatientGroupList(AppModel.getInstance().getLoginID(),
							AppModel.getInstance().getLoginType()));

			Collections.sort(mPatientGroupList,
					new PatientGroupListComparator(1));
		}

		List<PatientGroupDB> groups = new ArrayList<PatientGroupDB>();
		groups.addAll(mPatientGroupList);
		return groups;
	}

	/**
	 * Only the database row is deleted; mPatientGroupList is left as it is.
	 */
	public void deletePatientGroupID(int requestKey, int groupID) {
		GkDBHelper.getInstance().deletePatientGroupByID(groupID);

		ObserverUtil.notifyObserver(this, requestKey, 2, null);
	}

	/**
	 * Linear search over a fresh copy; returns the first group with that id, or null.
	 */
	public PatientGroupDB getPatientGroupByID(int groupID) {
		Iterator<PatientGroupDB> iterator = getPatientGroupList().iterator();

		while (iterator.hasNext()) {
			PatientGroupDB group = iterator.next();
			if (group.getGroupid() == groupID) {
				return group;
			}
		}

		return null;
	}

	/**
	 * Sums msgnum over every cached friend of the current login, whatever the group or blacklist
	 * state.
	 */
	public int getPatientFriendUnreadMessageCount() {
		int count = 0;
		List<PatientFriendDB> plist = getPatientFriendList();
		if (plist != null) {
			for (PatientFriendDB friend : plist) {
				count += friend.getMsgnum();
			}
		}

		return count;
	}

	/**
	 * The id must equal the login id, with chat type 10 for a doctor user or 20 for a nurse user;
	 * for a doctor logged in as 5, (5, 10) is true and (5, 20) is false.
	 */
	public static boolean isLoginUser(int charID, int chatType) {
		return (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR
				&& charID == AppModel.getInstance().getLoginID() && chatType == 10) ||
				(AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE
						&& charID == AppModel.getInstance().getLoginID() && chatType == 20);
	}

}
