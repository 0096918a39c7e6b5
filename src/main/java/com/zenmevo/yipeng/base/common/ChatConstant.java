/*
 * Collects the chat module's constants: the helper account id and avatar path, busy states,
 * numeric user-type codes, server types, message send states, request parameter keys and message
 * type strings. Each static is* helper compares a user-type code against single UserType values by
 * equality, never against the START/END ranges.
 */
package com.zenmevo.yipeng.base.common;

/** 
 * 聊天模块的变量定义
 * 
 */
public class ChatConstant {
    /**
     * 医生端订单推荐第一条消息的小管家ID
     */
    public static final int HELPER_ID = 7;
    /**
     * 医生端订单推荐第一条消息的小管家图片
     */
    public static final String HELPER_HEAD_PIC = "client/headpic/2014/10/17/U_20141017170119985_7.jpg";
    public static final int HELPER_TYPE_IN_SERVER = 1;

    /**
     * BUSY is 0 and FREE is 1, so an int status left at Java's default of 0 reads as BUSY.
     */
    public class BusyStatus{
        public static final int BUSY = 0;
        public static final int FREE = 1;
    }
    
    /**
     * 用户类别分类定义
     */
    public class UserType {
        /**
         * These are inclusive bounds for each role's block of codes: 1 to 9 for patients, 10 to 19
         * for doctors, 20 to 29 for nurses and 30 to 39 for doctor groups.
         */
        public static final int PATINET_START = 1;
        public static final int PATINET_END = 9;
        public static final int DOCTOR_START = 10;
        public static final int DOCTOR_END = 19;
        public static final int NURSE_START = 20;
        public static final int NURSE_END = 29;
        public static final int DOCTOR_GROUP_START = 30;
        public static final int DOCTOR_GROUP_END = 39;

        public static final int PATIENT_FROM_WX = 1;
        public static final int PATIENT_FROM_PHONE = 2;
        public static final int DOCTOR_HELPER = 3;
        public static final int PATIENT_TO_MANY = 4;
        public static final int NURSE_HELPER = 21;

        public static final int PATIENT_GROUP = 6;
        public static final int DOCTOR_GROUP = 30;

        /**
         * PATINET shares the value 9 with PATINET_END, DOCTOR shares 10 with DOCTOR_START, and
         * DOCTOR_GROUP shares 30 with DOCTOR_GROUP_START, so either name matches the same code.
         */
        public static final int PATINET = 9;
        public static final int DOCTOR = 10;
        public static final int NURSE = 20;
    }

    /**
     * This is an exact match only: 10 gives true, while 11, though inside the doctor range, gives
     * false.
     */
    public static boolean isDoctor(int userType){
        return UserType.DOCTOR==userType;
    }

    public static boolean isDoctorGroup(int userType){
        return UserType.DOCTOR_GROUP==userType;
    }


    public static boolean isNurse(int userType){
        return UserType.NURSE==userType;
    }


    public static boolean isManyPatients(int userType){
        return UserType.PATIENT_TO_MANY==userType;
    }


    public static boolean isDoctorHelper(int userType){
        return UserType.DOCTOR_HELPER==userType;
    }
    public static boolean isNurseHelper(int userType){
        return UserType.NURSE_HELPER==userType;
    }

    /**
     * Returns true for exactly four codes: 1, 2, 6 and 9. Code 4 (PATIENT_TO_MANY) gives false
     * here and is tested by isManyPatients instead; code 3, also inside the patient range, is
     * tested by isDoctorHelper.
     */
    public static boolean isPatient(int userType){
        return (UserType.PATIENT_FROM_WX==userType)||(UserType.PATIENT_FROM_PHONE==userType)
                ||UserType.PATINET_END==userType||UserType.PATIENT_GROUP==userType;
    }

    public class DoctorServerType {
        public static final int SERVER_DOCTOR_GROUP = 2;
        public static final int SERVER_DOCTOR = 1;

    }

    /**
     * Send states start at 1, so a default of 0 matches none of them.
     */
    public class MessageState {
        public static final int SENDING = 1;
        public static final int SUCCESS = 2;
        public static final int FAIL = 3;
    }

    /**
     * Keys are compared as exact strings, so they must be used as written here, for example qunid
     * for DOCTOR_QUN_ID.
     */
    public class MessageParamKey {
        public static final String CONTENT = "content";
        public static final String FRIEND_ID = "friendid";
        public static final String CLIENT_ID = "clientid";
        public static final String DOCTOR_QUN_ID = "qunid";
        public static final String MSG_TYPE = "msgtype";
        public static final String SHARE_TITLE = "shareTitle";
        public static final String SHARE_DESCRIPTION = "shareDescription";
        public static final String SHARE_LINKED = "shareLinked";
        public static final String USERS = "users";
    }

    public class MessageType {
        public static final String TEXT = "text";
        public static final String VOICE = "voice";
        public static final String IMAGE = "image";
        public static final String SHARE = "share";
        public static final String REFERRAL = "referral";
        public static final String PLUS = "plus";
    }
}
