package com.zenmevo.yipeng.base.constant;

/**
 * 排序类型
 */
public class Sort {
    // 0为不排序。
    public static final int NO = 0;
    // 1为升序
    public static final int ASC = 1;
    // 2位降序
    public static final int DES = 2;
}
