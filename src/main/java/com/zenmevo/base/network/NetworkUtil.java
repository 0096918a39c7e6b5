/*
 * Turns a RequestParam into an asynchronous OkHttp call and hands the outcome back through the
 * param's ResponseCallback. request lets NetworkParamManager rebuild the bundle, looks up the
 * key's type in RequestKey2Type and its base URL in RequestKey2Url, and then encodes the bundle as
 * a query string, a form body or a multipart body. Each request carries the stored cookie, and
 * each server response passes its headers to updateCookie before the listener runs. The listener
 * gets back the same bundle with a "result" string added: the raw body on success, or a JSON
 * entity with errorcode -1 on failure.
 */
package com.zenmevo.base.network;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.util.OkHttpUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.base.bean.BaseEntity;
import com.zenmevo.base.util.NetworkParamManager;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.model.SPModel;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

public class NetworkUtil {

	private static NetworkUtil instance = new NetworkUtil();

	public static NetworkUtil getInstance() {
		return instance;
	}

	/**
	 * Returns as soon as the call is enqueued; the result arrives later on an OkHttp thread
	 * through NetworkCallback.
	 */
	public void request(RequestParam paramData) {
		// Must come first, because the lookups and branches below read the bundle that this call
		// replaces.
		updateRequestParam(paramData);
		int type = RequestKey2Type.getInstance().getType(paramData.getRequestKey());
		String url = RequestKey2Url.getInstance().getUrl(paramData.getRequestKey());
		/**
		 * 请求getRequestKey的构建方式,因为构建request的时候分了4类，这里如果要加新的协议请在下面响应的类型中添加即可不得直接添加
		 **/
		Request request = null;
		// Example: a bundle with sessionId 12 and name "a b" appends "&sessionId=12&name=a+b" to
		// the URL, in the Bundle's key order; keys themselves are not encoded.
		if (type == RequestType.GET) {
			for (String key : paramData.getBundle().keySet()) {
				String value = String.valueOf(paramData.getBundle().get(key));
				url += "&" + key + "=" + encoderParam(value);
			}
			request = new Request.Builder().url(url).addHeader("cookie", getCookie())
					.build();
		}
		// A POST goes multipart only if some file_ path exists on disk, while POST_WITH_FILE goes
		// multipart regardless.
		if ((type == RequestType.POST && hasFile(paramData.getBundle()))
				|| type == RequestType.POST_WITH_FILE) {
			request = new Request.Builder().url(url).addHeader("cookie", getCookie())
					.post(OkHttpUtil.buildMultipartBuilder(paramData.getBundle())).build();
		}
		// This is the other half of the POST case above, so a POST key gets exactly one body: a
		// form body when no listed file exists.
		if (type == RequestType.POST && !hasFile(paramData.getBundle())) {
			request = new Request.Builder().url(url).addHeader("cookie", getCookie())
					.post(OkHttpUtil.buildRequestBodyForPost(paramData.getBundle())).build();
		}
		// Only non-file_ keys are copied into the query string, but the full bundle, file_ keys
		// included, is still handed to the multipart builder.
		if (type == RequestType.POST_LECTURE) {
			for (String key : paramData.getBundle().keySet()) {
				if (!key.startsWith("file_")) {
					String value = String.valueOf(paramData.getBundle().get(key));
					url += "&" + key + "=" + encoderParam(value);
				}
			}
			request = new Request.Builder().url(url).addHeader("cookie", getCookie())
					.post(OkHttpUtil.buildMultipartBuilder(paramData.getBundle())).build();
		}
		GKLog.e(NetworkUtil.class.getSimpleName(), url);
		// The param travels with the callback, which later writes the result into the param's
		// bundle.
		OkHttpUtil.getOkHttpClient().newCall(request).enqueue(new NetworkCallback(paramData));
	}

	/**
	 * Returns result unchanged; requestKey is not read.
	 */
	public static String getResponseResult(int requestKey, String result) {

		return result;
	}

	/**
	 * 请求前参数builder
	 * 
	 * @param param
	 */
	private static void updateRequestParam(RequestParam param) {
		// This keeps NetworkParamManager from being handed a null bundle; its return value
		// replaces the param's bundle.
		if (param.getBundle() == null) {
			param.setBundle(new Bundle());
		}
		param.setBundle(NetworkParamManager.createParams(param.getRequestKey(), param.getBundle()));
	}

