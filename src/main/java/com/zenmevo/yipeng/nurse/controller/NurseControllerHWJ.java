/*
 * Runs the send-patient-message-with-file request as a background task and reports its progress to
 * the IView as bundles carrying a "request_status" code: 1 for start, 3 for success, 4 for failure
 * or an unparseable reply, and 5 for finish. For a parsed reply, the raw result text goes into the
 * NurseModelHWJ singleton under the request code rather than to the view. The send helpers each
 * replace the shared mBundle, and the callback then writes into whichever bundle the last helper
 * created, so each helper call must come before the puts that follow it.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.base.network.RequestKey;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.nurse.model.NurseModelHWJ;
import com.zenmevo.yipeng.nurse.util.NurseUIAsncTask;

public class NurseControllerHWJ implements IController{
	private IView mView;
	private Bundle mBundle;
	private NurseModelHWJ mNurseModelHWJ;
	public NurseControllerHWJ(IView view){
		mView = view;
		mNurseModelHWJ = NurseModelHWJ.getInstance();
	}
	
	
	IResponseCallback mIResponseCallback = new IResponseCallback() {
		
		@Override
		public void response(int tag, Bundle bundle) {
			switch (tag) {
			case RequestKey.DOCTOR_SEND_PATIENT_MESSAGE_WITH_FILE_CODE:
				if (bundle != null) {
					// A null parse result means the reply could not be read; the view gets the
					// "wrong" bundle and then the finish status.
					String result = bundle.getString("result", null);
					ResultEntity parseResult = IParseUtils.parseResult(result);
					if (parseResult == null) {
						sendWrong();
						sendFinish(tag);
						break;
					}
					// Error code 0 counts as success; both outcomes store the raw result in the
					// model alongside their status.
					if (parseResult.getErrorcode() == 0) {
						sendSuccess();
						mBundle.putString("result", result);
						mNurseModelHWJ.setBundle(RequestKey.DOCTOR_SEND_PATIENT_MESSAGE_WITH_FILE_CODE, mBundle);
					}else {
						sendFail();
						mBundle.putString("result", result);
						mNurseModelHWJ.setBundle(RequestKey.DOCTOR_SEND_PATIENT_MESSAGE_WITH_FILE_CODE, mBundle);
					}
				}
				break;
		
			default:
				break;
			}
		}

		@Override
		public void errorResponse(int tag, Bundle bundle) {
			// The failure bundle (status 4) goes to the view under the request tag, followed by
			// the finish status.
			sendFail();
			mView.sendMessage(tag, mBundle);
			sendFinish(tag);
		}
	};
	
	// 开始请求
	private void sendStart(int tag) {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 1);
		mView.sendMessage(tag, mBundle);
	}
	
	// 结束请求
	private void sendFinish(int tag) {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 5);
		mView.sendMessage(tag, mBundle);
	}
	
	// 成功返回
	private void sendSuccess() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 3);
	}
	
	// 请求失败
	private void sendFail() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 4);
	}
	
	// 返回数据解析失败
	private void sendWrong() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 4);
		mBundle.putString("result", "wrong");
		// This message goes out under id 4, not under the request tag.
		mView.sendMessage(4, mBundle);
	}
	
	@Override
	public void processCommand(int tag, Bundle bundle) {
		switch (tag) {
		case RequestKey.DOCTOR_SEND_PATIENT_MESSAGE_WITH_FILE_CODE:
			// Only this request code starts a task; other tags are ignored.
			Controller.getInstance().execute(new NurseUIAsncTask(mIResponseCallback, bundle, tag));
			break;

		default:
			break;
		}
		
	}
}
