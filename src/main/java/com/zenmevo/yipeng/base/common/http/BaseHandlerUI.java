/*
 * Declares a flat table of int codes and nothing else: the abstract class declares no
 * constructors, instance state or methods, only public static final int fields, so code reads them
 * as BaseHandlerUI.NAME or, in a subclass, by the bare name. Each field is set from a literal,
 * which makes it a compile-time constant: javac copies the value into every class that uses it, so
 * changing a value means recompiling those classes, and the field may appear as a switch case
 * label. Values are not unique, because a number of names share one value, so a number alone does
 * not always identify a single name. Declaration order carries no meaning, as the values jump back
 * and forth.
 */
package com.zenmevo.yipeng.base.common.http;

/**
 * 用于UI Handler 处理的一些Defines
 *
 */
public abstract class BaseHandlerUI {
    /**
     * Negative sentinel: every other constant in this class is at least 5, so a comparison against
     * -1 never matches any named code.
     */
    public static final int INVALID = -1;
    public static final int TASK_NOTIFY_RETURN_DATA = 20;
    public static final int ALIPAY_FAILED_CODE = 21;
    /**
     * Only INVALID and the eight codes 5 to 12 (TIMMER, HOSPITAL, DEPARTMENT, JOB, SCHOOL,
     * SPECIALTY, ADD_ANSWER_PHONE, EDIT_ANSWER_PHONE) are below 15; all other constants, from
     * TASK_NOTIFY_RETURN_DATA at 20 up to 394, are larger than this value.
     */
    public static final int MAX = 15;

    /**
     * From here down to GET_PATIENT_BOOK_NUM_HANDLER the values climb from 26 to 81 and then jump
     * to 110 and 111; no value repeats inside that stretch, though ADD_QUN_MEMBER_HANDLER further
     * down reuses 73.
     */
    public static final int SUBMIT_REGIST_HANDLER = 26;
    public static final int GET_UPDATE_ALLDOC_HANDLER = 27;//get和 update详情一起获取
    public static final int SENDVOICE_DOC_HANDLER = 31;
    public static final int SENDVOICE_DOC_HANDLER2 = 32;
    /**
     * Valued 30 though declared after 31 and 32; the 28–33 group is listed out of numeric order,
     * which has no effect because each value is a literal constant.
     */
    public static final int SENDIMAGE_DOC_HANDLER = 30;
    public static final int SENDMESSAGE_SHARE_HANDLER = 29;
    public static final int SENDMESSAGE_DOC_HANDLER = 28;
    public static final int CLEARUNREAD_HANDLER = 33;
    public static final int SENDMESSAGE_QUN_DOC_HANDLER = 34;//私信群医生
    public static final int DELETESCHEDULE_HANDLER = 35;

    public static final int SET_EMAIL_HANDLER = 36;//邮箱
    public static final int SET_NAME_HANDLER = 37;//姓名
    public static final int SET_INTRODATION_HANDLER = 38;//个人介绍
    public static final int SET_INTEREST_HANDLER = 39;//擅长疾病
    public static final int SET_INFORMATION_HANDLER = 40;//完善医生信息



    public static final int SET_DEPARMENT_RESULT_HANDLER = 41;//选择科室数组
    public static final int SET_HOSPITAL_RESULT_HANDLER = 42;//选择医院
    public static final int SET_JOB_RESULT_HANDLER = 43;//职务
    public static final int SET_BIRTHDAY_HANDLER = 44;//生日
    public static final int SET_GENDER_HANDLER = 45;//性别

    public static final int GET_QUNMEMBER_HANDLER = 46;//获取群成员
    public static final int GET_QUNREADNUM_HANDLER = 47;//获取群未读数
    public static final int SENDMESSAGE_QUN_HANDLER = 48;//发请群消息
    public static final int FIND_DOCTOR_LIST_HANDLER = 49;//推荐同事（同道医生）
    public static final int FIND_DOCTOR_WORK_HANDLER = 50;//工作经历
    public static final int FIND_DOCTOR_STUDY_HANDLER = 51;//求学经历
    public static final int ADVICE_DOCTOR_LIST_HANDLER = 52;//医生推荐列表
    public static final int CREATE_QUN_HANLDER = 53;//创建群
    public static final int AGREE_REFERRAL_HANDLER = 54;//同意转诊
    public static final int INFORMATION_LIST_HANDLER = 55;//信息列表
    public static final int YIPENGRIBAO_LIST_HANDLER = 56;//医鹏日报列表
    public static final int ME_MYGIFT_HANDLER = 57;//我的礼物列表
    public static final int ME_MYMONEY_HANDLER = 58;//我的收入
    public static final int WORK_LIST_HANDLER = 59;//工作经历
    public static final int STUDY_LIST_HANLDER = 60;//学习经历
    public static final int BANK_RQUEST_URL_HANDLER = 61;//银行卡信息
    public static final int BANK_SAVE_URL_HANDLER = 62;//保存银行卡
    public static final int BANK_LIST_URL_HANLDER = 63;//银行列表

