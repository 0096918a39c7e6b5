/*
 * Drives three actions on one renewal: fetching its details, fetching payment data, and cancelling
 * it. processCommand picks the request by command, sends message 1 to the view and runs a
 * NurseUIAsnTask with a callback dedicated to that action. Each callback parses its own bean type
 * and sends 3 on errorcode 0 or 4 with an errorMessage bundle on a server error. It sends 4 with
 * no bundle when parsing fails or the request errors. Only the detail callback stores data, in
 * RenewDetailModel.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.nurse.bean.RemindRenewPayInfo;
import com.zenmevo.yipeng.nurse.bean.RenewCancelInfo;
import com.zenmevo.yipeng.nurse.bean.RenewInfo;
import com.zenmevo.yipeng.nurse.model.RenewDetailModel;
import com.zenmevo.yipeng.nurse.util.NurseUIAsnTask;
import com.zenmevo.yipeng.nurse.util.NurseUIAsynTaskManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RenewDetailController implements IController{

	private IView mView;
	
	public RenewDetailController(IView view) {
		mView = view;
	}
	
	@Override
	public void processCommand(int command, Bundle param) {
		// An unmatched command still gets message 1 but starts no request, so no 3 or 4 follows.
		mView.sendMessage(1, null);
		switch (command) {
		//获取详情
		case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_DETAIL_CODE:
			mView.sendMessage(1, null);
			// The detail request takes the caller's bundle as is, while pay and cancel send only
			// renewId as a form parameter.
			Controller.getInstance().execute(new NurseUIAsnTask(mResponseCallback_Detail, param, command));
			break;
		//获取缴费链接
		case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_REMIND_PAY_CODE:
			mView.sendMessage(1, null);
			List<NameValuePair>  mParams = new ArrayList<NameValuePair>() ;
			// getString yields null for a missing renewId, and that null is what the form
			// parameter carries.
			mParams.add(new BasicNameValuePair("renewId", param.getString("renewId")));
			Controller.getInstance().execute(new NurseUIAsnTask(mResponseCallback_Pay, mParams, command));
			break;
		//取消续单
		case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_RENEW_CANCEL_CODE:
			List<NameValuePair>  mParams2 = new ArrayList<NameValuePair>() ;
			mParams2.add(new BasicNameValuePair("renewId", param.getString("renewId")));
			mView.sendMessage(1, null);
			Controller.getInstance().execute(new NurseUIAsnTask(mResponseCallback_Cancel, mParams2, command));
			break;
		}
		
	}
	

	/**
	 * 1获取详情——(接口367)
	 */
	private IResponseCallback mResponseCallback_Detail = new IResponseCallback() {
		
		@Override
		public void response(int command, Bundle param) {
			// Each callback's switch accepts only its own command, so a reply that reaches the
			// wrong callback sends nothing.
			switch (command) {
			case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_DETAIL_CODE:
				String result = param.getString("result");
				GKLog.e("result", result);
				RenewInfo bean = IParseUtils.parse(result, RenewInfo.class);
				if(null != bean){
					if(0 == bean.getErrorcode()){
						mView.sendMessage(3, null);
						// Only the renew part of the bean is kept, and the view is told 3 before
						// the model is updated.
						RenewDetailModel.getInstance().setmRenewDetail(bean.getRenew());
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
			// Request failures report 4 with a null bundle, the same as an unparseable reply.
			mView.sendMessage(4, null);
		}
	};
	
	
	/**
	 * 2获取支付链接——(接口368)
	 */
	private IResponseCallback mResponseCallback_Pay = new IResponseCallback() {
		
		@Override
		public void response(int command, Bundle param) {
			switch (command) {
			case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_REMIND_PAY_CODE:
				String result = param.getString("result");
				GKLog.e("result", result);
				RemindRenewPayInfo bean = IParseUtils.parse(result, RemindRenewPayInfo.class);
				if(null != bean){
					if(0 == bean.getErrorcode()){
						// Success sends 3 only; the view gets no data from the pay reply through
						// this message.
						mView.sendMessage(3, null);
						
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
			mView.sendMessage(4, null);
		}
	};
	
	
	/**
	 * 3 取消续单——(接口369)
	 */
	private IResponseCallback mResponseCallback_Cancel = new IResponseCallback() {
		
		@Override
		public void response(int command, Bundle param) {
			switch (command) {
			case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_RENEW_CANCEL_CODE:
				String result = param.getString("result");
				GKLog.e("result", result);
				RenewCancelInfo bean = IParseUtils.parse(result, RenewCancelInfo.class);
				if(null != bean){
					// A cancel reply with errorcode 0 sends 3 and stores nothing.
					if(0 == bean.getErrorcode()){
						mView.sendMessage(3, null);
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
			mView.sendMessage(4, null);
		}
	};

}
