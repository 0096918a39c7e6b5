/*
 * Gives each network request in the app a named int key, so other code can refer to a request by
 * name instead of by a bare number. The class has no methods and no instance state. Every member
 * is a public static final int set from a literal, which makes each one a compile-time constant.
 * Java copies such a value into every class that reads it, so a changed value only reaches those
 * classes once they are recompiled. The keys are grouped as base data, nurse side and doctor side,
 * with a final block kept in name order.
 */
package com.zenmevo.base.network;

/**
 * Nothing here needs an instance: each key is read as RequestKey.NAME. INVALID is the only
 * negative value (-1), so it cannot match any real request key. Since these are compile-time
 * constants, they can serve as switch case labels. A switch that lists two names sharing one value
 * will not compile, so a new key must use a number not already taken anywhere in this class.
 */
public class RequestKey {
	//无效——初始化没有itemCode的情况
	public static final int INVALID = -1;
	//开始计时
	public static final int TIMMER = 5;
	//基础数据————三级科室列表（二级、三级共用）
	public static final int DEPARTMENT = 7;
	//基础数据——————医院
	public static final int HOSPITAL = 6;
	//基础数据——————职位
	public static final int JOB = 8;
	//基础数据————毕业院校
	public static final int SCHOOL = 9;
	//基础数据——————专业
	public static final int SPECIALTY = 10;
	//护士——————修改护士密码
	public static final int NURSE_MODIFY_PASSWORD_CODE = 210;
	/**
	 * This key has no label of its own. Its value 70 differs from DOCTOR_NOTAKENUM_CODE (24) and
	 * DOCTOR_TAKENUM_CODE (28), so code that compares keys by value treats the three as separate
	 * requests.
	 */
	public static final int NODOCTOR_TAKENUM_CODE = 70;
	/****************基础数据接口*****************/
	//基础数据————获取城市列表(code =0)
	public static final int BASE_GET_CITY_LIST_CODE = 213;
	
	//基础数据————获取注册协议
	public static final int NURSE_REGIST_AGREEMENT = 26;
	/**
	 * The label above covers both agreement keys. The nurse key is 26 and the doctor key is 128,
	 * so each role's agreement request has its own number.
	 */
	public static final int DOCTOR_REGIST_AGREEMENT = 128;
	
	//基础数据————获取注册信息（code =0）
	public static final int BASE_GET_REGIST_CODE = 157;
	
	//基础数据————获取验证码 （code =0）手机号注册
	public static final int SUBMIT_BASE_GET_REGIST_CODE = 50;
	
	//基础数据————验证验证码是否正确 (code=0)
	public static final int BASE_VERIFY_CHANGE_PHONE_VERIFY_CODE = 135;
	
	//基础数据————初始化进去最新版本号请求验证码请求
	public static final int NURSE_GET_BASE_VERIFY_CHANGE_PHONE_VERIFY_CODE = 65;

	//基础数据————大科室(code =0)
	public static final int BASE_GET_BIG_DEPARTMENT_LIST_CODE = 203;
	
	//基础数据————二级科室、三级科室（code =0）
	public static final int BASE_GET_SMALL_DEPARTMENT_LIST_CODE = 289;
	
	//基础数据————重置密码（code = 0）
	public static final int NURSE_RESET_PASSWORD_CODE = 72;
	public static final int DOCTOR_RESET_PASSWORD_CODE = 141;
	/**
	 * The suffix is used exactly as written. Its value 147 is separate from 141 on the line above,
	 * so the two are never confused by value.
	 */
	public static final int DOCTOR_RESET_PASSWORD_CODE_YAN = 147;
	
	//基础数据————分享客户端下载地址（code =0）
	public static final int SHARE_CLEINT = 254;
	
	//基础数据————获取验证码（code = 0）
	public static final int BASE_GET_VERIFICATION_CODE_FOR_FORGET_PASSWORD_CODE = 248;
	
	//基础数据————获取验证码（code = 0）
	public static final int BASE_GET_VERIFICATION_CODE_FOR_RESET_PASSWORD_CODE = 263;
	