    public static final int DELETE_BLACK_HANDLER = 64;//移出黑名单
    public static final int BLACK_LIST_HANDLER = 65;//黑名单列表
    public static final int GET_STUDENT_HANDLER = 66;//同道列表
    public static final int MODIFIPWD_URL_HANDLER = 67;//修改密码
    public static final int DELETEDOC_URL_HANDLER = 68;//删除联系人
    public static final int EMPTYDOCMSG_URL_HANDLER = 69;//清空私信

    public static final int ADD_DOCTOR_HANDLER = 70;
    public static final int ADD_AGREE_HANDLER = 71;
    public static final int SENT_PHONENUMBERS_HANDLER = 72;
    /**
     * Shares value 73 with ADD_QUN_MEMBER_HANDLER: javac rejects a switch that lists both as case
     * labels, and code handed 73 cannot tell which of the two names the sender meant.
     */
    public static final int QUNMEMBER_URL_AUTO_HANDLER = 73;
    public static final int QUN_NAME_URL_HANDLER = 74;

    public static final int EMPTYMSG_QUN_HANDLER = 75;
    public static final int DELETE_QUN_HANDLER = 76;
    public static final int DELETEALL_QUN_HANDLER = 77;
    public static final int DELETEMEMBER_URL_HANDLER = 78;

    public static final int FOLLOWADDTEMPLATE_ULR_HANDLER = 79;


    public static final int FOLLOWADIT2EMPLATE_ULR_HANDLER = 80;
    public static final int IGNOREQUEST_URL_HANDLER = 81;
    /**
     * The values jump from 81 to 110 here; all of 82–109 are taken further down, from
     * PROVINCELIST_URL_HANDLER (82) to GET_PATIENT_SERVICE_HANDLER (109), so those names also fall
     * in this numeric neighbourhood.
     */
    public static final int GET_DOC_PAY_PLUS_HANDLER = 110;

    public static final int GET_PATIENT_BOOK_NUM_HANDLER = 111;


    /**
     * These six, with ADD_ANSWER_PHONE (11) and EDIT_ANSWER_PHONE (12), occupy 5–12 in scrambled
     * order (HOSPITAL is 6, TIMMER is 5); 13, 14 and 16–19 belong to no name.
     */
    public static final int DEPARTMENT = 7;
    public static final int JOB = 8;
    public static final int SCHOOL = 9;
    public static final int SPECIALTY = 10;
    public static final int HOSPITAL = 6;
    public static final int TIMMER = 5;
    /**
     * With TASK_NOTIFY_RETURN_DATA (20) and ALIPAY_FAILED_CODE (21) these complete 20–25, directly
     * below SUBMIT_REGIST_HANDLER at 26, so every integer from 20 up through 111 belongs to at
     * least one name.
     */
    public static final int EXPERIENCE_HANDLER = 22;
    public static final int SCHEDULE = 23;
    public static final int COMPLETEINFO_HANDLER = 24;
    public static final int REGIST_HANDLER = 25;

    /**
     * Valued 151, it fills the slot between DOCTOR_SEND_DOCTOR_MESSAGE_CODE (150) and
     * sendimage_doc_code (152), far from the 346–394 codes declared around it.
     */
    public static final int SEND_MESSAGE_SHARE_QUN = 151;//转发编辑
    /**
     * EIDT_SPECIALIZED_BOOK_PIC, at 394, holds the largest value in the class; 390–394 are
     * declared out of sequence, with 393 and 394 first and 390 after 391.
     */
    public static final int CHANGE_SPECIALIZED_BOOK_DETAILS = 393;
    public static final int EIDT_SPECIALIZED_BOOK_PIC = 394;
    /**
     * 346 through 355 run consecutively over the next ten constants, and none of these ten values
     * is used by any other name.
     */
    public static final int CLUB_CREATE_TOPIC_DOCTOR = 346;
    public static final int CLUB_THUMB_UP_DOCTOR = 347;
    public static final int CLUB_COMMENT_DOCTOR = 348;
    public static final int CLUB_TOPIC_DETAIL_DOCTOR = 349;
    public static final int CLUB_COMMENT_LIST_DOCTOR = 350;
    public static final int CLUB_TOPIC_LIST_DOCTOR = 351;
    public static final int CLUB_REPLY_COMMENT_DOCTOR = 352;
    public static final int CLUB_BLOGGER_DELETE_TOPIC = 353;
    public static final int CLUB_BLOGGER_DELETE_COMMENT = 354;
    public static final int CLUB_DOCTOR_DELETE_COMMENT = 355;
    public static final int GET_SPECIALIZED_BOOK_DETAILS = 391;//专科手册详情
    public static final int GET_SPECIALIZED_BOOK = 390;
    public static final int CREATE_SPECIALIZED_BOOK = 392;

