/*
 * Defines integer command codes grouped into numeric bands, so one number identifies both an
 * action and the feature it belongs to. The invite band spans 1 to 1000 and the login
 * profile-update band 1001 to 2000, each code being its band start plus an offset; the renewal
 * codes are fixed literals from 2001 upward.
 */
package com.zenmevo.yipeng.nurse.constant;

public class NurseControllerConstant {
	
	
	// 护士邀请进度列表
	public static final int NURSE_INVITE_START = 1;
	public static final int NURSE_INVITE_END = 1000;
	
	
	/**
	 * Start plus one gives 2, inside the 1 to 1000 band.
	 */
	public static final int NURSE_INVITE_LIST_UPDATE_ALL = NURSE_INVITE_START + 1;
	
	
	
	
	
	
	
	// 护士登录修改个人信息
	public static final int LOGIN_NURSE_START = 1001;
	
	public static final int LOGIN_NURSE_END = 2000;
	
	public static final int LOGIN_NURSE_UPDATE_GENDER = LOGIN_NURSE_START + 1;
	
	public static final int LOGIN_NURSE_UPDATE_BIRTHDAY = LOGIN_NURSE_START + 2;
	
	public static final int LOGIN_NURSE_UPDATE_NAME = LOGIN_NURSE_START + 3;
	
	public static final int LOGIN_NURSE_UPDATE_INTREST = LOGIN_NURSE_START + 4;
	
	public static final int LOGIN_NURSE_UPDATE_INTRODUCTION = LOGIN_NURSE_START + 5;
	
	public static final int LOGIN_NURSE_UPDATE_DEPARTMENT = LOGIN_NURSE_START + 6;
	
	public static final int LOGIN_NURSE_UPDATE_HOSTPITAL = LOGIN_NURSE_START + 7;
	
	public static final int LOGIN_NURSE_UPDATE_JOB_TITLE = LOGIN_NURSE_START + 8;
	
	/**
	 * Highest offset in this band: 1001 + 9 = 1010, which leaves 1011 to 2000 free for further
	 * codes.
	 */
	public static final int LOGIN_NURSE_UPDATE_HEAD_PID = LOGIN_NURSE_START + 9;
	
	
	// ====================================续约
	public static final int RENEW_SERVICE_TYPE_AND_PRICE = 2001;
	
	public static final int RENEW_SERVICE_REMIND = 2002;
	
	public static final int RENEW_SERVICE_LIST = 2003;
	
	public static final int RENEW_SERVICE_RECORD_DETAIL = 2004;
	
	public static final int RENEW_SERVICE_REMIND_PAY = 2005;
	
	public static final int RENEW_SERVICE_RENEW_CANCEL = 2006;
	
}
