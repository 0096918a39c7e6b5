/*
 * Constants for session status, participant roles, session types, message types and message
 * states, plus static helpers that convert among them. Roles come in two numberings, UserType
 * codes and PDUserType codes 1 to 7. toAppUserType and toServerUserType translate between these,
 * and each falls back to the patient code on unmatched input. getUserTypeDescription relies on
 * that fallback to keep its array index in range. Message types convert between int and string
 * forms, and only image and voice stay distinct. The is... predicates test a chat type against one
 * or more UserType codes.
 */
package com.zenmevo.base.common;

public class SessionConstant {
    public static final int HELPER_ID = 7;
    public static final String HELPER_HEAD_PIC = "client/headpic/2014/10/17/U_20141017170119985_7.jpg";
    /**
     * 会话状态
     */
    public class SessionStatus {
        public static final int EXPIRED = 1;//过期
        public static final int DISABLE = 2;//无效
        public static final int VALID = 3;//有效
    }

    /**
     * 会话类型
     */
    public class UserType {
        /**
         * Codes 0 to 8 skip 3 and 5; 3 is taken by DOCTOR_HELPER below.
         */
        public static final int PATIENT_FROM_PRIVATE_DOCTOR = 0;
        public static final int PATIENT_FROM_WX = 1;
        public static final int PATIENT_FROM_PHONE = 2;
        public static final int PATIENT_TO_MANY = 4;
        public static final int PATIENT_GROUP = 6;
        public static final int HEALTH_GROUP = 7;
        public static final int FREE_CONSULT = 8;//免费问诊

        /**
         * The range 0 to 9 these give also takes in DOCTOR_HELPER (3), HEALTH_GROUP (7) and
         * FREE_CONSULT (8), and its end equals PATIENT (9).
         */
        public static final int PATINET_START = 0;
        public static final int PATINET_END = 9;

        public static final int PATIENT = 9;
        public static final int DOCTOR = 10;

        /**
         * 助手
         */
        public static final int DOCTOR_HELPER = 3;
        public static final int NURSE = 20;
        public static final int NURSE_HELPER = 21;


        /**
         * 104 to 107 are what toAppUserType yields for server codes 4 to 7; DOCTOR_GROUP (30) has
         * no server counterpart, so toServerUserType maps it to patient.
         */
        public static final int GUANJIA = 104;
        public static final int OPERATOR = 105;
        public static final int GENERAL_PRACTITIONER = 106;
        public static final int SALE = 107;
        public static final int DOCTOR_GROUP = 30;//远程会诊医生群组
    }

    /**
     * Server role codes run 1 to 7 without gaps because getUserTypeDescription indexes its label
     * array by code minus one.
     */
    public class PDUserType {
        public static final int PATIENT = 1;
        public static final int DOCTOR = 2;
        public static final int NURSE = 3;
        public static final int GUANJIA = 4;
        public static final int OPERATOR = 5;
        public static final int GENERAL_PRACTITIONER = 6;
        public static final int SALE = 7;
    }

    /**
     * Labels are in PDUserType order, with entry i belonging to code i+1, so adding or reordering
     * codes needs the same change here.
     */
    private static String[] pdUserTypeDescriptionArray = {"患者", "医生",
            "护士", "管家", "运营后台", "全科医生", "销售"};

    /**
     * toServerUserType always returns 1 to 7, so the index stays within the seven labels; e.g.
     * NURSE (20) gives 3 and index 2, while DOCTOR_HELPER (3) falls back to 1 and index 0, the
     * patient label.
     */
    public static String getUserTypeDescription(int userType) {
        int pdUserType = toServerUserType(userType);
        return pdUserTypeDescriptionArray[pdUserType - 1];
    }

    public static int toAppUserType(int serverUserType) {
        // Starting from PATIENT makes it the result for any server code outside 1 to 7, such as 0
        // or 8.
        int appUserType = UserType.PATIENT;
        switch (serverUserType) {
            case PDUserType.PATIENT:
                appUserType = UserType.PATIENT;
                break;
            case PDUserType.DOCTOR:
                appUserType = UserType.DOCTOR;
                break;
            case PDUserType.NURSE:
                appUserType = UserType.NURSE;
                break;
            case PDUserType.GUANJIA:
                appUserType = UserType.GUANJIA;
                break;
            case PDUserType.OPERATOR:
                appUserType = UserType.OPERATOR;
                break;
            case PDUserType.GENERAL_PRACTITIONER:
                appUserType = UserType.GENERAL_PRACTITIONER;
                break;
            case PDUserType.SALE:
                appUserType = UserType.SALE;
                break;
        }
        return appUserType;
    }

    public static int toServerUserType(int appUserType) {
        // Unlisted app codes such as DOCTOR_HELPER, FREE_CONSULT or DOCTOR_GROUP end as
        // PDUserType.PATIENT, so a round trip through toAppUserType returns UserType.PATIENT, not
        // the original code.
        int pdUserType = PDUserType.PATIENT;
        switch (appUserType) {
            case UserType.PATIENT:
                pdUserType = PDUserType.PATIENT;
                break;
            case UserType.DOCTOR:
                pdUserType = PDUserType.DOCTOR;
                break;
            case UserType.NURSE:
                pdUserType = PDUserType.NURSE;
                break;
            case UserType.GUANJIA:
                pdUserType = PDUserType.GUANJIA;
                break;
            case UserType.OPERATOR:
                pdUserType = PDUserType.OPERATOR;
                break;
            case UserType.GENERAL_PRACTITIONER:
                pdUserType = PDUserType.GENERAL_PRACTITIONER;
                break;
            case UserType.SALE:
                pdUserType = PDUserType.SALE;
                break;
        }
        return pdUserType;
    }

