package com.zenmevo.yipeng.base.common.http;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 
 * Title:UIAsnTaskChild <br>
 * 
 * Description:专门做异步请求 <br>
 * 
 */
public class UIAsnTaskChild extends BaseHandlerUI implements Runnable {

	/**
	 * No default is built here. Every constructor sets it to the caller's handler through
	 * initParams.
	 */
	private Handler mHandler;
	private Context context;
	private int request_code;
	private List<String> path_list = new ArrayList<String>();
	private List<NameValuePair> params = new ArrayList<NameValuePair>();;
	private String result;
	private Map<String, String> map = new HashMap<String, String>();

	/**
	 * 
	 * @param handler
	 *            : 异步返回后处理“消息”
	 * @param params
	 *            参数和API参数Key值
	 * @param request_code
	 *            请求执行类型
	 */
	public UIAsnTaskChild(Handler handler, List<NameValuePair> params,
			int request_code) {
		super();
		initParams(handler, request_code);
		// With this constructor map stays the empty HashMap, and with the Map constructors params
		// stays the empty list, so neither is ever null unless a caller passes null.
		this.params = params;
	}

	/**
	 * 
	 * @param handler
	 *            : 异步返回后处理“消息”
	 * @param map
	 *            参数和API参数Key值
	 * @param request_code
	 *            请求执行类型
	 */
	public UIAsnTaskChild(Handler handler, Map<String, String> map,
			int request_code) {
		super();
		initParams(handler, request_code);
		this.map = map;
	}
	
	/**
	 * Only the four-argument constructor replaces paths; the other constructors keep this empty
	 * list.
	 */
	private List<String> paths = new ArrayList<String>();
	/**
	 * 
	 * @param handler
	 *            : 异步返回后处理“消息”
	 * @param map
	 *            参数和API参数Key值
	 * @param request_code
	 *            请求执行类型
	 */
	public UIAsnTaskChild(Handler handler, Map<String, String> map,
			int request_code,List<String> paths) {
		super();
		initParams(handler, request_code);
		this.map = map;
		this.paths = paths;
	}

	/**
	 * Shared by all constructors; request_code is what excute switches on.
	 */
	private void initParams(Handler handler, int request_code) {
		this.mHandler = handler;
		this.request_code = request_code;
	}

	@Override
	public void run() {
		excute();
	}

	/**
	 * The code passed to the constructor picks the branch, and any unmatched code returns without
	 * doing anything.
	 */
	private void excute() {
		// 用于判断是否是哪一块的网络请求
		switch (request_code) {
		default:
			return;
		}
	}
	
}
