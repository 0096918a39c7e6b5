/*
 * Declares named int keys, most named for a request or lookup, along with three special values:
 * INVALID, a small run of auxiliary keys from 5 to 10, and MAX. The class has no methods,
 * instances or mutable state; all it offers is a shared set of numbers. Each member is a public
 * static final int with a literal value, so the Java compiler copies the number into every class
 * that reads it. A changed value therefore reaches a caller only after that caller is recompiled.
 * The numbers follow no order or grouping, so related keys, such as the city and province lookups,
 * sit far apart.
 */
package com.zenmevo.yipeng.base.network;

/**
 * These keys are plain ints, not an enum, so they get no type check: any int, including INVALID or
 * MAX, can be passed where a key is expected, and nothing maps a number back to its name at run
 * time.
 */
public class RequestKey {
    /**
     * This is the only negative value here, so a comparison against INVALID can never match a
     * named key, because every other constant in the class is positive.
     */
    public static final int INVALID = -1;

    /**
     * Values are not declared in numeric order: this 98 is followed by 176, 172 and 316. Before
     * adding a key, search the whole class for the number you intend to use. Two keys that share a
     * value cannot be told apart by code that compares them, and the compiler rejects the clash
     * only when both appear as case labels in the same switch.
     */
    public static final int AGREEREQUEST_URL = 98; //同意好友请求的地址

    public static final int YP_ABOUT_ME = 176;//关于易朋

    public static final int DOCTOR_GET_JOB_TITLE_LIST_CODE = 172;//医生获取职称列表接口

    /**
     * This key pairs with NURSE_GET_UNWITHDRAW_LIST (190) further down; the two numbers are
     * unrelated, so neither can be computed from the other.
     */
    public static final int NURSE_GET_WITHDRAW_LIST = 316;


    public static final int DOCTOR_HOME_URL = 104;//获取首页主页面内容接口

    /**
     * Like every constant here whose name ends in _URL, this holds an int key, not an address
     * string.
     */
    public static final int SHARE_REGISTER_URL = 274;
    public static final int SHARE_CLEINT = 252;
    public static final int BD_URL = 146;

    //护士医生 忘记密码获取验证码
    public static final int BASE_GET_VERIFICATION_CODE_FOR_FORGET_PASSWORD_CODE = 246; //根据手机号、登录类型（护士、医生）获取重置密码验证码
    /**
     * This value (261) differs from the one just above (246), so a comparison against one of the
     * two password-verification keys never matches the other.
     */
    public static final int BASE_GET_VERIFICATION_CODE_FOR_RESET_PASSWORD_CODE = 261;

    //城市列表 省市列表
    public static final int BASE_GET_CITY_LIST_CODE = 211; // 根据provinceId获取城市列表
    /**
     * The province key is 297 while the city key above is 211; the larger number says nothing
     * about which call comes first.
     */
    public static final int BASE_GET_PROVINCE_LIST_CODE = 297; // 获取省级列表接口

    public static final int BASE_GET_HOSPITAL_LIST_CODE = 183; // 获取医院列表代码

    public static final int BASE_GET_BIG_DEPARTMENT_LIST_CODE = 201; // 获取科室列表代码
    public static final int BASE_GET_SMALL_DEPARTMENT_LIST_CODE = 286; // 获取二级科室列表代码

    public static final int BASE_GET_SCHOOL_LIST_CODE = 67; // 获取学校列表代码

    public static final int BASE_CHECK_VERSION_CODE = 242; // 检测版本更新接口

    //获取验证码并校验
    public static final int BASE_VERIFY_CHANGE_PHONE_VERIFY_CODE = 135;// 根据手机号、验证码、登录类型验证有效性

    public static final int ABOUTYIPENG_URL = 218;  //跳转到关于易朋界面
    public static final int FUNCATION_URL = 271;
    /**
     * HOSPITAL through SPECIALTY take 6 to 10 and TIMMER takes 5, so together they form an
     * unbroken run from 5 to 10. That run sits well below the numbers the request-style keys use.
     */
    public static final int HOSPITAL = 6;  //附加关联请求参数
    public static final int DEPARTMENT = 7;//附加关联请求参
    public static final int JOB = 8;//附加关联请求参
    public static final int SCHOOL = 9;//附加关联请求参
    public static final int SPECIALTY = 10;//附加关联请求参
    /**
     * TIMMER is declared after SPECIALTY even though its value, 5, is the lowest in the run, so
     * reading the block top to bottom does not show its numeric range.
     */
    public static final int TIMMER = 5; //附加关联请求参

