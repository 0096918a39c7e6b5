/*
 * Holds the app's shared constants in two nested holders, with no methods and no state. Value
 * keeps numeric codes and a few fixed strings. Several of its groups are built as offsets from a
 * base number (ACTIVITY_REQUEST_CODE, CONTROLLER, BROADCAST), so each member of a group stays
 * distinct. Str keeps the text keys used to put values into and read them from maps, requests,
 * parsed results and dotted action strings. Every field is a static final primitive or String with
 * a constant initializer, so the compiler copies its value into each class that reads it, and
 * callers must be recompiled when a value changes.
 */
package com.zenmevo.base.constant;

/**
 * Has no fields of its own; callers reach a constant through a nested holder, as in Key.Value.CITY
 * or Key.Str.CITY, and no Key instance is needed for that.
 */
public class Key {

    /**
     * Numeric codes grouped by purpose. The same number is reused across unrelated groups (1
     * appears in sorting, gender, friend status and more), so a value is only meaningful next to
     * the constant group it came from. This is a non-static inner class, which before Java 16 may
     * hold static fields only when they are compile-time constants like these. A static method or
     * a non-constant static field added here would not compile on those versions.
     */
    public class Value {
        public final static int PROVINCE = 14;
        public final static int CITY = 15;
        public final static int DEPARTMENT = 10;
        public final static int DOCTOR_EXPERIENCE_DOCTOR_ID = 93;
        public final static int NAME = 4;
        public final static int CONTENT = 28;
        /**
         * This reset-password user type uses 1 and 2. USER_TYPE_DOCTOR and USER_TYPE_NURSE below
         * use 3001 and 3002 for a similar split, so the two encodings cannot be swapped for each
         * other.
         */
        public final static int RESERPWD_USER_TYPE_DOCTOR = 1;
        public final static int RESERPWD_USER_TYPE_NURSE = 2;
        public final static int DOCTOR_INFO = 5;
        /**
         * HOSPITAL and ADD_FRIEND on the next line both equal 6. A branch on the raw number alone
         * cannot tell them apart.
         */
        public final static int HOSPITAL = 6;
        public final static int ADD_FRIEND = 6;
        public final static int REQUEST_ABOUT_FRIEND = 7;
        /**
         * There is no constant for 0, so an int field left at its Java default of 0 matches
         * neither gender.
         */
        public static final int GENDER_MALE = 1;
        public static final int GENDER_FEMAIL = 2;
        /**
         * Zero is the success code; any other number fails an equality test against this constant.
         */
        public static final int ERROR_CODE_SUCCESS = 0;
        /**
         * Same simple name as Str.OS_NAME, but this is the text "android" while the Str field is
         * the key "os_name". Code that imports both holders must qualify the name to pick the
         * right one.
         */
        public static final String OS_NAME = "android";
        /**
         * Base for the activity request codes further down. Each of those adds a distinct offset
         * from 1 to 17, giving 2001 through 2017.
         */
        public static final int ACTIVITY_REQUEST_CODE = 2000;
        /**
         * Holds the same text as Str.HEAD_PIC, although the two are separate constants.
         */
        public static final String HEAD_PIC = "headpic";
        /**
         * Relative path with no scheme, host or leading slash, so it has to be joined to a base
         * location before it can be loaded.
         */
        public static final String DEFAULT_HEAD_PIC = "doctor/headpic/2014/10/10/D_20141010100119985_0.jpg";
        /**
         * The two referral tags are 1 for info and 0 for referral. An unset int field (0)
         * therefore reads as the referral case.
         */
        public static final int PATIENT_REFERRAL_TAG_INFO = 1;
        public static final int PATIENT_REFERRAL_TAG_REFERRAL = 0;
        /**
         * Width and height are both 100, so the target head picture is square.
         */
        public static final int HEADPIC_X = 100;
        public static final int HEADPIC_Y = 100;
        /**
         * CONTROLLER_LOGIN is folded at compile time to 4000 + 1 = 4001. That stays clear of the
         * 2000-range request codes and the 3000-range user types.
         */
        public static final int CONTROLLER = 4000;
        public static final int CONTROLLER_LOGIN = CONTROLLER + 1;
        /**
         * Negative base. The broadcast tags built from it run from -5000 + 1 = -4999 up to -5000 +
         * 9 = -4991, so none can equal a positive request or controller code.
         */
        public static final int BROADCAST = -5000;

        /**
         * The sort modes are 1, 2 and 3, with no zero. A default-initialized int matches none of
         * them.
         */
        public static final int SORT_ASC = 1;
        public static final int SORT_DESC = 2;
        public static final int SORT_NONE = 3;

        /**
         * Two separate encodings of the colleague relationship. The yes/no pair uses 0/1, while
         * the status trio uses 1/2/3. Here 1 means "is a colleague" in the first but "not added"
         * in the second, so values must not cross between them.
         */
        public static final int DOCTOR_FRIEND_NO = 0; // 非同事
        public static final int DOCTOR_FRIEND_YES = 1; // 同事
        public static final int DOCTOR_FRIEND_STATUS_UN_ADD = 1; // 非同事---> 未添加
        public static final int DOCTOR_FRIEND_STATUS_UN_AGREE = 2; // 非同事---> 待同意
        public static final int DOCTOR_FRIEND_STATUS_AGREE = 3; // 同事

        /**
         * Page size for paged lists, ten entries per page.
         */
        public static final int COUNT_EVERY_PAGE = 10; // 每页显示个数

