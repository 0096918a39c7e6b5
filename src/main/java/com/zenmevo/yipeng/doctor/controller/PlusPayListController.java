/*
 * Requests the doctor's plus-fee list and reports progress to the view with request_status values
 * in cloned bundles. processCommand sends status 1 and runs a DoctorUIAsyncTask with only the
 * callback and the message type. The callback first sends status 5, then parses the reply. It
 * either sends status 3 and stores the list in PlusPayListModel, or sends status 4 with an error
 * message.
 */
package com.zenmevo.yipeng.doctor.controller;

import com.zenmevo.base.network.RequestKey;
import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.PlusListBean;
import com.zenmevo.yipeng.base.common.http.ThreadManagerCenter;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.doctor.model.PlusPayListModel;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsyncTask;

public class PlusPayListController implements IController{
	
	private IView mView;
	private PlusPayListModel mPlusPayListModel;
	
	public PlusPayListController(IView view){
		this.mView = view;
		mPlusPayListModel = PlusPayListModel.getInstance();
	}

	private IResponseCallback mResponseCallback = new IResponseCallback() {
		@Override
		public void response(int msgType, Bundle data) {
			// Cloned so the status and error keys added below leave the caller's bundle unchanged;
			// the same clone is reused for every message sent during this call.
			Bundle bundle = (Bundle)data.clone();
			bundle.putInt("request_status", 5);
			mView.sendMessage(msgType, bundle);
			
			switch (msgType) {
			case RequestKey.DOCTORE_GETPAYPLUS_CODE:
				//获取加号费用
				String result = data.getString("result");
				PlusListBean nurseInviteInfo = IParseUtils.parseDocPayPlus(result);
				if(nurseInviteInfo!=null){
					if(nurseInviteInfo.getErrorcode()==0){
						bundle.putInt("request_status", 3);
						mView.sendMessage(msgType, bundle);
						mPlusPayListModel.set(msgType,nurseInviteInfo.getPluslist());
					}else{
						bundle.putInt("request_status", 4);
						bundle.putString("error_message", nurseInviteInfo.getErrormsg());
						// Failures are sent under message id 4, not msgType, with the server's
						// error text.
						mView.sendMessage(4, bundle);
					}
				}else{
					bundle.putInt("request_status", 4);
					// When the reply cannot be parsed, the raw result text itself becomes the
					// error message.
					bundle.putString("error_message", result);
					mView.sendMessage(4, bundle);
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void errorResponse(int msgType, Bundle data) {
		}
	};


	
	@Override
	public void processCommand(int msgType, Bundle data) {
		Bundle bundle = (Bundle)data.clone();
		bundle.putInt("request_status", 1);
		mView.sendMessage(msgType, bundle);
		ThreadManagerCenter.getInstance().execute(new DoctorUIAsyncTask(mResponseCallback, msgType));
	}

}
