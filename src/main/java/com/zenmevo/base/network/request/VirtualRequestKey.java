/*
 * Integer codes for app-internal events such as login, logout, network changes, tab switches and
 * timers, each defined as an offset from one shared base.
 */
package com.zenmevo.base.network.request;

public class VirtualRequestKey {

    /**
     * Base value is 10000, so the keys below run from 10001 to 10011; a new key should take the
     * next unused offset to stay unique.
     */
    public static final int START = 10000; // 开始

    public static final int LOGIN = START + 1; // 将要登录

    public static final int LOGOUT = START + 2; // 注销

    public static final int TIMER_ING = START + 3; // 定时器进行中

    public static final int DOCTOR_NEWS_NO_MORE = START + 4; // 精选资讯没有更多

    public static final int URL_LOAD = START + 5; // 加载url

    public static final int SWITCH_TAB = START + 6; // Tab切换

    public static final int ACTIVITY_SKIP = START + 7; // Activity跳转

    public static final int NETWORK_CHANGED = START + 8; // 网络变化

    public static final int RESET_JPUSH = START + 9; // 重置极光

    public static final int TIMER_START = START + 10; // 定时器启动

    public static final int TIMER_FINISH = START + 11; // 定时器结束

}
