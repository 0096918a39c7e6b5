/*
 * Gathers the app's shared constants in one static holder: integer result codes for refreshes,
 * requests and sent messages, short literal keys, dotted action-style strings under the
 * com.zenmevo.yp and com.zenmevo.yipeng prefixes, and a long list of server endpoint addresses.
 * Every endpoint field except the four REQUEST_ strings near the end is SERVER_ROOT joined with a
 * second value, and both are read by key through IConfig.getConfig. This class therefore fixes
 * only which key feeds which field, while the deployed configuration decides the actual text. A
 * few fields hold raw configuration values with no root prefix. All initializers run once, top to
 * bottom, when the class is first initialized.
 */
package com.zenmevo.yipeng.base.common;

import com.zenmevo.yipeng.base.utils.IConfig;

/**
 * Every member is static, so callers read fields through the class name. Class initialization
 * starts on the first read of a field that is not a compile-time constant, such as SERVER_ROOT or
 * any endpoint, and that run makes each IConfig.getConfig call once, in declaration order. Reading
 * a literal-valued field such as REFRESH_SUCCESS or ORDER does not initialize the class, because
 * the compiler copies such values into the reading class. If any getConfig call throws during
 * initialization, the JVM raises ExceptionInInitializerError, and later accesses to the class fail
 * with NoClassDefFoundError.
 */
public class Constant {

	// 刷新列表时，刷新成功
	public static final int REFRESH_SUCCESS = 200;
	// 刷新列表时，刷新不成功
	public static final int REFRESH_FAILURE = 404;
	// 加载成功
	public static final int REFRESH_SUCCESS2 = 201;
	/**
	 * 是否打印logCat
	 */
	public static final String IS_LOG_OUTPUT = IConfig.getConfig("IS_LOG_OUTPUT");

	/**
	 * 服务器地址
	 */
	public static final String SERVER_ROOT = IConfig.getConfig("SERVICE_ROOT");

	/**
	 * 文件服务器地址
	 */
	public static final String FILE_SERVER_ROOT = IConfig.getConfig("IMAGE_SEVICEROOT");
	/**
	 * V1's name for the same file server root (V1 callers use it).
	 */
	public static final String IMAGE_SEVICEROOT = IConfig.getConfig("IMAGE_SEVICEROOT");

	/**
	 * 微信分享 appId
	 */
	public static final String WX_APP_ID = IConfig.getConfig("WX_APP_ID");

	/**
	 * 友盟的 appId日志
	 */
	public static final String UMENG_APP_ID = IConfig.getConfig("UMENG_APPID");

	/**
	 * A literal key, not a URL and not read from configuration. As a compile-time constant its
	 * text is copied into each class that reads it, so after editing it every reader must be
	 * recompiled, not just this class. ORDER_CANCEL begins with the same five letters, so code
	 * that tells the two apart must compare whole strings with equals rather than test a prefix:
	 * "ordercancel".startsWith("order") is true.
	 */
	public static final String ORDER = "order";

	/**
	 * Paired with ORDER; the two values differ, so each can be its own case label in a string
	 * switch without a duplicate-label compile error. Like ORDER, its text is inlined into callers
	 * at compile time.
	 */
	public static final String ORDER_CANCEL = "ordercancel";

	/**
	 * 医生模块【登录】接口地址
	 */
	public static final String DOCTOR_LOGIN_CODE = Constant.SERVER_ROOT + IConfig.getConfig("LOGIN_URL");

	/**
	 * 医生模块【登录】新接口地址  主要返回体验版医生登录数据
	 */
	public static final String DOCTOR_EXPERIENCE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("EXPERIENLOGIN_URL");

	/**
	 * 医生模块【注册】接口地址
	 */
	public static final String BASE_GET_REGIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("RIGEST_URL");

	/**
	 * 医生模块【注册】接口地址
	 */
	public static final String DOCTOR_SUBMIT_REGIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("SUBMIT_RIGEST_URL");

	/**
	 * 医生模块【忘记密码】接口地址
	 */
	public static final String DOCTOR_FORGET_PASSWORD_CODE = Constant.SERVER_ROOT + IConfig.getConfig("FORGETPWD_URL");

	/**
	 * 医生模块【修改密码】接口地址
	 */
	public static final String DOCTOR_RESET_PASSWORD_CODE = Constant.SERVER_ROOT + IConfig.getConfig("RESETPWD_URL");

	/**
	 * Built from its own key, RESETPWD_URL_YAN, rather than from RESETPWD_URL, which
	 * DOCTOR_RESET_PASSWORD_CODE reads, so configuration can point the two at different paths, and
	 * editing one key leaves the other address unchanged. As with every endpoint here, the value
	 * is SERVER_ROOT followed directly by the configured text, and the + operator inserts no
	 * separator between them.
	 */
	public static final String DOCTOR_RESET_PASSWORD_VERIFY_CODE = Constant.SERVER_ROOT + IConfig.getConfig("RESETPWD_URL_YAN");

	/**
	 * 医生模块【登录-设置坐诊】接口地址接口地址
	 */
	public static final String SET_WORK_TIME_RUL = Constant.SERVER_ROOT + IConfig.getConfig("SET_WORK_TIME");

	/**
	 * 医生模块【登录-设置坐诊】接口地址接口地址 新版本
	 */
	public static final String DOCTOR_SET_WORK_TIME_CODE = Constant.SERVER_ROOT + IConfig.getConfig("SET_WORK_TIME_NEW");

	/**
	 * 医生模块【获取坐诊时间】接口地址
	 */
	public static final String DOCTOR_GET_WORK_TIME_CODE = Constant.SERVER_ROOT + IConfig.getConfig("GETWORKTIME_URL");

	/**
	 * 医生模块【获取专业】接口地址
	 */
	public static final String DOCTOR_GET_SPECIALTY_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ZHUANYE_URL");

	/**
	 * 根据cityID获取医院信息	
	 */
	public static final String UPDATE_HOS_BY_CITYID = Constant.SERVER_ROOT + IConfig.getConfig("UPDATE_HOS_BY_CITYID");

	/**
	 * 医生模块【获取省份列表】接口地址
	 */
	public static final String BASE_GET_PROVINCE_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("PROVINCELIST_URL");

	/**
	 * 医生模块【获取城市列表】接口地址
	 */
	public static final String BASE_GET_CITY_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("CITYLIST_URL");

	/**
	 * 医生模块【添加新的科室】接口地址
	 */
	public static final String YP_SAVE_DEPARTMENT = Constant.SERVER_ROOT + IConfig.getConfig("YP_SAVE_DEPARTMENT");

	/**
	 * 医生模块【获取学校列表】接口地址
	 */
	public static final String BASE_GET_SCHOOL_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("SCHOOLLIST_URL");

	/**
	 * 医生模块【修改某个专科病历的详细信息】接口地址
	 */
	public static final String CHANGE_SPECIALIZED_BOOK_DETAILS = Constant.SERVER_ROOT
			+ IConfig.getConfig("CHANGE_SPECIALIZED_BOOK_DETAILS");

	/**
	 * 医生模块【获取某个专科病历的详细信息】接口地址
	 */
	public static final String GET_SPECIALIZED_BOOK_DETAILS = Constant.SERVER_ROOT
			+ IConfig.getConfig("GET_SPECIALIZED_BOOK_DETAILS");

	/**
	 * 医生模块【获取医院列表】接口地址
	 */
	public static final String BASE_GET_HOSPITAL_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("HOSPITALLIST_URL");

	/**
	 * 医生模块【获取赚钱方式】
	 */
	public static final String DOCTOR_SERVICE_GETCALLTIME = Constant.SERVER_ROOT + IConfig.getConfig("DOCTOR_SERVICE_GETCALLTIME");

	/**
	 * 医生模块【 保存编辑】
	 */
	public static final String DOCTOR_SERVICE_SAVECALLTIME = Constant.SERVER_ROOT
			+ IConfig.getConfig("DOCTOR_SERVICE_SAVECALLTIME");

	/**
	 * 医生模块【添加大科】接口地址
	 */
	public static final String BASE_GET_BIG_DEPARTMENT_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DEPARMENT_BIG_URL");

	/**
	 * 医生模块【添加专科】接口地址
	 */
	public static final String BASE_GET_SMALL_DEPARTMENT_LIST_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("DEPARMENT_SMALL_URL");

	/**
	 * 医生模块【获取职称列表】接口地址
	 */
	public static final String DOCTOR_GET_JOB_TITLE_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("JOBLIST_URL");

	/**
	 * 医生模块【完善信息】接口地址
	 */
	public static final String DOCTOR_COMPLETE_INFO_CODE = Constant.SERVER_ROOT + IConfig.getConfig("COMPLETEINFO_URL");

