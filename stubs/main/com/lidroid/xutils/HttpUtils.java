// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils): real HTTP through HttpURLConnection.
// send() runs the request on a worker thread and calls the RequestCallBack on the main thread with
// the body as text. getHttpClient() hands out an Apache DefaultHttpClient as xUtils did; the request
// interceptors callers add to it run on every request sent here, so the headers they set go out.
// Query and form values are URL-encoded; files go as multipart/form-data.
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
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final String BOUNDARY = "----xutilsStandInBoundary7d93b1";

    private final DefaultHttpClient httpClient = new DefaultHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long cacheExpiry = 0;
    private int timeoutMillis = 15000;

    public HttpUtils() {
    }

    public HttpUtils(int connTimeout) {
        this.timeoutMillis = connTimeout;
    }

    /** Replies are never cached here, so every request reaches the server whatever the expiry. */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        this.cacheExpiry = currRequestExpiry;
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
                    final String body = execute(method, url, params);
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

    private static String encode(List<String[]> pairs) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String[] p : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
        }
        return sb.toString();
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
        if (params != null && !params.getQueryStringParams().isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + encode(params.getQueryStringParams());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeoutMillis);
        conn.setReadTimeout(timeoutMillis);
        conn.setUseCaches(false);
        conn.setRequestMethod(method.name());

        // the headers the client's interceptors add (e.g. the stored cookie)
        BasicHttpRequest probe = new BasicHttpRequest(method.name(), url);
        if (params != null) {
            for (String[] h : params.getHeaders()) {
                probe.addHeader(h[0], h[1]);
            }
        }
        for (int i = 0; i < httpClient.getRequestInterceptorCount(); i++) {
            httpClient.getRequestInterceptor(i).process(probe, new BasicHttpContext());
        }
        for (Header h : probe.getAllHeaders()) {
            conn.addRequestProperty(h.getName(), h.getValue());
        }

        if (params != null && (method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT)) {
            conn.setDoOutput(true);
            if (params.getFileParams().isEmpty()) {
                byte[] form = encode(params.getBodyParams()).getBytes("UTF-8");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(form);
                out.close();
            } else {
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                OutputStream out = conn.getOutputStream();
                for (String[] p : params.getBodyParams()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n"
                            + (p[1] == null ? "" : p[1]) + "\r\n").getBytes("UTF-8"));
                }
                for (Map.Entry<String, File> f : params.getFileParams().entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                            + "\"; filename=\"" + f.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes("UTF-8"));
                    InputStream in = new FileInputStream(f.getValue());
                    copy(in, out);
                    in.close();
                    out.write("\r\n".getBytes("UTF-8"));
                }
                out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                out.close();
            }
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
            throw new HttpException(code, conn.getResponseMessage());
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
