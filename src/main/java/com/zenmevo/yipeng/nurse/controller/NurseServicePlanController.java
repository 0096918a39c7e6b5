/*
 * Sends nurse service-plan and service-summary requests and turns each JSON reply into status
 * bundles for a view and the NurseServicePlanModel. processCommand posts a start status (1) to the
 * view and then issues the request. For each key, the callback parses the reply and stores a
 * success (3) or failure (4) bundle holding the raw JSON in the model. It then posts a finish
 * status (5). Each send helper replaces the shared mBundle, so result text must be added after
 * sendSuccess or sendFail and before sendFinish.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.ServiceSummaryBean;
import com.zenmevo.base.bean.db.ServicePlanInfo;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.nurse.model.NurseServicePlanModel;

public class NurseServicePlanController implements IController {

	private IView mView;
	/**
	 * Replaced by every send helper; the bundle handed to the model is the one built by
	 * sendSuccess or sendFail.
	 */
	private Bundle mBundle;
	private NurseServicePlanModel mNurseServicePlanModel;
	
	public NurseServicePlanController(IView view){
		this.mView = view;
		mNurseServicePlanModel = NurseServicePlanModel.getIntance();
	}
	@Override
	public void processCommand(int requestKey, Bundle paramBundle) {
		this.sendStart(requestKey);
		NetworkUtil.getInstance().request(new RequestParam(requestKey, paramBundle, mResponseCallback));
	}
	
	/**
	 * The switch has no default branch, so an unlisted key gets no finish status; a null msg is
	 * ignored too.
	 */
	private ResponseCallback mResponseCallback = new ResponseCallback() {

		private ServicePlanInfo parseServicePlanBean;
		private ResultEntity parseResult;
		private ServiceSummaryBean parseServiceSummaryBean;
		// Raw reply text from the last response, kept in the callback between replies.
		private String result;

		@Override
		public void response(int requestKey, Bundle msg) {
			if(msg != null){
				switch(requestKey){
				case RequestKey.NURSE_GET_SERVICE_SUMMARY_URL:
					 // Missing result text yields null, which is passed to the parser unchanged.
					 result = msg.getString("result", null);
					 parseServiceSummaryBean = YpJsonUtil.parseServiceSummaryBean(result);
					 if(parseServiceSummaryBean == null){//请求失败
						 sendWrong();
						 sendFinish(requestKey);
					 }else{
						 // Only errorcode 0 counts as success. Every other code, -1 included, goes
						 // to the failure bundle, which still carries the raw JSON.
						 if(parseServiceSummaryBean.getErrorcode() == 0){
							 sendSuccess();
							 mBundle.putString("result", result);
							 mNurseServicePlanModel.setBundle(requestKey, mBundle);
						 }else{
							 sendFail();
							 mBundle.putString("result", result);
							 mNurseServicePlanModel.setBundle(requestKey, mBundle);
						 }
						 sendFinish(requestKey);
					 }
				break;
				case RequestKey.NURSE_GETSERVICE_PLAN_URL:
					 result = msg.getString("result", null);
					 parseServicePlanBean = YpJsonUtil.parseServicePlanBean(result);
					 if(parseServicePlanBean == null){//请求失败
						 sendWrong();
						 sendFinish(requestKey);
					 }else{
						 if(parseServicePlanBean.getErrorcode() == 0){
							 GKLog.e("数据获取成功 errorcode == 0","NURSE_GETSERVICE_PLAN_URL");
							// 获取成功的信息
							 sendSuccess();
							 mBundle.putString("result", result);
							 mNurseServicePlanModel.setBundle(requestKey, mBundle);
						 }else{
							 sendFail();
							 mBundle.putString("result", result);
							 mNurseServicePlanModel.setBundle(requestKey, mBundle);
						 }
						 sendFinish(requestKey);
					 }
				break;
				case RequestKey.NURSE_SAVE_SERVICE_SUMMARY_URL:
					result = msg.getString("result", null);
					ResultEntity info = YpJsonUtil.parseResult(result);
					// Here a reply that does not parse is treated as an ordinary failure: no
					// "wrong" message is sent, and the failure bundle stores the raw text, which
					// may be null.
					if(info != null && info.getErrorcode() == 0){
						GKLog.e("数据获取成功 errorcode == 0","NURSE_SAVE_SERVICE_SUMMARY_URL");
						 sendSuccess();
						 mBundle.putString("result", result);
						 mNurseServicePlanModel.setBundle(requestKey, mBundle);
					 }else{
						 sendFail();
						 mBundle.putString("result", result);
						 mNurseServicePlanModel.setBundle(requestKey, mBundle);
					 }
					 sendFinish(requestKey);
				break;
				// These plan keys are parsed only as a generic result entity, so only the
				// errorcode is checked and the model receives the raw JSON.
				case RequestKey.NURSE_GET_SERVICE_PLAN:
					 result = msg.getString("result", null);
					 parseResult = YpJsonUtil.parseResult(result);
					 if(parseResult == null){//请求失败
						 sendWrong();
						 sendFinish(requestKey);
					 }else{
						 if(parseResult.getErrorcode() == 0){
							// 获取成功的信息
							 sendSuccess();
							 mBundle.putString("result", result);
							 mNurseServicePlanModel.setBundle(requestKey, mBundle);
						 }else{
							 sendFail();
							 mBundle.putString("result", result);
							 mNurseServicePlanModel.setBundle(requestKey, mBundle);
						 }
						 sendFinish(requestKey);
					 } 
					break;
				case RequestKey.NURSE_SAVE_SERVICE_PLAN:
					 result = msg.getString("result", null);
					 parseResult = YpJsonUtil.parseResult(result);
					 if(parseResult == null){//请求失败
						 sendWrong();
						 sendFinish(requestKey);
					 }else{
						 if(parseResult.getErrorcode() == 0){
							// 获取成功的信息
							 sendSuccess();
							 mBundle.putString("result", result);
							 mNurseServicePlanModel.setBundle(requestKey, mBundle);
						 }else{
							 sendFail();
							 mBundle.putString("result", result);
							 mNurseServicePlanModel.setBundle(requestKey, mBundle);
						 }
						 sendFinish(requestKey);
					 }
					break;
				}
			}
		}
	};
	
	/** 信号的发送 */
	private void sendStart(int requestKey) {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 1);
		mView.sendMessage(requestKey, mBundle);
	}
	private void sendFinish(int requestKey) {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 5);
		mView.sendMessage(requestKey, mBundle);
	}
	/**
	 * Success and failure bundles are not posted to the view; these helpers only reset mBundle for
	 * the caller to fill and store.
	 */
	private void sendSuccess() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 3);
	}
	private void sendFail() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 4);
	}

	/**
	 * Posts under message key 4 instead of the request key, with status 4 and result "wrong".
	 */
	private void sendWrong() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 4);
		mBundle.putString("result", "wrong");
		mView.sendMessage(4, mBundle);

	}
}