    //注册回调接口
    public static final int BASE_GET_REGIST_CODE = 157; // 注册页面，获取验证码代码
    /**
     * This is one of four registration-submission keys, all with different numbers: 50 here,
     * YP_SUBMIT_BASE_GET_REGIST_CODE at 191, DOCTOR_SUBMIT_REGIST_CODE at 129 and
     * NURSE_SUBMIT_REGIST_CODE at 263. A comparison against one never matches another.
     */
    public static final int SUBMIT_BASE_GET_REGIST_CODE = 50;// 护士 注册


    public static final int YIPENGRIBAO_URL = 110; //获取易朋日报的接口
    public static final int DOCTOR_GET_RIBAO_LIST_CODE = 300;
    public static final int DOCTOR_GET_NEWSANDDAILYPAPER = 225;

    /**
     * The login keys take four distinct values: this 145, DOCTOR_LOGIN_CODE at 169,
     * EXPERIENDOCTOR_LOGIN_CODE at 132 and NURSE_LOGIN_CODE at 251.
     */
    public static final int YP_DOCTOR_LOGIN_CODE = 145;// 医生登录

    public static final int YP_DOCTOR_PATIENT_FREECALL_URL_CODE = 94;//跳转到uc
    public static final int NURSE_RENEW_SERVICE_REMIND_PAY_CODE = 39;//提醒患者交纳服务费


    public static final int NURSE_GET_SERVICE_SUMMARY_URL = 78;

    public static final int OTHER_DOCTOR_HOME_URL = 79; //获取医生其他人的主页面

    public static final int PD_UPDATE_SESSION_REMARK_NAME = 77;//医生更新会话列表对应的患者的备注名

    public static final int TIXIANGUIZE_URL = 74;

    public static final int NURSE_RESET_PASSWORD_CODE = 72; //重置密码 护士

    public static final int DOCTOR_LOGIN_UPDATE_DESCRIPTION_CODE = 71;//医生更改个人简介
    /**
     * This key shares its comment with DOCTOR_NOTAKENUM_CODE (24) but not its value, so the two
     * remain separate keys.
     */
    public static final int NODOCTOR_TAKENUM_CODE = 70;//验证码输入错误时重新获取验证码

    /**
     * YP_DOCTOR_MODIFY_PASSWORD_CODE (237) carries the same comment. Since 68 and 237 are both
     * defined, the constant's name decides which key is meant, not the comment.
     */
    public static final int DOCTOR_MODIFY_PASSWORD_CODE = 68;  //修改密码

    public static final int NURSE_CHANGE_PHONE_CODE = 69; //护士更换绑定手机号

    public static final int ADVICE_SHARE = 181;//分享注册链接给你 的地址
    public static final int DOCTOR_GET_BANK_LIST_CODE = 301; //获取所有银行列表

    public static final int NURSE_GETHOSPITAL_BYCITYID=126;//根据城市id获取医院

    public static final int DOCTOR_GET_DOCTORACTIVITY = 317;//医生获取活动界面信息


    public static final int YP_GET_STATE_URL = 200;

    public static final int PD_GET_SESSION_LIST = 215; //获取会话列表
    public static final int PD_GET_SESSION_DETAIL = 239; //获取会话消息列表的详情，已经读过的，未读的
    /**
     * The PD_ session keys are scattered across the range: 215, 239 and 23 here, 77 above, and 89,
     * 165, 136 and 167 further down. No offset links a list key to its update or detail key.
     */
    public static final int PD_UPDATE_SESSION_MESSAGE_LIST = 23; //更新消息列表

    public static final int UPDATE_HOS_BY_CITYID = 102; // 根据cityId获取医院列表代码


    public static final int DOCTOR_SET_WORK_TIME_CODE = 214;//医生设置工作时间

    public static final int DOCTOR_REMIND_PATIENT_BY_MESSAGE_CODE = 221;//发送短信提醒患者交费



    public static final int DOCTOR_GET_ORDER_DETAIL_CODE = 273; //医生获取订单详情

    public static final int NURSE_MODIFY_PASSWORD_CODE = 208; // 护士修改密码


    public static final int PD_UPDATE_SESSION_MEMBER_DETAIL_FOR_YIPENG = 167; //更新指定会话成员详情

    public static final int DOCTOR_GET_INOCME_CODE = 131;    //获取历史收益明细
    /**
     * Password-reset keys are spread over 72, 141, 147 and 230. None is derived from another, so a
     * new reset key needs its own unused number.
     */
    public static final int DOCTOR_RESET_PASSWORD_CODE_YAN = 147;
    public static final int DOCOTR_DELETE_ALL_DOCTOR_GROUP_MESSAGE_CODE = 160; //删除所有的组内聊天