	/**
	 * Example: "file_img" = ",/x/a.jpg" skips the empty segment and returns true if /x/a.jpg
	 * exists; a null value is tested as the path "null".
	 */
	private boolean hasFile(Bundle param) {
		if (param != null) {
			for (String key : param.keySet()) {
				if (key.startsWith("file_")) {
					String value = String.valueOf(param.get(key));
					String[] paths = value.split(",");
					for (String path : paths) {
						if (!TextUtils.isEmpty(path)) {
							File file = new File(path);
							if (file.exists()) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	public static String getCookie() {
		// Yields an empty string when nothing is stored; the cast throws if the stored value is
		// not a String.
		String cookie = (String) SharedPreferencesUtil.getValue(YpApp.getInstance(), "cookie", "");
		return cookie;
	}

	public static void updateCookie(Headers headers) {
		// Header names are case-insensitive in HTTP, so "set-cookie" matches too. The value passed
		// on is whatever headers.get returns for that name.
		for (String key : headers.names()) {
			if ("Set-Cookie".equalsIgnoreCase(key)) {
				SPModel.getInstance().updateLoginToken(headers.get("Set-Cookie"));
				// Only the first matching name triggers an update.
				break;
			}
		}
	}

	private static String encoderParam(String param) {
		try {
			try {
				// For example, "a b&c" becomes "a+b%26c"; on failure the exception is logged and
				// the raw value is returned.
				param = URLEncoder.encode(param, "UTF-8");
			} catch (Exception e) {
				GKLog.e(NetworkUtil.class.getSimpleName(), e.toString());
			}
		} catch (Throwable e) {
		}
		return param;
	}

	private class NetworkCallback implements Callback {

		private RequestParam requestParam;

		public NetworkCallback(RequestParam requestParam) {
			this.requestParam = requestParam;
		}

		@Override
		public void onFailure(Request request, IOException e) {
			// Reported before the listener check, so the report is sent even when there is no
			// listener.
			MobclickAgent.reportError(YpApp.getInstance().getAppContext(), "网络异常(onFailure)：" + e.toString() + ";" + requestParam.getRequestKey());
			ResponseCallback responseCallback = requestParam.getResponseCallback();
			if (responseCallback != null) {
				GKLog.e(NetworkUtil.class.getSimpleName(), e.getMessage());
				BaseEntity result = new BaseEntity();
				result.setErrorcode(-1);
				result.setErrormsg("当前网络异常，请稍后重试！");
				// Stored under the same "result" key that a successful body uses.
				requestParam.getBundle().putString("result", YpJsonUtil.toJsonString(result));
				responseCallback.response(requestParam.getRequestKey(), requestParam.getBundle());
			}
		}

		@Override
		public void onResponse(final Response response) throws IOException {
			// Runs for every response, including error statuses and calls with no listener.
			updateCookie(response.headers());
			ResponseCallback responseCallback = requestParam.getResponseCallback();
			if (responseCallback != null) {
				if (response.isSuccessful()) {
					requestParam.getBundle().putString("result", response.body().string());
					responseCallback.response(requestParam.getRequestKey(), requestParam.getBundle());
				} else {
					try {
						BaseEntity result = new BaseEntity();
						result.setErrorcode(-1);
						result.setErrormsg("当前网络异常，请稍后重试！");
						requestParam.getBundle().putString("result", YpJsonUtil.toJsonString(result));
						// The listener is served before the body is read, so a failing read does
						// not stop it.
						responseCallback.response(requestParam.getRequestKey(), requestParam.getBundle());
						// the body can only be read once
						String body = response.body().string();
						MobclickAgent.reportError(YpApp.getInstance().getAppContext(), "网络异常（onResponse=response.isFailed）：" + body + ";"
								+ requestParam.getRequestKey());
						GKLog.e(NetworkUtil.class.getSimpleName(), body);
					} catch (IllegalStateException e) {
						MobclickAgent.reportError(YpApp.getInstance().getAppContext(), "网络异常（IllegalStateException）：" + e.toString() + ";" + requestParam.getRequestKey());
					}
				}

			} else {
				// Closing the unread body releases the connection.
				response.body().close();
			}
		}
	}
}
