// Stand-in for the Volley copy inside the ytcore SDK (cn.bidaround.ytcore.volly): makes the request
// queue.
package cn.bidaround.ytcore.volly;

import android.content.Context;

public class Volley {

    private Volley() {
    }

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
