/*
 * Loads a nurse's income, withdrawal and withdrawable-order data and submits withdrawal requests,
 * reporting results to the view. processCommand signals start and issues the request. The callback
 * parses the "result" JSON by tag, stores successful lists in the NurseIncomModel singleton keyed
 * by the tag, sends failures through SendMsg2View, and then sends a finish signal. The
 * withdrawable-order tag instead reports every outcome through ObserverUtil and returns before
 * that finish signal.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.DocIncomInfo;
import com.zenmevo.base.bean.NurseDrawingOrderInfo;
import com.zenmevo.base.bean.NurseIncomInfo;
import com.zenmevo.base.bean.NurseWithdrawInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.SendMsg2View;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.nurse.model.NurseIncomModel;

/**
 * <p>
 * Title: NurseIncomController.java 护士收支Controller
 * </p>
 */
public class NurseIncomController implements IController {
	private IView view;
	private NurseIncomModel mDoctorIncomModel;
	ResponseCallback mResponseCallback = new ResponseCallback() {
		@Override
		public void response(int tag, Bundle data) {
			// A null reply skips parsing entirely and is reported as a failure with the fixed
			// message, followed by finish.
			if (data == null) {
				SendMsg2View.sendFail(view, tag, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u6682\u65f6\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668!");
				SendMsg2View.sendFinish(view, tag);
			} else {
				// Yields null rather than throwing when the key is missing.
				String result = data.getString("result", null);
				switch (tag) {

				case RequestKey.NURSE_GET_INCOME_CODE: {
					DocIncomInfo mDocIncomInfo = YpJsonUtil.parseDocIncomInfo(result);
					// An error code of -1 is treated the same as an unparsable reply: the fixed
					// message is shown, not the server's text.
					if (mDocIncomInfo == null || mDocIncomInfo.getErrorcode() == -1) {
						SendMsg2View.sendFail(view, tag, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u6682\u65f6\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668!");
					} else if (mDocIncomInfo.getErrorcode() == 0) {
						mDoctorIncomModel.setDocIncomInfo(tag, mDocIncomInfo);
					} else {
						SendMsg2View.sendFail(view, tag, mDocIncomInfo.getErrormsg());
					}
					break;
				}
				case RequestKey.NURSE_GET_INCOME_LIST_NEW: {
					NurseIncomInfo mNurseIncomInfo = YpJsonUtil.parse(result, NurseIncomInfo.class);
					if (mNurseIncomInfo == null || mNurseIncomInfo.getErrorcode() == -1) {
						SendMsg2View.sendFail(view, tag, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u6682\u65f6\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668!");
					} else if (mNurseIncomInfo.getErrorcode() == 0) {// 录入数据
						mDoctorIncomModel.setNurseIncomBean(tag, mNurseIncomInfo.getMyIncomeList());
					} else {
						SendMsg2View.sendFail(view, tag, mNurseIncomInfo.getErrormsg());
					}
					break;
				}
				case RequestKey.NURSE_SUBMIT_WITHDRAW_BY_ORDER: {// 申请提现
					ResultEntity mResultEntity = YpJsonUtil.parseResult(result);
					if (mResultEntity == null || mResultEntity.getErrorcode() == -1) {
						SendMsg2View.sendFail(view, tag, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u6682\u65f6\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668!");
					} else if (mResultEntity.getErrorcode() == 0) {
						// Only this branch sends an explicit success signal; nothing from the
						// reply is stored.
						SendMsg2View.sendSuccess(view, tag);
					} else {
						SendMsg2View.sendFail(view, tag, mResultEntity.getErrormsg());
					}
					break;
				}
				case RequestKey.NURSE_GET_WITHDRAW_LIST: {// 获取提现订单列表
					NurseWithdrawInfo mNurseWithdrawInfo = YpJsonUtil.parse(result, NurseWithdrawInfo.class);
					if (mNurseWithdrawInfo == null || mNurseWithdrawInfo.getErrorcode() == -1) {
						SendMsg2View.sendFail(view, tag, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u6682\u65f6\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668!");
					} else if (mNurseWithdrawInfo.getErrorcode() == 0) {// 录入数据
						mDoctorIncomModel.setNurseWithdrawBean(tag, mNurseWithdrawInfo.getMyDrawingsList());
					} else {
						SendMsg2View.sendFail(view, tag, mNurseWithdrawInfo.getErrormsg());
					}
					break;
				}
				case RequestKey.NURSE_GET_UNWITHDRAW_LIST: {
					NurseDrawingOrderInfo mNurseDrawingOrderInfo = YpJsonUtil.parse(result, NurseDrawingOrderInfo.class);
					// Unlike the other tags, -1 is not singled out: a null parse reports the raw
					// reply and any nonzero code reports the server message, both as status 4
					// through ObserverUtil.
					if (mNurseDrawingOrderInfo == null) {
					 
						ObserverUtil.notifyView(view, tag, 4, result);
					} else if (mNurseDrawingOrderInfo.getErrorcode() != 0) {
						ObserverUtil.notifyView(view, tag, 4, mNurseDrawingOrderInfo.getErrormsg());

					} else {
						mDoctorIncomModel.setNurseDrawingOrderBean(tag, mNurseDrawingOrderInfo.getCanDrawingsOrderList());
					}
					// Status 5 is sent in every outcome, carrying the raw reply when parsing
					// yielded null and the parsed message otherwise.
					ObserverUtil.notifyView(view, tag, 5,
							mNurseDrawingOrderInfo == null ? result : mNurseDrawingOrderInfo.getErrormsg());
					// Returning here skips the sendFinish call after the switch, so for this tag
					// the status 5 above is the last signal.
					return;
				}

				default:
					break;
				}
				// Reached by every other tag, including unknown ones, so each of them ends with a
				// finish signal.
				SendMsg2View.sendFinish(view, tag);
			}
		}
	};

	public NurseIncomController(IView view) {
		this.view = view;
		this.mDoctorIncomModel = NurseIncomModel.getInstance();
	}

	@Override
	public void processCommand(int tag, Bundle data) {
		SendMsg2View.sendStart(view, tag);
		NetworkUtil.getInstance().request(new RequestParam(tag, data, mResponseCallback));
	}
}