        /**
         * Modes 1 through 4 are distinct. EDIT (2) sits between select and add.
         */
        public static final int PATIENT_GROUP_TAG_SELECT = 1; // 选择患者组
        public static final int PATIENT_GROUP_TAG_EDIT = 2;
        public static final int PATIENT_GROUP_TAG_ADD = 3; // 新建患者组
        public static final int PATIENT_GROUP_TAG_UPDATE = 4; // 修改患者组

        /**
         * Worked value: 2000 + 1 = 2001. The offsets in this block run 1 to 17 without gaps or
         * repeats, so a new request code here needs offset 18 to remain unique within the block.
         */
        public static final int ACTIVITY_REQUEST_CODE_CHOOSE_HOSPITAL = ACTIVITY_REQUEST_CODE + 1;
        public static final int ACTIVITY_REQUEST_CODE_ADD_HOSPITAL = ACTIVITY_REQUEST_CODE + 2;
        public static final int ACTIVITY_REQUEST_CODE_SET_WORKTIME = ACTIVITY_REQUEST_CODE + 3;
        public static final int ACTIVITY_REQUEST_CODE_ADD_DEPARMENT = ACTIVITY_REQUEST_CODE + 4;
        public static final int ACTIVITY_REQUEST_CODE_CHOOSE_DEPARMENT = ACTIVITY_REQUEST_CODE + 5;
        public static final int ACTIVITY_REQUEST_CODE_CHOOSE_JOB_TITLE = ACTIVITY_REQUEST_CODE + 6;
        public static final int ACTIVITY_REQUEST_CODE_SET_NAME = ACTIVITY_REQUEST_CODE + 7;
        public static final int ACTIVITY_REQUEST_CODE_SET_INTRODUCTION = ACTIVITY_REQUEST_CODE + 8;
        public static final int ACTIVITY_REQUEST_CODE_SET_INTEREST = ACTIVITY_REQUEST_CODE + 9;
        public static final int ACTIVITY_REQUEST_CODE_REFERRAL = ACTIVITY_REQUEST_CODE + 10; // 转诊
        public static final int ACTIVITY_REQUEST_CODE_FOLLOW_UP = ACTIVITY_REQUEST_CODE + 11; // 随访
        public static final int ACTIVITY_REQUEST_CODE_REPLY = ACTIVITY_REQUEST_CODE + 12; // 咨询默认回复
        public static final int ACTIVITY_REQUEST_CODE_SELECT_PATIENT_GROUP = ACTIVITY_REQUEST_CODE + 13; // 选择患者组
        public static final int ACTIVITY_REQUEST_CODE_WORK_TIME = ACTIVITY_REQUEST_CODE + 14; // 值班日程
        public static final int ACTIVITY_REQUEST_CODE_SCHEDULE = ACTIVITY_REQUEST_CODE + 15; // 日程安排
        public static final int ACTIVITY_REQUEST_CODE_ADD_CODE = ACTIVITY_REQUEST_CODE + 16; // 加号模板二维码
        /**
         * The last code in the block is 2000 + 17 = 2017.
         */
        public static final int ACTIVITY_REQUEST_CODE_UPDATE_PATIENT_CASE_BOOK = ACTIVITY_REQUEST_CODE + 17; // 修改病案本名字

        /** 广播发送到UI的tag **/
        public static final int BROADCAST_TAG_UPDATE_VERSION = BROADCAST + 8;
        /**
         * The highest tag in the group: -5000 + 9 = -4991.
         */
        public static final int BROADCAST_TAG_LOAD_URL = BROADCAST + 9;
        public static final int BROADCAST_TAG_PATIENT_CHAT_LIST_FRAGMENT = BROADCAST + 7;
        public static final int BROADCAST_TAG_PATIENT_LIST_BY_GROUP_FRAGMENT = BROADCAST + 6;
        public static final int BROADCAST_TAG_UPDATE_CHAT_MESSAGE = BROADCAST + 5;
        public static final int BROADCAST_TAG_DELETE_MESSAGE = BROADCAST + 4;
        public static final int BROADCAST_TAG_SEND_MESSAGE_AGAIN = BROADCAST + 3; // 消息重发
        public static final int BROADCAST_TAG_RECIEVE_DOCTOR_MESSAGE = BROADCAST + 2;
        public static final int BROADCAST_TAG_RECIEVE_CHAT_MESSAGE = BROADCAST + 1;

        /**
         * Base of the user-type range. USER_TYPE_DOCTOR and USER_TYPE_NURSE below are 3001 and
         * 3002, written as literals rather than as offsets from this base.
         */
        public static final int USER_TYPE = 3000;

        // 认证状态
        public static final int AUTH_STATUS_UN = 0; // 未提交
        /**
         * The four auth states are 0 to 3 in order. Code that compares them by number, for example
         * treating anything below 3 as not yet passed, relies on that order.
         */
        public static final int AUTH_STATUS_ING = 1; // 审核中
        public static final int AUTH_STATUS_FAIL = 2; // 审核失败
        public static final int AUTH_STATUS_SUCCESS = 3; // 审核成功
        /**
         * Both free-call kinds are nonzero, so 0 matches neither.
         */
        public static final int FREE_CALL_COMMON = 1; // 免费电话普通咨询
        public static final int FREE_CALL_ABOUT_TELEPHONE_COUNSELING = 2; // 免费电话关联电话咨询
        // 审核
        public static final int AUDIT_NO = 0;// 未审核
        public static final int AUDIT_YES = 1;// 审核通过
        /**
         * The two registration steps are consecutive numbers, 105 then 106.
         */
        public static final int REGISTER_GUIDE = 105; // 注册引导
        public static final int REGISTER_REGISTER = 106; // 注册完毕

