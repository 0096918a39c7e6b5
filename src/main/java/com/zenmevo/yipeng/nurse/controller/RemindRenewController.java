/*
 * Submits a renewal order for a service record and reports the outcome to a view with bare message
 * codes 1, 3 and 4. processCommand sends 1, builds form parameters from the bundle and runs a
 * NurseUIAsnTask whose reply reaches mResponseCallback. That callback sends 3 when errorcode is 0
 * and 4 otherwise.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.nurse.bean.RemindRenewResultBean;
import com.zenmevo.yipeng.nurse.model.RemindRenewModel;
import com.zenmevo.yipeng.nurse.util.NurseUIAsnTask;
import com.zenmevo.yipeng.nurse.util.NurseUIAsynTaskManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RemindRenewController implements IController{

	private IView mView;
	private RemindRenewModel mRemindRenewModel;
	
	public RemindRenewController(IView view) {
		mView = view;
		mRemindRenewModel = RemindRenewModel.getInstance();
	}
	
	@Override
	public void processCommand(int command, Bundle param) {
		// Message 1 carries no bundle; only a failure with a parsed errormsg sends one.
		mView.sendMessage(1, null);
		List<NameValuePair> mParams = new ArrayList<NameValuePair>();
		mParams.add(new BasicNameValuePair("recordId", param.getString("recordId")));
		// Bundle.getInt returns 0 for a missing key, so an absent serviceType or number is sent as
		// "0"; for example, serviceType 2 becomes "2".
		mParams.add(new BasicNameValuePair("serviceType", new StringBuilder().append(param.getInt("serviceType")).toString()));
		mParams.add(new BasicNameValuePair("number", new StringBuilder().append(param.getInt("number")).toString()));
		Controller.getInstance().execute(new NurseUIAsnTask(mResponseCallback, mParams, command));
		GKLog.e("processCommand", "processCommand");
	}
	private IResponseCallback mResponseCallback = new IResponseCallback() {
		
		@Override
		public void response(int command, Bundle param) {
			switch (command) {
			// Only the commit-order command is acted on; any other command reaching response sends
			// no message.
			case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_COMMIT_ORDER_CODE:
				String result = param.getString("result");
				GKLog.e("result", result);
				RemindRenewResultBean bean = IParseUtils.parse(result, RemindRenewResultBean.class);
				if(null != bean){
					if(0 == bean.getErrorcode()){
						mView.sendMessage(3, null);
					}else{
						Bundle b = new Bundle();
						// The key here is errorMessage, not the error_message used by
						// NurseOrderController.
						b.putString("errorMessage", bean.getErrormsg());
						GKLog.e("errorMessage", bean.getErrormsg());
						mView.sendMessage(4, b);
					}
				}else {
						mView.sendMessage(4, null);
				}
				break;

			default:
				break;
			}
			
		}
		
		@Override
		public void errorResponse(int command, Bundle param) {
			mView.sendMessage(4, null);
		
		}
	};

}
