/*
 * Sends nurse order and case requests and turns each reply into status messages for a view.
 * processCommand tags the caller's bundle with request_status 1 and shows it to the view. It then
 * hands the bundle and the command to a NurseUIAsnTask run by the shared Controller, and the reply
 * comes back through mResponseCallBack. That callback copies the bundle and reports status 5. It
 * then parses the result text by command, sending status 3 on errorcode 0 or status 4 with
 * error_message otherwise. For the order list, case, detail and order-info commands, a successful
 * reply is also stored in a singleton model.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.ReceiveOrderDetailInfo;
import com.zenmevo.base.bean.ReceiveOrderInfo;
import com.zenmevo.base.bean.OrderDetailInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.bean.YPCaseInfo;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.nurse.model.NurseCaseModel;
import com.zenmevo.yipeng.nurse.model.NurseOrderDetailModel;
import com.zenmevo.yipeng.nurse.model.NurseOrderModel;
import com.zenmevo.yipeng.nurse.model.NurseReceiveOrderModel;
import com.zenmevo.yipeng.nurse.util.NurseUIAsnTask;
import com.zenmevo.yipeng.nurse.util.NurseUIAsynTaskManager;

/**
 * Holds no per-request state besides the view and one callback, so each reply is handled only by
 * its command value.
 */
public class NurseOrderController implements IController {
	/**
	 * The view that every status message goes to; set once by the constructor and shared by
	 * processCommand and the callback.
	 */
	private IView mView;

	public NurseOrderController(IView view) {
		mView = view;
	}

	@Override
	public void processCommand(int command, Bundle param) {
		// Writes into the caller's bundle, so param must be non-null and the caller sees
		// request_status 1 afterwards; the same bundle then goes to the task.
		param.putInt("request_status", 1);
		mView.sendMessage(command, param);
		Controller.getInstance().execute(new NurseUIAsnTask(mResponseCallBack, param, command));
		GKLog.e("kff", "processCommand");
	}
	