	/**
	 * 医生模块【获取分组信息】接口地址
	 */
	public static final String DOCTOR_GET_PATIENT_GROUP_CODE = Constant.SERVER_ROOT + IConfig.getConfig("GROUPALL_URL");

	/**
	 * 医钱包接口
	 */
	public static final String DOCTOR_GET_SELF_INCOME_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ME_MYMONEY");

	/**
	 * 花红
	 */
	public static final String DOCTOR_MYGIFT_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ME_MYGIFT");

	/**
	 * 护士新增服务小结接口
	 */
	public static final String NURSE_SAVE_SERVICE_SUMMARY_URL = Constant.SERVER_ROOT + IConfig.getConfig("NURSE_SAVE_SERVICE_SUMMARY_URL");

	/**
	 * 护士查看服务小结
	 */
	public static final String NURSE_GET_SERVICE_SUMMARY_URL = Constant.SERVER_ROOT + IConfig.getConfig("NURSE_GET_SERVICE_SUMMARY_URL");

	/**
	 * 保存服务方案内容
	 */
	public static final String NURSE_SAVESERVICE_PLAN_URL = Constant.SERVER_ROOT + IConfig.getConfig("NURSE_SAVESERVICE_PLAN_URL");

	/**
	 * 获取服务方案内容
	 */
	public static final String NURSE_GETSERVICE_PLAN_URL = Constant.SERVER_ROOT + IConfig.getConfig("NURSE_GETSERVICE_PLAN_URL");

	/**
	 * 黑名单列表
	 */
	public static final String DOCTOR_BLACK_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("BLACK_LIST");

	/**
	 * 获取护士所在的医院
	 */
	public static final String NURSE_GETHOSPITAL_BYCITYID = Constant.SERVER_ROOT + IConfig.getConfig("NURSE_GETHOSPITAL_BYCITYID");

	/**
	 * 护士提交认证
	 */
	public static final String YP_SUBMIT_REGISTRATION = Constant.SERVER_ROOT + IConfig.getConfig("YP_SUBMIT_REGISTRATION");

	/**
	 * 获取护士的认证资料信息
	 */
	public static final String NURSE_GETREGISTRATION_INFO = Constant.SERVER_ROOT + IConfig.getConfig("NURSE_GETREGISTRATION_INFO");

	/**
	 * 删除黑名单接口实现
	 */
	public static final String DOCTOR_DELETE_BLACK_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETE_BLACK");

	/**
	 * 医生模块【获取标签列表--个人】
	 */
	public static final String DOCTOR_GET_PATIENT_TAG_CODE = Constant.SERVER_ROOT + IConfig.getConfig("BIAO_QIAN_GET");

	/**
	 * 医生模块【设置标签--个人】
	 */
	public static final String DOCTOR_SET_PATIENT_TAG_CODE = Constant.SERVER_ROOT + IConfig.getConfig("BIAO_QIAN_SET");

	/**
	 * 医生模块【删除标签--个人】
	 */
	public static final String DOCTOR_DELETE_PATIENT_TAG_CODE = Constant.SERVER_ROOT + IConfig.getConfig("BIAO_QIAN_DELETE");

	/**
	 * 医生模块【添加标签--个人】
	 */
	public static final String DOCTOR_ADD_PATIENT_TAG_CODE = Constant.SERVER_ROOT + IConfig.getConfig("BIAO_QIAN_ADD");

	/**
	 * 医生模块【更新患者列表--个人】更新分组中患者
	 */
	public static final String DOCTOR_UPDATE_PATIENT_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DOCTOR_UPDATE_PATIENT_LIST_CODE");

	/**
	 * 根据cityID获取医院信息（新）
	 */
	public static final String YP_GETHOS_BY_CITYID_NEW = Constant.SERVER_ROOT + IConfig.getConfig("YP_GETHOS_BY_CITYID_NEW");

	/**
	 * 打卡提醒
	 */
	public static final String PATIENT_TO_ROUPID_URL = Constant.SERVER_ROOT + IConfig.getConfig("PATIENT_TO_ROUPID_URL");

	/**
	 * 医生模块【更新患者列表--个人】 群信息
	 */
	public static final String QUNDOCTOR_URL = Constant.SERVER_ROOT + IConfig.getConfig("QUNDOCTOR_URL");

	/**
	 * 医生模块【开关聊天维护状态接口地址】
	 */
	public static final String DOCTOR_BUSY_STATUS_CODE = Constant.SERVER_ROOT + IConfig.getConfig("SWITCH_BUSY_URL");

	/**
	 * 医这钱包接口地址
	 */
	public static final String DOCTOR_SUBMIT_TIXIAN_MONEY_CODE = Constant.SERVER_ROOT + IConfig.getConfig("SUBMIT_MONEY_TIXIAN");

	/**
	 * 医生模块【增加分组】接口
	 */
	public static final String DOCTOR_ADD_PATIENT_GROUP_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ADDGROUP_URL");

	/**
	 * 医生模块【编辑分组】接口地址
	 */
	public static final String DOCTOR_EDIT_PATIENT_GROUP_CODE = Constant.SERVER_ROOT + IConfig.getConfig("EDITGROUP_URL");

	/**
	 * 医生模块【删除分组】接口地址
	 */
	public static final String DOCTOR_DELETE_PATIENT_GROUP_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETEGROUP_URL");

	/**
	 * 医生模块【获取接听的电话列表】接口地址
	 */
	public static final String DOCTOR_TAKENUM_CODE = Constant.SERVER_ROOT + IConfig.getConfig("TAKENUMBER_URL");

	/**
	 * 医生模块【获取认证的电话列表】接口地址
	 */
	public static final String DOCTOR_RENZHENG_CODE = Constant.SERVER_ROOT + IConfig.getConfig("TAKENO_URL");

	/**
	 * 医生模块【获取未接听的电话列表】接口地址
	 */
	public static final String DOCTOR_NOTAKENUM_CODE = Constant.SERVER_ROOT + IConfig.getConfig("NOTAKENUMBER_URL");

	/**
	 * 医生模块【增加新的病人】接口地址
	 */
	public static final String DOCTOR_ADD_PATIENT_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ADDPATIENT_URL");

	/**
	 * 医生模块【获取患者信息】接口地址
	 */
	public static final String DOCTOR_GET_PATIENT_INFO_CODE = Constant.SERVER_ROOT + IConfig.getConfig("CLIENTMSG_URL");

	/**
	 * Reads the key DOCREADNUM, whose wording does not match the field name, so search the
	 * configuration for the key, not the field, to find its entry. The concatenated value is fixed
	 * once the class is initialized; a later change to the configuration does not reach this
	 * static final field.
	 */
	public static final String DOCTOR_UPDATE_DOCTOR_MESSAGE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DOCREADNUM");

	/**
	 * 医生模块【获取最近联系人】接口地址
	 */
	public static final String DOCTOR_UPDATE_PATIENT_MESSAGE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("GETNEWMESSAGE_URL");
	/**
	 * 【获取最近联系人--医生助手】
	 */
	public static final String NURSE_UPDATE_HEPLER_MESSAGE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_GETMSG_ZHUSHOU");

	/**
	 * 医生模块【发送消息给患者】的接口
	 */
	public static final String DOCTOR_SEND_PATIENT_MESSAGE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("SENDMESSAGE_ULR");

	/**
	 * 医生模块【发送带文件附件的消息给患者】的接口
	 */
	public static final String DOCTOR_SEND_PATIENT_MESSAGE_WITH_FILE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("SENDVOICE_URL");

	/**
	 * 医生模块【给所有用户发送消息】接口地址
	 */
	public static final String DOCTOR_SEND_ALL_PATIENT_MESSAGE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("MASSMSG_URL");

	/**
	 * 医生模块【保存设置费用】的接口
	 */
	public static final String DOCTOR_SET_PRICE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("SETPRICE_URL");

	/**
	 * 【获取设置费用】接口
	 */
	public static final String DOCTOR_GET_PRICE_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("SELPRICE_URL");

	/**
	 * 医生模块【获取病历本】接口
	 */
	public static final String DOCTOR_GET_PATIENT_CASE_BOOK_CODE = Constant.SERVER_ROOT + IConfig.getConfig("GETCASEBOOK_URL");

	/**
	 * 医生模块【修改手机号码】接口
	 */
	public static final String DOCTOR_CHANGE_PHONE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("SUBMIT_CHANGE_PHONE");

	/**
	 * 医生模块【新增病例本】接口
	 */
	public static final String DOCTOR_ADD_PATIENT_CASE_BOOK_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ADDMEDICAL_URL");