        /**
         * Specialty levels 22 and 23 sit next to the department levels 18 and 19 further down, and
         * neither pair overlaps the other.
         */
        public static final int SPECIALTY_ONE = 22;
        public static final int SPECIALTY_TWO = 23;

        /**
         * Literal values that equal USER_TYPE + 1 and USER_TYPE + 2. Changing USER_TYPE does not
         * move them.
         */
        public static final int USER_TYPE_DOCTOR = 3001;
        public static final int USER_TYPE_NURSE = 3002;

        /**
         * Length of the image code, four characters.
         */
        public static final int IMAGE_CODE_LENGTH = 4;
        /**
         * Shares the value 10 with DEPARTMENT, so a branch on the raw number cannot tell the two
         * apart.
         */
        public static final int FROM_CREATE_DOCTOR_GROUP = 10; // 从创建聊天选择患者
        public static final int ONE_DEPARTMENT = 18;
        public static final int TWO_DEPARTMENT = 19;

        /**
         * Single selection is 1 and multiple selection is 2.
         */
        public static final int PATIENT_FRIEND_LIST_TAG_SELECT_SINGLE = 1; // 选择联系人
        public static final int PATIENT_FRIEND_LIST_TAG_SELECT_MUTIPLE = 2; // 多选联系人
    }

    /**
     * Text keys and dotted action strings. The rule on static fields in a non-static inner class
     * applies here as it does in Value. Several constants hold the same text under different
     * names, and several others differ only in letter case. Map and JSON key lookups in Java
     * compare text exactly, so case-only variants are distinct keys, while same-text aliases
     * always hit the same entry.
     */
    public class Str {
        /**
         * Dotted, package-style text. Like the other dotted strings in this holder, it matches a
         * receiver or filter only when both sides use the identical text.
         */
        public static final String BROADCAST_YIPENG = "com.zenmevo.yipeng";
        public static final String HOSPITAL = "hospital";
        public static final String DEPARTMENT = "department";
        public static final String NAME = "name";
        public static final String INTRODUCTION = "intro";
        public static final String EMAIL = "email";
        public static final String YI_PENG_HAO = "yipenghao";
        public static final String GENDER = "gender";
        public static final String BIRTHDAY = "birthdaytime";
        public static final String SPECIALITY = "speciality";
        public static final String INTEREST = "interest";
        /**
         * The capitals in "depIDS" and "hospIDs" differ. Each key must be written exactly as shown
         * to match, and HOSPITALIDS and DEPARTMENTIDS further down are separate keys.
         */
        public static final String DEPIDS = "depIDS";
        public static final String HOSPIDS = "hospIDs";
        public static final String JOB_TITLE = "jobtitle";
        public static final String ACCOUNTNUMBER = "accountNumber";
        public static final String BANKNAME = "bankName";

        /**
         * Same text as Value.HEAD_PIC and as NURSE_HEAD_PIC and DOCTOR_HEAD_PIC below, so all of
         * them address one entry.
         */
        public static final String HEAD_PIC = "headpic";
        public static final String CURRENT_IMAGE_PATH = "current_image_path";
        /**
         * FILE_PREFIX carries a trailing underscore, so it differs from FILE by that one
         * character.
         */
        public static final String FILE_PREFIX = "file_";
        public static final String FILE = "file";
        public static final String OS_NAME = "os_name";
        public static final String OS_RELEASE = "os_release";
        public static final String OS_SDK = "os_sdk";
        public static final String VERSION_NAME = "version";
        public static final String VERSION_CODE = "versionCode";
        public static final String URL = "url";
        public static final String LIST = "list";
        public static final String ERROR_CODE = "errorCode";
        public static final String HAS_MORE = "has_more";
        public static final String PHONE = "phone";
        public static final String CANEDIT = "canEdit";
        /**
         * An HTTP header name, which the HTTP standard compares without regard to case. COOKIE on
         * the next line is a plain lowercase key and is not matched that way by map lookups.
         */
        public static final String SET_COOKIE = "Set-Cookie";
        public static final String COOKIE = "cookie";
        /**
         * Same text as JOB_TITLE, NURSE_JOB_TITLE and DOCTOR_JOB_TITLE. NURSE_JOB_TITLE_FOR_SERVER
         * uses "jobTitle", which is a separate key.
         */
        public static final String JOBTITLE = "jobtitle";
        public static final String HOSNAME = "hosname";
        /**
         * DEPARTMENTID and DEPARTMENT_ID differ only in the case of one letter, so they are two
         * distinct keys.
         */
        public static final String DEPARTMENTID = "departmentId";
        public static final String DEPARTMENT_ID = "departmentid";
        public static final String ONE_DEPARTMENT_ID = "oneDepartmentId";
        public static final String TWO_DEPARTMENT_ID = "twoDepartmentId";
        /**
         * Three city-id keys differ only in case: "cityid" here, "cityID" on the next line and
         * "cityId" in CITYID. Each reaches a different entry.
         */
        public static final String CITY_ID = "cityid";
        public static final String CITY_BIG_ID = "cityID";
        public static final String PROVINCE_ID = "provinceid";
        public static final String HOSPITAL_ID = "hospitalId";
        public static final String REMARK = "remark";
        public static final String AUDIT = "audit";
        public static final String ISVALID = "isValid";
        public static final String SPECIALITY_TWO = "speciality_two";
        public static final String OLDPASSWD = "oldpasswd";
        public static final String NEWPASSWD = "newpasswd";
        public static final String CITYID = "cityId";
        public static final String DOCTORID = "doctorId";
        public static final String SCHOOL_ID = "schoolid";
        public static final String TYPE = "type";

