/*
 * For NURSE_SYSTEMURL_CODE, parses a reply's "result" JSON into a system-message entity and passes
 * its messages to YpModel; all other keys are ignored.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.base.bean.YpSystemMsgEntity;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.nurse.model.YpModel;

public class YpSystemMsgControllerStrategy implements IControllerStrategy{

	@Override
	public void handle(int requestKey, Bundle msg) {
		// msg must not be null, since it is read before the key is checked.
		String jsonStr = msg.getString("result");
		switch (requestKey) {
		case RequestKey.NURSE_SYSTEMURL_CODE:
			YpSystemMsgEntity parse = YpJsonUtil.parse(jsonStr,YpSystemMsgEntity.class);
			if (parse!=null) {
				YpModel.getInstance().updateSystemMsg(requestKey,parse.getMessages());
			}
			break;


		default:
			break;
		}


	}
}
