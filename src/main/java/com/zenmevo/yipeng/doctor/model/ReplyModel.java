/*
 * Stores quick-reply records for the logged-in user through GkDBHelper and notifies observers
 * after each write. Nothing is cached in memory, so every read goes to the database. Each stored
 * reply gets its id as a string for the primary key and is stamped with the current login, so list
 * reads stay scoped to that login.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.ReplyDB;
import com.zenmevo.yipeng.app.model.AppModel;

import java.util.List;

public class ReplyModel extends Observable {

	private static ReplyModel mReplyModel;

	private ReplyModel() {
	}

	/**
	 * Created on the first call rather than at class load.
	 */
	public static ReplyModel getInstance() {
		if (mReplyModel == null) {
			mReplyModel = new ReplyModel();
		}

		return mReplyModel;
	}

	/**
	 * A null or empty list writes nothing and sends no notification.
	 */
	public void updateReplyList(int requestKey, List<ReplyDB> replyList) {
		if (replyList != null && replyList.size() > 0) {

			for (ReplyDB replyDB : replyList) {
				replyDB.setPrimarykey(replyDB.getId() + "");

				replyDB.setLoginId(AppModel.getInstance().getLoginID());
				replyDB.setLoginType(AppModel.getInstance().getLoginType());
			}

			GkDBHelper.getInstance().updateReplyList(replyList);

			ObserverUtil.notifyObserver(this, requestKey, 2, null);
		}
	}

	/**
	 * Upsert: looks up the reply by id for the current login; a miss creates one with the same key
	 * scheme, and a hit only has its content replaced.
	 */
	public void updateReply(int requestKey, int replyID, String content) {

		ReplyDB replyDB = GkDBHelper.getInstance().getReply(
				AppModel.getInstance().getLoginID(),
				AppModel.getInstance().getLoginType(), replyID);

		if (replyDB == null) {

			replyDB = new ReplyDB();
			replyDB.setPrimarykey(replyID + "");

			replyDB.setId(replyID);
			replyDB.setContent(content);

			replyDB.setLoginId(AppModel.getInstance().getLoginID());
			replyDB.setLoginType(AppModel.getInstance().getLoginType());

		}else {
			replyDB.setContent(content);
		}

		GkDBHelper.getInstance().updateReply(replyDB);

		ObserverUtil.notifyObserver(this, requestKey, 2, null);
	}

	public List<ReplyDB> getReplyList() {
		return GkDBHelper.getInstance().getReplyList(
				AppModel.getInstance().getLoginID(),
				AppModel.getInstance().getLoginType());
	}

	public void deleteReplyByID(int requestKey, int replyID) {
		GkDBHelper.getInstance().deleteReplyByID(replyID);

		ObserverUtil.notifyObserver(this, requestKey, 2, null);
	}

	/**
	 * Returns the id of the last reply in the order the database helper returns, or 0 when there
	 * are none; for ids [3, 8, 12] it returns 12.
	 */
	public int getReplyUpdateFromID() {

		int fromid = 0;

		List<ReplyDB> replyList = getReplyList();
		if (replyList != null && replyList.size() != 0) {
			fromid = replyList.get(replyList.size() - 1).getId();
		}

		return fromid;
	}

}
