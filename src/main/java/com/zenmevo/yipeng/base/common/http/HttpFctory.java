/*
 * Sends HTTP GET and POST requests through one shared xUtils client with caching turned off, and
 * never blocks the caller. Each request method hands the send to ThreadManager's long pool, and
 * the reply goes to the supplied callback. The variants that take a cookie flag call addCookie on
 * the pool thread before sending. addCookie installs, at most once per process, an interceptor on
 * the shared Apache client that fills in the cookie stored in preferences. Once that interceptor
 * is installed, it applies to every later request on the client, including requests from the
 * flag-less httpGET.
 */
package com.zenmevo.yipeng.base.common.http;

import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.yipeng.base.utils.ThreadManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class HttpFctory {
	/**
	 * Created in the static block below, so it is non-null before any method here runs; every
	 * request method and getHttpClient use this same instance.
	 */
	public static HttpUtils httpUtils;
	/**
	 * Written only inside the synchronized addCookie after the static block sets it false, and
	 * never set back to false, so the interceptor is registered at most once.
	 */
	static boolean isAddcookie;
	static {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
		// An expiry of 0 stops xUtils from answering a repeated GET to the same URL from its
		// cache, so each call goes to the network.
		httpUtils.configCurrentHttpCacheExpiry(0); // 禁止缓存
		isAddcookie = false;
	}

	/**
	 * Returns the Apache client behind the shared instance; addCookie casts this same object to
	 * DefaultHttpClient to add its interceptor.
	 */
	public static HttpClient getHttpClient() {
		return httpUtils.getHttpClient();
	}

	public static void httpGET(final String url, final RequestCallBack<?> callBack) {
		// No cookie step here, but if another call already installed the interceptor, this request
		// still gets the stored cookie because the interceptor sits on the shared client.
		ThreadManager.getLongPool().execute(new Runnable() {

			@Override
			public void run() {
				httpUtils.send(HttpRequest.HttpMethod.GET, url, callBack);
			}
		});
	}

	/**
	 * 这种方式可以让是否添加cookie在run里面执行，让业务层的线程不影响
	 * 
	 * @param url
	 * @param callBack
	 * @param isAaddcookie
	 */
	public static void httpGET(final String url, final RequestCallBack<?> callBack, final boolean isAaddcookie) {
		ThreadManager.getLongPool().execute(new Runnable() {

			@Override
			public void run() {
				if (isAaddcookie) {
					addCookie();
				}
				httpUtils.send(HttpRequest.HttpMethod.GET, url, callBack);
			}
		});
	}

	/**
	 * 这种方式可以让是否添加cookie在run里面执行，让业务层的线程不影响
	 * 
	 * @param url
	 * @param params
	 * @param callBack
	 * @param isAddCookie
	 */
	public static void httpGET(final String url, final RequestParams params, final RequestCallBack<?> callBack,
			final boolean isAddCookie) {
		ThreadManager.getLongPool().execute(new Runnable() {

			@Override
			public void run() {
				if (isAddCookie) {
					addCookie();
				}
				httpUtils.send(HttpRequest.HttpMethod.GET, url, params, callBack);
			}
		});
	}

	/**
	 * 这种方式可以让是否添加cookie在run里面执行，让业务层的线程不影响
	 * 
	 * @param url
	 * @param callBack
	 * @param isAddCookie
	 */
	public static void httpPOST(final String url, final RequestCallBack<?> callBack, final boolean isAddCookie) {
		ThreadManager.getLongPool().execute(new Runnable() {

			@Override
			public void run() {
				if (isAddCookie) {
					addCookie();
				}
				GKLog.e("查看httppost中的数据，无参数的情况", url + "===========================");
				httpUtils.send(HttpRequest.HttpMethod.POST, url, callBack);
			}
		});
	}

	/**
	 * 这种方式可以让是否添加cookie在run里面执行，让业务层的线程不影响
	 * 
	 * @param url
	 * @param params
	 * @param callBack
	 * @param isAddCookie
	 */
	public static void httpPOST(final String url, final RequestParams params, final RequestCallBack<?> callBack,
			final boolean isAddCookie) {
		ThreadManager.getLongPool().execute(new Runnable() {

			@Override
			public void run() {
				if (isAddCookie) {
					addCookie();
				}
				GKLog.e("查看httppost中的数据，无参数的情况", url + "=      url===");
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callBack);
			}
		});
	}

	/**
	 * Adds an interceptor to the shared client once. It sets Cookie to the stored "cookie" preference
	 * only when the request has no Cookie header, and uses "" when nothing is stored. The
	 * interceptor stays on the client for all later requests.
	 */
	private static synchronized void addCookie() {
		// Later calls return here, so many threads passing true still leave exactly one
		// interceptor on the client.
		if (isAddcookie) {
			return;
		}
		DefaultHttpClient client = (DefaultHttpClient) httpUtils.getHttpClient();
		// The flag is set and the interceptor added under the class lock, so a second caller
		// cannot slip in between and add another.
		isAddcookie = true;
		client.addRequestInterceptor(new HttpRequestInterceptor() {

			@Override
			public void process(org.apache.http.HttpRequest request, HttpContext arg1) throws HttpException, IOException {
				Header[] header = request.getHeaders("Cookie");
				// A Cookie header already on the request is kept. The preference is read on every
				// request, so a newly saved cookie applies without reinstalling anything.
				if (header.length < 1) {
					request.addHeader("Cookie", (String) SharedPreferencesUtil.getValue(YpApp.getInstance(), "cookie", ""));
				}
			}
		});
	}

}