	/**
	 * 医生模块【修改病例本】接口
	 */
	public static final String DOCTOR_EDIT_MEDICAL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("EDITMEDICA_URL");

	/**
	 * 医生模块【删除病例本】接口
	 */
	public static final String DOCTOR_DELETE_MEDICAL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETEMEDICA_URL");

	/**
	 * 护士模块【修改手机号码验证码获取】接口
	 */
	public static final String NURSE_GET_CHANGE_PHONE_VERIFY_CODE = Constant.SERVER_ROOT + IConfig.getConfig("CHANGE_PHONE_GET_CODE_NURSE");

	/**
	 * 医生模块【新版本修改手机号码验证码获取】接口
	 */
	public static final String DOCTOR_GET_CHAGE_PHONE_VERIFY_CODE = Constant.SERVER_ROOT + IConfig.getConfig("CHANGE_PHONE_GET_CODE");

	/**
	 * 医生模块【获取发送预警列表】接口
	 */
	public static final String MSGWARM_ULR = Constant.SERVER_ROOT + IConfig.getConfig("MSGWARM_ULR");

	/**
	 * 医生模块【获取排班表】接口
	 */
	public static final String DOCTOR_GET_SCHEDULE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("GETALLSCHELD");

	/**
	 * 医生模块【删除排班模板】接口地址
	 */
	public static final String DOCTOR_DELETE_SCHEDULE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELESCHEDULE_ULR");
	
	/**
	 * 医生模块【添加排班模板】接口
	 */
	public static final String DOCTOR_ADD_SCHEDULE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ADDSCHED_URL");

	/**
	 * 医生模块【添加工作经历】接口
	 */
	public static final String DOCTOR_ADD_WORK_ITEM_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ADD_WORK");

	/**
	 * 医生模块【获取工作经历列表】接口
	 */
	public static final String DOCTOR_GET_WORK_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("WORK_LIST");

	/**
	 * 医生模块【修改工作经历】接口
	 */
	public static final String DOCTOR_EDIT_WORK_ITEM_CODE = Constant.SERVER_ROOT + IConfig.getConfig("EDIT_WORK");

	/**
	 * 医生模块【删除工作经历】接口
	 */
	public static final String DOCTOR_DELETE_WORK_ITEM_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETE_WORK");

	/**
	 * 医生模块【添加学习经历】接口
	 */
	public static final String DOCTOR_ADD_STUDY_ITEM_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ADD_STUDY");

	/**
	 * 医生模块【修改学习经历】接口
	 */
	public static final String DOCTOR_EDIT_STUDY_ITEM_CODE = Constant.SERVER_ROOT + IConfig.getConfig("EDIT_STUDY");

	/**
	 * 医生模块【获取学习经历列表】接口
	 */
	public static final String DOCTOR_GET_STUDY_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("STUDY_LIST");

	/**
	 * 医生模块【删除学习经历】接口
	 */
	public static final String DOCTOR_DELETE_STUDY_ITEM_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETE_STUDY");

	/**
	 * 医生模块【编辑排班模板】接口地址
	 */
	public static final String DOCTOR_EDIT_SCHEDULE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("EDITSCHED_URL");

	/**
	 * 医生模块【获取复诊模板】接口
	 */
	public static final String DOCTOR_GET_FOLLOW_UP_CODE = Constant.SERVER_ROOT + IConfig.getConfig("FOLLOWTEMPLATE_ULR");

	/**
	 * 医生模块【修改电话费设置】接口
	 */
	public static final String DOCTOR_PATIENT_FREECALL_URL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("FREECALL_URL");

	/**
	 * 医生模块【患者未支付时，通知提醒】接口地址
	 */
	public static final String DOCTOR_REMIND_PAY_CODE = Constant.SERVER_ROOT + IConfig.getConfig("REMINDPAY_URL");

	/**
	 * 医生模块【删除和一个患者的所有聊天记录】接口地址
	 */
	public static final String DOCTOR_DELETE_ALL_PATIENT_MESSAGE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("EMPTYMSG_URL");

	/**
	 * 医生模块【把患者放入黑名单】接口地址
	 */
	public static final String DOCTOR_BLACK_PATIENT_FRIEND_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ADDBLACK");

	/**
	 * 医生模块【修改病人备注】接口地址
	 */
	public static final String DOCTOR_EDIT_PATIENT_BEIZHU_CODE = Constant.SERVER_ROOT + IConfig.getConfig("EDIT_BEIZHU");

	/**
	 * 医生模块【删除患者】接口地址
	 */
	public static final String DOCTOR_DELETE_PATIEN_FRIEND_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETEPATIENT_URL");

	/**
	 * 医生模块【获取收益总量】
	 */
	public static final String DOCTOR_GET_INOCME_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DOCTOR_GET_INOCME");

	/**
	 * 获取绑定信息
	 */
	public static final String DOCTOR_GET_BANK_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("BANK_LIST_URL");

	/**
	 * 获取绑定信息
	 */
	public static final String DOCTOR_GET_BANK_DETAIL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("BANK_RQUEST_URL");

	/**
	 * 保存绑定信息
	 */
	public static final String DOCTOR_BANK_SAVE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("BANK_SAVE_URL");

	/**
	 * 提现规则
	 */
	public static final String TIXIANGUIZE_URL = Constant.SERVER_ROOT + IConfig.getConfig("TIXIANGUIZE_URL");

	/**
	 * 支付宝保存信息
	 */
	public static final String DOCTOR_ALIPAY_SAVE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ALIPAY_SAVE_URL");

	/**
	 * 获取续费类型对应价格
	 */
	public static final String RENEW_TYPE_PRICE = Constant.SERVER_ROOT
			+ IConfig.getConfig("YP_GET_RENEW_TYPE_PRICE_LIST");

	/**
	 * 护士提交续费
	 */
	public static final String NURSE_RENEW_SERVICE_COMMIT_ORDER_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("YP_COMMIT_PEIZHEN_RENEW_ORDER");

	/**
	 * 护士获取续费信息
	 */
	public static final String YIPEI_GET_ORDER_RENEW_LIST_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("YP_GET_PEIZHEN_RENEW_RECORD_LIST");

	/**
	 * 护士获取续费详情
	 */
	public static final String NURSE_GET_RENEW_SERVICE_DETAIL_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("YP_get_renew_service_detail");

	/**
	 * 提醒支付
	 */
	public static final String NURSE_RENEW_SERVICE_REMIND_PAY_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_REMIND_RENEW_PAY");

	/**
	 * 取消支付
	 */
	public static final String NURSE_RENEW_SERVICE_RENEW_CANCEL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_CANCEL_RENEW_ORDER");

	/**
	 * 添加患者-查找医生接口地址
	 */
	public static final String DOCTOR_FIND_DOCTOR_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("FIND_DOCTOR_LIST");

	/**
	 * 添加患者-工作经历查找医生
	 */
	public static final String DOCTOR_FIND_DOCTOR_BY_WORK_CODE = Constant.SERVER_ROOT + IConfig.getConfig("FIND_DOCTOR_WORK");

	/**
	 * 添加患者-学习经历查找医生
	 */
	public static final String DOCTOR_FIND_DOCTOR_BY_STUDY_CODE = Constant.SERVER_ROOT + IConfig.getConfig("FIND_DOCTOR_STUDY");

	/**
	 * 添加好友-发送添加请求
	 */
	public static final String DOCTOR_ADD_DOCTOR_FRIEND_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ADD_DOCTOR");
	
	
	/**
	 * 获取续费类型对应价格
	 */
	public static final String NURSE_RENEW_SERVICE_TYPE_PRICE_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("YP_GET_RENEW_TYPE_PRICE_LIST");
	
	/* 提醒护士续费
	 * */
	public static final String NURSE_RENEW_SERVICE_REMIND_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_COMMIT_PEIZHEN_RENEW_ORDER");
	
	
	/**
	 * 同意添加-修改好友列表的状态
	 */
	public static final String DOCTOR_AGREE_ADD_FRIEND_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ADD_AGREE");

	/**
	 * 医生模块【获取同事列表】接口地址
	 */
	public static final String DOCTOR_UPDATE_DOCTOR_FRIEND_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DOCTORALL_URL");

	/**
	 * 医生模块【获取邀请列表】接口地址
	 */
	public static final String DOCTOR_GET_INVITE_DOCTOR_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ADVICE_DOCTOR_LIST");
	
	/**
	 * 护士模块【获取邀请列表】接口地址
	 */
	public static final String NURSE_GET_INVITE_NURSE_LIST_CODE=Constant.SERVER_ROOT+IConfig.getConfig("INVITE_NURSE_LIST");
	