	//基础数据——————版本更新（code = 0）
	public static final int BASE_CHECK_VERSION_CODE = 244;
	//省、直辖市列表
	public static final int BASE_GET_PROVINCE_LIST_CODE = 300;
	//关于帮助
	public static final int ABOUTYIPENG_URL = 220;
	//绑定设备解绑
	public static final int PATIENT_TO_ROUPID_URL = 242;
	//基础数据——————图片上传成功回调（code = 0）
	public static final int IMAGE_CODE = 295;
	/**************护士接口******************/
	//医护端注册医院
	public static final int YP_GETHOS_BY_CITYID_NEW = 129;
	//护士——————获取护士状态接口
	public static final int YP_GET_STATE_URL = 202;
	//护士——————护士修改出生年月日请求
	public static final int NURSE_LOGIN_UPDATE_BIRTHDAY_CODE = 73;
	//护士——————护士修改职务
	public static final int NURSE_LOGIN_UPDATE_JOB_CODE = 179;
	//护士——————护士修改科系
	public static final int NURSE_LOGIN_UPDATE_DEPARTMENT_CODE = 177;
	//护士——————护士修改擅长
	public static final int NURSE_LOGIN_UPDATE_INTEREST_CODE = 126;
	//护士——————护士修改简介
	public static final int NURSE_LOGIN_UPDATE_INTRODUCTION_CODE = 154;
	//护士——————护士修改头像
	public static final int NURSE_LOGIN_UPDATE_HEAD_PID_CODE = 262;
	//护士-------医院编辑
	public static final int NURSE_LOGIN_UPDATE_HOSPITAL_CODE = 313;
	//护士-------姓名编辑
	public static final int NURSE_LOGIN_UPDATE_NAME_CODE = 309;
	/**
	 * This nurse gender key (81) is distinct from DOCTOR_LOGIN_UPDATE_GENDER_CODE (42), matching
	 * how the other profile fields have separate nurse and doctor keys.
	 */
	public static final int NURSE_LOGIN_UPDATE_GENDER_CODE = 81;
	//医生——————获取工单详情
	public static final int DOCTOR_GET_ORDER_DETAIL_CODE = 276;
	//护士-------护士获取入账详情
	public static final int NURSE_GET_INCOME_CODE_DETAILS = 221;
	//护士-------护士获取入账
	public static final int NURSE_GET_INCOME_CODE = 96;
	/**
	 * Unwithdrawn list is 192 and the withdrawn list on the next line is 319.
	 * NURSE_SUBMIT_WITHDRAW_BY_ORDER (257) is a third, separate key.
	 */
	public static final int NURSE_GET_UNWITHDRAW_LIST = 192;
	/**
	 * Paired with the line above. Swapping the two values would silently exchange which list each
	 * caller asks for, while still compiling.
	 */
	public static final int NURSE_GET_WITHDRAW_LIST = 319;
	
	/**
	 * Sits among nurse keys but shares the PD_ prefix with the session keys in the doctor section
	 * (PD_GET_SESSION_DETAIL 241, PD_SEND_SESSION_MESSAGE 89). Its value 217 is separate from all
	 * of them.
	 */
	public static final int PD_GET_SESSION_LIST = 217;
	/**
	 * The name is close to NURSE_GET_INCOME_CODE_DETAILS (221) and NURSE_GET_INCOME_CODE (96), but
	 * its value is 119. Callers must pick the exact name, because the three are not
	 * interchangeable.
	 */
	public static final int NURSE_GET_INCOME_DETAIL_CODE = 119;
	//护士-------护士获取明细
	public static final int NURSE_GET_SELF_INCOME_LIST_CODE = 176;
	//护士-------护士提交注册
	public static final int NURSE_SUBMIT_REGIST_CODE = 266;
	//保存科室
	public static final int YP_SAVE_DEPARTMENT = 196;
	//进入app请求护士得金额
	public static final int NURSE_GET_INCOME_LIST_NEW = 307;
	/**
	 * This unlabelled nurse renew key (131) belongs with NURSE_RENEW_SERVICE_TYPE_PRICE_CODE (298)
	 * and the commit, remind and cancel keys (163, 39, 64) in the name-ordered block.
	 */
	public static final int NURSE_GET_RENEW_SERVICE_DETAIL_CODE = 131;
	//护士-------护士获取待接订单信息,如果护士有服务中的陪诊单直接进入
	public static final int NURSE_GET_RECEIVE_ORDER_DETAIL_CODE = 198;
	//护士-------护士验证密码
	public static final int NURSE_YZ_PWD_URL_CODE = 194;
	//医生——————随访计划
	public static final int DOCTOR_FOLLOW_UP_PLAN_CODE = 116;
	//护士-------护士获取银行卡和支付宝信息
	public static final int NURSE_GET_BANKANDALIPAY_INFO = 105;
	//医生——————更新医生好友
	public static final int DOCTOR_UPDATE_DOCTOR_FRIEND_CODE = 34;
	//护士-------护士资质认证界面
	public static final int NURSE_ESCORT_AUTH_CODE = 208;
	//护士-------护士获取职务列表
	public static final int NURSE_GET_JOB_LIST_CODE = 21;
	//护士——————护士修改银行卡
	public static final int NURSE_CHANGE_BANK_CODE = 199;
	/**
	 * Reading the call time uses 124. Saving it uses DOCTOR_SERVICE_SAVECALLTIME (43), so get and
	 * save are told apart by value.
	 */
	public static final int DOCTOR_SERVICE_GETCALLTIME = 124;
	/*-------------------基础网络请求------------------*/
	//护士医生端基础数据————更新全部信息（code =0）
	public static final int YIPEI_LOGIN_UPDATE_ALL_INFO_CODE = 57;
	/*****************护士端网络请求*****************/
	//护士登录之后请求变更电话验证码请求（code= 0）
	public static final int NURSE_GET_CHANGE_PHONE_VERIFY_CODE = 56;

