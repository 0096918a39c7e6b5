/*
 * Loads the renewal records for an order and hands them to RenewListModel. processCommand accepts
 * only RENEW_SERVICE_LIST, sends message 1 and runs a NurseUIAsnTask under the task code. The
 * callback parses a RenewListBean and, on success, sends 3 and stores the records. It sends 4 on a
 * server error or an unparseable reply.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.nurse.bean.RenewListBean;
import com.zenmevo.yipeng.nurse.constant.NurseControllerConstant;
import com.zenmevo.yipeng.nurse.model.RenewListModel;
import com.zenmevo.yipeng.nurse.util.NurseUIAsnTask;
import com.zenmevo.yipeng.nurse.util.NurseUIAsynTaskManager;

public class RenewListController implements IController{

	private IView mView;
	private RenewListModel mRenewListModel;
	
	public RenewListController(IView iView) {
		mView = iView;
		mRenewListModel = RenewListModel.getInstance();
	}
	
	@Override
	public void processCommand(int command, Bundle param) {
		switch (command) {
		// The view-facing command and the task code differ, so the response switch below matches
		// the task code, not RENEW_SERVICE_LIST.
		case NurseControllerConstant.RENEW_SERVICE_LIST:
			mView.sendMessage(1, null);
			// the list request itself goes out under tag 364
			Controller.getInstance().execute(new NurseUIAsnTask(mResponseCallback, param, NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_LIST_CODE));
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取订单续费记录
	 */
	private IResponseCallback mResponseCallback = new IResponseCallback() {
		
		@Override
		public void response(int command, Bundle param) {
			switch (command) {
			case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_LIST_CODE:
				String result = param.getString("result");
				GKLog.e("result", result);
				RenewListBean bean = IParseUtils.parse(result, RenewListBean.class);
				if(null != bean){
					if(0 == bean.getErrorcode()){
						mView.sendMessage(3, null);
						// The model is set after message 3 is sent.
						RenewListModel.getInstance().setmRenewRecords(bean.getRenews());
					}else{
						Bundle b = new Bundle();
						// A server error gives 4 with errorMessage; a null bean gives 4 with no
						// bundle.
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
		
		}
	};

}