	/**
	 * 获取医书列表
	 */
	public static final String DOCTOR_GET_INFORMATION_CODE = Constant.SERVER_ROOT + IConfig.getConfig("INFORMATION_LIST");

	/**
	 * 获取医鹏日报
	 */
	public static final String DOCTOR_GET_RIBAO_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YIPENGRIBAO_LIST");

	/**
	 * 医生模块【发送消息给医生】的接口
	 */
	public static final String DOCTOR_SEND_DOCTOR_MESSAGE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("SENDMESSAGE_DOC_ULR");

	/**
	 * 医生模块【删除好友聊天某条记录】接口地址
	 */
	public static final String DOCTOR_DELETE_DOCTOR_MESSAGE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETE_ONE_MSG_DOC");

	/**
	 * 医生模块【删除和一个医生的所有聊天记录】接口地址
	 */
	public static final String DOCTOR_DELETE_ALL_DOCTOR_MESSAGE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("EMPTYDOCMSG_URL");

	/**
	 * 医生模块【删除医生好友】接口地址
	 */
	public static final String DOCTOR_DELETE_DOCTOR_FRIEND_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETEDOC_URL");

	/**
	 * 医生模块【邀请分享】接口地址
	 */
	public static final String ADVICE_SHARE = Constant.SERVER_ROOT + IConfig.getConfig("ADVICE_SHARE");

	/**
	 * 医生模块【接收转诊请求】接口地址
	 */
	public static final String DOCTOR_ACCEPT_PATIENT_REFERRAL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("AGREE_REFERRAL");

	/**
	 * 验证登录密码
	 */
	public static final String DOCTOR_VERIFY_PASSWORD_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YANZHENG_DOC_PWD");


	/**
	 * 获取医生同事
	 */
	public static final String DOCTOR_GET_DOCTOR_COLLEAGUE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("GET_WORKER");

	/**
	 * 获取医生同学
	 */
	public static final String DOCTOR_GET_SCHOOLFELLOW_CODE = Constant.SERVER_ROOT + IConfig.getConfig("GET_SCHOOLFELLOW");

	/**
	 * 会议电话
	 */
	public static final String DOCTOR_SENT_PHONE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("SENT_PHONENUMBERS");

	/**
	 * 获取群列表的接口
	 */
	public static final String DOCTOR_UPDATE_DOCTOR_GROUP_MESSAGE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("QUNREADNUM");

	/**
	 * 清除未读消息
	 */
	public static final String CLEARUNREADNUM_QUN = Constant.SERVER_ROOT + IConfig.getConfig("CLEARUNREADNUM_QUN");

	/**
	 * 医生模块【发送消息到群】的接口
	 */
	public static final String DOCTOR_SEND_DOCTOR_GROUP_MESSAGE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("SENDMESSAGE_QUN_ULR");

	/**
	 * 医生模块【删除关一条关于群的聊天记录】接口地址
	 */
	public static final String DOCTOR_DELETE_DOCTOR_GROUP_MESSAGE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETE_ONE_MSG_QUN");

	/**
	 * 医生模块【更新组员】接口地址
	 */

	public static final String DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE = Constant.SERVER_ROOT + IConfig.getConfig("QUNMEMBER_URL");

	/**
	 * 医生模块【删除和一个群用户的所有聊天记录】接口地址
	 */
	public static final String DOCOTR_DELETE_ALL_DOCTOR_GROUP_MESSAGE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("EMPTYMSG_QUN");

	/**
	 * 医生模块【退群】接口地址
	 */
	public static final String DOCTOR_EXIT_DOCTOR_GROUP_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETE_QUN");

	/**
	 * 医生模块【删除群】接口地址
	 */
	public static final String DOCTOR_DELETE_DOCTOR_GROUP_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETEALL_QUN");

	/**
	 * 医生模块【重新命名群】接口地址
	 */
	public static final String DOCTOR_UPDATE_GROUP_NAME_CODE = Constant.SERVER_ROOT + IConfig.getConfig("QUN_NAME_URL");

	/**
	 * 医生模块【删除群成员】接口地址
	 */
	public static final String DOCTOR_DELETE_DOCTOR_GROUP_MEMBER_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETEMEMBER_URL");

	/**
	 * 医生模块【群聊创建】接口地址
	 */
	public static final String DOCTOR_CREATE_DOCTOR_GROUP_CODE = Constant.SERVER_ROOT + IConfig.getConfig("CREATE_QUN");

	/**
	 * 医生模块【群聊拉人】接口地址
	 */
	public static final String DOCTOR_ADD_DOCTOR_GROUP_MEMBER_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ADD_QUN_MEMBER");

	/**
	 * 忽略加群验证消息
	 */
	public static final String DOCTOR_IGNORE_REQUEST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("IGNOREQUEST_URL");
	/**
	 * 保存服务价格
	 */
	public static final String DOCTOR_SERVICE_SAVE_PRICE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("MYSERVER_SETMONEY");
	/**
	 * 加号主页接口地址
	 */
	public static final String DOCTOR_ADDNUM_MAIN_CODE = Constant.SERVER_ROOT + IConfig.getConfig("JIAHAO_MAIN");
	/**
	 * 编辑专科病历本图片
	 */
	public static final String EIDT_SPECIALIZED_BOOK_PIC = Constant.SERVER_ROOT + IConfig.getConfig("EIDT_SPECIALIZED_BOOK_PIC");
	/**
	 * 加号编辑接口地址
	 */
	public static final String DOCTOR_ADDNUM_BIANJI_CODE = Constant.SERVER_ROOT + IConfig.getConfig("JIAHAO_BIANJI");
	/**
	 * 加号模版设置接口地址
	 */
	public static final String DOCTOR_ADDNUM_SHEZHI_CODE = Constant.SERVER_ROOT + IConfig.getConfig("JIAHAO_SHEZHI");

	/**
	 * Starts a group of five literal keys that sit among endpoint addresses but take nothing from
	 * SERVER_ROOT or IConfig. The field names spell JIHAO while the values spell jiahao; callers
	 * see only the values, so renaming a field is a pure source change, while editing a value
	 * changes the text every reader compares against once they are recompiled.
	 */
	public static final String JIHAO_MOBAN = "jiahaomoban";
	/**
	 * Unlike its neighbours, this value has no jiahao prefix and uses mixed case. String.equals is
	 * case-sensitive, so a lower-cased "isprovateplus" would not match it; use equalsIgnoreCase
	 * only if both sides are meant to ignore case.
	 */
	public static final String JIHAO_MOBAN_Isprovateplus = "Isprovateplus";
	/**
	 * Shares the "jiahao" start with JIHAO_MOBAN and the two list keys below and differs only
	 * after it, so a check with startsWith("jiahao") cannot separate this key from its three
	 * jiahao-prefixed neighbours; compare the full value.
	 */
	public static final String JIHAO_PRICE = "jiahaoprice";
	/**
	 * JIHAO_LIST_MIANFEI and JIHAO_LIST_FUFEI are distinct literals. All five values in this group
	 * differ from one another, so each can serve as its own map key or switch label without
	 * collision.
	 */
	public static final String JIHAO_LIST_MIANFEI = "jiahaomianfei";
	/**
	 * Last of the literal group; the endpoint fields that follow go back to the SERVER_ROOT plus
	 * configured-path pattern.
	 */
	public static final String JIHAO_LIST_FUFEI = "jiahaofufei";

	/**
	 * 支付接口地址（c端）(加号)
	 */
	public static final String DOCTORE_GETPAYPLUS_CODE = Constant.SERVER_ROOT + IConfig.getConfig("GET_DOC_PAY_PLUS");

	/***
	 * 跟据时间获取医生收费的数量
	 */
	public static final String DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE = Constant.SERVER_ROOT + IConfig.getConfig("GET_NUM_BY_TIME");

	/**
	 * 加号（医生端）获取能直接预约的病人
	 */
	public static final String DOCTOR_GET_PATIENT_BOOK_NUM_CODE = Constant.SERVER_ROOT + IConfig.getConfig("GET_PATIENT_BOOK_NUM");

	/***
	 * 加号获取（医生端）第一步
	 */
	public static final String DOCTOR_GET_PAITENT_PLUS_INFO_CODE = Constant.SERVER_ROOT + IConfig.getConfig("GET_DOC_PATIENT_PLUS_INFO");

	/***
	 * 加号提醒患者
	 */
	public static final String DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("SET_NOTIFY_PATIENT_FOR_PLUS");

