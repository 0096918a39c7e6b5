/*
 * Lists the integer pushType codes that tell the app which kind of push notification arrived, each
 * annotated with the event it signals.
 */
package com.zenmevo.yipeng.base.common;

/** 
 * @ClassName: JPushConstant 
 * @Description: 本类中存放pushType的常量
 *
 */
public class JPushConstant {

	/**
	 * Codes are matched by exact value and are not contiguous. No constant here uses 3, 11, 12 or
	 * 13, so a push carrying one of those values matches none of them.
	 */
	public class PushType{
		public static final int DOCTOR_RECEIVER_PATIENT_AND_HELPER_MESSAGE = 1;//医生端收到病人和小管家的消息
		public static final int DOCTOR_ADD_PATIENT_FRIEND = 2;//添加病人为朋友
		public static final int DOCTOR_CHANGE_AUTH_STATUS = 4;//医生审核状态改变
		public static final int DOCTOR_APPLY_ADD_DOCTOR_FRIEND = 5;//医生申请添加朋友
		public static final int DOCTOR_DELETE_DOCTOR_FRIEND = 6;//医生删除朋友
		public static final int DOCTOR_RECEIVE_DOCTOR_MESSAGE = 7;//医生收到朋友的消息
		public static final int DOCTOR_AGREE_ADD_DOCTOR_FRIEND = 8;//医生同意添加朋友
		public static final int DOCTOR_UPDATE_DOCTOR_GROUP = 9;//医生群成员变动
		public static final int DOCTOR_RECEIVE_DOCTOR_GROUP_MESSAGE = 10;//收到医生群里消息
		public static final int YIPEI_RECEIVE_ORDER = 14;//陪诊助手端收到订单消息
		public static final int YIPEI_ORDER_FINISH = 15;//陪诊助手订单完成
		public static final int NURSE_RECEIVE_SYSTEM_MESSAGE = 16;//陪诊助手收到系统消息
		public static final int NURSE_RECEIVE_HELPER_MESSAGE = 17;//陪诊助手收到小管家消息
		public static final int DOCTOR_ORDER_NUMBER = 18;//医生订单消息
		public static final int YIPEI_REGISTER_AUTH_STATUS = 19;//陪诊助手注册认证状态
	}
}