    public static final int DOCTOR_SERVICE_GETCALLTIME = 123;

    public static final int YP_DOCTOR_MODIFY_PASSWORD_CODE = 237;//修改密码

    public static final int YP_GETHOS_BY_CITYID_NEW = 128;
    public static final int NURSE_DELETE_SYSURL_CODE = 305;

    public static final int NURSE_LOGIN_UPDATE_BIRTHDAY_CODE = 73;//修改生日返回数据
    public static final int DOCTOR_LIKE_CLUB_CODE = 22;  // 点赞


    public static final int DOCTOR_DELETE_PATIENT_CHAT_LIST_CODE = 231;//删除与甲方的会话

    public static final int DOCTOR_NOTAKENUM_CODE = 24;//验证码输入错误时重新获取验证码

    public static final int DOCTOR_TAKENUM_CODE = 28;//重新获取验证码
    public static final int DOCTOR_SENT_PHONE_CODE = 186;

    public static final int DOCTOR_ADDNUM_BIANJI_CODE = 276;


    public static final int YP_DOCTOR_RESET_PASSWORD_CODE = 230;// 医生重置密码
    public static final int DOCTOR_ADD_ANSWER_PHONE_CODE = 33; //增加接听电话
    public static final int DOCTOR_UPDATE_DOCTOR_FRIEND_CODE = 34; //更新医生好友

    public static final int DOCTOR_ADD_DOCTOR_FRIEND_CODE = 37; //添加医生好友

    public static final int DOCTOR_DELETE_ALL_DOCTOR_MESSAGE_CODE = 303;  //删除所有医生聊天信息
    public static final int NURSE_EDIT_PATIENT_MEDIAL_CODE = 46;

    public static final int DOCTOR_UPDATE_DOCTOR_GROUP_MESSAGE_CODE = 45; //更新医生版的聊天信息列表

    public static final int DOCTOR_DELETE_DOCTOR_FRIEND_CODE = 54; //删除医生好友

    public static final int NURSE_DELETE_ALL_HELPER_MESSAGE_CODE = 52; //删除所有的易助手消息


    public static final int DOCTOR_ADD_REPLY_ITEM_CODE = 282; //添加回复项
    /**
     * The reply-item edit key is 262, which lies between add (282) and delete (289) numerically
     * but is declared between them in a different order. Neither position helps in finding the
     * next free number.
     */
    public static final int DOCTOR_EDIT_REPLY_ITEM_CODE = 262;
    public static final int DOCTOR_DELETE_REPLY_ITEM_CODE = 289;  //删除回复项
    public static final int DOCTOR_DELETE_DOCTOR_MESSAGE_CODE = 49;  //删除医生聊天消息记录
    public static final int DOCTOR_DELETE_DOCTOR_GROUP_MESSAGE_CODE = 188;  //删除聊天消息记录
    public static final int DOCTOR_UPDATE_DOCTOR_MESSAGE_CODE = 48;//更新一对一的消息列表




    public static final int NURSE_DELETE_PATIENT_MEDICAL_CODE = 298;  //删除患者病历
    public static final int DOCTOR_REPLY_CLUB_COMMENT_CODE = 59; //回复某一条评论
    public static final int DOCTOR_DELETE_CLUB_COMMENT_CODE = 51; //删除某一条评论

    public static final int DOCTOR_UPDATE_REPLY_LIST_CODE = 153;//更新回复列表
    public static final int NURSE_NOTICE_CODE = 148; //护士获取通知列表

    public static final int DOCTOR_GET_WORK_TIME_CODE = 87;//医生获取工作时间
    public static final int YP_PINGJIA_LIST = 86; //获取评价列表
    public static final int PD_SEND_SESSION_MESSAGE = 89; //向指定会话发送消息

    public static final int DOCTOR_GET_PATIENT_MEDICAL_CODE = 90; //医生获取患者病历列表

    public static final int DOCTOR_GET_ORDERLIST_BY_SERVICE = 91; //医生根据服务单号查询订单

    public static final int NURSE_COMPLETE_INFO_CODE = 112;//护士完善信息

    public static final int DOCTOR_DELETE_BANK_CODE = 254; //删除银行
    public static final int DOCTOR_DELETE_ALIPAY_CODE = 217; //删除支付宝
    public static final int DOCTOR_BANK_SAVE_CODE = 155;

    public static final int NURSE_GET_INCOME_CODE_DETAILS = 219; //获取护士自己的收益列表

    public static final int NURSE_GET_NUM_URL_CODE = 202; //获取号池剩余号码

