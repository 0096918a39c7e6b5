/*
 * Sends outpatient-time requests to the background thread pool and turns their replies into view
 * status messages or model updates. processCommand sends a start message through SendMessage2View
 * and runs a DoctorUIAsyncTask whose callback receives the raw reply. The callback parses the
 * reply for each message type. On error code 0 the parsed data goes to OutPatientTimeModel, or,
 * for the validity setter, a success message goes to the view. On any other code a fail message
 * carries the server's error text, and every handled reply ends with one finish message.
 */
package com.zenmevo.yipeng.doctor.controller;

import com.zenmevo.base.network.RequestKey;
import android.content.Context;
import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.yipeng.base.bean.GetNumByTimeInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.WorkTimeInfo;
import com.zenmevo.yipeng.base.common.http.ThreadManagerCenter;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.yipeng.base.utils.SendMessage2View;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.OutPatientTimeModel;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsyncTask;

public class OutPatientTimeController implements IController{

	private IView mView;

	private Context mContext;

	private OutPatientTimeModel mOutPatientTimeModel;

	public OutPatientTimeController(IView mView){
		this.mView = mView;
		// The view must itself be a Context or this cast throws; the context is later used for
		// SharedPreferences and the model.
		mContext = (Context)mView;
		mOutPatientTimeModel = OutPatientTimeModel.getInstance();
	}
	
	@Override
	public void processCommand(int msgType, Bundle data) {
		// 发送消息还在加载中
		SendMessage2View.sendStart(mView, msgType);
		// 将请求交给线程池去处理
		ThreadManagerCenter.getInstance().execute(new DoctorUIAsyncTask(mIResponseCallback, data, msgType));
	}

	IResponseCallback mIResponseCallback = new IResponseCallback() {
		// Kept across calls inside the callback and overwritten by each case that parses a plain
		// result.
		ResultEntity parseResult;
		@Override
		public void response(int msgType, Bundle data) {
			// With no reply bundle only the finish message is sent; no failure is reported.
			if (data == null) {
				SendMessage2View.sendFinish(mView, msgType);
				return;
			}
			String result = data.getString("result", "");
			switch (msgType) {
			case RequestKey.DOCTOR_SET_OUTPATIENT_ISVALID_CODE:
				parseResult = IParseUtils.parseResult(result);

				// A null parse result and error code -1 both count as an unreadable reply and get
				// the fixed network-unavailable message.
				if ( parseResult != null && parseResult.getErrorcode() != -1 ) {
					if (parseResult.getErrorcode() == 0) {
						// 当请求成功时：
						SendMessage2View.sendSuccess(mView, msgType);
					} else {
						// 当请求失败时：
						SendMessage2View.sendFail(mView, msgType, parseResult.getErrormsg());
					}
				}else {
					// 当服务器返回无法解析
					SendMessage2View.sendFail(mView, msgType, "当前网络不可用，暂时无法连接到服务器!");
					// 发送结束
					SendMessage2View.sendFinish(mView, msgType);
					// Returning here matters: the finish was just sent, and falling through would
					// send a second one at the end of response.
					return;
				}
				break;
			case 87:
				WorkTimeInfo parseWorkTime = IParseUtils.parseWorkTime(result);
				if ( parseWorkTime != null && parseWorkTime.getErrorcode() != -1 ) {
					if (parseWorkTime.getErrorcode() == 0) {
						// 当请求成功时：
						// 保存有效天
						int id = LoginDoctorModel.getInstance().getLoginDoctor()
								.getId();
						// The flag is stored per doctor; for example, doctor id 12 uses the key
						// "outpatientIsValid12".
						SharedPreferencesUtil.setValue(mContext, "outpatientIsValid"+id, parseWorkTime.getIsValid());
						// On success no sendSuccess is sent here. The parsed data goes to the
						// model instead, as in cases DOCTOR_SET_WORK_TIME_CODE and DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE.
						mOutPatientTimeModel.setWorkTimeInfo(mContext, msgType, parseWorkTime);
					} else {
						// 当请求失败时：
						SendMessage2View.sendFail(mView, msgType, parseWorkTime.getErrormsg());
					}
				}else {
					// 当服务器返回无法解析
					SendMessage2View.sendFail(mView, msgType, "当前网络不可用，暂时无法连接到服务器!");
					// 发送结束
					SendMessage2View.sendFinish(mView, msgType);
					return;
				}
				break;
			case RequestKey.DOCTOR_SET_WORK_TIME_CODE:
				parseResult = IParseUtils.parseResult(result);

				if ( parseResult != null && parseResult.getErrorcode() != -1 ) {
					if (parseResult.getErrorcode() == 0) {
						// 当请求成功时：
						mOutPatientTimeModel.setScheduleString(msgType,parseResult.getSchedules());
					} else {
						// 当请求失败时：
						SendMessage2View.sendFail(mView, msgType, parseResult.getErrormsg());
					}
				}else {
					// 当服务器返回无法解析
					SendMessage2View.sendFail(mView, msgType, "当前网络不可用，暂时无法连接到服务器!");
					// 发送结束
					SendMessage2View.sendFinish(mView, msgType);
					return;
				}
				break;
			case RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE:
				GetNumByTimeInfo parseGetNumByTimeInfo = IParseUtils.parseGetNumByTimeInfo(result);
				if ( parseGetNumByTimeInfo != null && parseGetNumByTimeInfo.getErrorcode() != -1 ) {
					if (parseGetNumByTimeInfo.getErrorcode() == 0) {
						// 当请求成功时：
						mOutPatientTimeModel.setNumByTimeInfo(msgType,parseGetNumByTimeInfo);
					} else {
						// 当请求失败时：
						SendMessage2View.sendFail(mView, msgType, parseGetNumByTimeInfo.getErrormsg());
					}
				}else {
					// 当服务器返回无法解析
					SendMessage2View.sendFail(mView, msgType, "当前网络不可用，暂时无法连接到服务器!");
					// 发送结束
					SendMessage2View.sendFinish(mView, msgType);
					return;
				}
				break;

			default:
				break;
			}
			// Reached by the readable-reply paths and by unknown types, so each call that gets a
			// reply bundle ends with exactly one finish.
			SendMessage2View.sendFinish(mView, msgType);
		}

		@Override
		public void errorResponse(int msgType, Bundle data) {
			//暂时没有处理;。。。
		}
	};
}
