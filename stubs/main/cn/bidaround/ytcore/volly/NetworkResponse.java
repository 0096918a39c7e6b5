// Stand-in for the Volley copy inside the ytcore SDK (cn.bidaround.ytcore.volly): a raw HTTP reply
// (status, body bytes, headers) handed to Request.parseNetworkResponse.
package cn.bidaround.ytcore.volly;

import java.util.Map;

public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
