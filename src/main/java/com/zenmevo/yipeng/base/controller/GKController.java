/*
 * Runs one request cycle between a view and a background task. processCommand tells the view a
 * request started (status 1), then queues a task carrying the key, the parameters and the shared
 * response callback. When the task answers, the callback parses the "result" text as a BaseBean,
 * logs it, and reports failure (4) or success (3) to the view. On success it first lets the
 * optional strategy consume the data. End (5) follows in each case.
 */
package com.zenmevo.yipeng.base.controller;

import android.os.Bundle;

import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IControllerStrategy;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.yipeng.base.bean.BaseBean;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.common.http.ThreadManagerCenter;
import com.zenmevo.yipeng.base.factory.UIAsnTaskFactory;
import com.zenmevo.yipeng.base.network.RequestKey2Url;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ObserverUtil;

public class GKController implements IController {
	private IView mView;
	private IControllerStrategy mControllerStrategy;
	private IResponseCallback mResponseCallback = new IResponseCallback() {

		@Override
		public void response(int requestKey, Bundle result) {
			// Puts the key into the result bundle so the view and strategy receiving it can tell
			// which request it answers.
			result.putInt("requestKey", requestKey);
			String rlt = result.getString("result");
			BaseBean baseBean = (BaseBean) IParseUtils.parse(rlt, BaseBean.class);
			String url = RequestKey2Url.getInstance().getUrl(requestKey);
			GKLog.e(GKController.class.getSimpleName(), url);
			GKLog.e(GKController.class.getSimpleName(), rlt);
			// status codes: 1 request started, 3 success, 4 failed, 5 ended
			if (baseBean == null) {
				// Text that does not parse as a BaseBean is reported as failure with code -1 and
				// the raw text as the message.
				ObserverUtil.notifyView(mView, requestKey, 4, -1, rlt, result);
			} else if (baseBean.getErrorcode() != 0) {
				// A nonzero server error code is a failure, so the strategy never sees this data.
				ObserverUtil.notifyView(mView, requestKey, 4, baseBean.getErrorcode(), baseBean.getErrormsg(), result);
			} else {
				if (mControllerStrategy != null) {
					// Runs before the success notice, so models the strategy updates are already
					// filled when the view receives status 3.
					mControllerStrategy.handle(requestKey, result);
				}
				ObserverUtil.notifyView(mView, requestKey, 3);
			}

			// Sent after every branch, so the view can always close out the request.
			ObserverUtil.notifyView(mView, requestKey, 5);
		}

		@Override
		public void errorResponse(int requestKey, Bundle result) {

		}
	};

	public GKController(IView view, IControllerStrategy strategy) {
		mView = view;
		mControllerStrategy = strategy;
	}


	@Override
	public void processCommand(int requestKey, Bundle parameters) {
		// A null argument becomes an empty bundle, so the task always gets a bundle to read and
		// write.
		if (parameters == null) {
			parameters = new Bundle();
		}
		ObserverUtil.notifyView(mView, requestKey, 1, null);

		ThreadManagerCenter.getInstance().execute(UIAsnTaskFactory.createUIAsnTask(requestKey, parameters, mResponseCallback));

	}


}
