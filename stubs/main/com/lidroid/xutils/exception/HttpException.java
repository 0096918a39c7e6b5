// Stand-in for xUtils 2's HttpException (com.lidroid.xutils.exception): the error handed to
// RequestCallBack.onFailure by the HttpUtils stand-in (no reply, or an HTTP error status).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
