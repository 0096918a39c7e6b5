/*
 * Handles command 6015 by asking the view, if one is set, to show message 6002, then running a
 * background request for the doctor bank list through the shared Controller executor. The response
 * callback has empty success and error handlers, so the result reaches neither the view nor the
 * model.
 */
package com.zenmevo.yipeng.doctor.controller;

import com.zenmevo.base.network.RequestKey;
import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.doctor.model.TiXianModel;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 提现
 */
public class TiXianController implements IController {
	@SuppressWarnings("unused")
	private List<NameValuePair> params;
	private IView view;
	@SuppressWarnings("unused")
	private TiXianModel mTiXianModel;

	@Override
	public void processCommand(int cmd, Bundle param) {
		params = new ArrayList<NameValuePair>();

		switch (cmd) {
		case 6015:
			if (view != null) {
				view.sendMessage(6002, null);
			}
			Controller.getInstance().execute(
					new DoctorUIAsyncTask(mIResponseCallback,
							RequestKey.DOCTOR_GET_BANK_LIST_CODE));
			break;

		// Any command other than 6015 is ignored.
		default:
			break;
		}
	}

	private IResponseCallback mIResponseCallback = new IResponseCallback() {
		@Override
		public void response(int key, Bundle param) {
		}

		@Override
		public void errorResponse(int key, Bundle param) {
		}
	};
}