    public static final int DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE = 291;
    /**
     * This key and its _OLD variant hold different numbers (291 and 133), so code can compare
     * against each one independently.
     */
    public static final int DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE_OLD = 133;//通知患者补充信息

    public static final int DOCTOR_REGIST_AGREEMENT = 127;// 获取注册协议
    public static final int DOCTOR_GET_PAITENT_PLUS_INFO_CODE = 171;//查看甲方补充信息
    public static final int DOCTORE_GETPAYPLUS_CODE = 220;
    public static final int DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE = 314;
    public static final int DOCTOR_GET_PATIENT_INFO_CODE = 228;
    public static final int DOCTOR_EDIT_PATIENT_BEIZHU_CODE = 244;
    public static final int DOCTOR_GET_PATIENT_BOOK_NUM_CODE = 204;
    public static final int DOCTOR_SUBMIT_REGIST_CODE = 129;//提交注册
    public static final int NURSE_SUBMIT_REGIST_CODE = 263;

    public static final int NURSE_GET_RENEW_SERVICE_DETAIL_CODE = 130; // 根据renewServiceNum订单号和用户type类型获取续单的明细

    public static final int NURSE_CHANGE_BANK_CODE = 197; //修改银行账号
    public static final int NURSE_DELETE_BANK_CODE = 253;
    public static final int NURSE_CHANGE_ALIPAY_CODE = 213;
    public static final int NURSE_GET_BANKANDALIPAY_INFO = 105;
    public static final int NURSE_GET_ORDER_DETAIL_CODE = 31; //获取护士订单详情
    public static final int NURSE_GET_RECEIVE_ORDER_LIST_CODE = 92;
    public static final int NURSE_GET_RECEIVE_ORDER_DETAIL_CODE = 196;
    public static final int YP_GETDEPTARTMENT_BYID=235;
    public static final int DOCTOR_ACCEPT_PATIENT_REFERRAL_CODE = 210;// 医生接受病人转诊
    public static final int DOCTOR_ADD_DOCTOR_GROUP_MEMBER_CODE = 27; //医生添加讨论组成员
    public static final int DOCTOR_DELETE_DOCTOR_GROUP_CODE = 66; //医生删除讨论组
    public static final int DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE = 258; //医生修改讨论组成员
    public static final int DOCTOR_EDIT_PATIENT_SPECIALIZED_MEDICAL_PIC_CODE = 226; //上传患者专科病历图片
    public static final int DOCTOR_AGREE_ADD_FRIEND_CODE = 229; //同意添加好友
    public static final int DOCTOR_SAVE_ALIPAY_CODE = 60; //医生保存支付宝
    public static final int DOCTOR_FIND_DOCTOR_LIST_CODE = 76; //根据名字模糊检索发现医生列表

    public static final int DOCTOR_VERIFY_PASSWORD_CODE = 257;//验证上次密码

    public static final int DOCTOR_BLACK_PATIENT_FRIEND_CODE = 205;//拉黑甲方好友
    public static final int NURSE_CLEAR_HELPER_UNREAD_MESSAGE_NUM_CODE = 264;//清除未读消息数目
    public static final int CLEARUNREADNUM = 238;
    /**
     * CLEARUNREADNUM (238), this _QUN variant (184) and NURSE_CLEAR_HELPER_UNREAD_MESSAGE_NUM_CODE
     * (264) are three distinct clear-unread keys.
     */
    public static final int CLEARUNREADNUM_QUN = 184;
    public static final int NURSE_ARRIVE_HOSPITAL_CODE = 265;//到达医院

    public static final int NURSE_SYSTEMURL_CODE = 173;//欢迎界面广告图
    public static final int NURSE_RENZHENG_CODE = 309;//护士认证
    public static final int NURSE_AUTH_DIAGNOSIS = 216;
    public static final int NURSE_AUTH_DIAGNOSIS_INFO = 232;
    public static final int DOCTOR_RENZHENG_CODE = 179;

    public static final int DOCTOR_SET_OUTPATIENT_ISVALID_CODE = 116; // 门诊是否有效接口
    public static final int DOCTOR_DELETE_FOLLOW_UP_CODE = 272;
    public static final int DOCTOR_SEND_DOCTOR_GROUP_MESSAGE_CODE = 119; //医生与组内发送消息
    public static final int DOCTOR_SEND_DOCTOR_MESSAGE_CODE = 101;
    public static final int DOCTOR_EXIT_DOCTOR_GROUP_CODE = 107;

    public static final int DOCTOR_FOLLOW_UP_PLAN_CODE = 115; // 医生添加随访计划接口

    public static final int DOCTOR_GET_CHAGE_PHONE_VERIFY_CODE = 114;// 获取换绑手机验证码