	//护士登录之后变更电话验证码请求验证请求
	public static final int DOCTOR_CHANGE_PHONE_CODE = 20;
	
	//护士——————点击新加的医生界面请求开通关系人
	public static final int DOCTOR_ADD_DOCTOR_FRIEND_CODE = 37;
	
	//护士——————点击删除医生请求删除医生
	public static final int DOCTOR_DELETE_DOCTOR_FRIEND_CODE = 54;
	
	//护士——————护士获取护士列表请求
	public static final int NURSE_GET_INVITE_NURSE_LIST_CODE = 55;
	
	//护士——————进入关系页面的时候请求一级工单信息
	public static final int YIPEI_GET_ORDER_LIST_CODE = 149;
	
	//护士——————获取派单列表
	public static final int NURSE_GET_DISTRIBUTEORDERLIST = 150;
	
	//护士——————按订单提交提现
	public static final int NURSE_SUBMIT_WITHDRAW_BY_ORDER = 257;
	
	//护士——————清除助手未读消息数
	public static final int NURSE_CLEAR_HELPER_UNREAD_MESSAGE_NUM_CODE = 267;
	
	//护士——————点击服务计划，获取服务计划url
	public static final int NURSE_GETSERVICE_PLAN_URL = 318;
	
	//医生——————获取患者免费通话url
	public static final int YP_DOCTOR_PATIENT_FREECALL_URL_CODE = 94;
	
	//护士——————点击服务记录跳转到服务记录界面
	public static final int NURSE_GET_SERVICE_SUMMARY_URL = 78;
	
	//护士——————点击答复模板，获取答复列表
	public static final int DOCTOR_GET_ANSWER_PHONE_LIST_CODE = 180;
	
	//护士——————护士获取免费服务url
	public static final int DOCTOR_PATIENT_FREECALL_URL_CODE = 123;
	
	//医生——————取号
	public static final int DOCTOR_TAKENUM_CODE = 28;
	
	//护士——————护士发送助手消息
	public static final int NURSE_SEND_HELPER_MESSAGE_CODE = 138;
	//医生-----------------性别编辑
	public static final int DOCTOR_LOGIN_UPDATE_GENDER_CODE = 42;
	
	//护士——————护士点击服务计划，增加服务计划
	public static final int NURSE_SAVE_SERVICE_PLAN = 125;
	
	//护士——————获取待接订单列表
	public static final int NURSE_GET_RECEIVE_ORDER_LIST_CODE = 92;
	
	//护士——————接单
	public static final int NURSE_ACCEPT_ORDER_CODE = 211;
	
	//护士——————获取续约服务类型价格
	public static final int NURSE_RENEW_SERVICE_TYPE_PRICE_CODE = 298;
	/**
	 * This unlabelled key (187) is separate from YP_SUBMIT_REGISTRATION (61) and
	 * NURSE_SUBMIT_REGIST_CODE (266).
	 */
	public static final int NURSE_GETREGISTRATION_INFO = 187;
	
	//护士——————请求服务中到达医院url
	public static final int NURSE_ARRIVE_HOSPITAL_CODE = 268;
	
	/**
	 * Complete-info has three keys: this one 113, DOCTOR_COMPLETE_INFO_CODE 245 and
	 * YP_DOCTOR_COMPLETE_INFO_CODE 321. Each has its own value, so one cannot stand in for
	 * another.
	 */
	public static final int NURSE_COMPLETE_INFO_CODE = 113;
	
	/**
	 * The value 204 is one above BASE_GET_BIG_DEPARTMENT_LIST_CODE (203). Numeric closeness means
	 * nothing here; only equality of values matters.
	 */
	public static final int  NURSE_GET_NUM_URL_CODE = 204;
	
	/**
	 * The add-number keys are this one 279, DOCTOR_ADDNUM_MAIN_CODE 293 and
	 * DOCTOR_ADDNUM_SHEZHI_CODE 205. Note that 205 is a key value, not a line reference.
	 */
	public static final int DOCTOR_ADDNUM_BIANJI_CODE = 279;
	
	/**
	 * Distinct from the edit key above (279), so the two add-number screens never match each
	 * other's key.
	 */
	public static final int DOCTOR_ADDNUM_MAIN_CODE = 293;
	
	/**
	 * The last key in the nurse group. Its value 322 falls inside the run of high numbers also
	 * used by the lecture keys (325 to 330).
	 */
	public static final int NURSE_FEEDBACK_CODE = 322;
	/*****************医生端网络请求*****************/
	//获取新闻和天天象报链接
	public static final int DOCTOR_GET_NEWSANDDAILYPAPER = 227;
	//我的礼包
	public static final int DOCTOR_MYGIFT_CODE = 229;
	//获取患者 信息
	public static final int DOCTOR_GET_PATIENT_INFO_CODE = 230;
	
