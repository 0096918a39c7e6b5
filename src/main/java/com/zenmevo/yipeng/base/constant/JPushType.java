/*
 * Numbers the kinds of push message from 1 to 23 with no gaps, each value distinct. The kinds
 * cover patient and doctor messages, friend and group changes, forced updates, escort orders,
 * nurse messages, banners and private-doctor session refreshes. For the auth-status kinds 4, 19
 * and 20, the comments give 1 for approved and 2 for rejected.
 */
package com.zenmevo.yipeng.base.constant;

/**
 * Values run 1 to 23 without repeats, so a new kind can take 24 and stay distinct.
 */
public class JPushType {
    // 病友（包括病友助手）发来的消息
    public static final int DOCTOR_RECEIVER_PATIENT_AND_HELPER_MESSAGE = 1;
    // 病友请求绑定病友好友
    public static final int DOCTOR_REQUEST_BIND_FRIEND_FROM_PATIENT = 2;
    // 病友绑定病友好友
    public static final int DOCTOR_BIND_PATIENT_FRIEND_FROM_PATIENT = 3;
    //    医师认证状态改变 1 通过 2 拒绝
    public static final int DOCTOR_CHANGE_AUTH_STATUS = 4;
    // 医生请求添加医生好友
    public static final int DOCTOR_REQUEST_ADD_FRIEND_FROM_DOCTOR = 5;
    // 删除医生好友
    public static final int DOCTOR_DELETE_DOCTOR_FRIEND = 6;
    // 接收医生消息、文章、会议
    public static final int DOCTOR_RECEIVE_DOCTOR_MESSAGE = 7;
    // 同意加医生好友
    public static final int DOCTOR_AGREE_ADD_DOCTOR_FRIEND = 8;
    // 更新医生群信息
    public static final int DOCTOR_UPDATE_DOCTOR_GROUP = 9;
    // 接受医生群消息
    public static final int DOCTOR_RECEIVE_DOCTOR_GROUP_MESSAGE = 10;
    // 接收指定病友的最新资讯消息
    public static final int PUSH_TYPE_FRIEND_NEW_ZIXUN = 11;
    // 指定病友的最近消息
    public static final int PUSH_TYPE_FRIEND_NEW_DAILY = 12;
    // 强制更新
    public static final int PUSH_TYPE_FORCE_UPDATE = 13;
    // 亿陪接单推送
    public static final int YIPEI_RECEIVE_ORDER = 14;
    // 告诉医生订单已经完成
    public static final int YIPEI_ORDER_FINISH = 15;
    // 系统消息推送
    public static final int NURSE_RECEIVE_SYSTEM_MESSAGE = 16;
    // 护士接收病友助手消息
    public static final int NURSE_RECEIVE_HELPER_MESSAGE = 17;
    // 医生有新预约
    public static final int DOCTOR_ORDER_NUMBER = 18;
    // 亿陪注册申请认证推送 1 通过 2 拒绝
    public static final int YIPEI_REGISTER_AUTH_STATUS = 19;
    // 亿陪导诊申请审核，1 通过 2 拒绝
    public static final int YIPEI_ESCORT_AUTH_STATUS = 20;
    // 首页活动Banner推送
    public static final int DOCTOR_ACTIVITY_BANNER = 21;
    // 私家医生－直答消息更新
    public static final int PD_UPDATE_SESSION_MESSAGE = 22;
    // 私家医生－回话列表更新
    public static final int PD_UPDATE_SESSION_LIST = 23;
}