    public static final int DOCTOR_DELETE_DOCTOR_GROUP_MEMBER_CODE = 270; //删除组内成员
    public static final int DOCTOR_CREATE_PATIENT_SPECIALIZED_MEDICAL_CODE = 93; //医生新建患者专科病历
    public static final int DOCTOR_DELETE_PATIENT_GROUP_CODE = 120; //删除患者组
    public static final int DOCTOR_ADD_PATIENT_TAG_CODE = 308;
    public static final int DOCTOR_DELETE_PATIENT_TAG_CODE = 182; //删除患者标签
    public static final int DOCTOR_EDIT_SCHEDULE_CODE = 41; //医生编辑制定的任务计划
    public static final int DOCTOR_ADD_SCHEDULE_CODE = 137; //添加任务计划
    public static final int DOCTOR_GET_PRICE_LIST_CODE = 117; //获取价格列表
    public static final int NURSE_GET_INCOME_DETAIL_CODE = 118; //获取收入明细记录
    public static final int DOCTOR_GET_STUDY_LIST_CODE = 111; //获取教育列表

    public static final int DOCTOR_COMPLETE_INFO_CODE = 243; //完善信息

    public static final int DOCTOR_DELETE_PATIENT_MESSAGE_CODE_DOC = 109; //删除讨论组聊天的列表记录
    /**
     * Four delete-message keys sit together here: 109, 99, 85 and
     * DOCTOR_DELETE_ALL_PATIENT_MESSAGE_CODE at 321. Despite their similar names, each is its own
     * number.
     */
    public static final int DOCTOR_DELETE_PATIENT_MESSAGE_CODE = 99; //删除所有聊天记录
    public static final int DOCTOR_DELETE_PATIENT_MESSAGE_CODE_QUN = 85; //删除所有的消息记录
    /**
     * At 321 this is the largest value in the class. Choosing a number above it is the simplest
     * way to add a key without a clash.
     */
    public static final int DOCTOR_DELETE_ALL_PATIENT_MESSAGE_CODE = 321;

    public static final int DOCTOR_ADD_STUDY_ITEM_CODE = 256; //添加教育项

    public static final int DOCTOR_EDIT_STUDY_ITEM_CODE = 311; //编辑学习项

    public static final int DOCTOR_DELETE_STUDY_ITEM_CODE = 152; //删除学习信息

    public static final int DOCTOR_DELETE_CLUB_CODE = 259; //删除圈子

    public static final int PD_GET_SESSION_MEMBER_LIST = 165; //获取指定会话成员列表

    public static final int DOCTOR_GET_FOLLOW_UP_DETAIL_CODE = 166; //获取随访详情

    public static final int NURSE_DELETE_HELPER_MESSAGE_CODE = 170; //删除某条易助手的消息

    public static final int YP_SAVE_DEPARTMENT = 194;//提交科室

    public static final int DOCTOR_SERVICE_SAVE_PRICE_CODE = 195;//保存服务时间和门诊价格设置
    public static final int DOCTOR_SET_PRICE_CODE = 63;//设置价格
    public static final int DOCTOR_IGNORE_REQUEST_CODE = 222;//忽略好友请求
    public static final int DOCTOR_REMIND_PAY_CODE = 299;//提醒支付
    public static final int DOCTOR_BLACK_LIST_CODE = 234;//获取黑名单
    public static final int DOCTOR_DELETE_BLACK_CODE = 223;//移出黑名单

    public static final int YIPEI_GET_ORDER_LIST_CODE = 149;//新单列表

    public static final int EXPERIENDOCTOR_LOGIN_CODE =132;//医生体验登录


    /**
     * New-order and renewal-order list keys are 149 and 95, while NURSE_GET_DISTRIBUTEORDERLIST is
     * 150. The nearness of 149 and 150 is the only adjacency among these keys.
     */
    public static final int YIPEI_GET_ORDER_RENEW_LIST_CODE = 95;//续单列表

    public static final int DOCTOR_EDIT_ANSWER_PHONE_CODE = 224;//修改接听电话
    public static final int DOCTOR_DELETE_ANSWER_PHONE_CODE = 285;
    public static final int NURSE_UPDATE_HEPLER_MESSAGE_CODE = 267;//更新易助手消息

    public static final int QUESTION_URL = 189;

    public static final int NURSE_GET_UNWITHDRAW_LIST = 190;//未提现列表接口
    public static final int YP_SUBMIT_BASE_GET_REGIST_CODE = 191;
    public static final int YP_DOCTOR_RENZHENG_CODE = 108 ;//医生认证
    public static final int NURSE_YZ_PWD_URL_CODE = 192;//验证支付密码
    public static final int DOCTOR_GET_INCOME_DETAIL_CODE = 193;//获取收入明细

