/*
 * Requests pages of the doctor's income details and hands each result to AboutMoneyDetailsModel.
 * processCommand sends 6002 to the view and queues task 303 for the current page. The callback
 * parses the reply and stores it under 6012 when the error code is 0, or under 6013 otherwise,
 * then sends 6003 to the view; it sends 6004 when the reply cannot be parsed. Each failure path
 * steps the page counter back, so the same page is requested again next time.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.IncomeDetailInfo;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.doctor.model.AboutMoneyDetailsModel;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsnTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <pre>功能描述：医生获取收益明细的controller</pre>
 */
public class DocIncomeDetailController implements IController{

	private AboutMoneyDetailsModel mAboutMoneyDetailsModel;
	
	private List<NameValuePair> params;
	private IView view;
	
	public DocIncomeDetailController(IView view){
		this.view=view;
		mAboutMoneyDetailsModel=AboutMoneyDetailsModel.getInstance();
	}
	@Override
	public void processCommand(int tag, Bundle bundle) {
		switch (tag) {
		// Each 6011 requests the next page. count starts at 1 and is incremented after the task is
		// queued, so successive calls ask for pages 1, 2, 3 and so on. It falls back by one when that
		// request fails.
		case 6011:
			view.sendMessage(6002, null);
			params=new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("page",""+count));
			Controller.getInstance().execute(
					new DoctorUIAsnTask(mIResponseCallback, params, 303));
			count++;
			GKLog.e("查看数据 count", count+"===============");
			break;


		default:
			break;
		}
	
	}
	/**
	 * Next page number to request, shared by processCommand and the callback.
	 */
	private int count=1;
	IResponseCallback mIResponseCallback = new IResponseCallback() {

		@Override
		public void errorResponse(int tag, Bundle bundle) {
			// A transport failure sends nothing to the view; it only rewinds the page.
			count--;
		}

		@Override
		public void response(int tag, Bundle bundle) {

			switch (tag) {
			case 303:
				String result = bundle.getString("result", null);
				IncomeDetailInfo parseDocIncomDetailsInfo = IParseUtils.parse(result, IncomeDetailInfo.class);
				if(null == parseDocIncomDetailsInfo){
					count--;
					view.sendMessage(6004, null);
				}else{
					if(parseDocIncomDetailsInfo.getErrorcode() == 0){
						mAboutMoneyDetailsModel.set(6012, parseDocIncomDetailsInfo);
					}else{
						mAboutMoneyDetailsModel.set(6013, parseDocIncomDetailsInfo);
						// Error replies are still stored, under 6013, and followed by 6003 just
						// like successes.
						count--;
					}
					view.sendMessage(6003,null);
				}
				break;

			default:
				break;
			}
		}
	};


}
