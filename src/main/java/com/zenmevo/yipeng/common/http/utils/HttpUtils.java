/*
 * Sends HTTP GET and POST requests (form-encoded, or multipart with files) and returns the
 * response body as a string, or a JSON error string when the status is not 200 or an exception is
 * caught. All methods except _doPost go through one lazily built shared client from getHttp. That
 * client carries an interceptor that puts the stored cookie value into every request. After each
 * 200 response, parseCookie copies the "token" cookie from the client's cookie store into
 * preferences, so the next request sends it. _doPost uses the separate MyHttpsClient client and
 * refreshes the token only if the shared client already exists.
 */
package com.zenmevo.yipeng.common.http.utils;

import android.text.TextUtils;

import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.utils.ISpfUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * httpClient访问工具类
 * 
 */
public class HttpUtils {

	/**
	 * Shared client, null until the first getHttp call. parseCookie dereferences it, so the
	 * request methods call getHttp before parseCookie, and _doPost checks it for null first.
	 */
	private static DefaultHttpClient conn = null;

	/**
	 * 上传文件与参数
	 * 
	 * @param 目标路径
	 * @param 参数
	 * @param 文件
	 * @param 文件属性名
	 * @return
	 * @throws FileNotFoundException
	 *             Thrown if the file cannot be opened because it does not
	 *             exist, it is a directory, or for some other reason it cannot
	 *             be opened for reading.
	 */
	private static PostMethod upFileMethod(String targetURL, Map params, List<String> paths, String img_name)
			throws FileNotFoundException {
		// Builds one multipart part per params entry, then one per path, all files under the same
		// field name img_name; for example, 2 params and 3 paths give 5 parts, with strings at
		// indexes 0–1 and files at 2–4.
		PostMethod filePost = new PostMethod(targetURL);
		filePost.getParams().setContentCharset("UTF-8");

		// The array is sized exactly, so j ends at params.size() and the file loop fills the
		// remaining slots without gaps.
		int len = params.size() + paths.size();
		Part[] parts = new Part[len];

		Iterator iter = params.entrySet().iterator();
		int j = 0;
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			// Keys and values are turned into text by string concatenation, so a null key or value
			// is sent as "null".
			parts[j] = new StringPart("" + key, "" + val, "UTF-8");
			j++;
		}
		for (int i = 0; i < paths.size(); i++) {
			File targetFile = new File(paths.get(i));
			// FilePart opens the file here, which is where the declared FileNotFoundException
			// comes from.
			FilePart fp = new FilePart(img_name, targetFile);
			parts[j + i] = fp;
		}
		filePost.setRequestEntity(new MultipartRequestEntity(parts, filePost.getParams()));
		return filePost;
	}

	/**
	 * 使用POST方式上传文件 先需要对string的URL进行格式化编码，把requestEntity属性设置为MultipartRequestEntity，再执行request请求
	 * 
	 * @param url
	 *            链接
	 * @param map
	 *            参数类别
	 * @param paths
	 *            参数内容
	 * @param img_name
	 *            参数名
	 * @return
	 */
	public static String _doPost(String url, Map map, List<String> paths, String img_name) {
		// Returns "" on a non-200 status or any exception, unlike the other request methods, which
		// return the JSON error string.
		String strResult = "";
		try {
			// 取得post请求方法
			PostMethod postMethod = upFileMethod(url, map, paths, img_name);
			// 请求返回状态码
			if (MyHttpsClient.getMyHttpsClient().executeMethod(postMethod) == 200) {
				strResult = postMethod.getResponseBodyAsString();
				// parseCookie reads the shared client's cookie store, which this path never
				// creates, so it is only refreshed if another request has already built the
				// client.
				if (conn != null) {
					parseCookie();
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}

	/**
	 * Sends params as a UTF-8 form body; on 200 it saves the token and returns the body, otherwise
	 * it returns createJSONStr(-1, ...).
	 */
	public static String doPost(String url, List<NameValuePair> params) {
		// 使用HttpPost对象设置URL路径
		HttpPost httpRequest = new HttpPost(url);
		String strResult = "";
		try {
			httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			// 设置字符集
			HttpEntity httpentity = new UrlEncodedFormEntity(params, "UTF-8");
			// 设置请求参数
			httpRequest.setEntity(httpentity);
			// 获取HttpResponse实例
			HttpResponse httpResponse = getHttp().execute(httpRequest);
			// Logs the status code for every response, success or not.
			GKLog.e("Code", httpResponse.getStatusLine().getStatusCode() + ">>>>>>getStatusCode>>>>>");
			// 判断是够请求成功
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// Runs before the body is read; the client has already stored any Set-Cookie
				// values from this response.
				parseCookie();
				// 获取返回的值

				strResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
			} else {
				GKLog.e("返回码", httpResponse.getStatusLine().getStatusCode() + "------");
				// Consuming the unread entity releases the connection back to the thread-safe
				// connection manager so it can be reused.
				if (httpResponse.getEntity() != null) httpResponse.getEntity().consumeContent();
				strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			}
		} catch (ClientProtocolException e) {
			strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");

			e.printStackTrace();
		} catch (IOException e) {
			strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");

			e.printStackTrace();
		} catch (Exception e) {
			strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			e.printStackTrace();
		}

		GKLog.e("我来查看strResult", strResult + ">>>>>>strResult>>>>>");
		return strResult;
	}

	/**
	 * 根据错误码和错误信息生成相应格式的json串
	 * 
	 * @param errCode
	 * @param errMsg
	 * @return
	 */
	private static String createJSONStr(int errCode, String errMsg) {
		// Every caller in this class passes -1 and the same network-error message, so callers can
		// test errorcode for -1 to detect a failed request.
		StringBuffer buff = new StringBuffer();
		// Example: (-1, m) yields {"errorcode":-1, "errormsg":"m"}, with the message inserted
		// exactly as given.
		buff.append("{\"errorcode\":" + errCode);
		buff.append(", \"errormsg\":\"" + errMsg + "\"}");
		return buff.toString();
	}

	/**
	 * 解析Cookie，保存其中的token<br>
	 */
	public static void parseCookie() {
		GKApplication.getInstance();
		// Throws a NullPointerException if the shared client has not been built yet.
		CookieStore mCookieStore = conn.getCookieStore();
		List<Cookie> cookies = mCookieStore.getCookies();
		if (!cookies.isEmpty()) {
			for (Cookie ck : cookies) {
				// Only the first cookie named "token" is stored. It is saved as "token=<value>"
				// under key "cookie", which is exactly the string the interceptor from addCookie
				// sends as the Cookie header.
				if ("token".equals(ck.getName())) {
					ISpfUtil.setValue(GKApplication.getInstance(), "cookie", "token=" + ck.getValue());
					break;
				}

			}
		}

	}

	/**
	 * 获取HttpClient实例<br>
	 * 
	 * @return
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws IOException
	 * @throws KeyManagementException
	 * @throws UnrecoverableKeyException
	 */

	public static synchronized HttpClient getHttp() throws KeyStoreException, NoSuchAlgorithmException, CertificateException,
			IOException, KeyManagementException, UnrecoverableKeyException {
		// Synchronized so that concurrent first calls build a single client; later calls return
		// the same instance.
		if (null == conn) {
			// This first client only supplies default params; it is replaced by the client built
			// on the connection manager below.
			conn = new DefaultHttpClient();
			HttpParams params = conn.getParams();
			// 连接超时时间
			params.setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
			HttpConnectionParams.setSoTimeout(params, 50000);
			// 重连次数
			params.setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(5, true));
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			// Browser-compatible hostname checking accepts a wildcard certificate for any single
			// subdomain level.
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// 处理https访问
			schReg.register(new Scheme("https", sf, 443));

			// 该类用来设置httpclient对于多线程模式的支持
			ClientConnectionManager conManager = new ThreadSafeClientConnManager(params, schReg);
			conn = new DefaultHttpClient(conManager, params);
			// Must run after conn holds the final client, because it registers the interceptor on
			// conn.
			addCookie();
		}

		return conn;
	}

	/**
	 * Trust manager that hands every check to the platform's default X509 trust manager and fails
	 * with CertificateException when none is available.
	 */
	private static TrustManager truseAllManager = new X509TrustManager() {

		@Override
		public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
			X509TrustManager tm = defaultTrustManager();
			if (tm == null) {
				throw new CertificateException("No default X509TrustManager available");
			}
			tm.checkClientTrusted(arg0, arg1);
		}

		@Override
		public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
			X509TrustManager tm = defaultTrustManager();
			if (tm == null) {
				throw new CertificateException("No default X509TrustManager available");
			}
			tm.checkServerTrusted(arg0, arg1);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			X509TrustManager tm = defaultTrustManager();
			// With no default manager, it reports an empty list of accepted issuers rather than
			// null.
			return tm == null ? new X509Certificate[0] : tm.getAcceptedIssuers();
		}
	};

	/**
	 * Initialising the factory with a null KeyStore loads the platform's default trust store.
	 * Returns the first X509TrustManager found, or null if none exists or setup fails. A new
	 * factory is built on every call.
	 */
	private static X509TrustManager defaultTrustManager() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Registers an https scheme on port 443 in the given client's scheme registry, replacing any
	 * earlier https registration. Exceptions are printed and swallowed, leaving the registry
	 * unchanged.
	 */
	private static void enableSSL(DefaultHttpClient httpclient) {
		try {
			SSLContext sslcontext = SSLContext.getInstance("TLS");
			sslcontext.init(null, new TrustManager[] { truseAllManager }, null);
			// 如果没有第一个参数此处的SSLSocketFactory将没有受信的服务器，即使是证书也会错误
			SSLSocketFactory sf = new SSLSocketFactory((KeyStore) null);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			Scheme https = new Scheme("https", sf, 443);
			httpclient.getConnectionManager().getSchemeRegistry().register(https);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * doget 请求后台 <br>
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String doGet(String url, Map params) {
		// Appends params to the URL as a UTF-8 query string, sends a GET, and returns the body or
		// the JSON error string.
		String strResult = "";
		try {
			// A null or empty map leaves the URL untouched.
			if (params != null && !params.isEmpty()) {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				for (Object o : params.entrySet()) {
					Map.Entry entry = (Map.Entry) o;
					pairs.add(new BasicNameValuePair("" + entry.getKey(), "" + entry.getValue()));
				}
				// Example: url "a?x=1" with {k: "v w"} becomes "a?x=1&k=v+w"; without an existing
				// "?", the separator is "?".
				url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(pairs, "UTF-8");
			}
			// 使用HttpGet对象设置URL路径
			HttpGet httpRequest = new HttpGet(url);
			httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			// 获取HttpResponse实例
			HttpResponse httpResponse = getHttp().execute(httpRequest);
			// 判断是够请求成功
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				parseCookie();
				// 获取返回的值
				strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			} else {
				GKLog.e("返回网络码", httpResponse.getStatusLine().getStatusCode() + "=====getStatusCode=====");
				if (httpResponse.getEntity() != null) httpResponse.getEntity().consumeContent();
				strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			}

		} catch (ClientProtocolException e) {
			strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			e.printStackTrace();
		} catch (IOException e) {
			strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			e.printStackTrace();
		} catch (Exception e) {
			strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			e.printStackTrace();
		}
		return strResult;
	}

	/**
	 * 不带参数的GET请求<br>
	 * 
	 * @param url
	 * @return
	 */
	public static String null_doGet(String url) {
		// Same flow as doGet, but the URL is sent exactly as given.
		String strResult = "";
		try {
			// 使用HttpGet对象设置URL路径
			HttpGet httpRequest = new HttpGet(url);
			httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			// 获取HttpResponse实例
			HttpResponse httpResponse = getHttp().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				parseCookie();
				// 获取返回的值
				strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			} else {
				GKLog.e("返回码", httpResponse.getStatusLine().getStatusCode() + "------");
				if (httpResponse.getEntity() != null) httpResponse.getEntity().consumeContent();
				strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			}
			// Logs the status on both the success and error paths; it is skipped when an exception
			// is thrown.
			GKLog.e("code", httpResponse.getStatusLine().getStatusCode() + "");

		} catch (ClientProtocolException e) {
			strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			e.printStackTrace();
		} catch (IOException e) {
			strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			e.printStackTrace();
		} catch (Exception e) {
			strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			e.printStackTrace();
		}
		GKLog.e("strResult", strResult);
		return strResult;
	}

	/***
	 * 上传照片和参数<br>
	 * 
	 * @param url
	 * @param params
	 * @param path
	 * @return
	 */
	public static String doPostWithFile(String url, List<NameValuePair> params, String path) {
		// Adds one UTF-8 text part per pair, then the file under field name "content", and posts
		// the entity through the shared client.
		HttpPost httpRequest = new HttpPost(url);
		String strResult = "";
		try {
			CustomMultipartEntity mulentity = new CustomMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null,
					Charset.forName("UTF-8"));
			Iterator<NameValuePair> iter = params.iterator();
			while (iter.hasNext()) {
				NameValuePair entry = iter.next();
				String key = entry.getName();
				String val = entry.getValue();
				mulentity.addPart(key, new StringBody(val, Charset.forName("utf-8")));
			}
			// A null or empty path sends only the text parts.
			if (!TextUtils.isEmpty(path)) {
				File targetFile = new File(path);
				FileBody filebody = new FileBody(targetFile);
				mulentity.addPart("content", filebody);
			}
			// The length is computed after all parts have been added; parts added later would not
			// be counted.
			mulentity.setTotalSize(mulentity.getContentLength());
			httpRequest.setEntity(mulentity);
			HttpResponse httpResponse = getHttp().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				parseCookie();
				strResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
			} else {
				GKLog.e("返回网络码", httpResponse.getStatusLine().getStatusCode() + "=====getStatusCode=====");
				if (httpResponse.getEntity() != null) httpResponse.getEntity().consumeContent();
				strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			}

		} catch (ClientProtocolException e) {
			strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			e.printStackTrace();
		} catch (IOException e) {
			strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			e.printStackTrace();
		} catch (Exception e) {
			strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			e.printStackTrace();
		}
		return strResult;
	}

	// 支持自定义文件参数名
	public static String doPostWithFile2(String url, List<NameValuePair> params, String path, String value) {
		// Same as doPostWithFile, except the file part's field name is taken from value.
		HttpPost httpRequest = new HttpPost(url);
		String strResult = "";
		try {
			CustomMultipartEntity mulentity = new CustomMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null,
					Charset.forName("UTF-8"));
			Iterator<NameValuePair> iter = params.iterator();
			while (iter.hasNext()) {
				NameValuePair entry = iter.next();
				String key = entry.getName();
				String val = entry.getValue();
				mulentity.addPart(key, new StringBody(val, Charset.forName("utf-8")));
			}
			if (!TextUtils.isEmpty(path)) {
				File targetFile = new File(path);
				FileBody filebody = new FileBody(targetFile);
				mulentity.addPart(value, filebody);
			}
			mulentity.setTotalSize(mulentity.getContentLength());
			httpRequest.setEntity(mulentity);
			HttpResponse httpResponse = getHttp().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				parseCookie();
				strResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
			} else {
				GKLog.e("返回网络码", httpResponse.getStatusLine().getStatusCode() + "=====getStatusCode=====");
				if (httpResponse.getEntity() != null) httpResponse.getEntity().consumeContent();
				strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			}

		} catch (ClientProtocolException e) {
			strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			e.printStackTrace();
		} catch (IOException e) {
			strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			e.printStackTrace();
		} catch (Exception e) {
			strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
			e.printStackTrace();
		}
		return strResult;
	}

	/**
	 * 添加cookie到http<br>
	 */
	private static void addCookie() {

		// Runs before every request on the shared client. It adds a Cookie header if none is
		// present, or otherwise replaces the existing ones, so each request carries exactly one
		// Cookie header.
		conn.addRequestInterceptor(new HttpRequestInterceptor() {
			@Override
			public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
				Header[] header = request.getHeaders("Cookie");
				if (header.length < 1) {
					// The preference defaults to "", so before any token has been saved, an empty
					// Cookie header is still sent.
					request.addHeader("Cookie", (String) ISpfUtil.getValue(GKApplication.getInstance(), "cookie", ""));
				} else {
					request.setHeader("Cookie", (String) ISpfUtil.getValue(GKApplication.getInstance(), "cookie", ""));
				}
			}
		});
	}

}
