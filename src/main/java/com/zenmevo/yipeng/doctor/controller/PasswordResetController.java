/*
 * Sends password reset commands and reports each reply to the view as start (1), then success (3)
 * or failure (4), then finish (5), which every reply gets. Replies are first parsed as a base
 * entity to read the error code. For action 141, a successful body is parsed again as a reset
 * entity, and its role is stored in the ResetPasswordModel singleton.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.BaseEntity;
import com.zenmevo.base.bean.ResetPasswordEntity;
import com.zenmevo.base.model.ResetPasswordModel;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.YpJsonUtil;

public class PasswordResetController implements IController {

	private IView mIview;

	public PasswordResetController(IView mIview) {
		this.mIview = mIview;
	}

	@Override
	public void processCommand(int userAction, Bundle params) {
		// Replaces a null bundle before it is sent with the request.
		if (params == null) {
			params = new Bundle();
		}
		ObserverUtil.notifyView(mIview, userAction, 1);
		NetworkUtil.getInstance().request(new RequestParam(userAction, params, mResponseCallback));
	}

	ResponseCallback mResponseCallback = new ResponseCallback() {

		@Override
		public void response(int userAction, Bundle responseParam) {
			String result = responseParam.getString("result", null);
			BaseEntity parseBaseEntity = YpJsonUtil.parse(result, BaseEntity.class);
			if (parseBaseEntity == null) {
				ObserverUtil.notifyView(mIview, userAction, 4, result);
			} else {
				if (parseBaseEntity.getErrorcode() == 0) {
					ObserverUtil.notifyView(mIview, userAction, 3);
					
					switch (userAction) {
					case 141:
						// Runs after the success message, so the role reaches the model only after
						// the view has been told of success.
						ResetPasswordEntity mResetPasswordEntity = YpJsonUtil.parse(result, ResetPasswordEntity.class);
						ResetPasswordModel.getInstance().setRole(mResetPasswordEntity.getRole(), userAction);
						break;

					default:
						break;
					}
				} else {
					ObserverUtil.notifyView(mIview, userAction, 4, parseBaseEntity.getErrormsg());
				}
			}
			ObserverUtil.notifyView(mIview, userAction, 5);
		}
	};
}
