/*
 * Integer push-type codes from 1 to 23, each value used once, so a new code needs a fresh number
 * such as 24.
 */
package com.zenmevo.base.constant;

/**
 * 推送类型
 */

public class JPushType {

	public static final int DOCTOR_RECEIVER_PATIENT_AND_HELPER_MESSAGE = 1;
	public static final int DOCTOR_REQUEST_BIND_FRIEND_FROM_PATIENT = 2;
	public static final int DOCTOR_BIND_PATIENT_FRIEND_FROM_PATIENT = 3;
	public static final int DOCTOR_CHANGE_AUTH_STATUS = 4;
	public static final int DOCTOR_REQUEST_ADD_FRIEND_FROM_DOCTOR = 5;
	public static final int DOCTOR_DELETE_DOCTOR_FRIEND = 6;
	public static final int DOCTOR_RECEIVE_DOCTOR_MESSAGE = 7;
	public static final int DOCTOR_AGREE_ADD_DOCTOR_FRIEND = 8;
	public static final int DOCTOR_UPDATE_DOCTOR_GROUP = 9;
	public static final int DOCTOR_RECEIVE_DOCTOR_GROUP_MESSAGE = 10;
	//好友新资讯
	public static final int PUSH_TYPE_FRIEND_NEW_ZIXUN = 11;
	//好友每日信息推送
	public static final int PUSH_TYPE_FRIEND_NEW_DAILY = 12;
	//强制更新
	public static final int PUSH_TYPE_FORCE_UPDATE = 13;
	//易陪接单
	public static final int YIPEI_RECEIVE_ORDER = 14;
	//易陪订单完成
	public static final int YIPEI_ORDER_FINISH = 15;

	// 系统消息推送
	public static final int NURSE_RECEIVE_SYSTEM_MESSAGE = 16;
	// 助手消息推送
	public static final int NURSE_RECEIVE_HELPER_MESSAGE = 17;
	
	//注册认证
	public static final int YIPEI_REGISTER_AUTH_STATUS = 19;
	//陪护认证
	public static final int YIPEI_ESCORT_AUTH_STATUS = 20;
	/**
	 * DOCTOR_ORDER_NUMBER (18) is declared below this line, so the codes appear out of numeric
	 * order while still covering 1 to 23 without a gap.
	 */
	public static final int DOCTOR_ACTIVITY_BANNER = 21;
	
	//医生订单数量
	public static final int DOCTOR_ORDER_NUMBER = 18;
	
	//会话消息更新
	public static final int PD_UPDATE_SESSION_MESSAGE = 22;
	//会话列表更新
	public static final int PD_UPDATE_SESSION_LIST = 23;
	
	

}
