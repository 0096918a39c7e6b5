/*
 * Handles the invite-centre response that lists nurses who can be invited: the JSON in "result" is
 * parsed into InviteNurseInfo and its nurse list is stored in NurseInviteModel. Every other code
 * is forwarded to YipeiControllerStrategy.
 */
package com.zenmevo.yipeng.nurse.controller.strategy;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.nurse.bean.InviteNurseInfo;
import com.zenmevo.yipeng.nurse.model.NurseInviteModel;

/**
 *医陪邀请中心策略<br>
 * @model NurseInviteModel
 */
public class YipeiInviteControllerStrategy implements IControllerStrategy {
	private YipeiInviteControllerStrategy() {
	}

	private static YipeiInviteControllerStrategy mYipeiInviteControllerStrategy;

	public static YipeiInviteControllerStrategy getInstance() {
		if (mYipeiInviteControllerStrategy == null) {
			mYipeiInviteControllerStrategy = new YipeiInviteControllerStrategy();
		}
		return mYipeiInviteControllerStrategy;
	}

	/** * 获取可邀请的护士列表 */

	@Override
	public void handle(int requestCode, Bundle data) {
		switch (requestCode) {
		case RequestKey.NURSE_GET_INVITE_NURSE_LIST_CODE:
			// The result is read only inside this case, so forwarded codes do not read it here.
			String result = data.getString("result");
			InviteNurseInfo mInviteNurseInfo = YpJsonUtil.parse(result,
					InviteNurseInfo.class);
			NurseInviteModel.getInstance().set(requestCode,
					mInviteNurseInfo.getmNurseList());
			break;

		default:
			YipeiControllerStrategy.getInstance().handle(requestCode, data);
			break;
		}
	}
}
