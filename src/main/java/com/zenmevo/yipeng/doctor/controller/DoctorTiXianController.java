/*
 * Handles action 271 only. A start message goes to the view, and the reply's outcome is stored as
 * a request_status bundle in the DoctorTiXianModel singleton, followed by a finish message to the
 * view.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.DoctorTiXianModel;

public class DoctorTiXianController implements IController {

	private IView mView;
	private Bundle mBundle;
	private DoctorTiXianModel mDoctorTiXianModel;

	public DoctorTiXianController(IView view) {
		this.mView = view;
		mDoctorTiXianModel = DoctorTiXianModel.getInstance();
		mBundle = new Bundle();
	}

	@Override
	public void processCommand(int userAction, Bundle params) {
		sendStart(userAction);
		NetworkUtil.getInstance().request(new RequestParam(userAction, params, mResponseCallback));
	}

	ResponseCallback mResponseCallback = new ResponseCallback() {

		private ResultEntity parseResult;

		@Override
		public void response(int userAction, Bundle responseParam) {
			switch (userAction) {
			case 271:
				String result = responseParam.getString("result", null);
				// A missing result and an unparseable one both end as the "wrong" bundle in the
				// model, followed by finish.
				if (result == null) {
					sendWrong();
					sendFinish(userAction);
					return;
				}
				parseResult = YpJsonUtil.parseResult(result);
				if (parseResult == null) {
					sendWrong();
					sendFinish(userAction);
					return;
				}
				if (parseResult.getErrorcode() == 0) {
					sendSuccess();
					// Success and failure both store the raw JSON; only request_status (3 or 4)
					// tells them apart.
					mBundle.putString("result", result);
					mDoctorTiXianModel.setBundle(userAction, mBundle);
				} else {
					sendFail();
					mBundle.putString("result", result);
					mDoctorTiXianModel.setBundle(userAction, mBundle);
				}
				sendFinish(userAction);
				break;
			default:
				break;
			}
		}


	};

	// request_status values: 1 start, 3 success, 4 fail, 5 finish
	private void sendStart(int userAction) {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 1);
		mView.sendMessage(userAction, mBundle);
	}

	private void sendFinish(int userAction) {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 5);
		mView.sendMessage(userAction, mBundle);
	}

	/**
	 * Like sendFail, only builds the bundle; nothing is sent to the view here.
	 */
	private void sendSuccess() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 3);
	}

	private void sendFail() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 4);
	}

	private void sendWrong() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 4);
		mBundle.putString("result", "wrong");
		// Stored under 271 directly, the one action this callback handles, not under the reply's
		// userAction.
		mDoctorTiXianModel.setBundle(271, mBundle);
	}
}