        /**
         * DOCTOR_ID and NURSE_ID hold the same text, "dId", so they read and write the same entry.
         */
        public static final String DOCTOR_ID = "dId";
        public static final String NURSE_ID = "dId";
        /**
         * "recordId" and "recordid" differ in case and are two keys. RECORD_ID below holds the
         * same text as NURSE_ORDER_ID.
         */
        public static final String NURSE_ORDER_ID = "recordId";
        public static final String NURSE_ORDER_ID2 = "recordid";
        public static final String AUTH_STATUS = "authstatus";
        public static final String DOCTOR_BLACK_CLIENTID = "clientid";
        public static final String AREA_ID = "areaId";
        public static final String AREA_NAME = "areaName";
        public static final String ACCOUNTNAME = "accountName";
        public static final String ACCOUNTTYPE = "accountType";
        public static final String BASE_BANK_ADDRESS = "bankAddress";
        public static final String REPLY_ID = "fastreplayid";
        public static final String REGISTER_PASSWORD = "passwd";
        /**
         * Same text as ANSWER_PHONE_NUM. DOCTOR_ANSWER_PHONE and ANSWER_PHONE likewise share one
         * text.
         */
        public static final String REGISTER_PHONE = "phonenum";
        public static final String REGISTER_INVITE_CODE = "invitecode";
        public static final String REGISTER_CODE = "code";
        public static final String ENTRY_TIME = "entrytime";
        public static final String GRADUATE_TIME = "graduatetime";
        public static final String PROFESSION = "profession";
        public static final String SCHOOL = "school";
        public static final String DOCTOR_ANSWER_PHONE = "answerphone";
        public static final String ANSWER_PHONE = "answerphone";
        public static final String ANSWER_PHONE_NUM = "phonenum";
        /**
         * STUDY_ID, WORK_ID and ID all hold "id" and therefore point at one entry.
         */
        public static final String STUDY_ID = "id";
        public static final String WORK_ID = "id";

        /**
         * Same text as DOCTOR_UPDATE_TIME. The per-list update-time keys further down are longer
         * and distinct.
         */
        public static final String LASTUPDATETIME = "lastupdatetime";
        public static final String UPDATE_TIME = "updateTime";
        public static final String GROUP_ID = "groupid";

        public static final String USER_TYPE = "user_type";

        public static final String UNREAD_MESSAGE_COUNT = "msgnum";

        public static final String TEMPLATE_DAY = "day";
        public static final String TEMPLATE_ITEMS = "items";
        public static final String TITLE = "title";

        /**
         * The text sent under this name is "fatherid", which does not echo the constant's name.
         */
        public static final String SPECIALITY_ONE_ID = "fatherid";

        public static final String TAG = "tag";
        public static final String DOCTOR_AUTH_STATUS = "authstatus";
        /**
         * The key is the literal shown. Renaming the constant is harmless, because uses are
         * compiled against the value. Changing the literal means every reader of this key must
         * change with it.
         */
        public static final String IS_FIRST = "isFrist";
        /**
         * The three request-parameter keys differ by suffix: "params_file", "params_str" and the
         * bare "params".
         */
        public static final String REQUEST_PARAMS_FILE = "params_file";
        public static final String REQUEST_PARAMS_STR = "params_str";
        public static final String REQUEST_PARAMS = "params";
        public static final String REQUEST_KEY = "requestKey";

        public static final String LOGIN_ID = "loginid";
        public static final String LOGIN_TYPE = "logintype";
        public static final String PASSWORD = "password";
        public static final String IMAGE_PATH_URLS = "urls";

        public static final String UPDATE_DATA = "updatedata";
        public static final String INIT_DATA_STATUS = "initDataStatus";

        /**
         * Action strings for screen refreshes. Each is distinct from the others, so one broadcast
         * reaches only receivers that listen for that exact string.
         */
        public static final String UPDATE_ME_VIEW = "com.zenmevo.yp.me.view";
        public static final String UPDATE_DOCTOR_FRIEND = "com.zenmevo.yp.otherdoc.view";
        public static final String UPDATE_OTHERQUN_VIEW = "com.zenmevo.yp.qun.view";
        public static final String YIPEI_UPDATE_SYSMESSAGE = "com.zenmevo.yp.updatsysmessage.view";
        public static final String UPDATE_UNREAD_MESSAG_COUNT = "com.zenmevo.yp.modifi.tab";
        public static final String UPDATE_RECEIVE_ORDER_VIEW = "com.zenmevo.yp.order.view";
        public static final String UPDATE_DOC_BANK = "com.zenmevo.yp.updatebank.view";

        public static final String DOCTOR_UPDATE_PATIENT_MESSAGE_DATA = "com.zenmevo.yp.data";

        public static final String REMARK_NAME = "remarkname";
        /**
         * "remarkName" differs from REMARK_NAME ("remarkname") by case, so the two are separate
         * keys.
         */
        public static final String REMARK_NAME_PD = "remarkName";

        public static final String CHAT_MESSAGE_ID_FOR_SERVER_DELETE_DOCTOR_MESSAGE = "messageid";

        // JSON返回
        public static final String SUCCESS = "success";
        public static final String RESULT = "result";
        public static final String MESSAGE = "error_message";

        /**
         * Same text as DOCTOR_BLACK_CLIENTID and SPECIALIZED_CLIENTID. CLIENTID and CLIENT_ID_PD
         * use "clientId", which is a different key.
         */
        public static final String CLIENT_ID = "clientid";

        public static final String INCOME = "income";
        public static final String ORDER_ID = "orderID";

