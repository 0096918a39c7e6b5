/*
 * Holds a Handler, a request code and request data for a background job; the data is a name-value
 * list, a string map, or a map plus paths. run() calls excute(), which branches on request_code.
 * Each constructor first calls initParams for the handler and code, then replaces only the
 * collection it received, so the others remain empty lists or maps. The switch in excute has only
 * a default branch, which returns.
 */
package com.zenmevo.yipeng.common.http;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/** 异步请求; */
public class UIAsnTaskChild extends BaseHandlerUI implements Runnable {

	/**
	 * Every constructor sets this to the caller's handler.
	 */
	private Handler mHandler;
	/**
	 * Selects the branch in excute; a code with no matching case reaches default and returns.
	 */
	private int request_code;
	private String result;
	private List<String> path_list = new ArrayList<String>();
	private Context context;
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	private Map<String, String> map = new HashMap<String, String>();
	private List<String> paths = new ArrayList<String>();

	public UIAsnTaskChild(Handler mHandler, List<NameValuePair> params,
			int request_code) {
		initParams(mHandler, request_code);
		// Stores the caller's list itself, so changes the caller makes later are visible here.
		this.params = params;
	}
	

	public UIAsnTaskChild(Handler mHandler, Map<String, String> map,
			int request_code) {
		initParams(mHandler, request_code);
		this.map = map;
	}

	public UIAsnTaskChild(Handler mHandler, Map<String, String> map,
			int request_code, List<String> paths) {
		initParams(mHandler, request_code);
		this.map = map;
		this.paths = paths;
	}

	private void initParams(Handler mHandler, int request_code) {
		this.mHandler = mHandler;
		this.request_code = request_code;
	}

	@Override
	public void run() {
		excute();
	}

	/** 异步请求 */
	private void excute() {
		switch (request_code) {
		default:
			return;
		}
	}

}