    public static final int DOCTOR_GET_INVITE_DOCTOR_LIST_CODE = 236; //邀请朋友请求
    public static final int NURSE_GET_CHANGE_PHONE_VERIFY_CODE = 56; //获取验证码
    public static final int NURSE_GET_BASE_VERIFY_CHANGE_PHONE_VERIFY_CODE = 65;
    public static final int DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE = 151; //更新与甲方的会话

    public static final int NURSE_LOGIN_UPDATE_NAME_CODE = 306;  //护士修改姓名
    public static final int DOCTOR_UPDATE_GROUP_NAME_CODE = 320;  //修改讨论组的名称
    public static final int NURSE_LOGIN_UPDATE_HEAD_PID_CODE = 260;  //护士修改头像

    public static final int NURSE_DELETE_ALIPAY_CODE = 75; //护士删除支付宝
    public static final int NURSE_GETREGISTRATION_INFO = 185;


    public static final int NURSE_GET_DISTRIBUTEORDERLIST = 150;//新单列表获取

    public static final int YP_DOCTOR_COMPLETE_INFO_CODE = 318;
    public static final int DOCTOR_EVALUATE_URL = 249;
    public static final int DOCTOR_DELETE_CLUB_COMMENT_FOR_BLOGGER_CODE = 198; //删除某一条评论
    public static final int DOCTOR_CREATE_DOCTOR_GROUP_CODE = 62; //创建医生自己的讨论组
    public static final int NURSE_SAVE_SERVICE_PLAN = 124;//保存诊疗计划
    public static final int NURSE_GET_SERVICE_PLAN = 80;//获取诊疗计划

    public static final int DOCTOR_UPDATE_PATIENT_LIST_CODE = 158; //修改患者好友信息
    public static final int DOCTOR_PATIENT_FREECALL_URL_CODE = 122; //免费呼叫
    public static final int NURSE_GET_SELF_INCOME_LIST_CODE = 174;//获取月收益
    public static final int YP_SUBMIT_REGISTRATION = 61;//提交挂号

    public static final int DOCTOR_UPDATE_PATIENT_MESSAGE_CODE = 164; //修改患者与易助手的消息记录

    public static final int PD_GET_SESSION_MEMBER_DETAIL_FOR_YIPENG = 136; //获取指定会话成员详情



    public static final int DOCTOR_GET_CLUB_DETAIL_CODE = 36; //获取医生圈详情
    public static final int YIPEI_LOGIN_UPDATE_ALL_INFO_CODE = 57;
    public static final int RENEW_TYPE_PRICE = 58; //续单服务项服务价格
    public static final int NURSE_RENEW_SERVICE_TYPE_PRICE_CODE = 295;
    public static final int DOCTOR_ADD_PATIENT_CODE = 199; //医生新增患者
    public static final int DEPRECATED_DOCTOR_UPDATE_PATIENT_LIST_CODE = 84; //修改甲方关系
    public static final int DOCTOR_GET_OTHER_DOCTOR_INFO_CODE = 83; //获取指定id对应用户的详细信息


    public static final int NURSE_DELETE_ALLSYSURL_CODE = 156;//删除所有易助手的消息

    public static final int DOCTOR_EXPERIENCE_CODE = 82; //获取医生学习和工作经历

    public static final int NURSE_LOGIN_UPDATE_GENDER_CODE = 81; //护士修改性别
    /**
     * Profile-update keys come in nurse and doctor pairs with no fixed offset: gender is 81 and
     * 42, name 306 and 180, head 260 and 212. Each doctor key must therefore be looked up by name
     * rather than computed from the nurse key.
     */
    public static final int DOCTOR_LOGIN_UPDATE_GENDER_CODE = 42;

    public static final int DOCTOR_CREATE_CLUB_COMMENT_CODE = 245; //创建某一条评论

    public static final int DOCTOR_CREATE_CLUB_CODE = 106; //创建一个圈子
    public static final int NURSE_LOGIN_UPDATE_HOSPITAL_CODE = 310; //护士修改所属医院
    public static final int NURSE_LOGIN_UPDATE_DEPARTMENT_CODE = 175; //护士修改科室
    public static final int DOCTOR_LOGIN_UPDATE_DEPARTMENT_CODE = 159;
    public static final int NURSE_LOGIN_UPDATE_JOB_CODE = 177;  //护士修改工作职位资料
    public static final int DOCTOR_LOGIN_UPDATE_JOB_CODE = 269;
    public static final int DOCTOR_LOGIN_UPDATE_EMAIL_CODE = 161;  //修改邮箱资料
    public static final int NURSE_LOGIN_UPDATE_INTEREST_CODE = 125;  //登录信息工作简介，兴趣爱好
    public static final int DOCTOR_LOGIN_UPDATE_INTEREST_CODE = 30;