    //———————————————————————App医生——————————————————————————
    public static final int DOCTOR_LOGIN_CODE = 136;
    /**
     * Together with DOCTOR_LOGIN_CODE and DOCTOR_EXPERIENCE_CODE, this block holds 136–141, and
     * every one of those values is reused by a lowercase-named constant further down
     * (getconsult_list_code through send_file_code), so names from the two groups with equal
     * values cannot share one switch.
     */
    public static final int DOCTOR_UPDATE_PATIENT_LIST_CODE = 138;
    public static final int DOCTOR_GET_PATIENT_GROUP_CODE = 139;
    public static final int DOCTOR_BUSY_STATUS_CODE = 140;
    public static final int DOCTOR_GET_SPECIALIST_PATIENT_LIST_CODE = 141;

    public static final int DOCTOR_EXPERIENCE_CODE = 137;
    public static final int DOCTOR_SEND_DOCTOR_MESSAGE_CODE = 150;
    public static final int DOCTOR_UPDATE_DOCTOR_FRIEND_CODE = 148;
    //update
    public static final int DOCTOR_UPDATE_DOCTOR_MESSAGE_CODE = 155;
    public static final int DOCTOR_UPDATE_PATIENT_MESSAGE_CODE = 340;
    public static final int DOCTOR_UPDATE_HELPER_MESSAGE_CODE = 341;
    public static final int DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE = 169;
    public static final int DOCTOR_UPDATE_DOCTOR_GROUP_MESSAGE_CODE = 170;
    public static final int DOCTOR_LOGIN_UPDATE_DESCRIPTION_CODE = 163;
    public static final int DOCTOR_LOGIN_UPDATE_INTEREST_CODE = 162;
    public static final int DOCTOR_LOGIN_UPDATE_INTRODUCTION_CODE = 161;
    public static final int DOCTOR_LOGIN_UPDATE_NAME_CODE = 160;
    public static final int DOCTOR_LOGIN_UPDATE_EMAIL_CODE = 159;
    public static final int DOCTOR_LOGIN_UPDATE_DEPARTMENT_CODE = 164;
    public static final int DOCTOR_LOGIN_UPDATE_HOSPITAL_CODE = 165;
    public static final int DOCTOR_LOGIN_UPDATE_JOB_CODE = 166;
    public static final int DOCTOR_LOGIN_UPDATE_BIRTHDAY_CODE = 167;
    public static final int DOCTOR_LOGIN_UPDATE_GENDER_CODE = 168;
    /**
     * 338 lies outside the 159–168 run that holds the other DOCTOR_LOGIN_UPDATE_ constants,
     * sitting between DOCTOR_ADD_PATIENT_CASE_BOOK_CODE (337) and DOCTOR_RENZHENG_CODE (339).
     */
    public static final int DOCTOR_LOGIN_UPDATE_HEAD_PIC_CODE = 338;
    public static final int DOCTOR_SEND_DOCTOR_GROUP_MESSAGE_CODE = 171;
    public static final int DOCTOR_FIND_DOCTOR_LIST_CODE = 172;
    public static final int DOCTOR_FIND_DOCTOR_BY_WORK_CODE = 173;
    public static final int DOCTOR_FIND_DOCTOR_BY_STUDY_CODE = 174;
    public static final int DOCTOR_GET_INVITE_DOCTOR_LIST_CODE = 175;
    public static final int DOCTOR_CREATE_DOCTOR_GROUP_CODE = 176;
    public static final int DOCTOR_ACCEPT_PATIENT_REFERRAL_CODE = 177;
    public static final int DOCTOR_GET_INFORMATION_CODE = 178;
    public static final int DOCTOR_GET_RIBAO_CODE = 179;
    public static final int DOCTOR_MYGIFT_CODE = 180;
    public static final int DOCTOR_GET_SELF_INCOME_CODE = 181;

    public static final int DOCTOR_GET_WORK_LIST_CODE = 182;
    public static final int DOCTOR_GET_STUDY_LIST_CODE = 183;
    public static final int DOCTOR_GET_BANK_DETAIL_CODE = 184;
    public static final int DOCTOR_SAVE_BANK_CODE = 185;
    public static final int DOCTOR_GET_BANK_LIST_CODE = 186;
    public static final int DOCTOR_DELETE_BLACK_CODE = 187;
    public static final int DOCTOR_BLACK_LIST_CODE = 188;
    public static final int DOCTOR_GET_SCHOOLFELLOW_CODE = 190;
    public static final int DOCTOR_GET_DOCTOR_COLLEAGUE_CODE = 197;
    public static final int DOCTOR_UPDATE_GROUP_NAME_CODE = 204;

