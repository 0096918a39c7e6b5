package com.zenmevo.yipeng.base.constant;

/**
 * 
 * Title:RequestType <br>
 * 
 * Description:请求类型常量基类 <br>
 *
 */
public class RequestType {
	
	/** GET请求 **/
	public static final int DO_GET = 2;
	/** GET请求带参数 **/
	public static final int DO_GET_WITH_PARAMETERS = 3;
	/** POST请求 **/
	public static final int DO_POST = 1;
    /** 不支持 **/
    public static final int UNSUPPORT = 0;
}