	/**
	 * 个人中心的更多信息接口地址
	 */
	public static final String DOCTOR_GET_OTHER_DOCTOR_INFO_CODE = Constant.SERVER_ROOT + IConfig.getConfig("OTHER_INFO");

	/**
	 * 分享个人名片
	 */
	public static final String SHARE_DOCTOR = Constant.SERVER_ROOT + IConfig.getConfig("DOCTOR_SHARE");

	/**
	 * 清除未读消息
	 */
	public static final String CLEARUNREADNUM = Constant.SERVER_ROOT + IConfig.getConfig("CLEARUNREADNUM");

	/**
	 * 根据ID获取科室
	 */
	public static final String YP_GETDEPTARTMENT_BYID = Constant.SERVER_ROOT + IConfig.getConfig("YP_GETDEPTARTMENT_BYID");

	/**
	 * 专科病历本获取医生电话列表
	 */
	public static final String GET_SPECIALIZED_BOOK = Constant.SERVER_ROOT + IConfig.getConfig("GET_SPECIALIZED_BOOK");

	/**
	 * 专科病历本添加获取医生电话列表
	 */
	public static final String CREATE_SPECIALIZED_BOOK = Constant.SERVER_ROOT + IConfig.getConfig("CREATE_SPECIALIZED_BOOK");

	/***
	 * 获取订单列表（医生端）
	 */
	public static final String DOCTOR_GET_ORDER_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DOCTOR_ORDER_LIST");

	/**
	 * 跟据订单ID获取订单详情（医生端）
	 */
	public static final String DOCTOR_GET_ORDER_DETAIL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DOCTOR_ORDER_DETAIL");

	/**
	 * 医生端点击“咨询完成”时弹出的dialog确定按钮
	 */
	public static final String DOCTOR_TELEPHONE_ORDER_END_COUNSELING = Constant.SERVER_ROOT
			+ IConfig.getConfig("DOCTOR_ORDER_END_COUNSELING");

	/**
	 * 那些我曾经咨询过，或问过我的病人
	 */
	public static final String DOCTOR_GET_SPECIALIST_PATIENT_LIST_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("DOCTOR_GET_SPECIALIST_PATIENT_LIST_CODE");
	
	/**
	 * 删除患者跟进方案
	 */
	public static final String DOCTOR_FOLLOW_UP_PLAN_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("DELEFOLLOWPLAN_ULR");

	/**
	 * 医生俱乐部【创建】
	 */
	public static final String DOCTOR_CREATE_CLUB = Constant.SERVER_ROOT + IConfig.getConfig("DOCTOR_CREATE_CLUB");

	/**
	 * 医生俱乐部【点赞】
	 */
	public static final String DOCTOR_CLUB_THUMB_UP = Constant.SERVER_ROOT + IConfig.getConfig("DOCTOR_CLUB_THUMB_UP");

	/**
	 * 医生俱乐部【评论】
	 */
	public static final String DOCTOR_CLUB_COMMENT = Constant.SERVER_ROOT + IConfig.getConfig("DOCTOR_CLUB_COMMENT");

	/**
	 * 医生俱乐部【话题详情】
	 */
	public static final String DOCTOR_CLUB_TOPIC_DETAIL = Constant.SERVER_ROOT + IConfig.getConfig("DOCTOR_CLUB_TOPIC_DETAIL");

	/**
	 * 医生俱乐部【评论列表】
	 */
	public static final String DOCTOR_CLUB_COMMENT_LIST = Constant.SERVER_ROOT + IConfig.getConfig("DOCTOR_CLUB_COMMENT_LIST");

	/**
	 * 医生俱乐部【话题列表】
	 */
	public static final String DOCTOR_CLUB_TOPIC_LIST = Constant.SERVER_ROOT + IConfig.getConfig("DOCTOR_CLUB_TOPIC_LIST");

	/**
	 * 医生俱乐部【回复评论】
	 */
	public static final String DOCTOR_CLUB_REPLY_COMMENT = Constant.SERVER_ROOT + IConfig.getConfig("DOCTOR_CLUB_REPLY_COMMENT");

	/**
	 * 医生俱乐部【博主删除话题】
	 */
	public static final String DOCTOR_CLUB_BLOGGER_DELETE_TOPIC = Constant.SERVER_ROOT
			+ IConfig.getConfig("DOCTOR_CLUB_BLOGGER_DELETE_TOPIC");

	/**
	 * 医生俱乐部【博主删除评论】
	 */
	public static final String DOCTOR_CLUB_BLOGGER_DELETE_COMMENT = Constant.SERVER_ROOT
			+ IConfig.getConfig("DOCTOR_CLUB_BLOGGER_DELETE_COMMENT");

	/**
	 * 医生俱乐部【医生删除评论】
	 */
	public static final String DOCTOR_CLUB_DOCTOR_DELETE_COMMENT = Constant.SERVER_ROOT
			+ IConfig.getConfig("DOCTOR_CLUB_DOCTOR_DELETE_COMMENT");

	/**
	 * 护士模块【登录】接口地址
	 */
	public static final String NURSE_LOGIN_CODE = SERVER_ROOT + IConfig.getConfig("YP_LOGIN_URL");

	/**
	 * 护士模块【提交注册】接口地址
	 */
	public static final String NURSE_SUBMIT_REGIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_SUBMIT_RIGEST_URL");

	/**
	 * 护士模块【完善信息】接口地址
	 */
	public static final String NURSE_COMPLETE_INFO_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_COMPLETEINFO_URL");

	/**
	 * 护士模块【接单】接口地址
	 */
	public static final String NURSE_ACCEPT_ORDER_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_JIEDAN_URL");

	/**
	 * 护士模块【到达医院】接口地址
	 */
	public static final String NURSE_ARRIVE_HOSPITAL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_DAODAHOS_URL");

	/**
	 * 护士模块【获取接单列表】接口地址
	 */
	public static final String NURSE_GET_RECEIVE_ORDER_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_ORDERLIST_URL");

	/**
	 * 护士模块【到达医院并认证】接口地址
	 */
	public static final String NURSE_RENZHENG_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_TAKENO_URL");

	/**
	 * 护士模块【申请入组/申请出组/续费/退款】接口地址
	 */
	public static final String NURSE_AUTH_DIAGNOSIS = Constant.SERVER_ROOT + IConfig.getConfig("NURSE_AUTH_DIAGNOSIS");

	/**
	 * Uses its own name, NURSE_AUTH_DIAGNOSIS_INFO, as the configuration key, which differs from
	 * the key behind NURSE_AUTH_DIAGNOSIS only by the _INFO suffix. Nothing in this class checks
	 * keys for repeats, and two fields can read one key, as RENEW_TYPE_PRICE and
	 * NURSE_RENEW_SERVICE_TYPE_PRICE_CODE do. Dropping the suffix here would therefore give both
	 * fields the same address without any error.
	 */
	public static final String NURSE_AUTH_DIAGNOSIS_INFO = Constant.SERVER_ROOT + IConfig.getConfig("NURSE_AUTH_DIAGNOSIS_INFO");

	/**
	 * 医陪模块【获取订单列表】接口地址
	 */
	public static final String YIPEI_GET_ORDER_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YIPEI_GET_ORDER_LIST_CODE");

	/**
	 * 护士模块【修改密码】接口地址
	 */
	public static final String NURSE_RESET_PASSWORD_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_RESETPWD_URL");

	/**
	 * 护士模块【接单中心获取订单详情】接口地址
	 */
	public static final String NURSE_GET_ORDER_DETAIL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_ORDERCENTER_URL");

	/**
	 * 护士模块【获取订单信息】接口地址
	 */
	public static final String NURSE_GET_ORDER_INFO_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_ORDERINFO_URL");

	/**
	 * 护士模块【登录--修改头像】接口地址
	 */
	public static final String NURSE_LOGIN_UPDATE_HEAD_PID_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_NURSE_HEAD_URL");

	/**
	 * 护士模块【获取收入列表】接口地址
	 */
	public static final String NURSE_GET_SELF_INCOME_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_NURSE_SHOURU_LIST_URL");

	/**
	 * 护士模块【意见反馈】接口地址
	 */
	public static final String NURSE_FEEDBACK_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_NURSE_FANKUI_URL");

	/**
	 * 护士模块【系统通知】接口地址
	 */
	public static final String NURSE_SYSTEMURL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_NURSE_SYSTEM_URL");

	/**
	 * 护士模块【登录--修改性别】接口地址
	 */
	public static final String NURSE_LOGIN_UPDATE_GENDER_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_CHANGE_GENDER_URL");

	/**
	 * 护士模块【登录--修改生日】接口地址
	 */
	public static final String NURSE_LOGIN_UPDATE_BIRTHDAY_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_CHANGE_BIRTHDAY_URL");

