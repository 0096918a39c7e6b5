// Stand-in for xUtils 2's RequestCallBack (com.lidroid.xutils.http.callback): what the HttpUtils
// stand-in calls, on the main thread, when a request ends. T is String (the body as text) or
// java.io.File (a downloaded file).
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public RequestCallBack() {
    }

    /** Called on the calling thread when the request is handed on. */
    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