    public static final int DOCTOR_VERIFY_PASSWORD_CODE = 286;
    public static final int DOCTOR_DELETE_DOCTOR_GROUP_CODE = 206;
    public static final int DOCTOR_DELETE_DOCTOR_GROUP_MEMBER_CODE = 207;
    public static final int DOCTOR_ADD_FOLLOW_UP_CODE = 208;
    public static final int DOCTOR_DELETE_FOLLOW_UP_CODE = 209;
    public static final int DOCTOR_GET_FOLLOW_UP_DETAIL_CODE = 210;
    public static final int DOCTOR_DELETE_FOLLOW_UP_DETAIL_CODE = 211;
    public static final int DOCTOR_EDIT_FOLLOW_UP_CODE = 212;
    public static final int DOCTOR_GET_FOLLOW_UP_CODE = 213;
    public static final int DOCTOR_SET_WORK_TIME_CODE = 214;
    public static final int DOCTOR_IGNORE_REQUEST_CODE1 = 215;
    /**
     * 315 and 316 complete the 312–316 run together with the three codes declared just below them,
     * even though the names carry different prefixes.
     */
    public static final int BASE_GET_REGIST_CODE = 315;
    public static final int DOCTOR_SUBMIT_REGIST_CODE = 316;
    public static final int DOCTOR_GET_WORK_TIME_CODE = 312;
    public static final int DOCTOR_GET_SCHEDULE_CODE = 313;
    public static final int DOCTOR_COMPLETE_INFO_CODE = 314;
    public static final int DOCTOR_ADD_DOCTOR_FRIEND_CODE = 200;
    public static final int DOCTOR_DELETE_DOCTOR_FRIEND_CODE = 199;
    public static final int DOCTOR_AGREE_ADD_FRIEND_CODE = 201;
    public static final int DOCTOR_SENT_PHONE_CODE = 202;
    public static final int DOCTOR_ADD_DOCTOR_GROUP_MEMBER_CODE = 203;
    public static final int DOCTOR_EXIT_DOCTOR_GROUP_CODE = 205;
    public static final int DOCTOR_BLACK_PATIENT_FRIEND_CODE = 320;
    public static final int DOCTOR_DELETE_PATIEN_FRIEND_CODE = 321;
    public static final int DOCTOR_MODIFY_PASSWORD_CODE = 198;

    public static final int DOCTOR_ADD_STUDY_ITEM_CODE = 191;
    public static final int DOCTOR_EDIT_STUDY_ITEM_CODE = 192;
    public static final int DOCTOR_DELETE_STUDY_ITEM_CODE = 193;
    public static final int DOCTOR_EDIT_WORK_ITEM_CODE = 194;
    public static final int DOCTOR_DELETE_WORK_ITEM_CODE = 195;
    public static final int DOCTOR_ADD_WORK_ITEM_CODE = 196;
    public static final int DOCTOR_ADD_REPLY_ITEM_CODE = 226;
    public static final int DOCTOR_UPDATE_REPLY_LIST_CODE = 225;
    public static final int DOCTOR_EDIT_REPLY_ITEM_CODE = 227;
    /**
     * Unlike the other reply codes at 225–227, this one is 336, between
     * DOCTOR_SEND_PATIENT_VOICE_MESSAGE_CODE (335) and DOCTOR_ADD_PATIENT_CASE_BOOK_CODE (337).
     */
    public static final int DOCTOR_DELETE_REPLY_ITEM_CODE = 336;
    public static final int DOCTOR_SERVICE_SAVE_PRICE_CODE = 228;
    public static final int DOCTOR_ADD_ANSWER_PHONE_CODE = 232;
    public static final int DOCTOR_GET_ANSWER_PHONE_LIST_CODE = 234;
    public static final int DOCTOR_EDIT_ANSWER_PHONE_CODE = 233;
    public static final int DOCTOR_DELETE_ANSWER_PHONE_CODE = 235;
    public static final int DOCTOR_SET_PRICE_CODE = 238;
    public static final int DOCTOR_ADD_PATIENT_CASE_BOOK_CODE = 337;
    public static final int DOCTOR_DELETE_PATIENT_CASE_BOOK_CODE = 236;
    public static final int DOCTOR_EDIT_PATIENT_CASE_BOOK_CODE = 237;

