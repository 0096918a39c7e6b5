/*
 * An error code and a message; the fields are package-private, so any class in this package can
 * set them directly.
 */
package com.zenmevo.base.bean;

/**
 * 医朋接口返回的基本结果: errorcode (0 = 成功) 和 errormsg
 */
public class YpBaseResp {

    int errorcode;
    String errormsg;

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }
}
