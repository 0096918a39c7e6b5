/*
 * Runs one HTTP request synchronously on whichever thread calls run. execute merges the queued
 * name-value pairs into the bundle, looks up the request's type by tag and dispatches to post,
 * postWithFile or get. Each of these asks the subclass's UIAsyncTaskManager to turn the bundle
 * into parameters and resolves the URL by tag. It then stores the response string under "result"
 * in that same bundle and passes the bundle to the callback.
 */
package com.zenmevo.yipeng.base.utils;

import com.zenmevo.abase.util.SharedPreferencesUtil;

import android.os.Bundle;

import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.yipeng.base.common.http.utils.HttpUtils;
import com.zenmevo.base.network.RequestKey2Type;
import com.zenmevo.base.network.RequestKey2Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public abstract class UIAsyncTask implements Runnable {
	private static final String TAG = UIAsyncTask.class.getSimpleName();
	protected static final boolean VOLLEY = false;
	private int mTag;
	private IResponseCallback mResponseCallback;
	private Bundle mBundle;

	private List<NameValuePair> mParams = new ArrayList<NameValuePair>();

	public UIAsyncTask(IResponseCallback responseCallback, int request_code) {
		mResponseCallback = responseCallback;
		mTag = request_code;
	}

	public UIAsyncTask(IResponseCallback responseCallback, Bundle bundle,
			int request_code) {
		mResponseCallback = responseCallback;
		mBundle = bundle;
		mTag = request_code;
	}

	@Override
	public void run() {
		execute();
	}

	protected boolean execute() {
		boolean result = false;
		// A task built without a bundle gets an empty one, so parameters and the result have
		// somewhere to go.
		if (mBundle == null) {
			mBundle = new Bundle();
		}
		for (NameValuePair param : mParams) {
			mBundle.putString(param.getName(), param.getValue());
		}
		int type = RequestKey2Type.getInstance().getType(mTag);
		// Types 1, 2 and 3 select post, postWithFile and get; any other type runs nothing, leaves
		// result false and never calls the callback.
		switch (type) {
			case 1 :
				result = post(mTag, mBundle, mResponseCallback);
				break;
			case 2 : 
				result = postWithFile(mTag, mBundle, mResponseCallback);
				break;
			case 3 :
				result = get(mTag , mBundle , mResponseCallback);
		}
		return result;
	}
	
	protected boolean postWithFile(int tag , Bundle bmData , IResponseCallback mCallback){
		String url = RequestKey2Url.getInstance().getUrl(tag);
		List<NameValuePair> parameter = getUIAsynTaskManager().createParams(tag ,
				bmData);
		String result = HttpUtils.doPostWithFileByOkHttp(url, parameter);
		if (mCallback != null) {
			bmData.putString("result", result);
			mCallback.response(tag, bmData);
		}
		return true;
	}

	protected boolean post(int tag, Bundle bmData, IResponseCallback mCallback) {
		String url = RequestKey2Url.getInstance().getUrl(tag);
		List<NameValuePair> parameter = getUIAsynTaskManager().createParams(tag,
				bmData);
		String result = null;
		// Type 1 requests still switch to multipart when the parameters contain a file.
		if (HttpUtils.hasFile(parameter)) {
			result = HttpUtils.doPostWithFileByOkHttp(url, parameter);
		} else {
			result = HttpUtils.doPostByOkHttp(url, parameter);
		}
		// The callback receives the request bundle itself with the response added under "result";
		// the method returns true either way.
		if (mCallback != null) {
			bmData.putString("result", result);
			mCallback.response(tag , bmData);
		}
		return true;
	}
	
	/**
	 * Saves only the first Set-Cookie header value under the "cookie" preference.
	 */
	private void updateCookies(Map<String, String> headers) {
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			if ("Set-Cookie".equals(entry.getKey())) {
				SharedPreferencesUtil.setValue(YpApp.getInstance(), "cookie", entry.getValue());
				break;
			}
		}
	}
	
	/**
	 * Single-entry map holding the saved cookie, or an empty string when none is stored.
	 */
	private Map<String, String> getCookies() {
		Map<String, String> map = new HashMap<String, String>();
		String cookies = (String) SharedPreferencesUtil.getValue(YpApp.getInstance(), "cookie", "");
		map.put("cookie", cookies);
		return map;
	}

	protected boolean get(int requestKey, Bundle bundle,
			IResponseCallback responseCallback) {
		List<NameValuePair> parameter = getUIAsynTaskManager().createParams(
				requestKey, bundle);
		String requestUrl = RequestKey2Url.getInstance().getUrl(requestKey);
		String result = HttpUtils.doGetByOkHttp(requestUrl, parameter);
		if (responseCallback != null) {
			bundle.putString("result", result);
			responseCallback.response(requestKey, bundle);
		}
		return true;
	}

	protected abstract UIAsyncTaskManager getUIAsynTaskManager();
}
