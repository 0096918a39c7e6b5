/*
 * Blocking HTTP helpers that return the reply body as a string, or a JSON error object from
 * createJSONStr when sending fails, instead of throwing. The Apache-based methods share one lazily
 * built DefaultHttpClient from getHttp. That client's interceptor puts the cookie stored in
 * preferences on each request, and after a 200 reply parseCookie saves the client's token cookie
 * back to that preference. The OkHttp methods build a new client for each call, attach the same
 * stored cookie themselves, and save a Set-Cookie header from the reply. The "cookie" preference
 * is therefore the session state shared by both stacks.
 */
package com.zenmevo.yipeng.base.common.http.utils;

import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.yipeng.base.utils.OkHttpClientManager;
import com.zenmevo.abase.util.StrUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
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
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
    private static final String TAG = HttpUtils.class.getSimpleName();

    /**
     * Built once by getHttp and then reused. parseCookie reads this client's cookie store, so it
     * depends on getHttp having run first, as it has at every call site here.
     */
    private static DefaultHttpClient conn = null;

    /** 连接超时时间 */
    private static final int HTTP_CONNECTION_TIMEOUT = 20000;
    /** 请求超时时间 */
    private static final int HTTP_SOCKET_TIMEOUT = 15000;

    private static TrustManager truseAllManager = new X509TrustManager() {

        @Override
        public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

    };

    /**
     * 判断列表中是否有文件
     * @param params 参数列表
     * @return true:有文件,false:没有文件
     */
    public static boolean hasFile(List<NameValuePair> params) {
        // Only the first parameter whose name starts with file_ is inspected; the outer break ends
        // the scan there even if none of its paths exist. Example: [file_a="/x,/y", file_b="/z"]
        // with only /z on disk returns false.
        boolean result = false;
        if (params != null) {
            for (NameValuePair pair : params) {
                if (pair.getName().startsWith("file_")) {
                    String[] splitPathString = pair.getValue().split(",");
                    for (String path : splitPathString) {
                        File file = new File(path);
                        if (file.exists()) {
                            result = true;
                            break;
                        }
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 发送带文件的post请求
     * @param url 请求地址
     * @param params 参数
     * @return
     */
    public static String doPostWithFile(String url, List<NameValuePair> params) {
        String strResult;
        HttpEntity entity;
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setCharset(Charset.forName(HTTP.UTF_8));
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // 有文件的则添加文件
        for (NameValuePair pair : params) {
            String fileKey = pair.getName();
            String value = pair.getValue();
            if(StrUtil.isEmpty(fileKey) || StrUtil.isEmpty(value)){
                continue;
            }
            if (fileKey.startsWith("file_")) {
                fileKey = fileKey.replace("file_", "");
                FileBody filebody = null;
                // 可能是带多个文件的
                String[] splitPathString = value.split(",");
                for (String path : splitPathString) {
                    File file = new File(path);
                    // Paths that do not exist are dropped without notice, so the request may carry
                    // no file part at all.
                    if (file.exists()) {
                        filebody = new FileBody(file);
                        builder.addPart(fileKey, filebody);
                    }
                }
            } else {
                // Every other parameter is sent as a text/plain part declared as UTF-8.
                ContentType contentType = ContentType.create("text/plain", HTTP.UTF_8);
                builder.addTextBody(fileKey, value, contentType);
            }
        }

        entity = builder.build();
        try {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(entity);
            HttpResponse httpResponse = getHttp().execute(httpPost);

            // Only 200 counts as success. Any other status drains the body with consume, which
            // frees the pooled connection for the shared client, and then returns the error JSON.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // 解析cookie
                parseCookie();
                strResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                GKLog.d("网络请求数据", strResult);
            } else {
                EntityUtils.consume(httpResponse.getEntity());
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
        GKLog.e("doPostWithFile", strResult);
        return strResult;
    }

    /**
     * Takes its multipart body from OkHttpClientManager and uses a fresh OkHttpClient, so none of
     * getHttp's timeouts, retries or interceptor apply; the stored cookie is attached by hand
     * instead.
     */
    public static String doPostWithFileByOkHttp(String url, List<NameValuePair> params) {
        String strResult;
        MultipartBuilder builder = OkHttpClientManager.buildMultipartBuilder(params);
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(url).addHeader("cookie", getCookie())
                    .post(builder.build()).build();
            Call call = okHttpClient.newCall(request);
            Response response = call.execute();
            // updateCookie runs before the body is read, so a Set-Cookie from this reply is saved
            // even if reading the body then fails. The body is returned whatever the status code,
            // unlike the Apache methods, which replace a non-200 reply with the error JSON.
            updateCookie(response.headers());
            strResult = response.body().string();
        } catch (Exception e) {
            strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
            e.printStackTrace();
        }
        GKLog.e("doPostWithFile", strResult);
        return strResult;
    }

    /**
     * 请求数据
     * @param url
     * @param params
     */
    public static String doPostByOkHttp(String url, List<NameValuePair> params) {
        String strResult;
        // Same flow as doPostWithFileByOkHttp, but with a form-encoded body built from params by
        // OkHttpClientManager.
        FormEncodingBuilder builder = OkHttpClientManager.buildFormEncodingBuilder(params);
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(url).addHeader("cookie", getCookie()).post(builder.build()).build();
            Call call = okHttpClient.newCall(request);
            Response response = call.execute();
            updateCookie(response.headers());
            strResult = response.body().string();
        } catch (Exception e) {
            strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
            e.printStackTrace();
        }
        return strResult;
    }

    /**
     * 请求数据
     * @param url
     * @param params
     */
    public static String doPost(String url, List<NameValuePair> params) {
        String strResult = null;
        HttpPost httpRequest = new HttpPost(url);
        try {
            // Encoding is inside the try, so a failure to build the UTF-8 form body also returns
            // the error JSON.
            httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            HttpClient httpClient = getHttp();
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // 解析cookie
                parseCookie();
                strResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
            } else {
                // 服务器请求出错
                EntityUtils.consume(httpResponse.getEntity());
                strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
            }
        } catch (ClientProtocolException e) {
            strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
            e.printStackTrace();
            GKLog.e(TAG, e.getMessage());
        } catch (IOException e) {
            strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
            e.printStackTrace();
            GKLog.e(TAG, e.getMessage());
        } catch (Exception e) {
            strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
            e.printStackTrace();
            GKLog.e(TAG, e.getMessage());
        }
        GKLog.e("strResult",  url+": "+strResult);
        return strResult;
    }

    /**
     * 创建统一的返回错误提示
     * 
     * @param code 状态码
     * @param msg 提示语
     * @return json字符串
     */
    private static String createJSONStr(int code, String msg) {
        // Example: createJSONStr(-1, "x") returns {"errorcode":-1, "errormsg":"x"}. msg is inserted
        // exactly as given.
        StringBuffer buff = new StringBuffer();
        buff.append("{\"errorcode\":" + code);
        buff.append(", \"errormsg\":\"" + msg + "\"}");

        return buff.toString();
    }

    /**
     * 手动解析cookie
     */
    public static void parseCookie() {
        YpApp application = YpApp.getInstance();
        CookieStore mCookieStore = conn.getCookieStore();
        List<Cookie> cookies = mCookieStore.getCookies();
        // Takes the first cookie named token and stores it as "token=<value>", the form that the
        // interceptor later sends as the Cookie header. If no token cookie is present, the saved
        // preference is left as it was.
        if (!cookies.isEmpty()) {
            for (int i = 0; i < cookies.size(); i++) {
                Cookie ck = cookies.get(i);
                if ("token".equals(ck.getName())) {
                    SharedPreferencesUtil.setValue(application, "cookie", ("token=" + ck.getValue()));
                    break;
                }
            }

        }
    }

    /**
     * 获取共享的HttpClient，首次调用时创建
     */
    public static synchronized HttpClient getHttp() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, KeyManagementException, UnrecoverableKeyException {
        // The check and build run under the class lock, so threads that make their first call at
        // the same time still share one client. The connect timeout is 20000 ms and the socket
        // read timeout is 15000 ms.
        if (conn == null) {
            HttpParams httpParams = new BasicHttpParams();
            // 设置触发连接超时的超时值。
            httpParams.setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, HTTP_CONNECTION_TIMEOUT);
            // 设置 socket超时时间
            httpParams.setIntParameter(HttpConnectionParams.SO_TIMEOUT, HTTP_SOCKET_TIMEOUT);
            // 设置重试机制

            httpParams.setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(3, true));
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schReg.register(new Scheme("https", sf, 443));

            // The thread-safe manager lets the single shared client serve several threads at once.
            // This is why each non-200 body must be consumed, to return its connection to the
            // pool.
            ClientConnectionManager conManager = new ThreadSafeClientConnManager(httpParams, schReg);

            conn = new DefaultHttpClient(conManager, httpParams);
            // Retries a failed request up to 3 times, including a request that was already fully
            // sent, as the second argument allows.
            conn.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));

            // Installs the cookie interceptor once, when the client is built; it reads the stored
            // cookie on every request.
            addCookie();
        }

        return conn;
    }

    @SuppressWarnings("unused")
    private static void enableSSL(DefaultHttpClient httpclient) {
        try {
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, null, null);
            SSLSocketFactory sf = new SSLSocketFactory((KeyStore) null);
            Scheme https = new Scheme("https", sf, 443);
            httpclient.getConnectionManager().getSchemeRegistry().register(https);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求数据
     * @param url
     * @param params
     */
    public static String doGetByOkHttp(String url, List<NameValuePair> params) {
        String strResult;
        // Each parameter is appended as &name=value, with the value URI-encoded and the name left
        // as is, so url must already contain a '?' to form a valid query. Example: "base?a=1" with
        // b="x y" becomes "base?a=1&b=x%20y".
        if (params != null) {
            for (NameValuePair pair : params) {
                url = url + "&" + pair.getName() + "=" + Uri.encode(pair.getValue());
            }
        }
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            // No method is set, so Request.Builder sends a GET.
            Request request = new Request.Builder().url(url).addHeader("cookie", getCookie()).build();
            Call call = okHttpClient.newCall(request);
            Response response = call.execute();
            updateCookie(response.headers());
            strResult = response.body().string();
        } catch (Exception e) {
            strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
            e.printStackTrace();
        }
        GKLog.e("doGet", url + ":" + strResult);
        return strResult;
    }

    /**
     * 请求数据
     * @param url
     * @param params
     */
    public static String doGet(String url, List<NameValuePair> params) {
        String strResult;
        if (params != null) {
            // Builds the query string the same way as doGetByOkHttp, including the need for an
            // existing '?'.
            for (NameValuePair pair : params) {
                url = url + "&" + pair.getName() + "=" + Uri.encode(pair.getValue());
            }
        }
        try {
            HttpGet httpRequest = new HttpGet(url);
            httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            HttpResponse httpResponse = getHttp().execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // 解析cookie
                parseCookie();
                strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            } else {
                // 服务器请求出错
                GKLog.e("返回网络码", httpResponse.getStatusLine().getStatusCode() + "=====getStatusCode=====");
                EntityUtils.consume(httpResponse.getEntity());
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
        GKLog.e("doGet", url + ":" + strResult);
        return strResult;
    }

    @SuppressWarnings("deprecation")
    private static void addCookie() {
        // Called only from getHttp, once per client. Unlike the interceptor in HttpFctory, this
        // one replaces any Cookie header already on the request, so every request through getHttp
        // carries the stored preference.
        conn.addRequestInterceptor(new HttpRequestInterceptor() {

            @Override
            public void process(HttpRequest request, HttpContext arg1) throws HttpException, IOException {
                Header[] header = request.getHeaders("Cookie");
                if (header.length < 1) {
                    request.addHeader("Cookie", (String) SharedPreferencesUtil.getValue(YpApp.getInstance(), "cookie", ""));
                } else {
                    request.setHeader("Cookie", (String) SharedPreferencesUtil.getValue(YpApp.getInstance(), "cookie", ""));
                }
            }
        });
    }
    
    /**
     * 不带参数的get请求
     */
    public static String null_doGet(String url) {
        // Every path below assigns this, so the caller always gets either the body or the error
        // JSON.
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
                EntityUtils.consume(httpResponse.getEntity());
                strResult = createJSONStr(-1, "当前网络异常，请稍后重试！");
            }
            // Logs the status code on both the success branch and the error branch.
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

    /**
     * 上传一个文件和参数，文件的参数名为 key
     */
    public static String doPostWithFile(String url, List<NameValuePair> params, String path, String key) {
        HttpPost httpRequest = new HttpPost(url);
        String strResult = "";
        try {
            CustomMultipartEntity mulentity = new CustomMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null,
                    Charset.forName("UTF-8"));
            // Every parameter becomes a UTF-8 text part, with no check for empty names or values,
            // unlike the list-only doPostWithFile.
            for (NameValuePair entry : params) {
                mulentity.addPart(entry.getName(), new StringBody(entry.getValue(), Charset.forName("utf-8")));
            }
            // A call with no path sends only the text parts. Otherwise the file goes after them
            // under the field name key.
            if (!StrUtil.isEmpty(path)) {
                // The file's existence is not checked here. A missing file fails while the body is
                // being sent, and the catch below turns that into the error JSON.
                File targetFile = new File(path);
                FileBody filebody = new FileBody(targetFile);
                mulentity.addPart(key, filebody);
            }
            // The length is taken after all parts are added, so totalsize reflects the whole body,
            // file included.
            mulentity.setTotalSize(mulentity.getContentLength());
            httpRequest.setEntity(mulentity);
            HttpResponse httpResponse = getHttp().execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                parseCookie();
                strResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
            } else {
                GKLog.e("返回网络码", httpResponse.getStatusLine().getStatusCode() + "=====getStatusCode=====");
                EntityUtils.consume(httpResponse.getEntity());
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
     * 获取本地cookie
     * @return
     */
    private static String getCookie() {
        // Reads the same preference that parseCookie, updateCookie and both interceptors use, and
        // returns "" when nothing is saved.
        return (String) SharedPreferencesUtil.getValue(YpApp.getInstance(), "cookie", "");
    }
    
    /**
     * 更新cookie
     * @param headers
     */
    private static void updateCookie(Headers headers) {
        // Stops at the first name match and stores headers.get(name), which in OkHttp is the last
        // Set-Cookie value. It keeps that header's full text, whereas parseCookie keeps only
        // token=value.
        for (String name : headers.names()) {
            if ("Set-Cookie".equals(name)) {
                SharedPreferencesUtil.setValue(YpApp.getInstance(), "cookie", headers.get(name));
                break;
            }
        }
    }
}
