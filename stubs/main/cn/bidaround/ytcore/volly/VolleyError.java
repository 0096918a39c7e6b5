// Stand-in for the Volley copy inside the ytcore SDK (cn.bidaround.ytcore.volly): the error a
// request ends with (no reply, or an HTTP error status).
package cn.bidaround.ytcore.volly;

public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        super("HTTP " + response.statusCode);
        networkResponse = response;
    }
}
