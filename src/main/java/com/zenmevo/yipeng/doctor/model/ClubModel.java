/*
 * Caches club topics and their comments for the current login, both in memory and in the local
 * database through GkDBHelper, and notifies observers after every change. Topics and comments are
 * loaded page by page: the first page replaces what is stored, and later pages are appended. Each
 * accumulated list sits beside a separate reference to the last page received. The delete methods
 * remove the first matching item from memory and from the database.
 */
package com.zenmevo.yipeng.doctor.model;

import android.text.TextUtils;

import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.ClubTopicEntity;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.ClubCommentDB;
import com.zenmevo.base.dao.ClubTopicDB;
import com.zenmevo.yipeng.app.model.AppModel;

import java.util.ArrayList;

public class ClubModel extends Observable {

	private static ClubModel sInstance = new ClubModel();

	public static ClubModel getInstance() {
		return sInstance;
	}

	private ArrayList<ClubTopicDB> mClubList_onepage = new ArrayList<ClubTopicDB>();
	private ArrayList<ClubTopicDB> mClubTopicList_all = new ArrayList<ClubTopicDB>();
	private ArrayList<ClubCommentDB> mCommentList_all = new ArrayList<ClubCommentDB>();
	private ArrayList<ClubCommentDB> mCommentList_onePage;
	private ClubTopicEntity mClubTopicBean_commentList;
	private ClubTopicDB mClubTopicDB;

	public ArrayList<ClubTopicDB> getClubList_onePage() {
		return mClubList_onepage;
	}

	public ArrayList<ClubTopicDB> getClubList_all() {
		return mClubTopicList_all;
	}

	// 加载圈子首页数据
	public void setClubList(int tag, ArrayList<ClubTopicDB> mClubList,
			String page) {
		// Each item is stamped with the current login ID and type before saving, which ties the
		// stored rows to this account.
		for (ClubTopicDB item : mClubList) {
			item.setLoginId(AppModel.getInstance().getLoginID());
			item.setLoginType(AppModel.getInstance().getLoginType());
		}
		// A null or empty page stores nothing but still notifies observers; a non-numeric page
		// makes parseInt throw.
		if (!TextUtils.isEmpty(page)) {
			// Page 1 clears the in-memory topics and every stored topic row first; page "2" or
			// later appends to both.
			if (Integer.parseInt(page) == 1) {
				mClubTopicList_all.clear();
				GkDBHelper.getInstance().deleteAllClubTopicDB();
				GkDBHelper.getInstance().saveClubTopicDB(mClubList);
			} else {
				GkDBHelper.getInstance().saveClubTopicDB(mClubList);
			}
			mClubTopicList_all.addAll(mClubList);
			GKLog.d("Topic集合", "" + mClubTopicList_all);
			// The one-page field references the caller's list itself.
			this.mClubList_onepage = mClubList;
		}
		ObserverUtil.notifyObserver(this, tag, 2, null);
	}

	public void delete_ClubTopicDB(String clubId_del, int tag) {
		// The break right after remove ends the for-each loop before the iterator advances again,
		// so only the first match is removed.
		for (ClubTopicDB item : mClubTopicList_all) {
			String clubId = item.getClubId();
			if (clubId_del.equals(clubId)) {
				mClubTopicList_all.remove(item);
				GkDBHelper.getInstance().deleteClubTopicDB(item);
				break;
			}
		}
		ObserverUtil.notifyObserver(this, tag, 2, null);
	}

	public void delete_ClubCommentDB(String clubId_del, String commentId_del, int tag) {
		// The item is removed from the in-memory lists and the database, then observers are
		// notified.
		for (ClubCommentDB item : mCommentList_all) {
			// The numeric ID is turned into a string so it can be compared with commentId_del.
			String clubId = item.getClubId();
			String commentId = item.getId() + "";
			if (clubId.equals(clubId_del) && commentId.equals(commentId_del)) {
				mCommentList_all.remove(item);
				// The one-page list is null until setCommentList has run once.
				if (mCommentList_onePage != null) {
					mCommentList_onePage.remove(item);
				}
				GkDBHelper.getInstance().deleteClubCommentDB(item);
				break;
			}
		}
		ObserverUtil.notifyObserver(this, tag, 2, null);
	}

	public ClubTopicDB findClubTopicDB(String id) {
		// The loop keeps scanning after a hit, so with duplicate club IDs the last match wins; no
		// match returns null.
		ClubTopicDB mClubTopicDB = null;
		// id为clubId为键值匹配对应的ClubTopicDB
		if (mClubTopicList_all != null && mClubTopicList_all.size() != 0) {
			for (int i = 0; i < mClubTopicList_all.size(); i++) {
				String clubId = mClubTopicList_all.get(i).getClubId();
				if (id.equals(clubId)) {
					mClubTopicDB = mClubTopicList_all.get(i);
				}
			}
		}
		return mClubTopicDB;
	}

	public ArrayList<ClubCommentDB> getCommentList() {
		return mCommentList_onePage;
	}

	// 加载圈子评论数据
	public void setCommentList(int tag, ArrayList<ClubCommentDB> mcommentlist,
			String page, String clubId) {
		// Unlike setClubList, page must be numeric here, and both "0" and "1" count as the first
		// page.
		int page_int = Integer.parseInt(page);
		for (ClubCommentDB item : mcommentlist) {
			item.setLoginId(AppModel.getInstance().getLoginID());
			item.setLoginType(AppModel.getInstance().getLoginType());
		}
		if (page_int <= 1) {
			mCommentList_all.clear();
			// Only this club's comment rows are deleted from the database, yet the in-memory list
			// of all comments is cleared entirely.
			GkDBHelper.getInstance().deleteAllClubCommentDB(clubId);
			GkDBHelper.getInstance().saveClubCommentDB(mcommentlist);

		} else {
			GkDBHelper.getInstance().saveClubCommentDB(mcommentlist);
		}
		mCommentList_onePage = mcommentlist;
		mCommentList_all.addAll(mcommentlist);
		ObserverUtil.notifyObserver(this, tag, 2, null);
	}

	// 在评论列表中添加新评论
	public void addNewToic_ClubCommentDB(int tag) {
		// Only notifies observers; no list is changed here.
		ObserverUtil.notifyObserver(this, tag, 2, null);
	}

	public ClubTopicDB getClubTopicDB() {
		return mClubTopicDB;
	}

	public void setClubTopicDB(int tag, ClubTopicDB mClubTopicDB) {
		this.mClubTopicDB = mClubTopicDB;
		ObserverUtil.notifyObserver(this, tag, 2, null);
	}
}