	/**
	 * 护士模块【登录--修改科室】接口地址
	 */
	public static final String NURSE_LOGIN_UPDATE_DEPARTMENT_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("YP_CHANGE_DEPARTMENT_URL");

	/**
	 * 护士模块【登录--修改医院】接口地址
	 */
	public static final String NURSE_LOGIN_UPDATE_HOSPITAL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_CHANGE_HOSPITAL_URL");

	/**
	 * 护士模块【登录--修改职称】接口地址
	 */
	public static final String NURSE_LOGIN_UPDATE_JOB_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_CHANGE_JOB_URL");

	/**
	 * Field name and configuration key are the same text, so the entry is easy to find from either
	 * side. The value is SERVER_ROOT concatenated with the configured text for YP_GET_STATE_URL,
	 * computed once at class initialization.
	 */
	public static final String YP_GET_STATE_URL = Constant.SERVER_ROOT + IConfig.getConfig("YP_GET_STATE_URL");

	/**
	 * The initializer spans two lines only for width. The + still joins SERVER_ROOT and the value
	 * of the key YIPEI_LOGIN_UPDATE_ALL_INFO_CODE into one String, and the key again matches the
	 * field name.
	 */
	public static final String YIPEI_LOGIN_UPDATE_ALL_INFO_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("YIPEI_LOGIN_UPDATE_ALL_INFO_CODE");

	/**
	 * 护士模块【登录---修改姓名】接口地址
	 */
	public static final String NURSE_LOGIN_UPDATE_NAME_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_CHANGE_NAME_URL");

	/**
	 * 护士模块【登录---修改个人简介】接口地址
	 */
	public static final String NURSE_LOGIN_UPDATE_INTRODUCTION_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("YP_CHANGE_INTRODUCTION_URL");

	/**
	 * 护士模块【登录---专长】接口地址
	 */
	public static final String NURSE_LOGIN_UPDATE_INTEREST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_CHANGE_INTEREST_URL");

	/**
	 * 护士模块【登录---修改银行卡】接口地址
	 */
	public static final String NURSE_CHANGE_BANK_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_CHANGE_BANK_URL");

	/**
	 * 护士模块【登录-----支付宝】接口地址
	 */
	public static final String NURSE_CHANGE_ALIPAY_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_CHANGE_ALIPAY_URL");

	/**
	 * 护士模块【手机交易--提款】接口地址
	 */
	public static final String NURSE_GET_NUM_URL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_GET_NUM_URL");

	/**
	 * 护士模块【验证密码】接口地址
	 */
	public static final String NURSE_YZ_PWD_URL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_YANZHENG_PWD_URL");

	/**
	 * 护士模块【获取目录列表】接口地址
	 */
	public static final String NURSE_GET_JOB_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_NURSE_LIST_URL");

	/**
	 * 护士模块【修改密码】接口地址
	 */
	public static final String NURSE_MODIFY_PASSWORD_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_MODIFIPWD_URL");

	/**
	 * 护士模块【拨打免费电话】接口地址
	 */
	public static final String NURSE_FREE_CALL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_FREECALL_URL");

	/**
	 * 护士模块【通知】接口地址
	 */
	public static final String NURSE_NOTICE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_NOTICE_URL");

	/**
	 * 护士-----关于益鹏
	 */
	public static final String YP_ABOUT_ME = Constant.SERVER_ROOT + IConfig.getConfig("YP_ABOUT_ME");

	/**
	 * 护士-----评价
	 */
	public static final String YP_PINGJIA_LIST = Constant.SERVER_ROOT + IConfig.getConfig("YP_PINGJIA_LIST");

	/**
	 * 护士模块【查看用户协议】接口地址
	 */
	public static final String NURSE_REGIST_AGREEMENT = Constant.SERVER_ROOT + IConfig.getConfig("YP_YONGHU_XIEYI");


	/**
	 * 银行卡、支付宝、收入、病例及医助消息接口
	 */
	public static final String NURSE_DELETE_BANK_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_DELETE_BANK_URL");
	/**
	 * Starts a run of endpoints without individual doc comments. Each is SERVER_ROOT plus the text
	 * stored under its key, here YP_DELETE_ALIPAY_URL. With SERVER_ROOT as R and that configured
	 * value as P, the field is exactly R followed by P; Java concatenation adds no slash, so one
	 * of the two configured values has to carry it.
	 */
	public static final String NURSE_DELETE_ALIPAY_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_DELETE_ALIPAY_URL");
	/**
	 * Sits among nurse endpoints but reads DELETE_BANK_URL, a different key from
	 * YP_DELETE_BANK_URL behind NURSE_DELETE_BANK_CODE. The two addresses can therefore differ,
	 * and callers must use the field that matches their role rather than treat them as
	 * interchangeable.
	 */
	public static final String DOCTOR_DELETE_BANK_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETE_BANK_URL");
	/**
	 * The key drops the field's _CODE suffix: the field is NURSE_GET_INCOME_CODE, the key
	 * NURSE_GET_INCOME. Java string concatenation turns a null operand into the text "null", so if
	 * getConfig returned null for a key, the field would end in that text rather than fail.
	 */
	public static final String NURSE_GET_INCOME_CODE = Constant.SERVER_ROOT + IConfig.getConfig("NURSE_GET_INCOME");
	/**
	 * The key is NURSE_GET_INCOME_DETAILS, plural, while the field says DETAIL; match the key
	 * exactly when editing configuration, because lookup goes by the string passed here.
	 */
	public static final String NURSE_GET_INCOME_DETAIL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("NURSE_GET_INCOME_DETAILS");
	/**
	 * Follows the same rule as the two lines above: the key is the field name without _CODE.
	 */
	public static final String NURSE_INCOME_TIXIAN_CODE = Constant.SERVER_ROOT + IConfig.getConfig("NURSE_INCOME_TIXIAN");
	/**
	 * Reads NURSE_CHANGE_PHONE, a separate key from CHANGE_PHONE_GET_CODE_NURSE behind
	 * NURSE_GET_CHANGE_PHONE_VERIFY_CODE and from CHANGE_PHONE_VERIFY_CODE behind
	 * BASE_VERIFY_CHANGE_PHONE_VERIFY_CODE, so each of these three phone-related addresses can be
	 * configured on its own.
	 */
	public static final String NURSE_CHANGE_PHONE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("NURSE_CHANGE_PHONE");
	/**
	 * Doctor-side counterpart of NURSE_DELETE_ALIPAY_CODE; it reads DELETE_ALIPAY_URL without the
	 * YP_ prefix, so the two Alipay delete addresses come from different keys.
	 */
	public static final String DOCTOR_DELETE_ALIPAY_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETE_ALIPAY_URL");
	/**
	 * Reads YP_DELETE_ALL_SYS_URL. The next field reads YP_DELETE_SYS_URL, and the two keys differ
	 * only by ALL_, so a slip between them in configuration would swap the single-item and
	 * all-items addresses.
	 */
	public static final String NURSE_DELETE_ALLSYSURL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_DELETE_ALL_SYS_URL");
	/**
	 * Single-item partner of NURSE_DELETE_ALLSYSURL_CODE; both are fixed at class initialization
	 * and do not follow later configuration changes.
	 */
	public static final String NURSE_DELETE_SYSURL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_DELETE_SYS_URL");
	/**
	 * First of four case endpoints whose keys follow YP_<verb>_CASE_URL with GET, UPLOAD, DELETE
	 * and EDIT. Each key is distinct, so each address can be moved on the server side
	 * independently.
	 */
	public static final String NURSE_GET_CASE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_GET_CASE_URL");
	/**
	 * Upload member of the case group; key YP_UPLOAD_CASE_URL.
	 */
	public static final String NURSE_UPLOAD_CASE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_UPLOAD_CASE_URL");
	/**
	 * Delete member of the case group; key YP_DELETE_CASE_URL.
	 */
	public static final String NURSE_DELETE_CASE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_DELETE_CASE_URL");
	/**
	 * Edit member of the case group; key YP_EDIT_CASE_URL, the last of the four.
	 */
	public static final String NURSE_EDIT_CASE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_EDIT_CASE_URL");
	/**
	 * Reads YP_SENDMSG_ZHUSHOU. The fetch side, NURSE_UPDATE_HEPLER_MESSAGE_CODE earlier in the
	 * class, reads YP_GETMSG_ZHUSHOU, so sending and fetching use separate configured paths under
	 * the same SERVER_ROOT.
	 */
	public static final String NURSE_SEND_HELPER_MESSAGE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("YP_SENDMSG_ZHUSHOU");
	/**
	 * Split across two lines only for width; the key is YP_CLEAR_UNREAD_ZHUSHOU, and the result is
	 * still a single String of SERVER_ROOT plus that value.
	 */
	public static final String NURSE_CLEAR_HELPER_UNREAD_MESSAGE_NUM_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("YP_CLEAR_UNREAD_ZHUSHOU");
	/**
	 * Deletes one message, key YP_DELETE_ONEMSG_ZHUSHOU; NURSE_DELETE_ALL_HELPER_MESSAGE_CODE
	 * below reads the ALLMSG key, so the single and bulk deletes stay separate addresses.
	 */
	public static final String NURSE_DELETE_HELPER_MESSAGE_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("YP_DELETE_ONEMSG_ZHUSHOU");
	/**
	 * Bulk-delete endpoint, key YP_DELETE_ALLMSG_ZHUSHOU; it closes the undocumented run, and the
	 * int result codes that follow are literals unrelated to configuration.
	 */
	public static final String NURSE_DELETE_ALL_HELPER_MESSAGE_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("YP_DELETE_ALLMSG_ZHUSHOU");

