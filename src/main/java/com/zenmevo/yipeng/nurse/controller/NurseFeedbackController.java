/*
 * Submits nurse feedback and reports the server's answer to the view. processCommand sends
 * request_status 1 on a clone of the bundle, then issues the request with the original bundle. The
 * callback handles only the feedback tag: it sends status 3 when the parsed error code is 0, and
 * status 4 with the server message, or with the raw reply text when parsing yields null.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.nurse.model.YpModel;

/** <p>Title: NurseFeedbackController.java</p>
  * <p>Description: 反馈页面控制类</p>
  */
public class NurseFeedbackController implements IController {
	private IView mView;
	@SuppressWarnings("unused")
	private YpModel mNurseMessageModel;
	private ResponseCallback mResponseCallback = new ResponseCallback() {
		@Override
		public void response(int tag, Bundle data) {
			// Any other tag is ignored, so the view gets no status for it.
			switch (tag) {
			case RequestKey.NURSE_FEEDBACK_CODE: {
				String result = data.getString("result");
				ResultEntity info = YpJsonUtil.parseResult(result);
				if (info != null) {
					if (info.getErrorcode() == 0) {
						ObserverUtil.notifyView(mView, tag, 3);
					} else {
						ObserverUtil.notifyView(mView, tag, 4, info.getErrormsg());
					}
				} else {
					ObserverUtil.notifyView(mView, tag, 4, result);
				}
				break;
			}

			default:
				break;
			}
		}
	};

	public NurseFeedbackController(IView view) {
		this.mView = view;
		this.mNurseMessageModel = YpModel.getInstance();
	}

	@Override
	public void processCommand(int tag, Bundle data) {
		Bundle mData = (Bundle) data.clone();
		mData.putInt("request_status", 1);
		this.mView.sendMessage(tag, mData);

		NetworkUtil.getInstance().request(new RequestParam(tag, data, mResponseCallback));
	}
}
