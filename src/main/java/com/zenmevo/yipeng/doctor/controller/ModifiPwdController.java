/*
 * Sends action 68 with a start status (1), then reports the parsed reply to the view as success
 * (3) or failure (4). A failure carries the server's error message or, when the body does not
 * parse, the raw result text. No finish (5) status is sent by this controller.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.DoctorModel;

public class ModifiPwdController implements IController {

	private IView mView;
	private DoctorModel doctorModel;

	public ModifiPwdController(IView iView) {

		this.mView = iView;
		doctorModel = DoctorModel.getInstance();
	}

	@Override
	public void processCommand(int userAction, Bundle params) {
		ObserverUtil.notifyView(mView, userAction, 1);
		NetworkUtil.getInstance().request(new RequestParam(userAction, params, mResponseCallback));
	}

	private ResponseCallback mResponseCallback = new ResponseCallback() {

		@Override
		public void response(int userAction, Bundle params) {
			switch (userAction) {
			case 68:
				// Read without a default, so an absent key gives null, which goes to the parser
				// and, if parsing yields null, to the view as the error text.
				String result = params.getString("result");
				ResultEntity parseResult = YpJsonUtil.parseResult(result);
				if (parseResult != null) {
					if (parseResult.getErrorcode() == 0) {
						ObserverUtil.notifyView(mView, userAction, 3);
					} else {
						ObserverUtil.notifyView(mView, userAction, 4, parseResult.getErrormsg());
					}
				} else {
					ObserverUtil.notifyView(mView, userAction, 4, result);
				}
				break;

			default:
				break;
			}
		}

	};

}
