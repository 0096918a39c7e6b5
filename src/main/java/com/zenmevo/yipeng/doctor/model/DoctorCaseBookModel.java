/*
 * Caches each patient's case-book groups in memory and answers lookups over them.
 * updateCaseBookList stores a network result and then notifies observers with the caller's request
 * key. getCaseBookList, getCaseBookByID and getCaseBookCount only read the shared map, so they
 * reflect the last update stored for that patient. getInstance creates one instance on its first
 * call and reuses it after that.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.CaseBookEntity.CaseBookInfo;
import com.zenmevo.base.bean.CaseBookEntity.CaseBookInfo.CaseBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorCaseBookModel extends Observable{
	/**
	 * Maps a patient id to that patient's groups, and each group holds its own list of case books.
	 */
	private Map<Integer, List<CaseBookInfo>> mCaseBookListList = new HashMap<>();

	private DoctorCaseBookModel(){}
	private static DoctorCaseBookModel mPatientCaseBookModel;
	public static DoctorCaseBookModel getInstance(){
		if (mPatientCaseBookModel == null) {
			mPatientCaseBookModel = new DoctorCaseBookModel();
		}
		return mPatientCaseBookModel;
	}

	/**
	 * 网络请求结果处理完之后设置结果值
	 */
	public void updateCaseBookList(int requestKey,int patientId,List<CaseBookInfo> caseBookInfos){
		// Ids of zero or below are ignored: nothing is stored and no observer is notified.
		if (patientId > 0) {
			if (caseBookInfos == null) {
				caseBookInfos = new ArrayList<>();
			}
			mCaseBookListList.put(patientId, caseBookInfos);
			ObserverUtil.notifyObserver(this, requestKey,2,null);
		}

	}

	/**
	 * 获取患者的病历本列表，没有时返回空列表
	 * @param patientId
	 * @return
	 */
	public List<CaseBookInfo> getCaseBookList(int patientId){
		List<CaseBookInfo> caseBookList =  mCaseBookListList.get(patientId);
		// The fallback empty list is not put into the map, so adding to it changes nothing that is
		// cached.
		if (caseBookList == null) {
			caseBookList = new ArrayList<>();
		}
		return caseBookList;
	}

	/**
	 * 根据患者ID和病历ID查询病历，找不到时返回null
	 * @param patientId
	 * @param caseBookId
	 * @return
	 */
	public CaseBook getCaseBookByID(int patientId,int caseBookId){
		CaseBook wetherCaseBook = null;
		List<CaseBookInfo> caseBookList = getCaseBookList(patientId);
		// Scans every group's case books in order and returns the first one whose id matches, or
		// null when none does.
		for (CaseBookInfo caseBookInfo : caseBookList) {
			List<CaseBook> medicals = caseBookInfo.getMedicals();
			if (medicals != null && medicals.size() > 0) {
				for (CaseBook caseBook : medicals) {
					if (caseBook.getId() == caseBookId) {
						return caseBook;
					}
				}
			}

		}
		return wetherCaseBook;
	}

	public int getCaseBookCount(int patientId){
		int count = 0;
		List<CaseBookInfo> caseBookList =  mCaseBookListList.get(patientId);
		if (caseBookList != null) {
			// Counts case books, not groups: groups holding 3 and 2 case books give 5, and a group
			// with a null list adds nothing. An unknown patient gives 0.
			for (CaseBookInfo caseBookInfo : caseBookList) {
				if (caseBookInfo.getMedicals() != null) {
					count += caseBookInfo.getMedicals().size();
				}
			}
		}
		return count;

	}

}