    public class PdSessionType {
        public static final int FREE_CONSOLE = 1;
        public static final int HEALTH_GROUP = 2;
    }

    public static int toSessionTypeFromPDSessionType(int pdServerSessionType) {
        // Server code 1 becomes FREE_CONSULT (8), and 2 or any other value, including 0, becomes
        // HEALTH_GROUP (7).
        int sessionType = UserType.HEALTH_GROUP;
        switch (pdServerSessionType) {
            case PdSessionType.FREE_CONSOLE:
                sessionType = UserType.FREE_CONSULT;
                break;
            case PdSessionType.HEALTH_GROUP:
                sessionType = UserType.HEALTH_GROUP;
                break;
        }
        return sessionType;
    }

    /**
     * 信息类型
     */
    public class MessageTypeInt {
        public static final int TEXT = 1;
        public static final int IMAGE = 2;
        public static final int VOICE = 3;
        /**
         * Only IMAGE and VOICE survive the converters below; SHARE and SYSTEM turn into "text".
         */
        public static final int SHARE = 4;
        public static final int SYSTEM = 5;
    }

    /**
     * 信息类型
     */
    public class MessageTypeStr {
        public static final String TEXT = "text";
        public static final String IMAGE = "image";
        public static final String VOICE = "voice";
        public static final String SHARE = "share";
        /**
         * PLUS and REFERRAL, like SHARE, have no case in getIntMessageType, so they convert to
         * TEXT (1).
         */
        public static final String PLUS = "plus";
        public static final String REFERRAL = "referral";//转诊
    }

    /**
     * 把String类型的消息类型转化为Int类型
     */
    public static int getIntMessageType(String msgType) {
        int intMessageType;
        // A string switch on null throws NullPointerException; every other string except "image"
        // and "voice" yields TEXT.
        switch (msgType) {
            case MessageTypeStr.IMAGE:
                intMessageType = MessageTypeInt.IMAGE;
                break;
            case MessageTypeStr.VOICE:
                intMessageType = MessageTypeInt.VOICE;
                break;
            default:
                intMessageType = MessageTypeInt.TEXT;
                break;
        }
        return intMessageType;
    }

    /**
     * 把Int类型的消息类型转化为String类型
     */
    public static String getStringMessageType(int msgType) {
        String stringMessageType;
        // SHARE (4), SYSTEM (5) and unknown ints all come back as "text", so int to string to int
        // does not preserve them.
        switch (msgType) {
            case MessageTypeInt.IMAGE:
                stringMessageType = MessageTypeStr.IMAGE;
                break;
            case MessageTypeInt.VOICE:
                stringMessageType = MessageTypeStr.VOICE;
                break;
            default:
                stringMessageType = MessageTypeStr.TEXT;
                break;
        }
        return stringMessageType;
    }

    public class MessageState {
        public static final int SENDING = 1;
        public static final int SUCCESS = 2;
        public static final int FAIL = 3;
    }

    public static boolean isDoctorHelper(int chatType) {
        if (chatType == UserType.DOCTOR_HELPER) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for PATIENT (9), PATIENT_GROUP (6), PATIENT_FROM_PHONE (2) and PATIENT_FROM_WX (1), but
     * not for PATIENT_FROM_PRIVATE_DOCTOR (0) or PATIENT_TO_MANY (4), which isManyPatients tests.
     */
    public static boolean isPatient(int chatType) {
        if ((chatType == SessionConstant.UserType.PATIENT)
                || (chatType == SessionConstant.UserType.PATIENT_GROUP)
                || (chatType == SessionConstant.UserType.PATIENT_FROM_PHONE)
                || (chatType == SessionConstant.UserType.PATIENT_FROM_WX)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches exactly the two codes toSessionTypeFromPDSessionType can produce, HEALTH_GROUP (7)
     * and FREE_CONSULT (8).
     */
    public static boolean isPrivateDoctor(int chatType) {
        if ((chatType == SessionConstant.UserType.HEALTH_GROUP)
                || (chatType == SessionConstant.UserType.FREE_CONSULT)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isManyPatients(int chatType) {
        if (chatType == SessionConstant.UserType.PATIENT_TO_MANY) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isDoctor(int chatType) {
        if (SessionConstant.UserType.DOCTOR == chatType) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isDoctorGroup(int chatType) {
        if (SessionConstant.UserType.DOCTOR_GROUP == chatType) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNurse(int chatType) {
        if (SessionConstant.UserType.NURSE == chatType) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNurseHelper(int chatType) {
        if (SessionConstant.UserType.NURSE_HELPER == chatType) {
            return true;
        } else {
            return false;
        }
    }


    public class DoctorServerType {
        public static final int SERVER_DOCTOR = 1;
        public static final int SERVER_DOCTOR_GROUP = 2;
    }

    public class BusyStatus {
        /**
         * BUSY takes 0, so an int field left at its default reads as busy.
         */
        public static final int BUSY = 0;
        public static final int FREE = 1;
    }
}
