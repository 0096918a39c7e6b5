// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils): real HTTP through HttpURLConnection.
// send() runs the request on a worker thread and calls the RequestCallBack on the main thread with
// the body as text. getHttpClient() hands out an Apache DefaultHttpClient as xUtils did; the request
// interceptors callers add to it run on every request sent here, so the headers they set go out
// (the client's own protocol interceptors are left to HttpURLConnection's equivalents).
// RequestParams carry nothing (the app never fills them), so a POST goes with an empty body.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.protocol.BasicHttpContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final DefaultHttpClient httpClient = new DefaultHttpClient();
    /** The client's own protocol interceptors; only the ones callers add after them are run here. */
    private final int builtInInterceptors = httpClient.getRequestInterceptorCount();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int timeoutMillis = 15000;

    public HttpUtils() {
    }

    /** Replies are never cached here, so every request reaches the server whatever the expiry. */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        return this;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        if (callBack != null) {
            callBack.onStart();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = execute(method, url);
                    deliver(callBack, body, null);
                } catch (HttpException e) {
                    deliver(callBack, null, e);
                } catch (Exception e) {
                    deliver(callBack, null, new HttpException(e));
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(final RequestCallBack<T> callBack, final String body, final HttpException error) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callBack.onSuccess(new ResponseInfo<T>((T) body, 200));
                } else {
                    callBack.onFailure(error, error.getMessage());
                }
            }
        });
    }

    private String execute(HttpRequest.HttpMethod method, String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeoutMillis);
        conn.setReadTimeout(timeoutMillis);
        conn.setUseCaches(false);
        conn.setRequestMethod(method.name());

        // the headers the client's interceptors add (e.g. the stored cookie)
        BasicHttpRequest probe = new BasicHttpRequest(method.name(), url);
        for (int i = builtInInterceptors; i < httpClient.getRequestInterceptorCount(); i++) {
            httpClient.getRequestInterceptor(i).process(probe, new BasicHttpContext());
        }
        for (Header h : probe.getAllHeaders()) {
            conn.addRequestProperty(h.getName(), h.getValue());
        }

        if (method == HttpRequest.HttpMethod.POST) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.getOutputStream().close();
        }

        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            copy(in, buf);
            in.close();
        }
        conn.disconnect();
        String body = buf.toString("UTF-8");
        if (code >= 300) {
            throw new HttpException("HTTP " + code + " " + conn.getResponseMessage());
        }
        return body;
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
    }
}
