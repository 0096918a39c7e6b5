/*
 * Keeps two paged lists of lectures, published and not published, shared through one instance.
 * Each update method either appends a page or, on refresh, replaces the list. It then notifies
 * observers with a Bundle carrying has_more and releaseStatus, so they can tell which list changed
 * and whether more pages exist. The getters return copies with duplicate file paths removed, while
 * the by-id lookups scan the raw lists.
 */
package com.zenmevo.yipeng.doctor.model;

import android.os.Bundle;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.LectureInfo;

import java.util.ArrayList;
import java.util.List;

public class DoctorLectureModel extends Observable {

	private static DoctorLectureModel mDoctorLectureModel = new DoctorLectureModel();
	public static DoctorLectureModel getInstance(){
		if (mDoctorLectureModel == null) {
			mDoctorLectureModel = new DoctorLectureModel();
		}
		return mDoctorLectureModel;
	}

	/**
	 * Kept in server page order, with addLecture putting new lectures at the front.
	 */
	public  List<LectureInfo> publishedList = new ArrayList<LectureInfo>();
	public List<LectureInfo> notPublishedList = new ArrayList<LectureInfo>();

	public synchronized void updatePublishList(int urlKey, List<LectureInfo> lectureInfoList,boolean isRefresh,boolean hasmore) {
		// A refresh clears the old items first, so page one replaces everything and later pages
		// are appended. A null page still clears on refresh and still notifies.
		if (isRefresh) {
			publishedList.clear();
		}

		if (lectureInfoList != null) {
			publishedList.addAll(lectureInfoList);
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("has_more", hasmore);
		// releaseStatus 1 marks the published list here and 0 marks the not-published list below,
		// matching the check in addLecture.
		bundle.putInt("releaseStatus",1);
		ObserverUtil.notifyObserver(bundle,this, urlKey,2);
	}

	public void updateNotPublishList(int urlKey, List<LectureInfo> lectureInfoList,boolean isRefresh,boolean hasmore) {
		synchronized (DoctorLectureModel.class) {
			if (isRefresh) {
				notPublishedList.clear();
			}

			if (lectureInfoList != null) {
				notPublishedList.addAll(lectureInfoList);
			}
			Bundle bundle = new Bundle();
			bundle.putBoolean("has_more", hasmore);
			bundle.putInt("releaseStatus",0);
			ObserverUtil.notifyObserver(bundle,this, urlKey,2);
		}
	}

	public void addLecture(LectureInfo lecture) {
		// Release status 1 goes to the published list; any other value goes to the not-published
		// list.
		if (lecture.getReleaseStatus() == 1) {
			publishedList.add(0, lecture);
		} else {
			notPublishedList.add(0, lecture);
		}
	}

	public synchronized List<LectureInfo> getPublishedList() {
		// Builds a copy that keeps only the first lecture for each file path, so paths A, B, A
		// give A, B. Each item is compared with everything kept so far.
		List<LectureInfo> list = new ArrayList<LectureInfo>();
		for (LectureInfo info1 : publishedList) {
			boolean isContains = false;
			for (LectureInfo info2 : list) {
				if (info1.getFilePath().equals(info2.getFilePath())) {
					isContains = true;
					break;
				}
			}
			if (!isContains) {
				list.add(info1);
			}
		}
		return list;
	}

	public List<LectureInfo> getNotPublishedList() {
		synchronized (DoctorLectureModel.class) {
			List<LectureInfo> list = new ArrayList<LectureInfo>();
			for (LectureInfo info1 : notPublishedList) {
				boolean isContains = false;
				for (LectureInfo info2 : list) {
					if (info1.getFilePath().equals(info2.getFilePath())) {
						isContains = true;
						break;
					}
				}
				if (!isContains) {
					list.add(info1);
				}
			}
			return list;
		}
	}

	/* 根据id获取已发布的讲座 */
	public LectureInfo getPublishedById(Long id) {
		for (LectureInfo l : publishedList) {
			// Lectures with a null id are skipped, and a null argument matches none, so the result
			// is null.
			if (l.getId() != null && l.getId().equals(id)) {
				return l;
			}
		}
		return null;
	}

	public LectureInfo getNotPublishedById(Long id) {
		for (LectureInfo l : notPublishedList) {
			if (l.getId() != null && l.getId().equals(id)) {
				return l;
			}
		}
		return null;
	}
}
