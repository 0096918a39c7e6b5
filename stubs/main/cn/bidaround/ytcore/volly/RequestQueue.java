// Stand-in for the Volley copy inside the ytcore SDK (cn.bidaround.ytcore.volly): sends each added
// request on a worker thread through HttpURLConnection and delivers its parsed result or error on
// the main thread. Nothing is cached.
package cn.bidaround.ytcore.volly;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    RequestQueue() {
    }

    public <T> Request<T> add(final Request<T> request) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    NetworkResponse raw = perform(request);
                    if (raw.statusCode < 200 || raw.statusCode > 299) {
                        response = Response.error(new VolleyError(raw));
                    } else {
                        response = request.parse(raw);
                    }
                } catch (Exception e) {
                    response = Response.error(new VolleyError(e));
                }
                final Response<T> done = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done != null && done.isSuccess()) {
                            request.deliver(done.result);
                        } else {
                            request.deliverError(done == null ? new VolleyError("no response") : done.error);
                        }
                    }
                });
            }
        });
        return request;
    }

    private static NetworkResponse perform(Request<?> request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
        }
        Map<String, String> headers = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
            if (h.getKey() != null && !h.getValue().isEmpty()) {
                headers.put(h.getKey(), h.getValue().get(0));
            }
        }
        conn.disconnect();
        return new NetworkResponse(code, buf.toByteArray(), headers);
    }
}
