/*
 * Sends service commands and turns each reply into request_status bundles for the view and the
 * DoctorServiceModel singleton. The helpers rebuild the shared mBundle field. Start and finish
 * send it to the view, while success and fail only build it so the callback can add the result and
 * store it in the model. An error code of -1 is handled like an unparseable body.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.base.bean.PatientServiceInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.ServiceCallTimeBean;
import com.zenmevo.base.bean.SetServiceBean;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.SendMsg2View;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.DoctorServiceModel;

public class DoctorServiceController implements IController {

	private IView mView;
	/**
	 * Replaced by every helper call, so it holds only the bundle for the current step; anything
	 * added to it must come after the helper that built it.
	 */
	private Bundle mBundle;
	private DoctorServiceModel mDoctorServiceModel;

	public DoctorServiceController(IView view) {
		this.mView = view;
		mDoctorServiceModel = DoctorServiceModel.getInstance();
		mBundle = new Bundle();
	}

	@Override
	public void processCommand(int userAction, Bundle params) {
		sendStart(userAction);
		NetworkUtil.getInstance().request(new RequestParam(userAction, params, mResponseCallback));
	}

	ResponseCallback mResponseCallback = new ResponseCallback() {

		// Fields of the callback object, overwritten by each reply rather than kept per request.
		private String result;
		private ResultEntity parseResult;
		private ServiceCallTimeBean parseServiceCallTimeBean;
		private PatientServiceInfo parsePatientServiceInfo;

		@Override
		public void response(int userAction, Bundle responseParam) {
			// A null response bundle produces no message at all, not even finish.
			if (responseParam != null) {
				switch (userAction) {
				case 43:
					result = responseParam.getString("result", null);
					parseResult = YpJsonUtil.parseResult(result);
					if (parseResult == null) {
						sendWrong();
						sendFinish(userAction);
						return;
					}
					if (parseResult.getErrorcode() == 0) {
						sendSuccess();
						// The raw JSON goes to the model with the status 3 bundle; the fail branch
						// stores it the same way.
						mBundle.putString("result", result);
						mDoctorServiceModel.setBundle(userAction, mBundle);
					} else {
						if (parseResult.getErrorcode() == -1) {
							sendWrong();
							sendFinish(userAction);
							return;
						}
						sendFail();
						mBundle.putString("result", result);
						mDoctorServiceModel.setBundle(userAction, mBundle);
					}
					sendFinish(userAction);
					break;
				case 124:
					result = responseParam.getString("result", null);
					parseServiceCallTimeBean = YpJsonUtil.parseServiceCallTime(result);
					// Null and -1 both take the wrong path and return early after finish; any
					// other non-zero code is a plain failure.
					if (parseServiceCallTimeBean == null || parseServiceCallTimeBean.getErrorcode() == -1) {
						sendWrong();
						sendFinish(userAction);
						return;
					} else {
						GKLog.e("看看数据", parseServiceCallTimeBean.getErrorcode() + "parseServiceCallTimeBean.getErrorcode()");
						if (parseServiceCallTimeBean.getErrorcode() == 0) {
							GKLog.e("看看走没走", "sendSuccess");
							sendSuccess();
							mBundle.putString("result", result);
							mDoctorServiceModel.setBundle(userAction, mBundle);
						} else {
							sendFail();
							mBundle.putString("result", result);
							mDoctorServiceModel.setBundle(userAction, mBundle);
						}
					}
					sendFinish(userAction);
					break;
				case 63:
					result = responseParam.getString("result", null);
					SetServiceBean parseSetServiceBean = YpJsonUtil.parse(result, SetServiceBean.class);
					if (parseSetServiceBean != null && parseSetServiceBean.getErrorcode() != -1) {
						if (parseSetServiceBean.getErrorcode() == 0) {
							sendSuccess();
							mBundle.putString("result", result);
							mDoctorServiceModel.setBundle(userAction, mBundle);
						} else {
							sendFail();
							// On failure the model gets the server's error message instead of the
							// raw JSON, and finish is sent before returning.
							mBundle.putString("result", parseSetServiceBean.getErrormsg());
							mDoctorServiceModel.setBundle(userAction, mBundle);
							sendFinish(userAction);
							return;
						}
					} else {
						sendWrong();
						sendFinish(userAction);
						return;
					}
					break;
				case 287:
					result = responseParam.getString("result", null);
					parsePatientServiceInfo = YpJsonUtil.parsePatientServiceInfo(result);
					if (parsePatientServiceInfo == null || parsePatientServiceInfo.getErrorcode() == -1) {
						sendWrong();
						sendFinish(userAction);
						return;
					} else {
						if (parsePatientServiceInfo.getErrorcode() == 0) {
							sendSuccess();
							mDoctorServiceModel.setPatientServiceInfo(parsePatientServiceInfo);
							// The parsed bean is stored separately, and the bundle stored with it
							// carries only status 3, with no result string.
							mDoctorServiceModel.setBundle(userAction, mBundle);
						} else {
							sendFail();
							mBundle.putString("result", parsePatientServiceInfo.getErrormsg());
							mDoctorServiceModel.setBundle(userAction, mBundle);
						}
					}
					sendFinish(userAction);
					break;
				case 197:
					result = responseParam.getString("result", null);
					parseResult = YpJsonUtil.parseResult(result);
					// Reports through SendMsg2View straight to the view and leaves both the model
					// and mBundle untouched; the fixed message covers both a null parse and error
					// code -1.
					if(parseResult == null || parseResult.getErrorcode() == -1) {
						SendMsg2View.sendFail(mView, userAction, "当前网络不可用，暂时无法连接到服务器!");
						SendMsg2View.sendFinish(mView, userAction);
					} else {
						if (parseResult.getErrorcode() == 0) {
							SendMsg2View.sendSuccess(mView, userAction);
						} else {
							SendMsg2View.sendFail(mView, userAction, parseResult.getErrormsg());
						}
						SendMsg2View.sendFinish(mView, userAction);
					}
					break;
				default:
					break;
				}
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
	 * Only builds the bundle; the caller adds the result and hands it to the model, and nothing is
	 * sent to the view here.
	 */
	private void sendSuccess() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 3);
	}

	private void sendFail() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 4);
		// "fail" is only a default, which callers overwrite with the raw JSON or the error
		// message.
		mBundle.putString("result", "fail");
	}

	private void sendWrong() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 4);
		mBundle.putString("result", "wrong");
		// Sent under action code 4 rather than the request's action, so only a listener for that
		// code receives it.
		mView.sendMessage(4, mBundle);
	}
}
