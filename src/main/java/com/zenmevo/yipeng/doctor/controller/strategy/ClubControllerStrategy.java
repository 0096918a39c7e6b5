/*
 * Routes a club-related network reply to the ClubModel singleton. It parses the "result" JSON for
 * the list, detail and comment-list keys and reads ids from the bundle for deletions. Keys not
 * listed are ignored.
 */
package com.zenmevo.yipeng.doctor.controller.strategy;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.base.bean.ClubTopicEntity;
import com.zenmevo.base.dao.ClubTopicDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.ClubModel;

public class ClubControllerStrategy implements IControllerStrategy{
	@Override
	public void handle(int requestKey, Bundle bundle) {
		String result = bundle.getString("result");
		switch (requestKey) {
		case RequestKey.DOCTOR_GET_CLUB_LIST_CODE://搜索或获取俱乐部 获取收藏，我的主题俱乐部
			// There is no null check here: if parsing yields null, getClubList throws
			// NullPointerException; the page string is passed through as received.
			ClubTopicEntity tempClub1 = YpJsonUtil.parse(result, ClubTopicEntity.class);
			String page3 = bundle.getString("page");
			ClubModel.getInstance().setClubList(requestKey, tempClub1.getClubList(), page3);
			break;
		case RequestKey.DOCTOR_GET_CLUB_DETAIL_CODE:
			ClubTopicDB tempClub = YpJsonUtil.parse(result, ClubTopicDB.class);
			ClubModel.getInstance().setClubTopicDB(requestKey, tempClub);
			break;
		case RequestKey.DOCTOR_LIKE_CLUB_CODE:
		// Like, create and comment creation share one model call that receives only the request
		// key.
		case RequestKey.DOCTOR_CREATE_CLUB_CODE:
		case RequestKey.DOCTOR_CREATE_CLUB_COMMENT_CODE:
			ClubModel.getInstance().addNewToic_ClubCommentDB(requestKey);
			break;
		case RequestKey.DOCTOR_GET_CLUB_COMMENT_LIST_CODE://获取俱乐部主题的评论列表
			ClubTopicEntity tempClub2 = YpJsonUtil.parse(result, ClubTopicEntity.class);
			String page2 = bundle.getString("page");
			String clubId = bundle.getString("clubId");
			// The comment list is tied to the page and clubId carried in the bundle.
			ClubModel.getInstance().setCommentList(requestKey, tempClub2.getCommentList(), page2, clubId);
			break;
		case RequestKey.DOCTOR_DELETE_CLUB_COMMENT_CODE:
			// Deletions read no result, and missing ids default to the empty string.
			String clubId_del = bundle.getString("clubId", "");
			String commentId = bundle.getString("commentId", "");
			ClubModel.getInstance().delete_ClubCommentDB(clubId_del, commentId, requestKey);
			break;
		case RequestKey.DOCTOR_DELETE_CLUB_CODE:
			String clubId_del2 = bundle.getString("clubId", "");
			ClubModel.getInstance().delete_ClubTopicDB(clubId_del2, requestKey);
			break;
		}
	}
}