	/**
	 * 服务器请求成功
	 */
	public final static int REQUEST_SUCCESS01 = 2001;
	/**
	 * 服务器请求失败
	 */
	public final static int REQUEST_FAILURE01 = 2002;

	/**
	 * 服务器请求成功
	 */
	public final static int REQUEST_SUCCESS02 = 2003;
	/**
	 * 服务器请求成功
	 */
	public final static int REQUEST_SUCCESS021 = 20031;
	/**
	 * 服务器请求失败
	 */
	public final static int REQUEST_FAILURE02 = 2004;

	/**
	 * 服务器请求成功
	 */
	public final static int REQUEST_SUCCESS03 = 2005;
	/**
	 * 服务器请求失败
	 */
	public final static int REQUEST_FAILURE03 = 2006;

	/**
	 * 文字消息发送成功
	 */
	public final static int MSG_SEND_SUCCESS = 2007;
	/**
	 * 文字消息发送失败
	 */
	public final static int MSG_SEND_FAILURE = 2008;

	/**
	 * 语音消息发送成功
	 */
	public final static int VOIECE_SEND_SUCCESS = 2009;
	/**
	 * 语音消息发送失败
	 */
	public final static int VOIECE_SEND_FAILURE = 2010;

	/**
	 * 图片消息发送成功
	 */
	public final static int IMAGE_SEND_SUCCESS = 2011;
	/**
	 * 图片消息发送失败
	 */
	public final static int IMAGE_SEND_FAILURE = 2012;

	/**
	 * 发送消息失败,手机号码
	 */
	public final static int SEND_PHONE = 2013;

	/**
	 * 添加患者成功，需要更新列表
	 */
	public static final int AUTO_UPDATE_PATIENT = 2014;
	/**
	 * 群成员发送了信息，需要更新列表
	 */
	public static final int AUTO_UPDATE_QUN_DOCTOR = 2015;
	/**
	 * 医生端更新未读消息数量（点击医生时）
	 */
	public static final String UPDATE_DOCTOR_FRIEND = "com.zenmevo.yp.otherdoc.view";

	/* cookie */
	public static final String COOKIE = "cookie";

	/**
	 * 末班id
	 */
	public static final String TEMPLATE_ID = "templa_id";

	/**
	 * 更新护士姓名
	 */
	public static final String AUTO_UPDATE_NURSE_NAME = "com.zenmevo.yp.updatename.view";
	/**
	 * A fixed literal under the "com.zenmevo.yp." prefix, independent of configuration. Sender and
	 * receiver must use identical text, so change it only through this constant.
	 */
	public static final String UPDATE_CITY_HOS_DEP = "com.zenmevo.yp.updatechd.view";
	/**
	 * A fixed literal under the com.zenmevo.yp. prefix, independent of configuration, and distinct
	 * from every other action string here. As a compile-time constant it is inlined into each
	 * class that uses it, so after editing the text, recompile both the code that sends it and the
	 * code that matches it, or they will hold different strings.
	 */
	public static final String UPDATE_ME_VIEW = "com.zenmevo.yp.me.view";

	/**
	 * 更新银行卡信息
	 */
	public static final String UPDATE_DOC_BANK = "com.zenmevo.yp.updatebank.view";

	/**
	 * 更新接发单列表view
	 */
	public static final String UPDATE_RECEIVE_ORDER_VIEW = "com.zenmevo.yp.order.view";

	// 更新护士未读消息数量（点击护士时）
	public static final String UPDATE_PATIENT_FRIEND = "com.zenmevo.yp.patient.view";

	// 更新未读消息数量（点击医生群时）
	public static final String UPDATE_OTHERQUN_VIEW = "com.zenmevo.yp.qun.view";

	/**
	 * 更新聊天消息
	 */
	public static final String UPDATE_CHAT_MSG_VIEW = "com.zenmevo.yipeng.view";

	/**
	 * 更新系统通知消息
	 */
	public static final String YIPEI_UPDATE_SYSMESSAGE = "com.zenmevo.yp.updatsysmessage.view";

	/**
	 * 更新历史医助消息
	 */
	public static final String BASE_UPDATE_CHAT_MESSAGE_DATA = "com.zenmevo.yipeng.base.data";

	/**
	 * 更新未读消息数量
	 */
	public static final String UPDATE_UNREAD_MESSAG_COUNT = "com.zenmevo.yp.modifi.tab";

	/**
	 * 更新回复列表
	 */
	public static final String DOCTOR_UPDATE_REPLY_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("GETREPLY_URL");

	/**
	 * 跟进计划编辑
	 */
	public static final String DOCTOR_EDIT_FOLLOW_UP_CODE = Constant.SERVER_ROOT + IConfig.getConfig("FOLLOWADIT2EMPLATE_ULR");

	/**
	 * 跟进计划增加
	 */
	public static final String DOCTOR_ADD_FOLLOW_UP_CODE = Constant.SERVER_ROOT + IConfig.getConfig("FOLLOWADDTEMPLATE_ULR");

	/**
	 * 跟进记录
	 */
	public static final String DOCTOR_GET_FOLLOW_UP_DETAIL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELEFOLLOWDIT_ULR");

	/**
	 * 跟进计划删除
	 */
	public static final String DOCTOR_DELETE_FOLLOW_UP_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELEFOLLOW_ULR");

	/**
	 * 更新图片列表
	 */
	public static final String BASE_UPDATE_IMAGE_LIST = "com.zenmevo.yipeng.base.image";

	/**
	 * 发病方案修改，新增，编辑
	 */
	public static final String DOCTOR_EDIT_REPLY_ITEM_CODE = Constant.SERVER_ROOT + IConfig.getConfig("EDITREPLY_URL");

	/**
	 * 发病方案删除
	 */
	public static final String DOCTOR_DELETE__REPLY_ITEM_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETEREPLY_URL");

	/**
	 * 发病方案增加
	 */
	public static final String DOCTOR_ADD_REPLAY_ITEM_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ADDREPLY_URL");

	/**
	 * 修改密码
	 */
	public static final String DOCTOR_MODIFY_PASSWORD_CODE = Constant.SERVER_ROOT + IConfig.getConfig("MODIFIPWD_URL");
	/**
	 * 用户协议
	 */
	public static final String DOCTOR_REGIST_AGREEMENT = Constant.SERVER_ROOT + IConfig.getConfig("REGIST_AGREEMENT");

	/**
	 * 已设接听电话列表
	 */
	public static final String DOCTOR_GET_ANSWER_PHONE_LIST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ANSWERNUMBER_URL");

	/**
	 * 已设接听电话列表添加新号码
	 */
	public static final String DOCTOR_ADD_ANSWER_PHONE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("ADDANSWERNUMBER_URL");

	/**
	 * 接听电话修改
	 */
	public static final String DOCTOR_EDIT_ANSWER_PHONE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("EDITANSWERNUMBER_URL");

	/**
	 * 接听电话删除
	 */
	public static final String DOCTOR_DELETE_ANSWER_PHONE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETEANSWERNMBER_URL");

	/**
	 * 功能介绍
	 */
	public static final String FUNCATION_URL = Constant.SERVER_ROOT + IConfig.getConfig("FUNCATION_URL");

	/**
	 * 疑难答疑
	 */
	public static final String QUESTION_URL = Constant.SERVER_ROOT + IConfig.getConfig("QUESTION_URL");