    public static final int DOCTOR_ADD_SCHEDULE_CODE = 246;
    public static final int DOCTOR_EDIT_SCHEDULE_CODE = 247;
    /**
     * 158 sits apart from the 246–253 values around it, filling the gap between
     * sendmessage_qun_doc_code (157) and DOCTOR_LOGIN_UPDATE_EMAIL_CODE (159).
     */
    public static final int DOCTOR_DELETE_SCHEDULE_CODE = 158;
    public static final int DOCTOR_DELETE_ALL_DOCTOR_MESSAGE_CODE = 249;
    public static final int DOCTOR_DELETE_DOCTOR_MESSAGE_CODE = 248;
    public static final int DOCTOR_DELETE_PATIENT_MESSAGE_CODE = 250;
    public static final int DOCTOR_DELETE_ALL_PATIENT_MESSAGE_CODE = 251;
    public static final int DOCTOR_DELETE_DOCTOR_GROUP_MESSAGE_CODE = 252;
    public static final int DOCOTR_DELETE_ALL_DOCTOR_GROUP_MESSAGE_CODE = 253;
    public static final int DOCTOR_GET_PATIENT_SERVICE_CODE = 254;
    public static final int DOCTORE_GETPAYPLUS_CODE = 255;
    public static final int DOCTOR_GET_PAITENT_PLUS_INFO_CODE = 256;
    public static final int DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE_old = 257;
    public static final int DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE = 258;
    public static final int DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE = 259;
    public static final int DOCTOR_GET_PATIENT_BOOK_NUM_CODE = 260;


    public static final int ADDREPLY_URL_HANLDER = 90;
    public static final int EDITREPLY_URL_HANDLER = 91;
    public static final int CITYLIST_URL_HANDLER = 88;


    public static final int ANSWERNUMBER_URL_HANDLER = 97;
    /**
     * 11 and 12 sit in the low 5–12 group with DEPARTMENT and TIMMER, not beside
     * ANSWERNUMBER_URL_HANDLER (97) or DOCTOR_ADD_ANSWER_PHONE_CODE (232).
     */
    public static final int ADD_ANSWER_PHONE = 11;
    public static final int EDIT_ANSWER_PHONE = 12;
    public static final int EDITANSWERNUMBER_URL_HANLDER = 96;


    public static final int ADDANSWERNUMBER_URL_HANDLER = 95;
    public static final int DELETEANSWERNMBER_URL_HANDLER = 98;
    public static final int ADDMEDICAL_URL_HANDLER = 102;
    public static final int EDITSCHED_URL_HANDLER = 105;
    public static final int FREECALL_URL_HANDLER = 103;
    public static final int SELPRICE_URL_HANDLER = 104;
    public static final int SETPRICE_URL_HANDLER = 100;
    public static final int RESETPWD_URL_YAN_HANDLER = 93;

    public static final int RESETPWD_URL_HANDLER = 94;
    public static final int FORGETPWD_URL_HANDLER = 92;
    public static final int REMINDPAY_URL_HANDLER = 101;
    public static final int DELETEMEDICA_URL_HANDLER1 = 99;

    public static final int GET_CASE_DETAIL_code = 114;
    /**
     * 112 follows GET_PATIENT_BOOK_NUM_HANDLER (111), and with create_userphone_code (113) and
     * GET_CASE_DETAIL_code (114) the run of used values continues unbroken past 111.
     */
    public static final int INVITE_NURSE_LIST_HANDLER = 112;

    public static final int GET_PATIENT_SERVICE_HANDLER = 109;
    public static final int DELETE_ONE_MSG_QUN_HANDLER = 108;
    public static final int DELETE_ONE_MSG_HANDLER = 107;
    public static final int DELETE_ONE_MSG_DOC_HANDLER = 106;
    public static final int HOSPITALLIST_URL_HANDLER = 89;
    public static final int SCHOOLLIST_URL_HANDLER = 83;
    public static final int PROVINCELIST_URL_HANDLER = 82;
    public static final int ZHUANYE_URL_HANDLER = 84;
    public static final int DEPARMENT_SMALL_URL_HANDLER = 86;
    public static final int DEPARTMENT_BIG_URL_HANDLER = 85;
    public static final int JOBLIST_URL_HANDLER = 87;


    public static final int DOCTOR_PATIENT_FREECALL_URL_CODE = 244;
    public static final int addmedical_url_code = 243;
    public static final int GET_VERIFICATION_CODE = 229;
    public static final int RESET_PASSWORD_CODE = 231;
    public static final int VERIFY_VERIFICATION_CODE = 230;


    /**
     * Same value, 73, as QUNMEMBER_URL_AUTO_HANDLER; whichever of the two names a sender uses, a
     * receiver sees only 73.
     */
    public static final int ADD_QUN_MEMBER_HANDLER = 73;
    public static final int DOCTOR_GET_PRICE_LIST_CODE = 245;