        /**
         * Same text as FROMID. CHAT_FROM_ID_TWO uses "fromId", which differs by case.
         */
        public static final String CHAT_FROM_ID = "fromid";
        public static final String CHAT_USERS = "users";
        public static final String CHAT_VOICE_LENGTH = "length";
        public static final String CHAT_SEND_MESSAGE = "msg";
        public static final String CHAT_FROM_ID_TWO = "fromId";
        public static final String CHAT_SHARE_LINKED = "shareLinked";
        public static final String CHAT_SHARE_DESCRIPTION = "shareDescription";
        public static final String CHAT_SHARE_TITLE = "shareTitle";

        public static final String CONTENT_TYPE = "contentType";
        public static final String MEMBER_DESCRIPTION = "memberDescription";
        public static final String MEMBER_TAG = "memberTag";

        public static final String DOCTOR_PHONE_ID = "phoneID";
        public static final String DOCTOR_ISPHONECONSULT = "isPhoneConsult";
        public static final String CHAT_ID = "chatID";
        /**
         * "msgType" here and "msgtype" in CHAT_MSG_TYPE are two keys.
         */
        public static final String MSG_TYPE = "msgType";
        public static final String CONTENT = "content";
        public static final String SESSION_ID = "sessionId";
        public static final String STATE = "state";
        public static final String CONDITIONSHARE = "conditionShare";
        public static final String SHARE_MSG = "shareMsg";
        public static final String PATIENT_ID = "patientID";
        /**
         * Same text as CHAT_MESSAGE_ID, so both name one entry.
         */
        public static final String MSG_ID = "msgId";
        public static final String HELPER_UN_READ_MESSAGE_COUNT = "helperUnReadMessageCount";
        public static final String SYSTEM_UN_READ_MESSAGE_COUNT = "systemUnReadMessageCount";

        /**
         * DOCTOR_STATUS and NURSE_STATUS share "status".
         */
        public static final String DOCTOR_STATUS = "status";
        public static final String NURSE_STATUS = "status";
        public static final String CHAT_MESSAGE_ID = "msgId";

        public static final String CHAT_MESSAGE_STATE = "isSuccess";
        public static final String IDENTIFYPHOTO = "identifyphoto";
        public static final String FROMID = "fromid";
        public static final String CHAT_PATIENT_REMARK = "patientRemark";
        /**
         * Holds "state", the same text as STATE, so this key and STATE always address one entry.
         */
        public static final String CHAT_CREATE_TIME = "state";
        /**
         * PATIENT_ID ("patientID"), PATIENT_ID_OLD ("patientid") and this "patient_id" are three
         * separate keys.
         */
        public static final String CHAT_PATIENT_ID = "patient_id";
        public static final String CHAT_DOCTOR_GROUP_MEMBER_ID = "member_id";
        public static final String CHAT_PATIENT_TYPE = "patient_type";
        public static final String CHAT_MSG_TYPE = "msgtype";

        public static final String CHAT_DOCTOR_QUN_ID = "qunid";
        public static final String CHAT_DOCTOR_IDS = "ids";

        public static final String SENDER_ID = "senderId";
        public static final String SENDER_TYPE = "senderType";
        public static final String CHAT_TYPE = "chatType";

        public static final String PAGE = "page";
        public static final String TIME = "time";
        public static final String ID = "id";
        public static final String FLAG = "flag";

        public static final String DOCTOR_UPDATE_TIME = "lastupdatetime";
        /**
         * The per-list update-time keys each have a distinct text, so the time stored for one list
         * does not overwrite another's.
         */
        public static final String DOCTOR_UPDATE_DOCTOR_FRIEND_TIME = "doctor_friend_list_lastupdatetime";
        public static final String DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_TIME = "doctor_group_member_list_lastupdatetime";
        public static final String DOCTOR_UPDATE_PATIENT_LIST_TIME = "patient_friend_list_lastupdatetime";

        /**
         * The plural key "clientids" is distinct from the singular client-id keys.
         */
        public static final String PATIENT_LIST_STRING = "clientids";

        /**
         * Two more action strings. Neither equals any of the other dotted strings in this holder.
         */
        public static final String BROADCAST_UPDATE_SESSION_LIST = "com.zenmevo.yp.session.list.view";
        public static final String BROADCAST_UPDATE_CHAT_MESSAGE = "com.zenmevo.yipeng.updateChateMessage";

