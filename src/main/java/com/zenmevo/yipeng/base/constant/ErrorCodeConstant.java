/*
 * Error codes kept in blocks: -1 for a local failure, 0 for success, and 5xxx for nurse errors
 * such as an order already taken.
 */
package com.zenmevo.yipeng.base.constant;

public class ErrorCodeConstant {
    // 错误码统一在这里定义和维护！！！！错误码分块。

    /*************本地********************/
    public static final int LOCAL_FAIL = -1;

    /***************成功****************/
    public static final int SUCCESS = 0;

    /*************5xxx 护士**************/

    /*********护士订单***********/
    // 订单已经被接
    public static final int NURSE_ORDER_HAS_RECEIVED = 5012;
}
