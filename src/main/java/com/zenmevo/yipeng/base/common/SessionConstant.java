/*
 * Holds the chat and session constants and converts between two numbering schemes. The app's
 * UserType codes mix user roles with session kinds, while the server's PDUserType codes run from 1
 * to 7. toServerUserType and toAppUserType translate between the two, and getUserTypeDescription
 * builds on toServerUserType to pick a display label. Message types also have an int form and a
 * string form, bridged by getIntMessageType and getStringMessageType. The is* predicates classify
 * a session or receiver type by comparing it with UserType codes.
 */
package com.zenmevo.yipeng.base.common;

public class SessionConstant {

    // 官方秘书的id号
    public static final int HELPER_ID = 7;
    
    // 来自服务端的会话类型
    public static final int HELPER_TYPE_IN_SERVER=1;
    
    /**
     * A relative path with no scheme or host, so whatever loads it must supply the base address.
     */
    public static final String HELPER_HEAD_PIC="client/headpic/2014/10/17/U_20141017170119985_7.jpg";
    
    /**
     * Server-side user roles. Each value is one more than the index of its label in
     * pdUserTypeDescriptionArray, so a new role needs a label appended in the same order.
     */
    public class PDUserType {
        public static final int PATIENT                     = 1;
        public static final int DOCTOR                      = 2;
        public static final int NURSE                       = 3;
        public static final int GUANJIA                     = 4;
        public static final int OPERATOR                    = 5;
        public static final int GENERAL_PRACTITIONER        = 6;
        public static final int SALE                        = 7;
    }

    public class DoctorServerType{
        public static final int SERVER_DOCTOR = 1;
        public static final int SERVER_DOCTOR_GROUP = 2;
    }

    public class MessageState {
        public static final int SENDING=1;
        public static final int SUCCESS=2;
        public static final int FAIL=3;
    }

    /**
     * BUSY is 0, so an int field left at its Java default reads as busy.
     */
    public class BusyStatus{
        public static final int BUSY=0;
        public static final int FREE=1;
    }

    /**
     * The int and string message types are not one-to-one: SYSTEM has no string form, and REFERRAL
     * and PLUS have no int form.
     */
    public class IntMessageType{
        /**type=text*/
        public static final int TEXT = 1;
        /**type=image*/
        public static final int IMAGE = 2;
        /**type=voice*/
        public static final int VOICE = 3;
        /**type=share*/
        public static final int SHARE = 4;
        /**type=system*/
        public static final int SYSTEM = 5;
    }

    public class StringMessageType{
        /**type=text*/
        public static final String TEXT="text";
        /**type=image*/
        public static final String IMAGE="image";
        /**type=voice*/
        public static final String VOICE="voice";
        /**type=referral*/
        public static final String REFERRAL="referral";
        /**type=share*/
        public static final String SHARE="share";
        /**type=plus*/
        public static final String PLUS = "plus";
    }
    
    /**获取用户类型描述*/
    private static String[] pdUserTypeDescriptionArray={"患者","医生","护士","管家","运营后台","全科医生","销售"};
    /**
     * toServerUserType always returns a value from 1 to 7, so the index stays within the seven
     * labels. For example, SALE 107 becomes 7 and reads index 6, and an unknown code falls back to
     * patient at index 0.
     */
    public static String getUserTypeDescription(int userType){
        int pdUserType=toServerUserType(userType);
        return pdUserTypeDescriptionArray[pdUserType-1];
    }
    
    /** 转换为PDUserTYpe */
    public static int toServerUserType(int userType){
        // Both helper types and any unlisted code map to PATIENT, so the result is always a valid
        // PDUserType.
        int serverUserType=PDUserType.PATIENT;
        switch (userType){
            case UserType.PATIENT:
                serverUserType=PDUserType.PATIENT;
                break;
            case UserType.DOCTOR:
                serverUserType=PDUserType.DOCTOR;
                break;
            case UserType.DOCTOR_HELPER:
                serverUserType=PDUserType.PATIENT;
                break;
            case UserType.NURSE:
                serverUserType=PDUserType.NURSE;
                break;
            case UserType.NURSE_HELPER:
                serverUserType=PDUserType.PATIENT;
                break;
            case UserType.GUANJIA:
                serverUserType=PDUserType.GUANJIA;
                break;
            case UserType.OPERATOR:
                serverUserType=PDUserType.OPERATOR;
                break;
            case UserType.GENERAL_PRACTITIONER:
                serverUserType=PDUserType.GENERAL_PRACTITIONER;
                break;
            case UserType.SALE:
                serverUserType=PDUserType.SALE;
                break;
        }
        return serverUserType;
    }
    
    /** 转换为AppUserTYpe */
    public static int toAppUserType(int serverUserType){
        // No server value maps back to DOCTOR_HELPER or NURSE_HELPER, so a round trip loses them:
        // 3 goes to server 1 and returns as PATIENT 9. Unknown server values also become PATIENT.
        int userType=UserType.PATIENT;
        switch (serverUserType){
            case PDUserType.PATIENT:
                userType=UserType.PATIENT;
                break;
            case PDUserType.DOCTOR:
                userType=UserType.DOCTOR;
                break;
            case PDUserType.NURSE:
                userType=UserType.NURSE;
                break;
            case PDUserType.GUANJIA:
                userType=UserType.GUANJIA;
                break;
            case PDUserType.OPERATOR:
                userType=UserType.OPERATOR;
                break;
            case PDUserType.GENERAL_PRACTITIONER:
                userType=UserType.GENERAL_PRACTITIONER;
                break;
            case PDUserType.SALE:
                userType=UserType.SALE;
                break;
        }
        return userType;
    }
    