        public static final String FRIEND_ID = "friendid";
        public static final String HEALTHTRACK = "healthTrack";
        public static final String DIAGNOSTICADVICE = "diagnosticAdvice";
        public static final String MEDICATION = "medication";
        public static final String HEALTHPICTURE = "healthPicture";
        public static final String PRIVATEDOCTOR = "privatedoctor";
        /**
         * Same text as TITLE.
         */
        public static final String DOCTOR_TITLE = "title";
        public static final String DOCTOR_ALIPAY_CARD_NUMBER = "alipayCardNumber";
        public static final String DOCTOR_DESCRIPTION = "description";
        public static final String DOCTOR_ISFREE = "isfree";
        public static final String DOCTOR_TXT_CONSULT = "txtconsult";
        public static final String DOCTOR_YIPENGHAO = "yipenghao";
        public static final String DOCTOR_PHONE = "phone";
        public static final String DOCTOR_COMMENT_ID = "commentId";
        public static final String DOCTOR_COMMENT = "comment";
        public static final String TIMECK = "timeck";
        public static final String RECORD_ID = "recordId";
        public static final String DOCTOR_CONTENT = "content";
        public static final String LECTUR_STATUS = "lectur_status";
        public static final String DOCTOR_ORDER_NUM = "orderNum";
        public static final String DOCTOR_BUSY_STATUS = "busystatus";
        public static final String DOCTOR_ALIPAY_NAME = "alipayName";
        public static final String DOCTOR_NAME = "name";
        public static final String SCHEDULE_COUNT = "schedule_count";
        public static final String SCHEDULEIDS = "scheduleids";
        public static final String SCHEDULETIME = "scheduletime";
        public static final String SCHEDULETYPE = "scheduletype";
        public static final String DOCTOR_VOICE = "voice";
        public static final String DOCTOR_VOICE_LENGTH = "voiceLength";
        public static final String DOCTOR_PHONE_CONSULT = "phoneconsult";
        public static final String DOCTOR_PHONES = "phones";
        /**
         * Same text as ONETIMECOST. MONTHLYCOST and DOCTOR_MONTHLY_COST, and WEEKLYCOST and
         * DOCTOR_WEEKLY_COST, pair up in the same way.
         */
        public static final String DOCTOR_ONETIME_COST = "onetimecost";
        public static final String DOCTOR_UNIT = "unit";
        /**
         * NAME, DOCTOR_NAME and NURSE_NAME all hold "name". DOCTOR_NAME_FOR_SERVER ("doctorname")
         * and DOCTORNAME ("doctorName") are separate keys.
         */
        public static final String NURSE_NAME = "name";
        public static final String DOCTOR_AUTH_PHOTO = "authphoto";
        public static final String NURSE_AUTH_PHOTO = "authphoto";
        public static final String DOCTOR_PERIOD = "period";
        public static final String DOCTOR_ORDER_TYPE = "orderType";
        public static final String COST = "cost";
        public static final String NURSE_COUNT = "count";
        /**
         * The text "deparment" is shared with DOCTOR_DEPARTMENT, but it is a different key from
         * DEPARTMENT ("department").
         */
        public static final String NURSE_DEPARTMENT = "deparment";
        public static final String NURSE_HOSPITAL = "hospital";
        public static final String NURSE_CONTENT = "content";
        public static final String TEMPLATE_ID = "templateid";
        public static final String COUNT = "count";
        public static final String KEY_NURSE_INVITE_ITEM = "key_nurse_invite_item";
        public static final String NURSE_ORDER_RENEW_ID = "renewId";
        public static final String NURSE_ORDER_RENEW_TYPE = "serviceType";
        public static final String NURSE_ORDER_RENEW_NUMBER = "number";

        public static final String DOCTOR_PATIENT_TAG_NAME = "tagname";

        /**
         * Same text as SERVICEDATE.
         */
        public static final String SERVICE_DATE = "serviceDate"; // 加号时间
        public static final String MONEY = "money";
        public static final String ALIPAY_CARD_NUMBER = "alipayCardNumber";
        public static final String ALIPAY_NAME = "alipayName";
        public static final String BANK_CARD_NUMBER = "bankCardNumber";
        public static final String BANK_NAME = "bankName";
        public static final String DOCTOR_PAYEE_NAME = "payeeName";
        public static final String NURSE_PAYEE_NAME = "payeeName";
        public static final String WITHDRAWALAMOUNT = "WithdrawalAmount";
        public static final String ISAHEADTAKEDATA = "isAheadTakeData";
        public static final String ISSOMESERVICES = "isSomeServices";
        public static final String ORDERIDS = "orderIds";
        public static final String INCOMEIDS = "incomeIds";
        public static final String DATETIME = "datetime";
        public static final String PAYTIME = "payTime";
        public static final String HOSPITALIDS = "hospitalIds";
        public static final String DEPARTMENTIDS = "departmentIds";
        public static final String PAYMONEY = "payMoney";
        public static final String REFERRALDATE = "referralDate";
        public static final String SOURCEOFNO = "sourceofNo";
        public static final String MEDICALREASONS = "medicalReasons";
        public static final String CREATIONTIME = "creationtime";
        public static final String TRACKTIME = "trackTime";
        public static final String TEMPLATE_NAME = "templatename";
        /**
         * TEMPLATE_REMIND_PATIENT and REDMINECLIENT hold the same text, as do TEMPLATE_REMIND_ME
         * and REDMINEME. TEMPLATE_REMIND_TYPE ("redminetype") and REDMINETIMETYPE
         * ("redminetimetype") differ.
         */
        public static final String TEMPLATE_REMIND_PATIENT = "redmineclient";
        public static final String TEMPLATE_REMIND_ME = "redmineme";
        public static final String TEMPLATE_REMIND_TYPE = "redminetype";
        public static final String DOCTOR_USERNAME = "username";
        public static final String DOCTOR_NANKNAME = "bankname";
        public static final String DOCTOR_IMAGES = "images";
        public static final String ISSET = "isset";
        public static final String ONETIMECOST = "onetimecost";
        public static final String ONETIMEPRICE = "onetimeprice";
        public static final String MONTHLYCOST = "monthlycost";
        public static final String MONTHPRICE = "monthprice";
        public static final String WEEKLYCOST = "weeklycost";
        public static final String WEEKLYPRICE = "weeklyprice";
        public static final String PATIENT_NAME = "patientname";
        public static final String PATIENT_TYPE = "patienttype";
        public static final String SERVICEPLAN = "serviceplan";
        public static final String PATIENT_CASE_BOOK_COUNT = "patient_case_book_count";

        public static final String MEMBERSIDCARD = "membersIdCard";
        public static final String SET_SUCCESS = "set_success";
        public static final String PATIENT_PLATFORM = "patientPlatform";

        /** 编辑内容 **/
        public static final String EDIT_TEXT_INPUT_TYPE = "edit_text_input_type";

        public static final String PURPOSE = "purpose";
        public static final String WEEKDAY = "weekday";
        public static final String DESCRIPTION = "description";

