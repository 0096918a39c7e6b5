/*
 * Integer codes for a doctor's verification state, from 0 (not verified) to 3 (verified).
 */
package com.zenmevo.yipeng.doctor.constant;

public class AuthStatus {
    public AuthStatus(){}
    public static final int UN = 0;//未认证
    public static final int ING = 1;//认证中
    public static final int FAIL = 2; //认证失败
    public static final int SUCCESS = 3; //认证成功
}
