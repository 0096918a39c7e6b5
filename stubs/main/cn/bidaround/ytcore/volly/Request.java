// Stand-in for the Volley copy inside the ytcore SDK (cn.bidaround.ytcore.volly): a request (GET, or
// POST without a body) that the RequestQueue stand-in really sends (HttpURLConnection); the subclass
// turns the raw reply into its result (parseNetworkResponse) and hands it on (deliverResponse), on
// the main thread.
package cn.bidaround.ytcore.volly;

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

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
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