    public static final int DOCTOR_REMIND_PAY_CODE = 239;
    public static final int DOCTOR_GET_PATIENT_CASE_BOOK_CODE = 242;
    public static final int DOCTOR_UPDATE_GROUP_OF_PATIENT_CODE = 241;
    public static final int DOCTOR_GET_JOB_LIST_CODE = 221;
    public static final int DOCTOR_GET_CHAGE_PHONE_VERIFY_CODE = 302;
    public static final int BASE_VERIFY_CHANGE_PHONE_VERIFY_CODE = 303;
    public static final int DOCTOR_CHANGE_PHONE_CODE = 304;
    public static final int DOCTOR_ADD_PATIENT_GROUP_CODE = 326;

    public static final int DOCTOR_EDIT_PATIENT_GROUP_CODE = 240;
    public static final int DOCTOR_UPDATE_PATIENT_GROUP_CODE1 = 325;
    public static final int DOCTOR_DELETE_PATIENT_GROUP_CODE = 324;
    public static final int DOCTOR_EDIT_PATIENT_BEIZHU_CODE = 323;
    public static final int DOCTOR_REMIND_PATIENT_BY_MESSAGE_CODE = 322;
    public static final int DOCTOR_ADD_PATIENT_CODE = 327;
    public static final int DOCTOR_TAKENUM_CODE = 328;

    public static final int doctor_evaluate_url_code = 261;
    public static final int DOCTOR_DELETE_ALIPAY_CODE = 288;
    public static final int DOCTOR_SAVE_ALIPAY_CODE = 285;
    public static final int DOCTOR_DELETE_BANK_CODE = 287;
    public static final int DOCTOR_GET_INOCME_CODE = 299;
    public static final int DOCTOR_GET_INCOME_DETAIL_CODE = 300;
    public static final int DOCTOR_SUBMIT_TIXIAN_MONEY_CODE = 301;
    public static final int BASE_GET_CITY_LIST_CODE = 222;
    public static final int BASE_GET_HOSPITAL_LIST_CODE = 223;
    /**
     * 384, 385 and 389 belong to the 382–389 run that is completed by NURSE_GETREGISTRATION_INFO,
     * YP_SUBMIT_REGISTRATION, YP_GETDEPTARTMENT_BYID, UPDATE_HOS_BY_CITYID and YP_SAVE_DEPARTMENT.
     */
    public static final int NURSE_AUTH_DIAGNOSIS = 384;
    public static final int NURSE_AUTH_DIAGNOSIS_INFO = 389;
    public static final int NURSE_GETHOSPITAL_BYCITYID = 385;


    public static final int BASE_GET_SCHOOL_LIST_CODE = 217;
    /**
     * 189 is the only value between DOCTOR_BLACK_LIST_CODE (188) and DOCTOR_GET_SCHOOLFELLOW_CODE
     * (190), which skip over it.
     */
    public static final int BASE_CHECK_VERSION_CODE = 189;

    public static final int BASE_GET_BIG_DEPARTMENT_LIST_CODE = 219;
    public static final int BASE_GET_SMALL_DEPARTMENT_LIST_CODE = 220;
    public static final int DOCTOR_GET_PATIENT_TAG_CODE = 330;


    public static final int DOCTOR_GET_SPECIALTY_LIST_CODE = 218;
    public static final int BASE_GET_PROVINCE_LIST_CODE = 216;
    public static final int DOCTOR_FOLLOW_UP_PLAN_CODE = 224;
    public static final int UPDATE_HOS_BY_CITYID = 387;
    public static final int YP_SAVE_DEPARTMENT = 388;
    public static final int NURSE_GET_CASE_CODE = 291;


    public static final int DOCTOR_ADD_PATIENT_TAG_CODE = 333;
    public static final int DOCTOR_NOTAKENUM_CODE = 329;
    public static final int DOCTOR_SET_PATIENT_TAG_CODE = 332;
    public static final int DOCTOR_DELETE_PATIENT_TAG_CODE1 = 331;
    /**
     * 370 sits between NURSE_CREATE_ORDER_RENEW_CODE (369) and the unused values 371 and 372, with
     * NURSE_GET_ORDER_RENEW_DETAIL_CODE taking 373.
     */
    public static final int YIPEI_GET_ORDER_RENEW_LIST_CODE = 370;
    public static final int NURSE_CLEAR_HELPER_UNREAD_MESSAGE_NUM_CODE = 309;
    public static final int NURSE_SEND_HELPER_MESSAGE_CODE = 296;
    public static final int NURSE_RENEW_SERVICE_TYPE_PRICE_CODE = 368;
    public static final int NURSE_COMPLETE_INFO_CODE = 264;

    public static final int NURSE_LOGIN_UPDATE_HEAD_PID_CODE = 265;
    public static final int NURSE_LOGIN_CODE = 262;
    public static final int NURSE_SUBMIT_REGIST_CODE = 263;
    public static final int NURSE_GET_SELF_INCOME_LIST_CODE = 266;
    public static final int NURSE_FEEDBACK_CODE = 267;
    public static final int NURSE_SYSTEMURL_CODE = 268;


