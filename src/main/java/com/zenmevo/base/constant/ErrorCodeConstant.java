/*
 * Integer result codes: 0 for success, -1 for local failure, plus 5012.
 */
package com.zenmevo.base.constant;

public class ErrorCodeConstant {

    public static final int SUCCESS = 0;

    public static final int LOCAL_FAIL = -1;

    public static final int NURSE_ORDER_HAS_RECEIVED = 5012;
}