        public static final String PLUS_ID = "plusid";
        /**
         * "type" is shared with TYPE, DOCTOR_ORDER_STATUS and DOCTOR_TYPE, so these all read the
         * same entry.
         */
        public static final String DOCTOR_FREE_CALL_TYPE = "type";
        public static final String CASE_BOOK_ID = "case_book_id";

        public static final String REDMINECLIENT = "redmineclient";
        public static final String REDMINEME = "redmineme";
        public static final String REDMINETIMETYPE = "redminetimetype";

        public static final String DOCTOR_CLIENT_NAME = "clientName";
        public static final String DOCTOR_PATIENT_DELETE_TAG = "deletetag";
        public static final String DOCTOR_PATIENT_CLIENTPHONE = "clientphone";
        public static final String DOCTOR_PATIENT_DOCTORPHONE = "doctorphone";

        /**
         * A String holding "1", not an int. It is a different value from Value.OS_NAME
         * ("android"), and equality between the two never holds.
         */
        public static final String ANDROID = "1";
        public static final String SELECTRELATIVE = "selectrelative";
        public static final String NURSE_PHONE = "phone";
        public static final String NURSE_INTEREST = "interest";
        public static final String NURSE_INTRODUCTION = "intro";
        /**
         * "identityCard" is a separate key from IDENTIFYPHOTO and from MEMBERSIDCARD.
         */
        public static final String NURSE_IDENTIFY_CARD = "identityCard";
        public static final String NURSE_BIRTHDAY = "birthday";
        public static final String NURSE_GENDER = "gender";
        public static final String NURSE_HEAD_PIC = "headpic";
        public static final String NURSE_JOB_TITLE_FOR_SERVER = "jobTitle";
        public static final String NURSE_DESCRIPTION = "description";
        public static final String NURSE_BANK_NAME = "bankName";
        public static final String NURSE_ALIPAY_CARD_NUMBER = "alipayCardNumber";
        public static final String NURSE_BANK_CARD_NUMBER = "bankCardNumber";
        public static final String NURSE_PAGE = "page";
        public static final String NURSE_WORK_CITY = "workcity";
        public static final String NURSE_NURSE_NUMBER = "nurseNumber";
        public static final String NURSE_JOB_TITLE = "jobtitle";
        public static final String NURSE_YIPENGHAO = "yipenghao";

        public static final String COMMIT = "commit";

        /**
         * The three nurse auth keys are distinct, and the middle one equals AUTH_STATUS and
         * DOCTOR_AUTH_STATUS.
         */
        public static final String NURSE_REGISTER_AUTHSTATUS = "registerAuthStatus";
        public static final String NURSE_ACOMMPANYING_AUTHSTATUS = "authstatus";
        public static final String NURSE_CHAPERONAGE_AUTHSTATUS = "chaperonageAuthStatus";

        public static final String SHOWTEXTVIEW = "showtextview";

        /* 选择程度和时间 **/
        public static final String DISEASESTATUS = "diseaseStatus"; // 病情状态
        public static final String DISEASEDIAGNOSIS = "diseaseDiagnosis"; // 疾病诊断
        public static final String SOLUTION = "solution"; // 解决
        /**
         * The key text is "image_path", not "image". IMAGES and DOCTOR_IMAGES use "images".
         */
        public static final String IMAGE = "image_path";

        public static final String TXTCONSULT = "txtconsult";
        public static final String SCHEDULE_ID = "scheduleid";
        public static final String DOCTOR_CARDNO = "cardno";
        public static final String DOCTOR_CYBERSQUAT = "cybersquat";
        public static final String DOCTOR_PLOSSIGN = "plossign";
        public static final String DOCTOR_REGVARVISIT = "regvarvisit";
        public static final String DOCTOR_HEAD_PIC = "headpic";
        /**
         * Same text as REGISTER_CODE. IMG_CODE is separate.
         */
        public static final String VERIFY_CODE = "code";
        public static final String IMG_CODE = "imgcode";
        public static final String DOCTOR_ORDER_EXTRATIP = "extratip"; // 加号小费
        public static final String DOCTOR_ADDNUMBER_TEMPLATE = "template"; // 加号模板
        public static final String DOCTOR_ADDNUMBER_PRICE = "price"; // 加号
        public static final String DOCTOR_ADDNUMBER_PLUS = "isprovideplus";
        public static final String NURSE_ALIPAY_NAME = "alipayName";
        public static final String DEPARTURE_TIME = "leavetime";
        /**
         * CITYNAME and CITY both hold "cityName".
         */
        public static final String CITYNAME = "cityName";
        public static final String CITY = "cityName";

        public static final String ORDER_NO = "orderNO";
        public static final String UPDATE_STUDY_DATA = "com.zenmevo.yp.studydata";
        public static final String SERVICE_TRACK_STATUS = "ServiceTrackStatus";
        public static final String CLIENT_NAME = "clientname";
        public static final String CLIENT_HEAD_PIC = "clientheadpic";
        public static final String SHOWRELATIVE = "showrelative";
        public static final String PAYEE_NAME = "payeeName";
        public static final String UPDATE_WORK_DATA = "com.zenmevo.yp.workdata";
        /**
         * The text sent under this name is "privacy".
         */
        public static final String IS_SHOW_NOTICE_DETAIL = "privacy";

        public static final String SERVICEDATE = "serviceDate";
        /**
         * The constant name is in mixed case, but its text is used like any other key.
         */
        public static final String ServiceHasFollowUp = "serviceHasFollowUp";
        public static final String SERVICEEDIT = "serviceedit";
        public static final String YESSELECT = "yesselect";

