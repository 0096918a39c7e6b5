/*
 * Requests income details one page at a time and hands each parsed reply to
 * NurAboutMoneyDetailsModel. Command 6011 sends message 6002 to the view, starts a request for the
 * current page, and moves the page counter forward. The reply callback stores the result under
 * 6012 on success, or under 6013 when there is an error code, and then sends 6003. An unparseable
 * reply sends 6004 instead.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.IncomeDetailInfo;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.nurse.model.NurAboutMoneyDetailsModel;
import com.zenmevo.yipeng.nurse.util.NurseUIAsnTask;
import com.zenmevo.yipeng.nurse.util.NurseUIAsynTaskManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NurIncomeDetailController implements IController {

	private IView view;
	private NurAboutMoneyDetailsModel mAboutMoneyDetailsModel;
	/**
	 * Next page to request. It starts at 1 and rises by one after each 6011, so repeated calls ask
	 * for pages 1, 2, 3 and onward. It falls back by one when that request fails.
	 */
	private int count = 1;
	/**
	 * Replaced on every 6011, so it holds only the latest request's page parameter.
	 */
	private List<NameValuePair> params;
	
	public NurIncomeDetailController(IView view) {
		this.view = view;
		mAboutMoneyDetailsModel = NurAboutMoneyDetailsModel.getInstance();
	}

	/*监听请求返回结果*/
	IResponseCallback mIResponseCallback = new IResponseCallback() {

		@Override
		public void response(int command, Bundle data) {

			switch (command) {
		
			case NurseUIAsynTaskManager.NURSE_GET_INCOME_DETAIL_CODE: // 收入明细
				
				String infoStr = data.getString("result", null);
				IncomeDetailInfo incomDetailsInfo = IParseUtils.parse(infoStr, IncomeDetailInfo.class);
				
				if (incomDetailsInfo == null) {
					// A null parse skips the model and 6003 entirely, and the view gets only 6004.
					count--;
					view.sendMessage(6004, null);
					return;
				}
				if (incomDetailsInfo.getErrorcode() == 0) {  //请求成功，更新model数据
					mAboutMoneyDetailsModel.set(6012, incomDetailsInfo);
				}else {
					// The failed result is still stored, so the view can read its error code and
					// message after 6003.
					mAboutMoneyDetailsModel.set(6013, incomDetailsInfo);
					count--;
				}
				
				view.sendMessage(6003,null);
				break;

			default:
				break;
			}
		}
		@Override
		public void errorResponse(int command, Bundle data) {
			// Only rolls the page back. The view is sent no message on this path.
			count--;
		}
	};
	@Override
	public void processCommand(int command, Bundle data) {
		switch (command) {

		//收入明细
		case 6011:
			view.sendMessage(6002, null);
			
			// The Bundle passed in is not used. The page number comes only from count.
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("page", count+""));
			Controller.getInstance().execute(new NurseUIAsnTask(mIResponseCallback, params, NurseUIAsynTaskManager.NURSE_GET_INCOME_DETAIL_CODE));
			
			// Counted up as soon as the task is handed off, not when the reply arrives. Starting
			// from count 1, two quick 6011 commands ask for pages 1 and 2 and leave count at 3.
			count++;
			GKLog.e("查看数据 count", count+"===============");
			
			break;

		default:
			break;	
		}
	}

}
