package com.zenmevo.yipeng.doctor.controller.strategy;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.base.bean.ClubTopicEntity;
import com.zenmevo.base.dao.ClubTopicDB;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.ClubModel;

/**
 * Hands each club response to ClubModel. Keys not listed are ignored and not passed on.
 */
public class ClubControllerStrategy implements IControllerStrategy{
	@Override
	public void handle(int requestKey, Bundle bundle) {
		String result = bundle.getString("result");
		switch (requestKey) {
		case 168://搜索或获取俱乐部 获取收藏，我的主题俱乐部
			ClubTopicEntity tempClub1 = YpJsonUtil.parse(result, ClubTopicEntity.class);
			// The page and club id come from the same bundle as the result.
			String page3 = bundle.getString("page");
			ClubModel.getInstance().setClubList(requestKey, tempClub1.getClubList(), page3);
			break;
		case 36:
			ClubTopicDB tempClub = YpJsonUtil.parse(result, ClubTopicDB.class);
			ClubModel.getInstance().setClubTopicDB(requestKey, tempClub);
			break;
		case 22:
		case 106:
		case 247:
			// These three keys carry no parsed data; the model is only notified.
			ClubModel.getInstance().addNewToic_ClubCommentDB(requestKey);
			break;
		case 269://获取俱乐部主题的评论列表
			ClubTopicEntity tempClub2 = YpJsonUtil.parse(result, ClubTopicEntity.class);
			String page2 = bundle.getString("page");
			String clubId = bundle.getString("clubId");
			ClubModel.getInstance().setCommentList(requestKey, tempClub2.getCommentList(), page2, clubId);
			break;
		case 51:
			// Missing ids are read as empty strings, not null.
			String clubId_del = bundle.getString("clubId", "");
			String commentId = bundle.getString("commentId", "");
			ClubModel.getInstance().delete_ClubCommentDB(clubId_del, commentId, requestKey);
			break;
		case 261:
			String clubId_del2 = bundle.getString("clubId", "");
			ClubModel.getInstance().delete_ClubTopicDB(clubId_del2, requestKey);
			break;
		}
	}
}
