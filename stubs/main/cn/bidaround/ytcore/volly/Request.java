// Stand-in for the Volley copy inside the ytcore SDK (cn.bidaround.ytcore.volly): a request that the
// RequestQueue stand-in really sends (HttpURLConnection); the subclass turns the raw reply into its
// result (parseNetworkResponse) and hands it on (deliverResponse), on the main thread.
package cn.bidaround.ytcore.volly;

import java.util.Collections;
import java.util.Map;

public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;

    public Request(int method, String url, Response.ErrorListener listener) {
        this.method = method;
        this.url = url;
        this.errorListener = listener;
    }

    public Request(String url, Response.ErrorListener listener) {
        this(Method.GET, url, listener);
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** The body of a POST, or null. */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /** Called by the queue on its worker thread. */
    Response<T> parse(NetworkResponse response) {
        return parseNetworkResponse(response);
    }

    /** Called by the queue on the main thread. */
    void deliver(T result) {
        deliverResponse(result);
    }
}