	//护士——————获取工单详情
	public static final int NURSE_GET_ORDER_DETAIL_CODE = 31;
	
	//医生——————医生认证
	public static final int YP_DOCTOR_RENZHENG_CODE = 108;
	
	//获取设备数据
	public static final int GET_DEVICE_DATA = 331;
	
	//医生——————医生忙闲状态
	public static final int DOCTOR_BUSY_STATUS_CODE = 32;
	
	//医生——————设置工作时间
	public static final int DOCTOR_SET_WORK_TIME_CODE = 216;
	
	//医生——————,更新消息框中联系人的备注名称
	public static final int PD_UPDATE_SESSION_REMARK_NAME = 77;
	
	//医生——————获取session成员详细
	public static final int PD_GET_SESSION_MEMBER_DETAIL_FOR_YIPENG = 136;
	
	//医生——————更新session成员详细
	public static final int PD_UPDATE_SESSION_MEMBER_DETAIL_FOR_YIPENG = 169;
	
	//医生——————获取session成员列表
	public static final int PD_GET_SESSION_MEMBER_LIST = 166;
	
	//医生——————发送session消息
	public static final int PD_SEND_SESSION_MESSAGE = 89;
	
	//医生——————获取工作时间
	public static final int DOCTOR_GET_WORK_TIME_CODE = 87;
	
	//医生——————评价列表
	public static final int YP_PINGJIA_LIST= 86;
	//更新session消息列表
	public static final int PD_UPDATE_SESSION_MESSAGE_LIST = 23;
	
	//医生——————获取续约工单列表
	public static final int YIPEI_GET_ORDER_RENEW_LIST_CODE = 95;
	
	//医生——————获取收入
	public static final int  DOCTOR_GET_INOCME_CODE = 132;
	//医生——————保存通话时间
	public static final int  DOCTOR_SERVICE_SAVECALLTIME= 43;
	
	//医生——————点赞俱乐部
	public static final int  DOCTOR_LIKE_CLUB_CODE = 22;
	//医生——————————————获取俱乐部列表
	public static final int DOCTOR_GET_CLUB_LIST_CODE = 168;
	//提现规则url
	public static final int TIXIANGUIZE_URL = 74;
	
	/**
	 * This doctor job key (272) differs from NURSE_LOGIN_UPDATE_JOB_CODE (179) and from JOB (8).
	 * Updating a job and loading the job list are separate requests.
	 */
	public static final int DOCTOR_LOGIN_UPDATE_JOB_CODE =  272;
	