	/**
	 * One callback serves all commands and branches on the command value rather than on any stored
	 * request.
	 */
	private IResponseCallback mResponseCallBack = new IResponseCallback(){
		@SuppressWarnings("deprecation")
		@Override
		public void response(int command, Bundle param) {
			// Later puts go to a copy, leaving the bundle the callback received unchanged; the
			// copy keeps the same mappings, including result.
			param = (Bundle) param.clone();
			// Status 5 is sent for every reply before parsing, so a command with no case label
			// below gets only statuses 1 and 5.
			param.putInt("request_status", 5);
			mView.sendMessage(command, param);
			String result = param.getString("result");
			GKLog.e("result", result);
			// Every case follows one pattern. The result is parsed; errorcode 0 gives status 3,
			// and a nonzero errorcode gives status 4 with the server's errormsg. An unparseable
			// result (null bean) gives status 4 with the raw result text as error_message.
			switch(command){
			case NurseUIAsynTaskManager.NURSE_GET_ORDER_LIST_CODE:
				ReceiveOrderInfo orderInfo = IParseUtils.parse(result, ReceiveOrderInfo.class);
				if(null != orderInfo){
					// Status 3 is sent before the model gets the data, so the model still holds
					// its earlier contents when the message goes out.
					if(0 == orderInfo.getErrorcode()){
						param.putInt("request_status", 3);
						mView.sendMessage(command, param);
						// The command is passed along because three cases (order list, old orders,
						// not-revisit) store the same ReceiveOrderInfo type in this model.
						NurseOrderModel.getInstance().setOrderInfo(orderInfo, command);
						
					}else{
						param.putInt("request_status", 4);
						param.putString("error_message",orderInfo.getErrormsg());
						mView.sendMessage(command, param);
					}
				}else{
					// With no bean there is no errormsg, so the raw reply text is shown instead.
					param.putInt("request_status", 4);
					param.putString("error_message", result);
					mView.sendMessage(command, param);
				}
				break;
				
			case NurseUIAsynTaskManager.NURSE_GET_CASE_CODE:
				YPCaseInfo ypCaseInfo = IParseUtils.parse(result, YPCaseInfo.class);
				if(null != ypCaseInfo){
					if(0 == ypCaseInfo.getErrorcode()){
						param.putInt("request_status", 3);
						mView.sendMessage(command, param);
						NurseCaseModel.getInstance().setYPCaseInfo(ypCaseInfo, command);
					}else{
						param.putInt("request_status", 4);
						param.putString("error_message",ypCaseInfo.getErrormsg());
						mView.sendMessage(command, param);
					}
				}else{
					param.putInt("request_status", 4);
					param.putString("error_message", result);
					mView.sendMessage(command, param);
				}
				break;
				
			case NurseUIAsynTaskManager.NURSE_GET_OLD_ORDER_CODE:
				ReceiveOrderInfo actionLessOrderInfo = IParseUtils.parse(result, ReceiveOrderInfo.class);
				if(null != actionLessOrderInfo){
					if(0 == actionLessOrderInfo.getErrorcode()){
						param.putInt("request_status", 3);
						mView.sendMessage(command, param);
						NurseOrderModel.getInstance().setOrderInfo(actionLessOrderInfo, command);
						
					}else{
						param.putInt("request_status", 4);
						param.putString("error_message",actionLessOrderInfo.getErrormsg());
						mView.sendMessage(command, param);
					}
				}else{
					param.putInt("request_status", 4);
					param.putString("error_message", result);
					mView.sendMessage(command, param);
				}
				break;
				
			case NurseUIAsynTaskManager.NURSE_UPLOAD_CASE_CODE:
				// Upload, arrive-hospital, accept and notice replies are parsed as a plain
				// ResultEntity and only report status; nothing is stored.
				ResultEntity resultInto = IParseUtils.parseResult(result);
				if(null != resultInto ){
					if(0 == resultInto.getErrorcode()){
						param.putInt("request_status", 3);
						mView.sendMessage(command, param);
						
					}else{
						param.putInt("request_status", 4);
						param.putString("error_message", resultInto.getErrormsg());
						mView.sendMessage(command, param);
					}
				}else{
					param.putInt("request_status", 4);
					param.putString("error_message", result);
					mView.sendMessage(command, param);
				}
				break;
			
			case NurseUIAsynTaskManager.NURSE_ARRIVE_HOSPITAL_CODE:
				ResultEntity cancelInto = IParseUtils.parseResult(result);
				if(null != cancelInto ){
					if(0 == cancelInto.getErrorcode()){
						param.putInt("request_status", 3);
						mView.sendMessage(command, param);
						
					}else{
						param.putInt("request_status", 4);
						param.putString("error_message", cancelInto.getErrormsg());
						mView.sendMessage(command, param);
					}
				}else{
					param.putInt("request_status", 4);
					param.putString("error_message", result);
					mView.sendMessage(command, param);
				}
				break;
				
			case NurseUIAsynTaskManager.NURSE_GET_NOT_REVISIT_CODE:
				ReceiveOrderInfo confirmOrderInfo = IParseUtils.parse(result, ReceiveOrderInfo.class);
				if(null != confirmOrderInfo ){
					if(0 == confirmOrderInfo.getErrorcode()){
						param.putInt("request_status", 3);
						mView.sendMessage(command, param);
						NurseOrderModel.getInstance().setOrderInfo(confirmOrderInfo, command);
					}else{
						param.putInt("request_status", 4);
						param.putString("error_message", confirmOrderInfo.getErrormsg());
						mView.sendMessage(command, param);
					}
				}else{
					param.putInt("request_status", 4);
					param.putString("error_message", result);
					mView.sendMessage(command, param);
				}
				break;
				
			case NurseUIAsynTaskManager.NURSE_GET_ORDER_DETAIL_CODE:
				// The local variable keeps the name of the old type, OrderCenterInfo.
				ReceiveOrderDetailInfo OrderCenterInfo = IParseUtils.parse(result, ReceiveOrderDetailInfo.class);
				if(null != OrderCenterInfo ){
					if(0 == OrderCenterInfo.getErrorcode()){
						param.putInt("request_status", 3);
						mView.sendMessage(command, param);
						
						// Detail data goes to NurseReceiveOrderModel with the command passed
						// first, unlike the NurseOrderModel calls.
						NurseReceiveOrderModel.getInstance().setOrderCenterInfo(command, OrderCenterInfo);
						
					}else{
						param.putInt("request_status", 4);
						param.putString("error_message",OrderCenterInfo.getErrormsg());
						mView.sendMessage(command, param);
					}
				}else{
					param.putInt("request_status", 4);
					param.putString("error_message", result);
					mView.sendMessage(command, param);
				}
				break;
				
			case NurseUIAsynTaskManager.NURSE_ACCEPT_ORDER_CODE:
				ResultEntity createOrderResult = IParseUtils.parseResult(result);
				if(null != createOrderResult ){
					if(0 == createOrderResult.getErrorcode()){
						param.putInt("request_status", 3);
						mView.sendMessage(command, param);
					}else{
						// Errorcode 5012 is the only case that also puts the numeric code under
						// errorCode. For example, 5012 yields request_status 4, errorCode 5012 and
						// error_message, while any other nonzero code yields only the status and
						// the message.
						if(5012 == createOrderResult.getErrorcode()){
							param.putInt("request_status", 4);
							param.putInt("errorCode", createOrderResult.getErrorcode());
							param.putString("error_message", createOrderResult.getErrormsg());
							mView.sendMessage(command, param);
						}else{
							param.putInt("request_status", 4);
							param.putString("error_message", createOrderResult.getErrormsg());
							mView.sendMessage(command, param);
						}
					}
				}else{
					param.putInt("request_status", 4);
					param.putString("error_message", result);
					mView.sendMessage(command, param);
				}
				break;
				
			case NurseUIAsynTaskManager.NURSE_GET_ORDER_INFO_CODE:
				OrderDetailInfo orderInfoInfo = IParseUtils.parse(result, OrderDetailInfo.class);
				if(null != orderInfoInfo ){
					if(0 == orderInfoInfo.getErrorcode()){
						param.putInt("request_status", 3);
						mView.sendMessage(command, param);
						// Order info is stored without the command; in this class only this case
						// fills NurseOrderDetailModel.
						NurseOrderDetailModel.getInstance().setOrderInfoInfo(orderInfoInfo);
					}else{
						param.putInt("request_status", 4);
						param.putString("error_message", orderInfoInfo.getErrormsg());
						mView.sendMessage(command, param);
					}
				}else{
					param.putInt("request_status", 4);
					param.putString("error_message", result);
					mView.sendMessage(command, param);
				}
				break;
				
			case NurseUIAsynTaskManager.NURSE_NOTICE_CODE:
				ResultEntity payResult = IParseUtils.parseResult(result);
				if(null != payResult ){
					if(0 == payResult.getErrorcode()){
						param.putInt("request_status", 3);
						mView.sendMessage(command, param);
					}else{
						param.putInt("request_status", 4);
						param.putString("error_message", payResult.getErrormsg());
						mView.sendMessage(command, param);
					}
				}else{
					param.putInt("request_status", 4);
					param.putString("error_message", result);
					mView.sendMessage(command, param);
				}
				break;

			}
		}
		@Override
		public void errorResponse(int command, Bundle param) {
			
		}
	};
}
