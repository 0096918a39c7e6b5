/*
 * Runs each request through NetworkUtil and reports its progress to a view by status codes.
 * processCommand sends the start status and queues the request with the shared callback field.
 * That callback parses the reply's "result" text, reports an error, or on success lets the
 * optional strategy store the data first, and it ends every reply with the finished status.
 */
package com.zenmevo.base.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.BaseEntity;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestKey2Url;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.YpJsonUtil;

public class GKController implements IController {

	private IView view;
	private IControllerStrategy controllerStrategy;

	public GKController(IView view, IControllerStrategy controllerStrategy){
		this.view = view;
		this.controllerStrategy = controllerStrategy;
	}

	@Override
	public void processCommand(int requestKey, Bundle param){
		// A null param becomes an empty Bundle, so the RequestParam never carries null.
		if(param == null)
			param = new Bundle();

		// 1: request started
		ObserverUtil.notifyView(view, requestKey, 1);

		NetworkUtil.getInstance().request(new RequestParam(requestKey, param, mResponseCallback));	
	}

	/**
	 * One callback object serves all requests of this controller, so it tells replies apart only
	 * by the requestKey passed back.
	 */
	private ResponseCallback mResponseCallback = new ResponseCallback() {
		@Override
		public void response(int requestKey, Bundle bundle) {
			// The key goes into the bundle so that error notifications, which pass the bundle on,
			// carry it as well.
			bundle.putInt("requestKey", requestKey);
			String resultString = bundle.getString("result");
			BaseEntity responseEntity = YpJsonUtil.parse(resultString, BaseEntity.class);
			String url = RequestKey2Url.getInstance().getUrl(requestKey);
			GKLog.e(GKController.class.getSimpleName(), url);
			GKLog.e(GKController.class.getSimpleName(), resultString);
			// 4: server error, 3: success, 5: request finished
			if(responseEntity == null) {
				// A null entity, for example from unparsable text, is reported with error code -1
				// and the raw result text as its message.
				ObserverUtil.notifyView(view, requestKey, 4, -1, resultString, bundle);
			}
			else if(responseEntity.getErrorcode() != 0) {
				ObserverUtil.notifyView(view, requestKey, 4, responseEntity.getErrorcode(), responseEntity.getErrormsg(), bundle);
			} else {
				// The strategy runs before status 3 is sent, so any stored data is in place when
				// the view hears of success.
				if(controllerStrategy != null){
					controllerStrategy.handle(requestKey, bundle);
				}

				ObserverUtil.notifyView(view, requestKey, 3);
			}
			ObserverUtil.notifyView(view, requestKey, 5);
		}
	};

}
