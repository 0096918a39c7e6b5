/*
 * Holds the doctor's gift list, blacklist, doctor search results and schedule in one lazily
 * created instance. Each update method replaces a list with the one from the server and then
 * notifies observers with the caller's request key. The schedule is also sorted before the
 * notification, so readers get it in time order. logout resets every list to empty, and the
 * schedule helpers filter, find or delete entries in the stored schedule.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.GKCollectionUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.BlackInfo;
import com.zenmevo.base.bean.MyGiftEntity;
import com.zenmevo.base.bean.OtherDoctorBean;
import com.zenmevo.base.bean.ScheduleEntity;
import com.zenmevo.base.dao.ScheduleDB;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DoctorModel extends Observable{
	public static final int SCHEDULE_TYPE_PLUS = 1;
	public static final int SCHEDULE_TYPE_COMMON = 2;
	private List<MyGiftEntity.GiftItem> myGiftList;
	private List<BlackInfo.BlackItem> blackList;
	private List<OtherDoctorBean> searchDoctorList; //搜索出来的医生

	private List<ScheduleDB> scheduleList;

	private DoctorModel(){
		init();
	}

	/**
	 * The holder class is loaded on the first getInstance call, so the single instance is built
	 * then, and class initialization ensures this happens once.
	 */
	private static class DoctorModelHolder {
		private static final DoctorModel instance = new DoctorModel();
	}

	public static DoctorModel getInstance() {
		return DoctorModelHolder.instance;
	}

	private void init() {
		myGiftList = new ArrayList<MyGiftEntity.GiftItem>();
		blackList = new ArrayList<BlackInfo.BlackItem>();
		searchDoctorList = new ArrayList<OtherDoctorBean>();
		scheduleList = new ArrayList<ScheduleDB>();
	}

	/**
	 * Replaces the four lists with fresh empty ones rather than clearing them, so lists that
	 * callers got earlier keep their contents.
	 */
	public void logout() {
		init();
	}

	public void updateGiftList(int requestKey, List<MyGiftEntity.GiftItem> list){
		// The given list is stored as is, and the getter hands back that same object, so changes
		// made by any holder are shared.
		myGiftList = list;
		ObserverUtil.notifyObserver(this,requestKey, 2);
	}

	public List<MyGiftEntity.GiftItem> getMyGiftList(){
		return myGiftList;
	}

	public void updateBlackList(int requestKey, List<BlackInfo.BlackItem> list){
		blackList = list;
		ObserverUtil.notifyObserver(this,requestKey, 2);
	}

	public List<BlackInfo.BlackItem> getBlackList(){
		return blackList;
	}

	public void updateSearchDoctorList(int requestKey, List<OtherDoctorBean> doctorlist){
		searchDoctorList = doctorlist;
		ObserverUtil.notifyObserver(this,requestKey, 2);
	}

	public List<OtherDoctorBean> getSearchDoctorList(){
		return searchDoctorList;
	}


	public void updateScheduleList(int requestKey, ScheduleEntity scheduleEntity) {
		scheduleList = scheduleEntity.getSchedulelist();
		// Orders entries by day, then by time parsed with the HH:mm pattern. Day 2 at 09:30, day 2
		// at 14:00 and day 3 at 08:00 end up in that order, and equal day and time compare as 0.
		GKCollectionUtil.sort(scheduleList, new Comparator<ScheduleDB>() {

			@Override
			public int compare(ScheduleDB lhs, ScheduleDB rhs) {
				if (lhs.getDay() > rhs.getDay()) {
					return 1;
				} else if (lhs.getDay() < rhs.getDay()) {
					return -1;
				} else {
					long lTime = DateUtil.toLong(lhs.getTime(), "HH:mm");
					long rTime = DateUtil.toLong(rhs.getTime(), "HH:mm");
					if (lTime > rTime) {
						return 1;
					} else if (lTime < rTime) {
						return -1;
					} else {
						return 0;
					}
				}
			}
		});

		ObserverUtil.notifyObserver(this,requestKey, 2);
	}

	/**
	 * 根据过滤条件获取日程信息
	 * @param filter 过滤条件，为null时返回全部
	 * @return
	 */
	public List<ScheduleDB> getScheduleList(CommonFilter<ScheduleDB> filter) {
		// Always returns a new list, so removing from it leaves the schedule intact. A null filter
		// keeps every entry.
		List<ScheduleDB> list = new ArrayList<>();
		for (ScheduleDB item : scheduleList) {
			if (filter != null && !filter.accept(item)) {
				continue;
			}
			list.add(item);
		}
		return list;
	}

	public ScheduleDB getScheduleById(long scheduleId){
		for (ScheduleDB scheduleDB : scheduleList) {
			if (scheduleDB.getScheduleid().longValue() == scheduleId) {
				return scheduleDB;
			}
		}
		return null;
	}

	/**
	 * 根据患者ID删除日程信息
	 * @param patientId
	 */
	public void deleteScheduleByPatientId(final int patientId){
		// Collects the patient's entries through the filter first, then removes them from the
		// schedule. Observers are not notified.
		List<ScheduleDB> removeList = getScheduleList(
				new CommonFilter<ScheduleDB>() {
					@Override
					public boolean accept(ScheduleDB object) {
						return object.getClientid().intValue() == patientId;
					}
				});
		scheduleList.removeAll(removeList);
	}

}