        /**
         * Same text as MEDICALID. DOCTOR_CASE_BOOK_ID ("medicalrecordid") and CASE_BOOK_ID
         * ("case_book_id") are different keys.
         */
        public static final String YIPEI_CASE_BOOK_ID = "medicalId";


        // 病历详情
        public static final String CLIENTID = "clientId";
        public static final String DATATRANSFER = "dataTransfer";
        public static final String SPECIALIZED_CLIENTID = "clientid";
        public static final String MEDICALID = "medicalId";
        public static final String CHECKCONTENT = "checkContent";
        public static final String PAY = "pay";
        /**
         * Same text as GROUP_ID.
         */
        public static final String DOCTOR_GROUP_ID = "groupid";
        public static final String DOCTOR_CASE_BOOK_ID = "medicalrecordid";
        public static final String DOCTOR_BIRTHDAY = "birthday";
        public static final String DOCTOR_TD_CODE = "tdcode";
        public static final String DOCTOR_NAME_FOR_SERVER = "doctorname";
        public static final String DOCTOR_DEPARTMENT = "deparment";
        public static final String DOCTOR_JOB_TITLE = "jobtitle";
        public static final String DOCTOR_HOSPITAL = "hospital";
        public static final String DOCTOR_BIGDEPNAME = "bigdepname";
        public static final String IMAGES = "images";
        public static final String DOCTOR_GENDER = "gender";
        public static final String CHECKRESULT = "checkResult";
        public static final String DOCTOR_PRIVATE_DOCTOR = "privatedoctor";
        public static final String DOCTOR_SHOW_DETAIL = "showdetail";
        public static final String COSTDRUG = "costDrug";
        public static final String ISAUTOUSERGROUP = "isAutoUserGroup";
        public static final String COSTTYPE = "costType";
        public static final String PLATFORMTYPE = "platformType";
        public static final String CHECKCOST = "checkCost";
        public static final String SPECIALITY_TWO_ID = "speciality_two_id";
        public static final String BY_JOIN_TIME = "byJoinTime";

        public static final String DOCTORNAME = "doctorName";

        public static final String WRONG = "wrong";
        public static final String CAN_BE_EMPTY = "canBeEmpty";
        public static final String REQUEST_STATUS = "request_status";
        public static final String SHARE_TYPE = "shareType";


        public static final String SESSION_TYPE = "sessionType";
        public static final String CLIENT_ID_PD = "clientId";

        /**
         * "version_code" and "version_name" are separate from VERSION_CODE ("versionCode") and
         * VERSION_NAME ("version").
         */
        public static final String APP_VERSION_CODE = "version_code";
        public static final String APP_VERSION_NAME = "version_name";
        public static final String AUTO_UPDATE_NURSE_NAME = "com.zenmevo.yp.updatename.view";
        public static final String BROADCAST_CONTENT = "broadcast_content";
        public static final String DOCTOR_BANK_CARD_NUMBER = "bankCardNumber";
        public static final String DOCTOR_BANK_NAME = "bankName";
        public static final String DOCTOR_CLUBID = "clubId";
        public static final String DOCTOR_EMAIL = "email";
        public static final String DOCTOR_INTEREST = "interest";
        public static final String DOCTOR_INTRODUCTION = "intro";
        public static final String DOCTOR_IS_SPECIALIST = "isSpecialist";
        public static final String DOCTOR_MEMBERIDS = "memberids";
        public static final String DOCTOR_MEMBERNAMES = "membernames";
        public static final String DOCTOR_MONTHLY_COST = "monthlycost";
        public static final String DOCTOR_ORDER_STATUS = "type";
        public static final String DOCTOR_PHONE_COST = "phonecost";
        public static final String DOCTOR_PLATFORMTYPE = "platformType";
        public static final String DOCTOR_PLUSID = "plusid";
        public static final String DOCTOR_TYPE = "type";
        /**
         * Stores a separate update time for one session list, apart from the other list
         * update-time keys.
         */
        public static final String DOCTOR_UPDATE_PD_SESSION_LIST_TIME = "pdSessionListUpdateTime";
        public static final String DOCTOR_WEEKLY_COST = "weeklycost";
        public static final String DRAWINGSSTATUS = "drawingsStatus";
        public static final String EFFECT = "effect";
        public static final String FEE_TYPE = "feeType";
        /**
         * A mixed-case key with no underscores, matched exactly as written.
         */
        public static final String FORGETPWD_PHONE = "ForgetPwdFragmentPhone";
        public static final String ISCUSTOMPRICE = "iscustomprice";
        public static final String ISFREE = "isfree";
        public static final String IS_CURRENT_JOB = "iscurrentjob";
        public static final String NEW_VERSION = "newVersion";
        public static final String NURSE_SERVICETRACKTIME = "serviceTrackTime";
        public static final String ORDERNUM = "ordernum";
        public static final String OUTPATIENTISVLIDE = "outpatientIsValid";
        public static final String PATIENT_ID_OLD = "patientid";
        /**
         * Together with PHONE_MODEL, this key carries device details alongside the OS keys above.
         */
        public static final String PHONE_MANUFACTURER = "manufacturer";
        public static final String PHONE_MODEL = "model";
        public static final String SPECIALTY_KEY = "key";
        public static final String SUGGEST = "suggest";
        public static final String TWO_DEPARTMENT_NAME = "twoDepartmentName";
        /**
         * The last action string. It is distinct from every other dotted string here.
         */
        public static final String UPDATE_CITY_HOS_DEP = "com.zenmevo.yp.updatechd.view";
        /**
         * A short generic key, "what". Unlike the other generic keys ID and TYPE, no other
         * constant in this holder shares its text.
         */
        public static final String WHAT = "what";
    }
}
