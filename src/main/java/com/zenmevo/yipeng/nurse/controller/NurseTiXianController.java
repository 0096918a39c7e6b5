/*
 * Handles command 6015 by sending message 6002 to the view, when one is set, and then starting the
 * bank-list request on a background task. Both network callbacks have empty bodies, so the reply
 * and any error are not acted on.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.base.network.RequestKey;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.doctor.model.TiXianModel;
import com.zenmevo.yipeng.nurse.util.NurseUIAsncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class NurseTiXianController implements IController{
	private TiXianModel mTiXianModel;
    /**
     * Replaced with an empty list on every processCommand call.
     */
    private List<NameValuePair> params;
    private IView view;
    
    //网络通讯回调
    private IResponseCallback mIResponseCallback = new IResponseCallback() {
		
		@Override
		public void response(int tag, Bundle param) {
			
		}
		
		@Override
		public void errorResponse(int tag, Bundle param) {
			
		}
	};
	

	@Override
	public void processCommand(int tag, Bundle bundle) {
        params = new ArrayList<NameValuePair>();
		
		switch (tag) {
		case 6015:
			if (view != null) {
				// The view is notified before the request starts, and only when view is non-null;
				// this message carries no bundle.
				view.sendMessage(6002, null);
			}
			
			// The task is built with the callback and the bank-list request code alone, with no
			// request bundle.
			Controller.getInstance().execute(
                    new NurseUIAsncTask(mIResponseCallback, RequestKey.DOCTOR_GET_BANK_LIST_CODE));
			
			break;
        default:
        	break;
		}
	}

}
