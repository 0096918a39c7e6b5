/*
 * Repeats Session.SessionType's values 1 and 2, spelled FREE_CONSULT here.
 */
package com.zenmevo.yipeng.base.constant;

public class SessionType {
    // 自由咨询
    public static final int FREE_CONSULT = 1;
    // 健康管理
    public static final int HEALTH_GROUP = 2;
}
