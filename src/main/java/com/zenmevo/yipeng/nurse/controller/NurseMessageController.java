package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.base.network.RequestKey;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.YpSystemMsgEntity;
import com.zenmevo.yipeng.base.common.http.ThreadManagerCenter;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.yipeng.nurse.model.NurseMessageModel;
import com.zenmevo.yipeng.nurse.util.NurseUIAsncTask;

/**
 * Runs nurse message requests on a background task and reports their status to the view. Only a
 * successful RequestKey.NURSE_SYSTEMURL_CODE result writes to NurseMessageModel.
 */
public class NurseMessageController implements IController {

	private IView mView;
	private NurseMessageModel mNurseMessageModel;
	public NurseMessageController(IView view) {
		mView = view;
		mNurseMessageModel = NurseMessageModel.getInstance();
	}
	
	@Override
	public void processCommand(int messageWhat, Bundle data) {
		// Only this copy gets the status flag, and it goes to the view. The background task
		// receives the original bundle unchanged.
		Bundle newData = (Bundle)data.clone();
		// 1: request started
		newData.putInt("request_status",1);
		// The start status reaches the view before the task is queued.
		mView.sendMessage(messageWhat, newData);
		ThreadManagerCenter.getInstance().execute(new NurseUIAsncTask(mResponseCallback, data, messageWhat));
	}
	
	// notify states: 3 success, 4 error, 5 finish / data update
	private IResponseCallback mResponseCallback = new IResponseCallback(){

		@Override 
		public void response(int messageWhat, Bundle data) {
			switch (messageWhat) {
			
			// RequestKey.NURSE_DELETE_SYSURL_CODE and 156 only report success or error and store
			// nothing. If parsing fails, the raw result string is passed as the error text.
			case RequestKey.NURSE_DELETE_SYSURL_CODE:
				String result = data.getString("result");
				ResultEntity resultInfo = IParseUtils.parseResult(result);
				if (resultInfo != null) {
					if (resultInfo.getErrorcode() == 0) {
						ObserverUtil.notifyView(mView, messageWhat,3, (Bundle) null);
					} else {
						ObserverUtil.notifyView(mView, messageWhat,4, resultInfo.getErrormsg());
					}
				} else {
					ObserverUtil.notifyView(mView, messageWhat,4, result);
				}
				break;
				
			case RequestKey.NURSE_SYSTEMURL_CODE:
				String result2 = data.getString("result");
				YpSystemMsgEntity yiPeiSystemBean = IParseUtils.parseYiPeiSystemBean(result2);
				if (yiPeiSystemBean != null) {
					if (yiPeiSystemBean.getErrorcode() == 0) {
						ObserverUtil.notifyView(mView, messageWhat,3, (Bundle) null);					
						// The message list reaches the model only when errorcode is 0.
						mNurseMessageModel.set(messageWhat,yiPeiSystemBean.getMessages());
						
					} else {
						ObserverUtil.notifyView(mView, messageWhat,4, yiPeiSystemBean.getErrormsg());
					}
				} else {
					ObserverUtil.notifyView(mView, messageWhat,4, result2);
				}
				// Status 5 is sent here and again after the switch, so for
				// RequestKey.NURSE_SYSTEMURL_CODE the view receives it twice.
				ObserverUtil.notifyView(mView, messageWhat,5, (Bundle) null);	
				break;
				
			case 156:
				String result1 = data.getString("result");
				ResultEntity resultInfo1 = IParseUtils.parseResult(result1);
				if (resultInfo1 != null) {
					if (resultInfo1.getErrorcode() == 0) {
						ObserverUtil.notifyView(mView, messageWhat,3, (Bundle) null);
					} else {
						ObserverUtil.notifyView(mView, messageWhat,4, resultInfo1.getErrormsg());
					}
				} else {
					ObserverUtil.notifyView(mView, messageWhat,4, result1);
				}
				break;
			}

			// Sent for every code, including codes the switch does not handle.
			ObserverUtil.notifyView(mView, messageWhat,5, (Bundle) null);
			
		}

		// Error responses send no notification, so the view gets neither an error nor a finish
		// status for them.
		@Override
		public void errorResponse(int messageWhat, Bundle data) {
			
		}
		
	};


}
