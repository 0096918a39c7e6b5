// Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils.http): the reply handed to
// RequestCallBack.onSuccess by the HttpUtils stand-in.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
