// Stand-in for xUtils 2's HttpException (com.lidroid.xutils.exception): the error handed to
// RequestCallBack.onFailure by the HttpUtils stand-in, with the HTTP status code when there was one.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    /** The HTTP status code of the failed reply, 0 when no reply came. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