    public static final int NURSE_LOGIN_UPDATE_GENDER_CODE = 269;
    public static final int NURSE_LOGIN_UPDATE_BIRTHDAY_CODE = 270;
    public static final int NURSE_LOGIN_UPDATE_DEPARTMENT_CODE = 271;
    public static final int NURSE_LOGIN_UPDATE_HOSPITAL_CODE = 272;
    public static final int NURSE_LOGIN_UPDATE_JOB_CODE = 273;
    /**
     * Shares 274 with yp_get_state_url_code; a switch listing both fails to compile, and a
     * received 274 matches either name.
     */
    public static final int YIPEI_LOGIN_UPDATE_ALL_INFO_CODE = 274;

    public static final int NURSE_LOGIN_UPDATE_NAME_CODE = 275;
    public static final int NURSE_LOGIN_UPDATE_INTRODUCTION_CODE = 276;
    public static final int NURSE_LOGIN_UPDATE_INTEREST_CODE = 277;
    public static final int NURSE_CHANGE_BANK_CODE = 278;
    public static final int NURSE_CHANGE_ALIPAY_CODE = 279;
    public static final int YP_GETDEPTARTMENT_BYID = 386;

    public static final int NURSE_GET_JOB_LIST_CODE = 282;
    public static final int NURSE_DELETE_BANK_CODE = 283;
    public static final int NURSE_YZ_PWD_URL_CODE = 281;
    public static final int NURSE_GET_NUM_URL_CODE = 280;
    public static final int NURSE_DELETE_SYSURL_CODE = 290;
    public static final int YIPEI_CANCEL_ORDER_RENEW_CODE = 375;
    public static final int NURSE_DELETE_ALIPAY_CODE = 284;
    public static final int YIPEI_REMIND_ORDER_RENEW_PAY_CODE = 374;
    public static final int NURSE_DELETE_ALLSYSURL_CODE = 289;
    public static final int NURSE_UPLOAD_CASE_CODE = 292;
    public static final int NURSE_DELETE_CASE_CODE = 293;

    public static final int NURSE_UPDATE_HEPLER_MESSAGE_CODE = 295;
    public static final int NURSE_EDIT_CASE_CODE = 294;
    public static final int NURSE_DELETE_HELPER_MESSAGE_CODE = 297;
    public static final int NURSE_DELETE_ALL_HELPER_MESSAGE_CODE = 298;
    public static final int NURSE_GET_INCOME_CODE = 305;
    public static final int NURSE_GET_INCOME_DETAIL_CODE = 306;
    public static final int NURSE_INCOME_TIXIAN_CODE = 307;
    public static final int NURSE_CHANGE_PHONE_CODE = 308;
    public static final int NURSE_GET_CHANGE_PHONE_VERIFY_CODE = 310;
    public static final int DOCTOR_SEND_PATIENT_VOICE_MESSAGE_CODE = 335;
    public static final int DOCTOR_SEND_ALL_PATIENT_VOICE_MESSAGE_CODE = 334;
    public static final int DOCTOR_RENZHENG_CODE = 339;
    public static final int DOCTOR_ADDNUM_MAIN_CODE = 342;
    public static final int DOCTOR_ADDNUM_BIANJI_CODE = 343;
    public static final int DOCTOR_ADDNUM_SHEZHI_CODE = 344;
    public static final int DOCTOR_GET_OTHER_DOCTOR_INFO_CODE = 345;


    /**
     * Valued 376; the constants declared right after it continue upward from 377 to 381, so it is
     * not the largest code here.
     */
    public static final int DOCTOR_ALL_END = 376;
    public static final int DOCTOR_GET_ORDER_LIST_CODE = 377;
    public static final int DOCTOR_GET_ORDER_DETAIL_CODE = 378;
    public static final int DOCTOR_SERVICE_GETCALLTIME = 379;
    public static final int DOCTOR_SERVICE_SAVECALLTIME = 380;
    public static final int DOCTOR_TELEPHONE_ORDER_END_COUNSELING = 381;
    public static final int DOCTOR_SEND_PATIENT_MESSAGE_CODE = 317;
    public static final int DOCTOR_SEND_ALL_PATIENT_MESSAGE_CODE = 318;
    public static final int DOCTOR_GET_PATIENT_INFO_CODE = 319;
    public static final int YP_SUBMIT_REGISTRATION = 383;
    public static final int NURSE_GETREGISTRATION_INFO = 382;

    /**
     * 132–135 are each shared: getdoc_express_info_code is also 132, getdoc_comment_code 133,
     * consult_create_code 134 and getalipay_params_code 135.
     */
    public static final int NURSE_GETSERVICE_PLAN_URL = 132;
    public static final int NURSE_GET_SERVICE_SUMMARY_URL = 133;
    public static final int NURSE_SAVESERVICE_PLAN_URL = 134;
    public static final int NURSE_SAVE_SERVICE_SUMMARY_URL = 135;


