/*
 * Keeps one shared cache of specialty handbook data and tells observers when it changes. Setting a
 * list response turns each item into a SpecializedBookDB row and saves the rows. It then reads
 * back the rows for the logged-in doctor and the response's patient, stores that list and
 * notifies. Every setter ends in initBundle2UpDate, which notifies with the caller's tag and a
 * Bundle whose "request_status" is 2. Observers then read the data with the getters.
 * ReleaseResource drops the cached lists and bundle, but it keeps the details object and medical
 * id.
 */
package com.zenmevo.yipeng.doctor.model;

import android.os.Bundle;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.bean.SpecializedBookDetailsInfo;
import com.zenmevo.base.bean.SpecializedBookListInfo;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.SpecializedBookDB;
import com.zenmevo.yipeng.app.model.AppModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 专科手册数据管理类
 */
public class SpecializedBookModel extends Observable {
	private List<SpecializedBookListInfo.SpecializedBooBean> medicals;
	private List<SpecializedBookDB> mSpecializedBookDBList;
	private SpecializedBookDetailsInfo mSpecializedBookDetailsInfo;
	private Bundle param;
	private int medicalId;

	/**
	 * Holder class: the single instance is built the first time getInstance touches Internal, and
	 * JVM class initialization runs only once.
	 */
	private static class Internal {
		private static final SpecializedBookModel mSpecializedBookModel = new SpecializedBookModel();
	}

	public static SpecializedBookModel getInstance() {
		return Internal.mSpecializedBookModel;
	}

	/**
	 * 设置专科明细数据
	 * @param mSpecializedBookDetailsInfo 专科明细Info对象
	 * @param tag 通知TAG
	 */
	public void setSpecializedBookDetails(SpecializedBookDetailsInfo mSpecializedBookDetailsInfo, int tag) {
		// The details object is stored before notifying, so the value is in place when observers
		// are told.
		this.mSpecializedBookDetailsInfo = mSpecializedBookDetailsInfo;
		initBundle2UpDate(tag);
	}

	/**
	 * 获取专科明细数据 
	 * @return 专科明细Info对象
	 */
	public SpecializedBookDetailsInfo getSpecializedBookDetailsInfo() {
		return this.mSpecializedBookDetailsInfo;
	}

	/**
	 * 设置专科数据
	 * @param mSpecializedBookListInfo 专科Info对象
	 * @param tag 通知TAG
	 */
	public void setSpecialziedBook(SpecializedBookListInfo mSpecializedBookListInfo, int tag) {
		// The argument must be non-null. medicals is replaced even when the new list is null or
		// empty; in that case nothing is saved and no notification is sent.
		medicals = mSpecializedBookListInfo.getMedicals();
		int doctorID = AppModel.getInstance().getLoginID();
		int patientID = mSpecializedBookListInfo.getClientId();
		if (medicals != null && medicals.size() > 0) {
			SpecializedBookDB[] mSpecializedBookDBArr = new SpecializedBookDB[medicals.size()];
			for (int i = 0, j = medicals.size(); i < j; i++) {
				mSpecializedBookDBArr[i] = new SpecializedBookDB();
				long createDate = medicals.get(i).getCreateDate();
				int id = medicals.get(i).getId();
				String images = medicals.get(i).getImages();
				int isComplete = medicals.get(i).getIsComplete();
				String remark = medicals.get(i).getRemark();
				String solution = medicals.get(i).getSolution();
				int type = medicals.get(i).getType();
				int isMajor = medicals.get(i).getIsMajor();

				// The primary key joins createDate and id as decimal text. For example, createDate
				// 1500 and id 23 give the key "150023".
				mSpecializedBookDBArr[i].setPrimaryKey(createDate + "" + id);
				mSpecializedBookDBArr[i].setBookId(id);
				mSpecializedBookDBArr[i].setCreateDate(createDate);
				// Every row gets the logged-in doctor's id and the response's client id as its
				// patient id. No per-item patient is read.
				mSpecializedBookDBArr[i].setDoctorId(doctorID);
				mSpecializedBookDBArr[i].setImages(images);
				mSpecializedBookDBArr[i].setIsComplete(isComplete);
				mSpecializedBookDBArr[i].setPatientId(patientID);
				mSpecializedBookDBArr[i].setRemark(remark);
				mSpecializedBookDBArr[i].setSolution(solution);
				mSpecializedBookDBArr[i].setType(type);
				mSpecializedBookDBArr[i].setIsMajor(isMajor);
			}
			// Rows are saved before the read-back, so the list loaded next comes from the database
			// after the write.
			GkDBHelper.getInstance().saveSpecialized(mSpecializedBookDBArr);

			mSpecializedBookDBList = new ArrayList<>();
			if (this.mSpecializedBookDBList != null && this.mSpecializedBookDBList.size() > 0) {
				mSpecializedBookDBList.clear();
			}

			// The cached list becomes whatever the database returns for this doctor and patient
			// pair. setSpecializedBookDBList then stores it and notifies with the same tag.
			mSpecializedBookDBList = GkDBHelper.getInstance().getAllSpecializedBookDB(doctorID, patientID);
			setSpecializedBookDBList(tag, mSpecializedBookDBList);
		}
	}

	/**
	 * 设置专科数据
	 * @param tag 通知TAG
	 * @param mSpecializedBookDBList 专科数组
	 */
	public void setSpecializedBookDBList(int tag, List<SpecializedBookDB> mSpecializedBookDBList) {
		this.mSpecializedBookDBList = mSpecializedBookDBList;
		initBundle2UpDate(tag);
	}
	
	/**
	 * Stores the id, then notifies with tag. getMedicalId returns the last value set, or 0 if none
	 * was set.
	 */
	public void setMedicalId(int tag, int medicalId){
		this.medicalId = medicalId;
		initBundle2UpDate(tag);
	}
	
	public int getMedicalId(){
		return medicalId;
	}

	private void initBundle2UpDate(int tag) {
		// A fresh Bundle is made on every notification, so a bundle already handed to observers is
		// not changed by later calls.
		this.param = new Bundle();
		param.putInt("request_status", 2);
		notify(tag, param);
	}

	/**
	 * 获取专科列表数据
	 * @return List<SpecializedBookDB>类型的专科数据
	 */
	public List<SpecializedBookDB> getSpecializedBookDBList() {
		// Lazily creates an empty list so callers never get null. The returned list is the cached
		// object itself, so edits by the caller change the cache.
		if (mSpecializedBookDBList == null) {
			mSpecializedBookDBList = new ArrayList<>();
		}
		return mSpecializedBookDBList;
	}

	/**
	 * 清空当前模型缓存的列表数据
	 */
	public void ReleaseResource() {
		// clear() empties the list objects themselves. Anyone still holding a list from
		// getSpecializedBookDBList will see it empty.
		if (param != null) {
			param.clear();
			param = null;
		}
		if (medicals != null) {
			medicals.clear();
			medicals = null;
		}
		if (mSpecializedBookDBList != null) {
			mSpecializedBookDBList.clear();
			mSpecializedBookDBList = null;
		}
	}
}
