/*
 * Request progress stages numbered 1 to 7, where LOCAL_FAIL is 6 and differs from
 * ErrorCodeConstant.LOCAL_FAIL, which is -1.
 */
package com.zenmevo.yipeng.base.constant;

/**
 * 1：start; 2 :update ; 3:success; 4:fail ;
 * 5:finish;
 */
public class RequestStatus {
    public static final int START = 1;

    /** 只更新本地数据时使用该代码 */
    public static final int DATA_UPDATE = 2;
    public static final int SUCCESS = 3;
    public static final int FAIL = 4;
    public static final int FINISH = 5;
    public static final int LOCAL_FAIL = 6;
    public static final int OTHER = 7;
}