	/**
	 * 关于益鹏
	 */
	public static final String ABOUTYIPENG_URL = Constant.SERVER_ROOT + IConfig.getConfig("ABOUTYIPENG_URL");
	/**
	 * 个人名片页面地址
	 */
	public static final String DOCTOR_HOME_URL = Constant.SERVER_ROOT + IConfig.getConfig("DOCTOR_HOME_URL");

	/**
	 * 病倒详情页面地址
	 */
	public static final String BD_URL = Constant.SERVER_ROOT + IConfig.getConfig("BD_URL");
	/**
	 * 他人个人名片地址
	 */
	public static final String OTHER_DOCTOR_HOME_URL = Constant.SERVER_ROOT + IConfig.getConfig("OTHER_DOCTOR_HOME_URL");

	/**
	 * 益鹏日报URL
	 */
	public static final String YIPENGRIBAO_URL = Constant.SERVER_ROOT + IConfig.getConfig("YIPENGRIBAO_URL");
	/**
	 * 修改头像
	 */
	public static final String DOCTOR_LOGIN_UPDATE_HEAD_PIC_CODE = Constant.SERVER_ROOT + IConfig.getConfig("MODIFI_HEADPIC_URL");
	/**
	 * 修改科室接口地址
	 */
	public static final String DOCTOR_LOGIN_UPDATE_DEPARTMENT_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("MODIF_EDPARTMENT_URL");
	/**
	 * 修改医院接口地址
	 */
	public static final String DOCTOR_LOGIN_UPDATE_HOSPITAL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("MODIFI_HOSPITAL_URL");

	/**
	 * 修改职称接口地址
	 */
	public static final String DOCTOR_LOGIN_UPDATE_JOB_CODE = Constant.SERVER_ROOT + IConfig.getConfig("MODIFI_JOBTITLE_URL");

	/**
	 * 修改性别接口地址
	 */
	public static final String DOCTOR_LOGIN_UPDATE_GENDER_CODE = Constant.SERVER_ROOT + IConfig.getConfig("MODIFI_GENDER_URL");

	/**
	 * 修改生日接口地址
	 */
	public static final String DOCTOR_LOGIN_UPDATE_BIRTHDAY_CODE = Constant.SERVER_ROOT + IConfig.getConfig("MODIFI_BIRTHDAY_URL");

	/**
	 * 修改邮箱接口地址
	 */
	public static final String DOCTOR_LOGIN_UPDATE_EMAIL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("MODIFI_EMAIL_URL");

	/**
	 * 修改姓名接口地址
	 */
	public static final String DOCTOR_LOGIN_UPDATE_NAME_CODE = Constant.SERVER_ROOT + IConfig.getConfig("MODIFI_NAME_URL");

	/**
	 * 修改个人简介接口地址
	 */
	public static final String DOCTOR_LOGIN_UPDATE_INTRODUCTION_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("MODIFI_INRTODUTION_URL");

	/**
	 * 修改个人擅长接口地址
	 */
	public static final String DOCTOR_LOGIN_UPDATE_INTEREST_CODE = Constant.SERVER_ROOT + IConfig.getConfig("MODIFI_INTEREST_URL");

	/**
	 * 修改个人其他信息接口地址
	 */
	public static final String DOCTOR_LOGIN_UPDATE_DESCRIPTION_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("MODIFI_INFORMATION_URL");

	/**
	 * 修改患者分组接口地址
	 */
	public static final String DOCTOR_UPDATE_GROUP_OF_PATIENT_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("UPDATECLIENTGROUP_URL");

	/**
	 * 验证修改手机号码验证码接口地址
	 */
	public static final String BASE_VERIFY_CHANGE_PHONE_VERIFY_CODE = Constant.SERVER_ROOT
			+ IConfig.getConfig("CHANGE_PHONE_VERIFY_CODE");

	/**
	 * 预警顺延
	 */
	public static final String DOCTOR_REMIND_PATIENT_BY_MESSAGE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("MSGREMIND_URL");

	/**
	 * 预警后的前端消息处理
	 */
	public static final String UPDATE_NOTICE_VIEW1 = "com.zenmevo.yp.notice.view";

	/**
	 * 检验版本是否更新
	 */
	public static final String BASE_CHECK_VERSION_CODE = Constant.SERVER_ROOT + IConfig.getConfig("CHECK_VERSION_URL");

	/**
	 * 益鹏向导页
	 */
	public static final String IS_SHOW_NOTICE = "privacy";

	/**
	 * 消息列表中 数字 的key
	 */
	public static final String UNREAD_NUM_COUNT = "count";
	/**
	 * Companion of UNREAD_NUM_COUNT ("count"). The three keys count, zhushou and system are all
	 * different, so they can sit side by side in one map or bundle without overwriting one
	 * another.
	 */
	public static final String UNREAD_NUM_ZHUSHOU = "zhushou";
	/**
	 * Third key of the unread-number group; like the other two it is a compile-time constant, so
	 * reading it does not trigger this class's initialization or any IConfig lookup.
	 */
	public static final String UNREAD_NUM_SYSTEM = "system";

	/**
	 * 检查版本更新
	 */
	public static final String UPDATE_VERSION = "com.zenmevo.yp.version.view";
	/**
	 * 医生已认证，可使用此高级功能
	 */
	public static final String DOCTOR_GET_PATIENT_SERVICE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("GET_PATIENT_SERVICE");

	/**
	 * 分享“联系益鹏”
	 */
	public static final String SHARE_CLEINT = Constant.SERVER_ROOT + IConfig.getConfig("CLIENT_SHARE");

	/**
	 * 删除单挑聊天信息
	 */
	public static final String DOCTOR_DELETE_PATIENT_MESSAGE_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DELETE_ONE_MSG");

	/**
	 * 更新个人信息的数字数据
	 */
	public static final String UPDATE_WORK_DATA = "com.zenmevo.yp.workdata";

	/**
	 * 更新学习经历数目
	 */
	public static final String UPDATE_STUDY_DATA = "com.zenmevo.yp.studydata";

	/**
	 * 更新历史医助历史消息条数
	 */
	public static final String DOCTOR_UPDATE_HELPER_MESSAGE_DATA = "com.zenmevo.yp.data";

	/**
	 * 更新群聊历史消息条数
	 */
	public static final String DOCTOR_UPDATE_DOCTOR_GROUP_MESSAGE_DATA = "com.zenmevo.yp.qundata";

	/**
	 * 更新医生历史消息条数
	 */
	public static final String DOCTOR_UPDATE_DOCTOR_MESSAGE_DATA = "com.zenmevo.yp.docdata";

	/**
	 * 更新患者历史消息条数
	 */
	public static final String DOCTOR_UPDATE_PATIENT_MESSAGE_DATA = "com.zenmevo.yp.data";

	/**
	 * Built without IConfig for the path: SERVER_ROOT followed by the literals "/start" and
	 * "/gadgasdg". With SERVER_ROOT as R the value is R + "/start/gadgasdg". SERVER_ROOT is not a
	 * compile-time constant, so the whole expression is evaluated at class initialization instead
	 * of being folded by the compiler, and a different configured root changes this value too.
	 */
	public static final String REQUEST_START = Constant.SERVER_ROOT + "/start" + "/gadgasdg";

	/**
	 * Same shape as REQUEST_START with "/finish" as the middle segment. These four String fields
	 * are unrelated to the int codes REQUEST_SUCCESS01 through REQUEST_SUCCESS03, and comparing a
	 * String with an int using == will not compile.
	 */
	public static final String REQUEST_FINISH = Constant.SERVER_ROOT + "/finish" + "/gadgasdg";

	/**
	 * Middle segment "/success"; the trailing "/gadgasdg" is shared with the other three, so only
	 * the middle part distinguishes them.
	 */
	public static final String REQUEST_SUCCESS = Constant.SERVER_ROOT + "/success" + "/gadgasdg";

	/**
	 * Last of the four; the middle segments /start, /finish, /success and /fail all differ, so the
	 * four values are pairwise unequal under equals whatever SERVER_ROOT holds.
	 */
	public static final String REQUEST_FAIL = Constant.SERVER_ROOT + "/fail" + "/gadgasdg";

	/**
	 * 医生评价
	 */
	public static final String DOCTOR_EVALUATE_URL = Constant.SERVER_ROOT + IConfig.getConfig("DOCTOR_EVALUATE_URL");
	
	/**
	 * 获取医生端收款申请
	 */
	public static final String DOCTOR_GET_INCOME_DETAIL_CODE = Constant.SERVER_ROOT + IConfig.getConfig("DOC_INCOM_DETAILS");

	/**
	 * 群医生最后更新时间的key
	 */
	public static final String QUN_DOCTOR_LAST_UPDATE_TIME = "lastQunDocUpdateTime";
}