    public static final int NURSE_GET_JOB_LIST_CODE = 21; //获取工作

    public static final int NURSE_LOGIN_UPDATE_INTRODUCTION_CODE = 154; //护士登陆信息之修改个人简介
    public static final int DOCTOR_LOGIN_UPDATE_INTRODUCTION_CODE = 207; //医生登陆信息之修改个人简介

    public static final int DOCTOR_MYGIFT_CODE = 227;//我的礼物查看

    public static final int DOCTOR_CHANGE_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE = 294;
    public static final int DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE = 313;

    public static final int NURSE_GETSERVICE_PLAN_URL = 315;

    public static final int DOCTOR_GET_ANSWER_PHONE_LIST_CODE = 178;  //获取接听电话列表

    public static final int DOCTOR_GET_FOLLOW_UP_CODE = 312;  //获取随访计划

    public static final int NURSE_GET_INCOME_CODE = 96; //查询护士收益历史记录
    public static final int NURSE_GET_INCOME_LIST_NEW = 304;

    public static final int DOCTOR_CHANGE_PHONE_CODE = 20;
    public static final int NURSE_LOGIN_CODE = 251;
    public static final int NURSE_ACCEPT_ORDER_CODE = 209;
    public static final int NURSE_GET_ESCORTAUTH_INFOMATION_CODE = 88;
    public static final int NURSE_ESCORT_AUTH_CODE = 206;

    public static final int NURSE_RENEW_SERVICE_COMMIT_ORDER_CODE = 97;
    public static final int NURSE_GET_INVITE_NURSE_LIST_CODE = 55; //获取邀请好友信息列表代码

    public static final int NURSE_RENEW_SERVICE_RENEW_CANCEL_CODE = 64;   //取消续单

    public static final int NURSE_SAVESERVICE_PLAN_URL = 139;

    public static final int NURSE_SUBMIT_WITHDRAW_BY_ORDER = 255;//提现
    /**
     * The two withdrawal-submission keys are 255 for the nurse and 268 here, so a handler for one
     * does not pick up the other.
     */
    public static final int DOCTOR_SUBMIT_TIXIAN_MONEY_CODE = 268;

    public static final int NURSE_FEEDBACK_CODE = 319;//反馈内容

    public static final int DOCTOR_ADD_FOLLOW_UP_CODE = 247; //根据patientId、content、planDateTimeStr 新增随访计划
    public static final int DOCTOR_EDIT_FOLLOW_UP_CODE = 38; //根据planId编辑随访计划

    public static final int DOCTOR_GET_WORK_LIST_CODE = 44; //获取工作经历列表
    /**
     * The work-history list, add, delete and edit keys are 44, 47, 53 and 163. The matching
     * study-item keys, 111, 256, 152 and 311, follow no parallel offset, so one set cannot be
     * derived from the other.
     */
    public static final int DOCTOR_ADD_WORK_ITEM_CODE = 47; //添加工作经历
    public static final int DOCTOR_DELETE_WORK_ITEM_CODE = 53; //删除工作经历
    public static final int DOCTOR_EDIT_WORK_ITEM_CODE = 163; //编辑工作经历

    public static final int NURSE_GET_PATIENT_MEDICAL_LIST_CODE = 277; //根据patientMobile获取患者病历列表
    public static final int NURSE_CREATE_PATIENT_MEDICAL_CODE = 100;
    public static final int DOCTOR_ADD_PATIENT_MEDICAL_CODE = 241;
    public static final int DOCTOR_EDIT_PATIENT_MEDICAL_CODE = 288;
    public static final int DOCTOR_DELETE_PATIENT_MEDICAL_CODE = 281;

    public static final int DOCTOR_GET_PATIENT_TAG_LIST_CODE = 248; //医生根据doctorId获取标签列表

    public static final int DOCTOR_GET_PATIENT_SPECIALIZED_MEDICAL_LIST_CODE = 250; //获取患者专科病历列表

    public static final int DOCTOR_GET_PATIENT_GROUP_CODE = 187;

    public static final int DOCTOR_SET_PATIENT_TAG_LIST_CODE = 280;  //设置患者标签