    /** 从PDSessionType到SessionType的转换*/
    public static int toSessionTypeFromPDSessionType(int PDSessionType){
        // Only server session type 1 becomes FREE_CONSULT (8). Every other value, including 0 and
        // negatives, becomes HEALTH_GROUP (7), so isPrivateDoctor is true for any result of this
        // method.
        int sessionType = SessionConstant.UserType.HEALTH_GROUP;
        switch(PDSessionType){
            case 1:
                sessionType = SessionConstant.UserType.FREE_CONSULT;
                break;
            default:
                break;
        }
        return sessionType;
    }

    /** 字符串消息类型转换为整数消息类型，未知类型按文本处理 */
    public static int getIntMessageType(String msgType){
        int intMessageType = IntMessageType.TEXT;
        // A switch on a String throws NullPointerException when msgType is null. Share, referral,
        // plus and any other string fall through to TEXT.
        switch (msgType){
            case StringMessageType.IMAGE:
                intMessageType = IntMessageType.IMAGE;
                break;
            case StringMessageType.VOICE:
                intMessageType = IntMessageType.VOICE;
                break;
            default:
                break;
        }
        return intMessageType;
    }

    /** 整数消息类型转换为字符串消息类型，未知类型按文本处理 */
    public static String getStringMessageType(int msgType){
        String stringMessageType;
        // SHARE 4, SYSTEM 5 and any unknown number all come back as text, so converting a share to
        // a string and back yields TEXT 1.
        switch (msgType){
            case IntMessageType.IMAGE:
                stringMessageType = StringMessageType.IMAGE;
                break;
            case IntMessageType.VOICE:
                stringMessageType = StringMessageType.VOICE;
                break;
            default:
                stringMessageType = StringMessageType.TEXT;
                break;
        }
        return stringMessageType;
    }
    
    /** 是否医生助理*/
    public static boolean isDoctorHelper(int sessionType) {
        return sessionType == UserType.DOCTOR_HELPER;
    }
    /** 是否护士助理*/
    public static boolean isNurseHelper(int receiverType) {
        return receiverType == UserType.NURSE_HELPER;
    }
    
    /** 是否为患者 */
    public static boolean isPatient(int sessionType){
        // True only for the codes 9, 6, 2 and 1. Other UserType values, including
        // PATIENT_FROM_PRIVATE_DOCTOR 0 and PATIENT_TO_MANY 4, give false.
        return sessionType == SessionConstant.UserType.PATIENT||
                sessionType == SessionConstant.UserType.PATIENT_GROUP ||
                sessionType == SessionConstant.UserType.PATIENT_FROM_PHONE || 
                sessionType == SessionConstant.UserType.PATIENT_FROM_WX;
    }

    /** 是否专属医办会话列表*/
    public static boolean isPrivateDoctor(int sessionType) {
        return sessionType == SessionConstant.UserType.HEALTH_GROUP ||
                sessionType == SessionConstant.UserType.FREE_CONSULT;
    }

    /** 是否多患者群聊*/
    public static boolean isManyPatients(int sessionType) {
        return sessionType == SessionConstant.UserType.PATIENT_TO_MANY;
    }

    /** 是否医生接口 */
    public static boolean isDoctor(int sessionType){
        return SessionConstant.UserType.DOCTOR==sessionType;
    }

    /** 是否医生群聊 */
    public static boolean isDoctorGroup(int sessionType){
        return SessionConstant.UserType.DOCTOR_GROUP==sessionType;
    }

    /** 是否护士 */
    public static boolean isNurse(int sessionType){
        return SessionConstant.UserType.NURSE==sessionType;
    }


    /**用户端类型性*/
    public class UserType{
        /**
         * Role codes and session kinds share this one int space. The values used as case labels in
         * toServerUserType must stay distinct, or that switch will not compile.
         */
        public static final int DOCTOR = 10;
        public static final int NURSE = 20;
        public static final int PATIENT = 9;
        public static final int DOCTOR_HELPER = 3;
        public static final int NURSE_HELPER = 21;
        public static final int HEALTH_GROUP = 7;
        public static final int FREE_CONSULT = 8;

        /**
         * The bounds are 0 and 9. The qualified name lets this constant refer to a field declared
         * further down.
         */
        public static final int PATINET_START = UserType.PATIENT_FROM_PRIVATE_DOCTOR;
        public static final int PATINET_END = PATIENT;

        /** 专属医生的患者*/
        public static final int PATIENT_FROM_PRIVATE_DOCTOR = 0;
        /** 微信相关的患者*/
        public static final int PATIENT_FROM_WX = 1;
        /** 400的电话相关的患者*/
        public static final int PATIENT_FROM_PHONE = 2;

        /** 多个患者和一个医生的群聊*/
        public static final int PATIENT_TO_MANY = 4;

        public static final int PATIENT_GROUP = 6;

        /** 家庭医生群聊*/
        public static final int DOCTOR_GROUP = 30;

        /** 管家*/
        public static final int GUANJIA = 104;
        /** 运营后台*/
        public static final int OPERATOR = 105;
        /** 全科医生*/
        public static final int GENERAL_PRACTITIONER = 106;
        /** 销售*/
        public static final int SALE = 107;
    }
}