    public static final int NURSE_GET_INVITE_NURSE_LIST_CODE = 367;
    public static final int NURSE_ARRIVE_HOSPITAL_CODE = 363;
    public static final int NURSE_GET_RECEIVE_ORDER_LIST_CODE = 356;
    public static final int NURSE_GET_RECEIVE_ORDER_DETAIL_CODE = 360;
    public static final int NURSE_GET_ORDER_DETAIL_CODE = 362;
    public static final int NURSE_NOTICE_PATIENT_CODE = 366;
    public static final int NURSE_FREE_CALL_CODE1 = 365;
    public static final int NURSE_ACCEPT_ORDER_CODE = 361;
    public static final int NURSE_RESET_PASSWORD_CODE = 359;
    /**
     * In the lowercase group starting here, values 115–130 belong to no other name, while 131–144
     * are each held by two or more names and 145–147 are again unique.
     */
    public static final int arbitrate_code = 119;
    public static final int consult_create_code = 134;
    public static final int getalipay_params_code = 135;
    /**
     * 136–140 repeat the doctor codes: getconsult_list_code matches DOCTOR_LOGIN_CODE,
     * getconsult_list_refresh_code DOCTOR_EXPERIENCE_CODE, getconsult_detail_code
     * DOCTOR_UPDATE_PATIENT_LIST_CODE, getconsult_answer_code DOCTOR_GET_PATIENT_GROUP_CODE and
     * getconsult_unread DOCTOR_BUSY_STATUS_CODE.
     */
    public static final int getconsult_list_code = 136;
    public static final int finish_consult_code = 143;
    public static final int getconsult_list_refresh_code = 137;
    public static final int YIPEI_GET_ORDER_LIST_CODE = 358;

    public static final int getconsult_detail_code = 138;
    public static final int getconsult_answer_code = 139;
    public static final int pay_consult_code = 142;
    public static final int comment_consult_code = 144;
    public static final int getconsult_unread = 140;
    public static final int submit_arbitrate_reason_code = 147;
    public static final int arbitrate_consult_code = 145;
    public static final int cancel_arbitrate_consult_code = 146;
    public static final int yp_get_state_url_code = 274;
    /**
     * Equal to comment_consult_code, as both are 144.
     */
    public static final int getdoclist_code = 144;
    public static final int cancel_consult_code = 141;
    public static final int comment_code = 122;

    public static final int confirmfinish_code = 120;

    public static final int cancelarbitrate_code = 121;
    public static final int cancelexpress_code = 116;
    /**
     * 141 is also held by cancel_consult_code and DOCTOR_GET_SPECIALIST_PATIENT_LIST_CODE, the
     * only value in the class held by three names.
     */
    public static final int send_file_code = 141;
    public static final int modifypersonalinfo_code = 123;

    public static final int editexpress_code = 117;


    public static final int getdoc_comment_code = 133;
    public static final int getpersonalinfo_code = 124;
    public static final int getdoc_express_info_code = 132;
    public static final int getdoc_detail_code = 131;
    public static final int getexpresses_code = 115;
    public static final int getheadpicture_code = 125;
    public static final int modifypasswd_code = 126;


    /**
     * Same value, 131, as getdoc_detail_code a few constants above.
     */
    public static final int getcases_code = 131;
    public static final int getversion_code = 130;
    public static final int changephonenum_code = 127;
    public static final int feedback_code = 129;
    public static final int cancel_code = 118;
    public static final int resetphonenum_code = 128;


    public static final int sendmessage_doc_code = 149;
    public static final int sendimage_doc_code = 152;
    public static final int sendvoice_doc_code = 153;
    public static final int sendvoice_doc_code2 = 154;
    public static final int clearunread_code1 = 156;
    public static final int sendmessage_qun_doc_code = 157;
    public static final int create_userphone_code = 113;
    public static final int gethistory_doclist_code = 311;

    /**
     * forget_send_msg_code (142) and forget_submit_code (143) repeat pay_consult_code and
     * finish_consult_code, so each pair collides in any switch over these codes.
     */
    public static final int forget_send_msg_code = 142;
    public static final int forget_submit_code = 143;

    //NURSE

    public static final int NURSE_MODIFY_PASSWORD_CODE = 364;
    public static final int NURSE_RENZHENG_CODE = 357;
    public static final int NURSE_GET_ORDER_RENEW_DETAIL_CODE = 373;
    /**
     * Every integer from 5 to 394 belongs to some name except 13, 14, 16–19, 371 and 372; a new
     * value drawn from those gaps or above 394 cannot coincide with an existing one.
     */
    public static final int NURSE_CREATE_ORDER_RENEW_CODE = 369;
}
