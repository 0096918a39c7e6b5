/*
 * Sends GET and POST requests through one shared HttpUtils instance. Each send is queued on the
 * long thread pool, so callers return at once and results arrive through the given
 * RequestCallBack. When a caller asks for cookies, markCookie gives the request an empty Cookie
 * header, and addCookie registers an interceptor on the shared HttpClient, at most once for the
 * life of the class. That interceptor replaces the empty marker with the cookie string stored
 * under key "cookie", so unmarked requests pass through unchanged. addCookie runs before send
 * inside the same task, so the interceptor exists before the first marked request leaves.
 */
package com.zenmevo.yipeng.common.http;

import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.ThreadManager;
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

/**
 * http请求方法统一管理
 */
public class HttpFctory {
	/**
	 * Shared by every method here. The static block creates it and sets cache expiry to zero, so
	 * cached GET results expire at once.
	 */
	public static HttpUtils httpUtils;
	static {
		if (httpUtils == null)
			httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
	}
	
	/**
	 * Returns the client inside the shared HttpUtils, the same one addCookie attaches its
	 * interceptor to, so that interceptor sees every request sent from this class.
	 */
	public static HttpClient getHttpClient() {
		return httpUtils.getHttpClient();
	}

	/** http的get方法 */
	public static void httpGET(final String url,
			final RequestCallBack<?> callBack) {
		ThreadManager.getLongPool().execute(new Runnable() {
			public void run() {
				httpUtils.send(HttpRequest.HttpMethod.GET, url, callBack);
			}
		});
	}

	/** http的get方法 */
	public static void httpGET(final String url,
			final RequestCallBack<?> callBack,final boolean isAaddcookie) {
		ThreadManager.getLongPool().execute(new Runnable() {
			public void run() {
				if (isAaddcookie) {
					addCookie();//设置cookie，这里设置cookie不需要参数
				}
				// With isAaddcookie true, markCookie(null) builds fresh params holding only the
				// empty Cookie marker; otherwise no params are sent.
				httpUtils.send(HttpRequest.HttpMethod.GET, url, isAaddcookie ? markCookie(null) : null, callBack);
			}
		});
	}

	/** http的get方法 */
	public static void httpGET(final String url,final RequestParams params,
			final RequestCallBack<?> callBack, final boolean isAddCookie) {
		ThreadManager.getLongPool().execute(new Runnable() {
			public void run() {
				if (isAddCookie) {
					addCookie();//设置cookie
				}
				// markCookie adds the marker header to the caller's own params object, so a caller
				// that reuses that object keeps the marker on later requests.
				httpUtils.send(HttpRequest.HttpMethod.GET, url, isAddCookie ? markCookie(params) : params, callBack);//这个地方传入参数
			}
		});
	}

	/** http的post方法 */
	public static void httpPOST(final String url,
			final RequestCallBack<?> callBack, final boolean isAddCookie) {
		ThreadManager.getLongPool().execute(new Runnable() {
			public void run() {
				if (isAddCookie) {
					addCookie();
				}
				GKLog.e("\u67e5\u770bhttppost\u4e2d\u7684\u6570\u636e\uff0c\u65e0\u53c2\u6570\u7684\u60c5\u51b5", url + "===========================");
				httpUtils.send(HttpRequest.HttpMethod.POST, url, isAddCookie ? markCookie(null) : null, callBack);
					
			}
		});
	}

	/** http的post方法 */
	public static void httpPOST(final String url,final RequestParams params,
			final RequestCallBack<?> callBack, final boolean isAddCookie) {
		ThreadManager.getLongPool().execute(new Runnable() {
			public void run() {
				if (isAddCookie) {
					addCookie();
				}
				GKLog.e("\u67e5\u770bhttppost\u4e2d\u7684\u6570\u636e\uff0c\u65e0\u53c2\u6570\u7684\u60c5\u51b5", url + "=      url===");
				httpUtils.send(HttpRequest.HttpMethod.POST, url, isAddCookie ? markCookie(params) : params, callBack);
			}
		});
	}
	static boolean isAddcookie=false;

	/** Marks a request with an empty Cookie header, which the interceptor fills with the stored cookie. */
	private static RequestParams markCookie(RequestParams params) {
		// Null gets a new RequestParams so the marker header has somewhere to go.
		if (params == null) {
			params = new RequestParams();
		}
		// The empty value is the marker: the interceptor only acts on Cookie headers whose value
		// is null or empty.
		params.addHeader("Cookie", "");
		return params;
	}

	/** 为没有Cookie头的请求加上保存的cookie */
	private static synchronized void addCookie() {
			// isAddcookie is read and set only inside this synchronized method, so concurrent
			// first calls from pool threads add one interceptor, not several.
			if (isAddcookie) {
				return;
			}
			isAddcookie = true;
			DefaultHttpClient client = (DefaultHttpClient) httpUtils
					.getHttpClient();
			// The interceptor is registered once on the shared client and only fills requests
			// that carry the empty Cookie header added by markCookie.
			client.addRequestInterceptor(new HttpRequestInterceptor() {
				@Override
				public void process(org.apache.http.HttpRequest request, HttpContext context)
						throws HttpException, IOException {
					Header[] header = request.getHeaders("Cookie");
					boolean marked = false;
					int real = 0;
					// Empty Cookie headers are removed and mark the request; non-empty ones are
					// counted as real cookies the caller set.
					for (Header h : header) {
						if (h.getValue() == null || h.getValue().length() == 0) {
							request.removeHeader(h);
							marked = true;
						} else {
							real++;
						}
					}
					// The stored cookie is added only when the request was marked and has no real
					// cookie. Example: Cookie:"" plus Cookie:"a=1" gives marked=true and real=1,
					// so nothing is added; Cookie:"" alone gives real=0, and the saved value is
					// added, or "" if none is saved.
					if (marked && real < 1) {
						request.addHeader("Cookie", (String) ISpfUtil.getValue(
								GKApplication.getInstance(), "cookie", ""));
					}
				}
			});
	}
}
