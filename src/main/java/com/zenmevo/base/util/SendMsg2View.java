/*
 * These are thin wrappers around ObserverUtil.notifyView. Each one passes the view and request
 * code with its own fixed status number, and sendFail also passes the failure text.
 */
package com.zenmevo.base.util;

import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.util.ObserverUtil;

/**
 * 给界面发送不同类型信息的工具类
 */
public class SendMsg2View {
	
	public static void sendStart(IView mView,int what){
		ObserverUtil.notifyView(mView, what, 1);
	}
	public static void sendFinish(IView mView,int what){
		ObserverUtil.notifyView(mView, what, 5);
	}
	public static void sendFail(IView mView,int what,String failMessage){
		ObserverUtil.notifyView(mView, what, 4, failMessage);
	}
	public static void sendSuccess(IView mView,int what){
		ObserverUtil.notifyView(mView, what, 3);
	}
	

}