    public static final int DOCTOR_LOGIN_UPDATE_HOSPITAL_CODE= 278;//医生修改所属医院
    public static final int DOCTOR_LOGIN_UPDATE_BIRTHDAY_CODE = 287;
    public static final int DOCTOR_LOGIN_UPDATE_HEAD_PIC_CODE = 212;
    public static final int NURSE_SAVE_SERVICE_SUMMARY_URL = 279;

    public static final int DOCTOR_BUSY_STATUS_CODE = 32; //获取当前预约情况代码

    public static final int DOCTOR_GET_SCHOOLFELLOW_CODE = 283; //判断手机通讯录里的朋友是否加入易医护
    public static final int DOCTOR_ADDNUM_SHEZHI_CODE = 203; //设置新的号码
    public static final int DOCTOR_ADDNUM_MAIN_CODE = 290;


    public static final int PATIENT_TO_ROUPID_URL = 240;

    public static final int DOCTOR_UPDATE_GROUP_OF_PATIENT_CODE = 140; //患者修改组

    public static final int DOCTOR_GET_BANK_DETAIL_CODE = 113; //获取银行卡详情

    // 医生圈
    public static final int DOCTOR_GET_CLUB_LIST_CODE = 292;  //获取圈子列表
    /**
     * The club-list key (292) and the comment-list key (266) are unrelated numbers. The club
     * create, delete and detail keys also stay apart, at 106, 259 and 36.
     */
    public static final int DOCTOR_GET_CLUB_COMMENT_LIST_CODE = 266; //根据圈子id获取评论列表

    public static final int DOCTOR_GET_SELF_INCOME_CODE = 302; //获取医生自己的收益列表

    public static final int DOCTOR_SERVICE_SAVECALLTIME = 43; //医生设置服务时间
    public static final int DOCTOR_LOGIN_UPDATE_NAME_CODE = 180; //医生修改姓名

    public static final int DOCTOR_GET_SPECIALIST_PATIENT_LIST_CODE = 121; //医生获取患者列表

    public static final int DOCTOR_GET_INFORMATION_LIST_CODE = 143; //获取信息列表

    public static final int DOCTOR_SEND_ALL_PATIENT_MESSAGE_CODE = 142; //发送对所有患者的消息

    public static final int DOCTOR_RESET_PASSWORD_CODE = 141; //重置密码

    public static final int NURSE_SEND_HELPER_MESSAGE_CODE = 138; //发送易助手消息

    public static final int DOCTOR_SEND_PATIENT_MESSAGE_CODE = 162; //给甲方发送消息
    public static final int DOCTOR_SEND_PATIENT_MESSAGE_WITH_FILE_CODE = 307;
    public static final int DOCTOR_DELETE_PATIENT_FRIEND_CODE = 144; //删除患者好友

    public static final int SET_WORK_TIME_RUL = 35; //设置工作时间
    /**
     * Three work-time setting keys exist: SET_WORK_TIME_RUL at 35, this _NEW variant at 103 and
     * DOCTOR_SET_WORK_TIME_CODE at 214. Any switch or comparison must name whichever of them it
     * handles.
     */
    public static final int SET_WORK_TIME_RUL_NEW = 103;

    public static final int DOCTOR_ADD_PATIENT_GROUP_CODE = 134; //添加患者组


    public static final int NURSE_REGIST_AGREEMENT = 26; //注册协议
    public static final int DOCTOR_EDIT_PATIENT_GROUP_CODE = 25; //编辑患者组

    public static final int DOCTOR_FIND_DOCTOR_BY_WORK_CODE = 40; //根据工作经历检索医生
    public static final int DOCTOR_FIND_DOCTOR_BY_STUDY_CODE = 168;

    public static final int DOCTOR_GET_DOCTOR_COLLEAGUE_CODE = 29; //获取同事医生


    public static final int DOCTOR_GET_SPECIALTY_LIST_CODE = 296; //获取专长列表

    /**
     * Because this is a compile-time constant, changing 169 to 170 leaves any already compiled
     * class that used it still holding 169 until that class is rebuilt, so the two sides would
     * stop agreeing.
     */
    public static final int DOCTOR_LOGIN_CODE = 169;

    public static final int DOCTOR_GET_SCHEDULE_CODE = 233;
    public static final int DOCTOR_DELETE_SCHEDULE_CODE = 275;
    public static final int DOCTOR_GET_PATIENT_SERVICE_CODE= 284;
    public static final int DOCTOR_TELEPHONE_ORDER_END_COUNSELING= 293;


    /**
     * MAX is 15. Only INVALID and the 5 to 10 run are smaller, so MAX does not bound the
     * request-style keys; check where it is read before relying on it as a limit.
     */
    public static final int MAX = 15;

}
