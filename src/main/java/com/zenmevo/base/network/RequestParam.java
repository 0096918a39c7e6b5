/*
 * Holds one request's key, parameter bundle and response listener; NetworkUtil swaps in a rebuilt
 * bundle before sending, and its callback writes the "result" string into that same bundle.
 */
package com.zenmevo.base.network;

import android.os.Bundle;

import com.zenmevo.abase.Interface.ResponseCallback;

public class RequestParam {
	/** 请求key,对应于具体的某个请求 */
	private int requestKey;
	/** 请求参数 */
	private Bundle bundle;
	/** 请求的返回 */
	private ResponseCallback responseCallback;

	/**
	 * None of the arguments is checked: NetworkUtil replaces a null bundle, and a null callback
	 * means the response goes unread.
	 */
	public RequestParam(int key, Bundle b, ResponseCallback callBack) {
		this.requestKey = key;
		this.bundle = b;
		this.responseCallback = callBack;
	}

	public int getRequestKey() {
		return requestKey;
	}

	public void setRequestKey(int requestKey) {
		this.requestKey = requestKey;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public ResponseCallback getResponseCallback() {
		return responseCallback;
	}

	public void setResponseCallback(ResponseCallback responseCallback) {
		this.responseCallback = responseCallback;
	}
}
