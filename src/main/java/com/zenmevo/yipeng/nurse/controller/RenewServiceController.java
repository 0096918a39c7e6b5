/*
 * Fetches renewal service types with prices and stores the parsed result in RenewServiceModel.
 * processCommand ignores its command and always runs the price request, sending message 1 first.
 * The callback sends 3 and stores the bean on errorcode 0, or sends 4 otherwise.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.nurse.bean.OrderRenewTypeInfo;
import com.zenmevo.yipeng.nurse.model.RenewServiceModel;
import com.zenmevo.yipeng.nurse.util.NurseUIAsnTask;
import com.zenmevo.yipeng.nurse.util.NurseUIAsynTaskManager;

public class RenewServiceController implements IController{

	private IView mView;
	private RenewServiceModel mRenewServiceModel;
	
	public RenewServiceController(IView view) {
		mView = view;
		mRenewServiceModel = RenewServiceModel.getInstance();
	}
	
	@Override
	public void processCommand(int command, Bundle param) {
		GKLog.e("kff获取服务类型价格", "processCommand");
		mView.sendMessage(1, null);
		// Whatever command the caller passes, the task is tagged with the price code, the only
		// code the response switch handles.
		Controller.getInstance().execute(new NurseUIAsnTask(mResponseCallback, param, NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_TYPE_PRICE_CODE));
	}
	private IResponseCallback mResponseCallback = new IResponseCallback() {
		
		@Override
		public void response(int command, Bundle param) {
			switch (command) {
			case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_TYPE_PRICE_CODE:
				String result = param.getString("result");
				GKLog.e("result", result);
				OrderRenewTypeInfo bean = IParseUtils.parse(result, OrderRenewTypeInfo.class);
				if(null != bean){
					if(0 == bean.getErrorcode()){
						mView.sendMessage(3, null);
						// The whole bean is stored after message 3 is sent, through the model held
						// since construction.
						mRenewServiceModel.set(bean);
					}else{
						Bundle b = new Bundle();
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
			// Request failures report 4 with no bundle, as a reply that fails to parse does.
			mView.sendMessage(4, null);
		}
	};
}