	/*****************其他网络请求*****************/
	public static final int ADVICE_SHARE = 183;
	/**
	 * From here to the end of the class, keys are listed in name order, not value order. To find a
	 * free number for a new key, search the whole class, not just the nearby lines.
	 */
	public static final int AGREEREQUEST_URL = 98;
	/**
	 * Differs from the base-data key HOSPITAL (6). Both stay separate keys even though both relate
	 * to hospitals.
	 */
	public static final int BASE_GET_HOSPITAL_LIST_CODE = 185;
	/**
	 * Likewise separate from SCHOOL (9). Code that checks for SCHOOL will not match 67.
	 */
	public static final int BASE_GET_SCHOOL_LIST_CODE = 67;
	public static final int BD_URL = 146;
	/**
	 * The lecture keys take consecutive values: UPLOAD_LECTURE 325, GET_LECTURE_INFO 326,
	 * PUBLISH_LECTURE 327, DELETE_LECTURE 328, LECTURE_LIST 329, and this one 330.
	 */
	public static final int CHANGE_LECTURE_INFO = 330;
	public static final int CLEARUNREADNUM = 240;
	/**
	 * The _QUN variant (186) is separate from CLEARUNREADNUM (240), so each clears under its own
	 * key.
	 */
	public static final int CLEARUNREADNUM_QUN = 186;
	public static final int DELETE_LECTURE = 328;
	/**
	 * Its value 84 differs from DOCTOR_UPDATE_PATIENT_LIST_CODE (158). Both names remain valid
	 * keys with different numbers.
	 */
	public static final int DEPRECATED_DOCTOR_UPDATE_PATIENT_LIST_CODE = 84;
	public static final int DOCOTR_DELETE_ALL_DOCTOR_GROUP_MESSAGE_CODE = 160;
	public static final int DOCTORE_GETPAYPLUS_CODE = 222;
	public static final int DOCTOR_ACCEPT_PATIENT_REFERRAL_CODE = 212;
	public static final int DOCTOR_ADDNUM_SHEZHI_CODE = 205;
	public static final int DOCTOR_ADD_ANSWER_PHONE_CODE = 33;
	public static final int DOCTOR_ADD_DOCTOR_GROUP_MEMBER_CODE = 27;
	public static final int DOCTOR_ADD_FOLLOW_UP_CODE = 249;
	public static final int DOCTOR_ADD_PATIENT_CODE = 201;
	public static final int DOCTOR_ADD_PATIENT_GROUP_CODE = 134;
	public static final int DOCTOR_ADD_PATIENT_MEDICAL_CODE = 243;
	public static final int DOCTOR_ADD_PATIENT_TAG_CODE = 311;
	public static final int DOCTOR_ADD_REPLY_ITEM_CODE = 285;
	public static final int DOCTOR_ADD_SCHEDULE_CODE = 137;
	public static final int DOCTOR_ADD_STUDY_ITEM_CODE = 258;
	public static final int DOCTOR_ADD_WORK_ITEM_CODE = 47;
	public static final int DOCTOR_AGREE_ADD_FRIEND_CODE = 231;
	public static final int DOCTOR_BANK_SAVE_CODE = 155;
	public static final int DOCTOR_BLACK_LIST_CODE = 236;
	public static final int DOCTOR_BLACK_PATIENT_FRIEND_CODE = 207;
	public static final int DOCTOR_CHANGE_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE = 297;
	public static final int DOCTOR_COMPLETE_INFO_CODE = 245;
	public static final int DOCTOR_CREATE_CLUB_CODE = 106;
	public static final int DOCTOR_CREATE_CLUB_COMMENT_CODE = 247;
	public static final int DOCTOR_CREATE_DOCTOR_GROUP_CODE = 62;
	public static final int DOCTOR_CREATE_PATIENT_SPECIALIZED_MEDICAL_CODE = 93;
	public static final int DOCTOR_DELETE_ALIPAY_CODE = 219;
	public static final int DOCTOR_DELETE_ALL_DOCTOR_MESSAGE_CODE = 306;
	public static final int DOCTOR_DELETE_ALL_PATIENT_MESSAGE_CODE = 324;
	public static final int DOCTOR_DELETE_ANSWER_PHONE_CODE = 288;
	public static final int DOCTOR_DELETE_BANK_CODE = 256;
	public static final int DOCTOR_DELETE_BLACK_CODE = 225;
	public static final int DOCTOR_DELETE_CLUB_CODE = 261;
	public static final int DOCTOR_DELETE_CLUB_COMMENT_CODE = 51;
	public static final int DOCTOR_DELETE_CLUB_COMMENT_FOR_BLOGGER_CODE = 200;
	public static final int DOCTOR_DELETE_DOCTOR_GROUP_CODE = 66;
	public static final int DOCTOR_DELETE_DOCTOR_GROUP_MEMBER_CODE = 273;
	public static final int DOCTOR_DELETE_DOCTOR_GROUP_MESSAGE_CODE = 190;
	public static final int DOCTOR_DELETE_DOCTOR_MESSAGE_CODE = 49;
	public static final int DOCTOR_DELETE_FOLLOW_UP_CODE = 275;
	public static final int DOCTOR_DELETE_PATIENT_CHAT_LIST_CODE = 233;
	public static final int DOCTOR_DELETE_PATIENT_FRIEND_CODE = 144;
	public static final int DOCTOR_DELETE_PATIENT_GROUP_CODE = 121;
	public static final int DOCTOR_DELETE_PATIENT_MEDICAL_CODE = 284;
	public static final int DOCTOR_DELETE_PATIENT_MESSAGE_CODE = 99;
	/**
	 * Delete-patient-message has three keys: 99 without a suffix, this _DOC key 110, and _QUN 85
	 * on the next line.
	 */
	public static final int DOCTOR_DELETE_PATIENT_MESSAGE_CODE_DOC = 110;
	public static final int DOCTOR_DELETE_PATIENT_MESSAGE_CODE_QUN = 85;
	public static final int DOCTOR_DELETE_PATIENT_TAG_CODE = 184;
	public static final int DOCTOR_DELETE_REPLY_ITEM_CODE = 292;
	public static final int DOCTOR_DELETE_SCHEDULE_CODE = 278;
	public static final int DOCTOR_DELETE_STUDY_ITEM_CODE = 152;
	public static final int DOCTOR_DELETE_WORK_ITEM_CODE = 53;
	public static final int DOCTOR_EDIT_ANSWER_PHONE_CODE = 226;
	public static final int DOCTOR_EDIT_FOLLOW_UP_CODE = 38;
	public static final int DOCTOR_EDIT_PATIENT_BEIZHU_CODE = 246;
	public static final int DOCTOR_EDIT_PATIENT_GROUP_CODE = 25;
	public static final int DOCTOR_EDIT_PATIENT_MEDICAL_CODE = 291;
	public static final int DOCTOR_EDIT_PATIENT_SPECIALIZED_MEDICAL_PIC_CODE = 228;
	public static final int DOCTOR_EDIT_REPLY_ITEM_CODE = 265;
	public static final int DOCTOR_EDIT_SCHEDULE_CODE = 41;
	public static final int DOCTOR_EDIT_STUDY_ITEM_CODE = 314;
	public static final int DOCTOR_EDIT_WORK_ITEM_CODE = 164;
	public static final int DOCTOR_EVALUATE_URL = 251;
	public static final int DOCTOR_EXIT_DOCTOR_GROUP_CODE = 107;
	public static final int DOCTOR_EXPERIENCE_CODE = 82;
	public static final int DOCTOR_FIND_DOCTOR_BY_STUDY_CODE = 170;
	public static final int DOCTOR_FIND_DOCTOR_BY_WORK_CODE = 40;
	public static final int DOCTOR_FIND_DOCTOR_LIST_CODE = 76;
	public static final int DOCTOR_GET_BANK_DETAIL_CODE = 114;
	public static final int DOCTOR_GET_BANK_LIST_CODE = 304;
	/**
	 * The doctor's request for a phone-change code is 115, and the nurse's is
	 * NURSE_GET_CHANGE_PHONE_VERIFY_CODE (56). Checking the code uses DOCTOR_CHANGE_PHONE_CODE
	 * (20) or NURSE_CHANGE_PHONE_CODE (69).
	 */
	public static final int DOCTOR_GET_CHAGE_PHONE_VERIFY_CODE = 115;
	public static final int DOCTOR_GET_CLUB_COMMENT_LIST_CODE = 269;
	public static final int DOCTOR_GET_CLUB_DETAIL_CODE = 36;
	public static final int DOCTOR_GET_DOCTORACTIVITY = 320;
	public static final int DOCTOR_GET_DOCTOR_COLLEAGUE_CODE = 109;
	public static final int DOCTOR_GET_FOLLOW_UP_CODE = 315;
	public static final int DOCTOR_GET_FOLLOW_UP_DETAIL_CODE = 167;
	public static final int DOCTOR_GET_INCOME_DETAIL_CODE = 195;
	public static final int DOCTOR_GET_INFORMATION_LIST_CODE = 143;
	public static final int DOCTOR_GET_INVITE_DOCTOR_LIST_CODE = 238;
	public static final int DOCTOR_GET_JOB_TITLE_LIST_CODE = 174;
	public static final int DOCTOR_GET_ORDERLIST_BY_SERVICE = 91;
	public static final int DOCTOR_GET_OTHER_DOCTOR_INFO_CODE = 83;
	public static final int DOCTOR_GET_PAITENT_PLUS_INFO_CODE = 173;
	public static final int DOCTOR_GET_PATIENT_BOOK_NUM_CODE = 206;
	public static final int DOCTOR_GET_PATIENT_GROUP_CODE = 189;
	public static final int DOCTOR_GET_PATIENT_MEDICAL_CODE = 90;
	public static final int DOCTOR_GET_PATIENT_SERVICE_CODE = 287;
	public static final int DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE = 316;
	public static final int DOCTOR_GET_PATIENT_SPECIALIZED_MEDICAL_LIST_CODE = 252;
	public static final int DOCTOR_GET_PATIENT_TAG_LIST_CODE = 250;
	/**
	 * The plus keys are 317 here, DOCTOR_GET_PLUS_STATUS 29, DOCTOR_GET_PAITENT_PLUS_INFO_CODE 173
	 * and DOCTORE_GETPAYPLUS_CODE 222. These identifiers are used exactly as spelled.
	 */
	public static final int DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE = 317;
	public static final int DOCTOR_GET_PLUS_STATUS = 29;
	public static final int DOCTOR_GET_PRICE_LIST_CODE = 118;
	public static final int DOCTOR_GET_REGISTER_CODE = 97;
	public static final int DOCTOR_GET_RIBAO_LIST_CODE = 303;
	public static final int DOCTOR_GET_SCHEDULE_CODE = 235;
	public static final int DOCTOR_GET_SCHOOLFELLOW_CODE = 286;
	public static final int DOCTOR_GET_SELF_INCOME_CODE = 305;
	public static final int DOCTOR_GET_SPECIALIST_PATIENT_LIST_CODE = 122;
	public static final int DOCTOR_GET_SPECIALTY_LIST_CODE = 299;
	public static final int DOCTOR_GET_STUDY_LIST_CODE = 112;
	public static final int DOCTOR_GET_WORK_LIST_CODE = 44;
	public static final int DOCTOR_HOME_URL = 104;
	public static final int DOCTOR_IGNORE_REQUEST_CODE = 224;
	/**
	 * Login has three keys: this one 171, YP_DOCTOR_LOGIN_CODE 145 and NURSE_LOGIN_CODE 264.
	 */
	public static final int DOCTOR_LOGIN_CODE = 171;
	public static final int DOCTOR_LOGIN_UPDATE_BIRTHDAY_CODE = 290;
	public static final int DOCTOR_LOGIN_UPDATE_DEPARTMENT_CODE = 159;
	public static final int DOCTOR_LOGIN_UPDATE_DESCRIPTION_CODE = 71;
	public static final int DOCTOR_LOGIN_UPDATE_EMAIL_CODE = 161;
	public static final int DOCTOR_LOGIN_UPDATE_HEAD_PIC_CODE = 214;
	public static final int DOCTOR_LOGIN_UPDATE_HOSPITAL_CODE = 281;
	public static final int DOCTOR_LOGIN_UPDATE_INTEREST_CODE = 30;
	public static final int DOCTOR_LOGIN_UPDATE_INTRODUCTION_CODE = 209;
	public static final int DOCTOR_LOGIN_UPDATE_NAME_CODE = 182;
	public static final int DOCTOR_MODIFY_PASSWORD_CODE = 68;
	public static final int DOCTOR_NEW_BLOG_CODE = 253;
	public static final int DOCTOR_NOTAKENUM_CODE = 24;
	/**
	 * This key is 294, while the _OLD variant on the next line is 133. The two are never equal, so
	 * they cannot be mistaken for each other.
	 */
	public static final int DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE = 294;
	public static final int DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE_OLD = 133;
	public static final int DOCTOR_REMIND_PATIENT_BY_MESSAGE_CODE = 223;
	public static final int DOCTOR_REMIND_PAY_CODE = 302;
	public static final int DOCTOR_RENZHENG_CODE = 181;
	public static final int DOCTOR_REPLY_CLUB_COMMENT_CODE = 59;
	public static final int DOCTOR_SAVE_ALIPAY_CODE = 60;
	/**
	 * The send-message keys for all patients 142, doctor group 120, doctor 101, patient 162, and
	 * patient with file 310 each have their own value.
	 */
	public static final int DOCTOR_SEND_ALL_PATIENT_MESSAGE_CODE = 142;
	public static final int DOCTOR_SEND_DOCTOR_GROUP_MESSAGE_CODE = 120;
	public static final int DOCTOR_SEND_DOCTOR_MESSAGE_CODE = 101;
	public static final int DOCTOR_SEND_PATIENT_MESSAGE_CODE = 162;
	public static final int DOCTOR_SEND_PATIENT_MESSAGE_WITH_FILE_CODE = 310;
	public static final int DOCTOR_SENT_PHONE_CODE = 188;
	public static final int DOCTOR_SERVICE_SAVE_PRICE_CODE = 197;
	public static final int DOCTOR_SET_OUTPATIENT_ISVALID_CODE = 117;
	public static final int DOCTOR_SET_PATIENT_TAG_LIST_CODE = 283;
	public static final int DOCTOR_SET_PRICE_CODE = 63;
	public static final int DOCTOR_SUBMIT_REGIST_CODE = 130;
	public static final int DOCTOR_SUBMIT_TIXIAN_MONEY_CODE = 271;
	public static final int DOCTOR_TELEPHONE_ORDER_END_COUNSELING = 296;
	public static final int DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE = 260;
	public static final int DOCTOR_UPDATE_DOCTOR_GROUP_MESSAGE_CODE = 45;
	public static final int DOCTOR_UPDATE_DOCTOR_MESSAGE_CODE = 48;
	public static final int DOCTOR_UPDATE_GROUP_NAME_CODE = 323;
	public static final int DOCTOR_UPDATE_GROUP_OF_PATIENT_CODE = 140;
	public static final int DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE = 151;
	public static final int DOCTOR_UPDATE_PATIENT_LIST_CODE = 158;
	public static final int DOCTOR_UPDATE_PATIENT_MESSAGE_CODE = 165;
	public static final int DOCTOR_UPDATE_REPLY_LIST_CODE = 153;
	/**
	 * Doctor password verification uses 259, and the nurse version is NURSE_YZ_PWD_URL_CODE (194).
	 */
	public static final int DOCTOR_VERIFY_PASSWORD_CODE = 259;
	public static final int FUNCATION_URL = 274;
	public static final int GET_LECTURE_INFO = 326;
	public static final int LECTURE_LIST = 329;
	/**
	 * MAX is 15. That is above TIMMER (5) and the base-data keys HOSPITAL through SPECIALTY (6 to
	 * 10), but most request keys, such as DOCTOR_LOGIN_CODE at 171, are larger. So it is not an
	 * upper bound on the values in this class.
	 */
	public static final int MAX = 15;
	public static final int NURSE_AUTH_DIAGNOSIS = 218;
	public static final int NURSE_AUTH_DIAGNOSIS_INFO = 234;
	/**
	 * Nurse payout account keys are: change Alipay 215 here, NURSE_CHANGE_BANK_CODE 199,
	 * NURSE_DELETE_ALIPAY_CODE 75 and NURSE_DELETE_BANK_CODE 255.
	 */
	public static final int NURSE_CHANGE_ALIPAY_CODE = 215;
	public static final int NURSE_CHANGE_PHONE_CODE = 69;
	public static final int NURSE_CREATE_PATIENT_MEDICAL_CODE = 100;
	public static final int NURSE_DELETE_ALIPAY_CODE = 75;
	/**
	 * The system-URL keys are delete-all 156, delete-one NURSE_DELETE_SYSURL_CODE 308 and
	 * NURSE_SYSTEMURL_CODE 175.
	 */
	public static final int NURSE_DELETE_ALLSYSURL_CODE = 156;
	public static final int NURSE_DELETE_ALL_HELPER_MESSAGE_CODE = 52;
	public static final int NURSE_DELETE_BANK_CODE = 255;
	public static final int NURSE_DELETE_HELPER_MESSAGE_CODE = 172;
	public static final int NURSE_DELETE_PATIENT_MEDICAL_CODE = 301;
	public static final int NURSE_DELETE_SYSURL_CODE = 308;
	public static final int NURSE_EDIT_PATIENT_MEDIAL_CODE = 46;
	public static final int NURSE_GETHOSPITAL_BYCITYID = 127;
	public static final int NURSE_GET_ESCORTAUTH_INFOMATION_CODE = 88;
	public static final int NURSE_GET_PATIENT_MEDICAL_LIST_CODE = 280;
	/**
	 * Four service-plan names look alike: this 80, NURSE_GETSERVICE_PLAN_URL 318,
	 * NURSE_SAVE_SERVICE_PLAN 125 and NURSE_SAVESERVICE_PLAN_URL 139. Each has a different value,
	 * so the exact name decides which request is meant.
	 */
	public static final int NURSE_GET_SERVICE_PLAN = 80;
	public static final int NURSE_LOGIN_CODE = 264;
	public static final int NURSE_NOTICE_CODE = 148;
	public static final int NURSE_RENEW_SERVICE_COMMIT_ORDER_CODE = 163;
	public static final int NURSE_RENEW_SERVICE_REMIND_PAY_CODE = 39;
	public static final int NURSE_RENEW_SERVICE_RENEW_CANCEL_CODE = 64;
	public static final int NURSE_RENZHENG_CODE = 312;
	public static final int NURSE_SAVESERVICE_PLAN_URL = 139;
	public static final int NURSE_SAVE_SERVICE_SUMMARY_URL = 282;
	public static final int NURSE_SYSTEMURL_CODE = 175;
	public static final int NURSE_UPDATE_HEPLER_MESSAGE_CODE = 270;
	public static final int OTHER_DOCTOR_HOME_URL = 79;
	public static final int PD_GET_SESSION_DETAIL = 241;
	public static final int PUBLISH_LECTURE = 327;
	public static final int QUESTION_URL = 191;
	/**
	 * Separate from NURSE_RENEW_SERVICE_TYPE_PRICE_CODE (298), despite the similar wording.
	 */
	public static final int RENEW_TYPE_PRICE = 58;
	/**
	 * Work-time keys are this one 35, the _NEW variant 103 on the next line,
	 * DOCTOR_SET_WORK_TIME_CODE 216 and DOCTOR_GET_WORK_TIME_CODE 87.
	 */
	public static final int SET_WORK_TIME_RUL = 35;
	public static final int SET_WORK_TIME_RUL_NEW = 103;
	public static final int SHARE_REGISTER_URL = 277;
	/**
	 * Hospital-by-city has three keys: 102 here, NURSE_GETHOSPITAL_BYCITYID 127 and
	 * YP_GETHOS_BY_CITYID_NEW 129.
	 */
	public static final int UPDATE_HOS_BY_CITYID = 102;
	public static final int UPLOAD_LECTURE = 325;
	public static final int YIPENGRIBAO_URL = 111;
	public static final int YP_ABOUT_ME = 178;
	public static final int YP_DOCTOR_COMPLETE_INFO_CODE = 321;
	public static final int YP_DOCTOR_LOGIN_CODE = 145;
	public static final int YP_DOCTOR_MODIFY_PASSWORD_CODE = 239;
	public static final int YP_DOCTOR_RESET_PASSWORD_CODE = 232;
	/**
	 * Separate from DEPARTMENT (7), BASE_GET_SMALL_DEPARTMENT_LIST_CODE (289) and
	 * YP_SAVE_DEPARTMENT (196).
	 */
	public static final int YP_GETDEPTARTMENT_BYID = 237;
	/**
	 * This YP_ key (193) differs from SUBMIT_BASE_GET_REGIST_CODE (50). The prefix alone marks a
	 * different request number.
	 */
	public static final int YP_SUBMIT_BASE_GET_REGIST_CODE = 193;
	/**
	 * Registration submit has three keys: this one 61, DOCTOR_SUBMIT_REGIST_CODE 130 and
	 * NURSE_SUBMIT_REGIST_CODE 266.
	 */
	public static final int YP_SUBMIT_REGISTRATION = 61;
	
}
