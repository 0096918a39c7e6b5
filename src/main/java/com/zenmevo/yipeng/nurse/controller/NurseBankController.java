/*
 * Runs bank-card and Alipay account requests for a nurse and reports their outcome to the view.
 * processCommand signals start through SendMsg2View and forwards the request with the shared
 * callback. The callback parses the "result" JSON per tag, reports success or failure through
 * ObserverUtil or SendMsg2View, stores returned data in the NurseBankModel singleton, and ends
 * each handled tag with a finish signal.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.NurseBankInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.SendMsg2View;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.model.NurseBankModel;

/** <p>Title: NurseBankController.java</p>
  * <p>Description: 护士账户Controller</p>
  */
public class NurseBankController implements IController {

	private IView mView;
	private NurseBankModel mNurseBankModel;
	private ResponseCallback mResponseCallback = new ResponseCallback() {
		
		@SuppressLint("ShowToast")
		@Override
		public void response(int tag, Bundle data) {
			if (data == null) {
				// A null reply only shows a toast; this needs mView to be an Android Context,
				// since it is cast to one, and no failure or finish status reaches the view.
				Toast.makeText((Context) mView, R.string.sys_error, Toast.LENGTH_SHORT).show();

			} else {
				String result = data.getString("result");
				ResultEntity info;
				switch (tag) {
				case RequestKey.NURSE_YZ_PWD_URL_CODE: {
					info = YpJsonUtil.parseResult(result);
					if (info != null) {
						if (info.getErrorcode() == 0) {
							// The parsed result is kept in the model before the view is told of
							// success (status 3).
							mNurseBankModel.setResultEntity(info);
							ObserverUtil.notifyView(mView, tag, 3);
						} else {
							ObserverUtil.notifyView(mView, tag, 4, info.getErrormsg());
						}
					} else {
						ObserverUtil.notifyView(mView, tag, 4, result);
					}
					SendMsg2View.sendFinish(mView, tag);
					break;
				}
				// These four tags share one path because only the error code matters: 0 gives
				// status 3, any other code gives status 4 with the server message, and an
				// unparsable reply gives status 4 with the raw text.
				case RequestKey.NURSE_DELETE_ALIPAY_CODE:        //  所有没有数据返回的请求
				case RequestKey.NURSE_CHANGE_BANK_CODE:
				case RequestKey.NURSE_CHANGE_ALIPAY_CODE:
				case RequestKey.NURSE_DELETE_BANK_CODE: {
					info = YpJsonUtil.parseResult(result);
					if (info != null) {
						if (info.getErrorcode() == 0) {
							ObserverUtil.notifyView(mView, tag, 3);
						} else {
							ObserverUtil.notifyView(mView, tag, 4, info.getErrormsg());
						}
					} else {
						ObserverUtil.notifyView(mView, tag, 4, result);
					}
					SendMsg2View.sendFinish(mView, tag);
					break;
				}
				case RequestKey.NURSE_GET_BANKANDALIPAY_INFO: {
					NurseBankInfo mNurseBankInfo = YpJsonUtil.parse(result, NurseBankInfo.class);
					// An error code of -1 is handled like an unparsable reply and reported with
					// the fixed message instead of the server's.
					if (mNurseBankInfo == null || mNurseBankInfo.getErrorcode() == -1) {
						SendMsg2View.sendFail(mView, tag, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u6682\u65f6\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668!");
					} else if (mNurseBankInfo.getErrorcode() == 0) {
						// On success nothing but the finish signal below reaches the view from
						// here; the data goes only to the model, keyed by the tag.
						mNurseBankModel.setNurseBankInfo(tag, mNurseBankInfo);
					} else {
						SendMsg2View.sendFail(mView, tag, mNurseBankInfo.getErrormsg());
					}
					SendMsg2View.sendFinish(mView, tag);
					break;
				}
				
				default:
					break;
				}
			}
		}
	};

	public NurseBankController(IView view) {
		this.mView = view;
		this.mNurseBankModel = NurseBankModel.getInstance();
	}

	@Override
	public void processCommand(int tag, Bundle data) {
		SendMsg2View.sendStart(mView, tag);
		NetworkUtil.getInstance().request(new RequestParam(tag, data, mResponseCallback));
	}
}
