/*
 * Builds Bundles carrying a request_status code and posts them to an IView under the caller's tag:
 * start 1, success 3, fail 4 with the error text under result, finish 5. initUpdate only returns a
 * Bundle holding 2 without sending it.
 */
package com.zenmevo.yipeng.base.utils;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IView;

public class SendMessage2View {

	public static Bundle initUpdate() {
		Bundle mBundle = new Bundle();
		mBundle.putInt("request_status", 2);
		return mBundle;
	}

	public static void sendStart(IView mView, int tag) {
		Bundle mBundle = new Bundle();
		mBundle.putInt("request_status", 1);
		mView.sendMessage(tag, mBundle);
	}

	public static void sendFinish(IView mView, int tag) {
		Bundle mBundle = new Bundle();
		mBundle.putInt("request_status", 5);
		mView.sendMessage(tag, mBundle);
	}

	public static void sendFail(IView mView, int tag, String wrongString) {
		Bundle mBundle = new Bundle();
		mBundle.putInt("request_status", 4);
		mBundle.putString("result", wrongString);
		mView.sendMessage(tag, mBundle);
	}

	public static void sendSuccess(IView mView, int tag) {
		Bundle mBundle = new Bundle();
		mBundle.putInt("request_status", 3);
		mView.sendMessage(tag, mBundle);
	}
}
