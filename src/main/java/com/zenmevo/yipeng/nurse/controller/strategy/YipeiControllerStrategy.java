/*
 * Handles the nurse responses shared by the other nurse strategies: home-page counters, case-book
 * records and income detail. handle parses the bundle's "result" JSON into a bean with YpJsonUtil
 * and hands the needed part to the matching model singleton, tagged with requestCode. The login,
 * invite and order strategies delegate here for unknown codes, and anything unmatched here goes on
 * to GKControllerStrategy.
 */
package com.zenmevo.yipeng.nurse.controller.strategy;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.base.bean.IncomeDetailInfo;
import com.zenmevo.base.bean.YiPeiGetNumBean;
import com.zenmevo.base.bean.YipeiCaseBookEntity;
import com.zenmevo.base.controller.GKControllerStrategy;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.IncomeDetailModel;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.model.YipeiCaseBookModel;

/**
 * 医陪的策略管理者<br>
 */
public class YipeiControllerStrategy implements IControllerStrategy {
	private YipeiControllerStrategy() {
	}

	private static YipeiControllerStrategy mYipeiControllerStrategy;

	public static YipeiControllerStrategy getInstance() {
		if (mYipeiControllerStrategy == null) {
			mYipeiControllerStrategy = new YipeiControllerStrategy();
		}
		return mYipeiControllerStrategy;
	}

	@Override
	public void handle(int requestCode, Bundle data) {
		String result = data.getString("result");
		switch (requestCode) {
		//我的主页
		case RequestKey.NURSE_GET_NUM_URL_CODE:
			YiPeiGetNumBean info = YpJsonUtil.parse(result,
					YiPeiGetNumBean.class);
			// All four home-page figures go to the model in one call; the three counters are
			// narrowed to int first.
			LoginNurseModel.getInstance().update(requestCode,
					info.getTotalIncome(),
					(int) info.getEvaluationCount(),
					(int) info.getUnreadNum(),
					(int) info.getYpUnreadNum());
			break;
			/** 登陆 */
		case RequestKey.NURSE_EDIT_PATIENT_MEDIAL_CODE:
		// These requests need no data back, so their responses stop here without touching any
		// model and are not forwarded.
		case RequestKey.NURSE_CREATE_PATIENT_MEDICAL_CODE:
		case RequestKey.NURSE_MODIFY_PASSWORD_CODE:
		case RequestKey.NURSE_DELETE_PATIENT_MEDICAL_CODE:
			break;
			/**获取病例资料*/
		case RequestKey.NURSE_GET_PATIENT_MEDICAL_LIST_CODE:
			YipeiCaseBookEntity caseInfo = YpJsonUtil.parse(result,
					YipeiCaseBookEntity.class);
			// Here recordId arrives as a string and must hold a decimal number, since
			// Long.parseLong throws NumberFormatException on null or non-numeric text.
			long recordId = Long.parseLong(data.getString("recordId"));
			YipeiCaseBookModel.getInstance().updateCaseBookInfo(
					requestCode, recordId, caseInfo.getMedicalrecords());
			break;

			/** * 获取某一笔收入流水详情 */
		case RequestKey.NURSE_GET_INCOME_DETAIL_CODE:

			IncomeDetailInfo incomDetailsInfo = YpJsonUtil.parse(result,
					IncomeDetailInfo.class);
			IncomeDetailModel.getInstance().set(requestCode, incomDetailsInfo);
			break;

		default:
			GKControllerStrategy.getInstance().handle(requestCode, data);
			break;
		}
	}
}
