/*
 * Collects the app's fixed values in one class: server endpoints, each built once by joining a
 * path read through IConfig.getConfig onto the configured server root, plus integer result codes,
 * plain string keys and message names. Every field is static and final, so each is set once when
 * the class is initialized, in the order written, and never changes afterward. The endpoint fields
 * depend on SERVER_ROOT being assigned before them. The int fields and the fields holding string
 * literals are compile-time constants that other classes copy in when they are compiled.
 */
package com.zenmevo.yipeng.common;

import com.zenmevo.yipeng.utils.IConfig;

/**
 * Holds only static constants and declares no methods. Reading a compile-time constant such as
 * REFRESH_SUCCESS or DOCTOR_NAME from another class uses the copied value and does not initialize
 * this class. The first read of any field built from IConfig.getConfig runs every config lookup
 * here, top to bottom. If any one lookup throws, the failure surfaces as
 * ExceptionInInitializerError and the class cannot be used.
 */
public class Constant {
	
	/**
	 * Read straight from its config key with no SERVER_ROOT in front, so it can name a host
	 * different from the one the endpoint fields below use.
	 */
	public static final String IMAGE_SEVICEROOT = IConfig.getConfig("IMAGE_SEVICEROOT");
	/**
	 * The config key is SERVICE_ROOT, not the field name. This field must stay above every field
	 * that appends to it: a simple-name forward reference in a static initializer does not
	 * compile, and a qualified one would read the field before it is set. Joining adds no
	 * separator, so root "R/" with path "login" gives "R/login", while root "R" gives "Rlogin". If
	 * a lookup returns null, Java's string joining writes the text "null" into the URL.
	 */
	public static final String SERVER_ROOT = IConfig.getConfig("SERVICE_ROOT");
	/**
	 * Taken from config as it stands, without the server root prefix.
	 */
	public static final String WX_APP_ID = IConfig.getConfig("WX_APP_ID");
	/**
	 * The config key is UMENG_APPID, without the underscore the field name has, so the config
	 * entry must use the key text given here.
	 */
	public static final String UMENG_APP_ID = IConfig.getConfig("UMENG_APPID");
	/**
	 * The int codes from here to AUTO_UPDATE_QUN_DOCTOR are compile-time constants, so each class
	 * that uses one holds its own copy of the number. Changing a value here has no effect on those
	 * classes until they are recompiled.
	 */
	public static final int REFRESH_SUCCESS = 200;
	/**
	 * A second success value, one above REFRESH_SUCCESS; a check written only as equality with
	 * REFRESH_SUCCESS will not accept it.
	 */
	public static final int REFRESH_SUCCESS2 = 201;
	/**
	 * Lies far from the 2000 range below, so no refresh code collides with a request or send code.
	 */
	public static final int REFRESH_FAILURE = 404;
	/**
	 * Request codes come in success and failure pairs: 2001/2002, 2003/2004 and 2005/2006.
	 */
	public static final int REQUEST_SUCCESS01 = 2001;
	public static final int REQUEST_FAILURE01 = 2002;
	public static final int REQUEST_SUCCESS02 = 2003;
	/**
	 * Has five digits rather than four, so it falls outside the 2001 to 2015 run; a check by range
	 * over that run would not include it.
	 */
	public static final int REQUEST_SUCCESS021 = 20031;
	public static final int REQUEST_FAILURE02 = 2004;
	public static final int REQUEST_SUCCESS03 = 2005;
	public static final int REQUEST_FAILURE03 = 2006;
	/**
	 * Text, voice and image sends each take a success and failure pair: 2007/2008, 2009/2010 and
	 * 2011/2012.
	 */
	public static final int MSG_SEND_SUCCESS = 2007;
	public static final int MSG_SEND_FAILURE = 2008;
	public static final int VOIECE_SEND_SUCCESS = 2009;
	public static final int VOIECE_SEND_FAILURE = 2010;
	public static final int IMAGE_SEND_SUCCESS = 2011;
	public static final int IMAGE_SEND_FAILURE = 2012;
	/**
	 * All the int codes in this class are distinct, so one switch can use any of them together as
	 * case labels. A new code must take a value not already used.
	 */
	public static final int SEND_PHONE = 2013;
	/**
	 * The last two codes continue the run at 2014 and 2015; the next unused value in the run is
	 * 2016.
	 */
	public static final int AUTO_UPDATE_PATIENT = 2014;
	public static final int AUTO_UPDATE_QUN_DOCTOR = 2015;
	
	//登录url
	public static final String LOGIN_URL = SERVER_ROOT + IConfig.getConfig("LOGIN_URL");
	
	//体验登录url
	public static final String EXPERIENLOGIN_URL = SERVER_ROOT+ IConfig.getConfig("EXPERIENLOGIN_URL"); 
	//注册URl
	public static final String REGIST_URL = SERVER_ROOT + IConfig.getConfig("RIGEST_URL");
	//完成注册信息提交url
	public static final String SUBMIT_RIGEST_URL = SERVER_ROOT + IConfig.getConfig("SUBMIT_RIGEST_URL"); 
	//忘记密码的获取手机验证码的url
	public static final String FORGETPWD_URL = SERVER_ROOT + IConfig.getConfig("FORGETPWD_URL");
	//提交忘记密码的url
	public static final String RESETPWD_URL = SERVER_ROOT + IConfig.getConfig("RESETPWD_URL");
	
	//提交忘记密码的url(提交验证码验证)
	public static final String RESETPWD_URL_YAN = SERVER_ROOT + IConfig.getConfig("RESETPWD_URL_YAN");
		
	//设置工作时间
	public static final String SET_WORK_TIME_RUL = SERVER_ROOT + IConfig.getConfig("SET_WORK_TIME");
	//设置工作时间
	public static final String SET_WORK_TIME_RUL_NEW = SERVER_ROOT + IConfig.getConfig("SET_WORK_TIME_NEW");
	//所有专业url
	public static final String ZHUANYE_URL = SERVER_ROOT + IConfig.getConfig("ZHUANYE_URL");
	
	//省列表url
	public static final String PROVINCELIST_URL = SERVER_ROOT + IConfig.getConfig("PROVINCELIST_URL");
		
	//市列表url
	public static final String CITYLIST_URL = SERVER_ROOT + IConfig.getConfig("CITYLIST_URL");
		
	//学校列表url
	public static final String SCHOOLLIST_URL = SERVER_ROOT + IConfig.getConfig("SCHOOLLIST_URL");
		
	//医院列表URL
	public static final String HOSPITALLIST_URL = SERVER_ROOT + IConfig.getConfig("HOSPITALLIST_URL");
		
	//大科室cURL
	public static final String DEPARTMENT_BIG_URL = SERVER_ROOT + IConfig.getConfig("DEPARMENT_BIG_URL");
		
	//小科室cURL
	public static final String DEPARMENT_SMALL_URL = SERVER_ROOT + IConfig.getConfig("DEPARMENT_SMALL_URL");
		
	//职位列表url
	public static final String JOBLIST_URL= SERVER_ROOT + IConfig.getConfig("JOBLIST_URL");
		
	//完善个人信息url
	public static final String COMPLETEINFO_URL = SERVER_ROOT + IConfig.getConfig("COMPLETEINFO_URL");
		
	//获取分组列表URl
	public static final String GROUPALL_URL = SERVER_ROOT + IConfig.getConfig("GROUPALL_URL");
	
	public static final String ME_MYMONEY = SERVER_ROOT + IConfig.getConfig("ME_MYMONEY");
	
	public static final String ME_MYGIFT= SERVER_ROOT + IConfig.getConfig("ME_MYGIFT");
	
	//获取黑名单列表url
	public static final String BLACK_LIST = SERVER_ROOT + IConfig.getConfig("BLACK_LIST");
	
	//删除黑名单列表url
	public static final String DELETE_BLACK = SERVER_ROOT + IConfig.getConfig("DELETE_BLACK");
	
	//获取标签内容URL
	public static final String BIAO_QIAN_GET = SERVER_ROOT + IConfig.getConfig("BIAO_QIAN_GET");
	//添加标签URL
	public static final String BIAO_QIAN_ADD = SERVER_ROOT + IConfig.getConfig("BIAO_QIAN_ADD");
	//编辑标签URL
	public static final String BIAO_QIAN_SET = SERVER_ROOT + IConfig.getConfig("BIAO_QIAN_SET");
	//删除标签URL
	public static final String BIAO_QIAN_DELETE = SERVER_ROOT + IConfig.getConfig("BIAO_QIAN_DELETE");
	
	//获取所有客户url
	public static final String PATIENTALL_URL = SERVER_ROOT + IConfig.getConfig("PATIENTALL_URL");
	
	//获取所有好友url
	public static final String QUNDOCTOR_URL =  SERVER_ROOT + IConfig.getConfig("QUNDOCTOR_URL");
	
	//客户获取分组标签
	public static final String PATIENT_TO_ROUPID_URL = SERVER_ROOT + IConfig.getConfig("PATIENT_TO_ROUPID_URL");
		
	//开关忙碌
	public static final String SWITCH_BUSY_URL =  SERVER_ROOT + IConfig.getConfig("SWITCH_BUSY_URL");
		
	//	 添加分组URl
	public static final String ADDGROUP_URL = SERVER_ROOT + IConfig.getConfig("ADDGROUP_URL");
		
	//编辑分组URl
	public static final String EDITGROUP_URL = SERVER_ROOT + IConfig.getConfig("EDITGROUP_URL");
		
	//删除分组URl
	public static final String DELETEGROUP_URL = SERVER_ROOT + IConfig.getConfig("DELETEGROUP_URL");
		
	//获取已接收消息列表URl
	public static final String TAKENUMBER_URL =SERVER_ROOT + IConfig.getConfig("TAKENUMBER_URL");
	
	//获取已接收过电话号码
	public static final String TAKENO_URL =SERVER_ROOT + IConfig.getConfig("TAKENO_URL");
		
	//获取未接收的消息列表URl
	public static final String NOTAKENUMBER_URL = SERVER_ROOT + IConfig.getConfig("NOTAKENUMBER_URL");
		
	//添加客户URl
	public static final String ADDPATIENT_URL =  SERVER_ROOT + IConfig.getConfig("ADDPATIENT_URL");
		
	// 获取用户评价URl
	 public static final String DOCTOR_EVALUATE_URL = SERVER_ROOT + IConfig.getConfig("DOCTOR_EVALUATE_URL");
	 
	//这里获取的是所有客户的聊天记录URl
	public static final String CLIENTMSG_URL = SERVER_ROOT + IConfig.getConfig("CLIENTMSG_URL");	
		
	//服务商城服务状态
	public static final String GET_PATIENT_SERVICE = SERVER_ROOT + IConfig.getConfig("GET_PATIENT_SERVICE");
		
	//获取新消息URl
	public static final String GETNEWMESSAGE_URL = SERVER_ROOT + IConfig.getConfig("GETNEWMESSAGE_URL");
	
	//发送消息(文字)url
	public static final String SENDMESSAGE_ULR= SERVER_ROOT + IConfig.getConfig("SENDMESSAGE_ULR");
	
	//发送消息（语音）
	public static final String SENDVOICE_URL =SERVER_ROOT + IConfig.getConfig("SENDVOICE_URL");
		
	//群发信息
	public static final String MASSMSG_URL =  SERVER_ROOT + IConfig.getConfig("MASSMSG_URL");
		
	//	设置收费
	public static final String  SETPRICE_URL = SERVER_ROOT + IConfig.getConfig("SETPRICE_URL");
		
	//查看收费
	public static final String  SELPRICE_URL =  SERVER_ROOT + IConfig.getConfig("SELPRICE_URL");
		
	//获取病例URl
	public static final String GETCASEBOOK_URL = SERVER_ROOT + IConfig.getConfig("GETCASEBOOK_URL");
		
	//添加病例URl
	public static final String ADDMEDICAL_URL = SERVER_ROOT + IConfig.getConfig("ADDMEDICAL_URL");
		
	//删除病例
	public static final String DELETEMEDICA_URL = SERVER_ROOT + IConfig.getConfig("DELETEMEDICA_URL");
		
	//编辑病例
	public static final String EDITMEDICA_URL = SERVER_ROOT + IConfig.getConfig("EDITMEDICA_URL");
		
	//获取提醒消息的url
	public static final String MSGWARM_ULR = SERVER_ROOT + IConfig.getConfig("MSGWARM_ULR");
		
	//获取时间列表
	public static final String GETALLSCHELD = SERVER_ROOT + IConfig.getConfig("GETALLSCHELD");
		
	
	//删除时间
	public static final String DELESCHEDULE_ULR = SERVER_ROOT + IConfig.getConfig("DELESCHEDULE_ULR");
	
	//添加时间
	public static final String ADDSCHED_URL = SERVER_ROOT + IConfig.getConfig("ADDSCHED_URL");
	//添加工作
	public static final String ADD_WORK = SERVER_ROOT + IConfig.getConfig("ADD_WORK");
	//编辑工作
	public static final String EDIT_WORK = SERVER_ROOT + IConfig.getConfig("EDIT_WORK");
	
	//添加学习经历
		public static final String ADD_STUDY = SERVER_ROOT + IConfig.getConfig("ADD_STUDY");
		//编辑学习经历
		public static final String EDIT_STUDY = SERVER_ROOT + IConfig.getConfig("EDIT_STUDY");
		//删除学习经历
		public static final String DELETE_STUDY = SERVER_ROOT + IConfig.getConfig("DELETE_STUDY");
		
		
	//编辑时间	
	public static final String EDITSCHED_URL = SERVER_ROOT + IConfig.getConfig("EDITSCHED_URL");
	
		//随访模板
		public static final String FOLLOWTEMPLATE_ULR = SERVER_ROOT + IConfig.getConfig("FOLLOWTEMPLATE_ULR");
		
		
		
		
	//免费电话修改URL	
	public static final String FREECALL_URL = SERVER_ROOT + IConfig.getConfig("FREECALL_URL");
	
	//提醒付款url
	public static final String REMINDPAY_URL = SERVER_ROOT + IConfig.getConfig("REMINDPAY_URL");
		
		//清空消息的url
	public static final String EMPTYMSG_URL = SERVER_ROOT + IConfig.getConfig("EMPTYMSG_URL");
		
	//移入黑名单
	public static final String ADDBLACK= SERVER_ROOT + IConfig.getConfig("ADDBLACK");

	//编辑病情备注	
	public static final String EDIT_BEIZHU = SERVER_ROOT + IConfig.getConfig("EDIT_BEIZHU");	
	
	//删除客户
	public static final String DELETEPATIENT_URL = SERVER_ROOT + IConfig.getConfig("DELETEPATIENT_URL");

	//	刪除随访计划
	public static final String DELEFOLLOW_ULR  = SERVER_ROOT + IConfig.getConfig("DELEFOLLOW_ULR");
	
		//添加随访计划
	public static final String FOLLOWADDTEMPLATE_ULR  = SERVER_ROOT + IConfig.getConfig("FOLLOWADDTEMPLATE_ULR");	
	
		//编辑随访计划
	public static final String FOLLOWADIT2EMPLATE_ULR  = SERVER_ROOT + IConfig.getConfig("FOLLOWADIT2EMPLATE_ULR");
	
	//删除随访回复
	public static final String DELETEREPLY_URL  = SERVER_ROOT + IConfig.getConfig("DELETEREPLY_URL");
		
	//添加随访回复
	public static final String ADDREPLY_URL  = SERVER_ROOT + IConfig.getConfig("ADDREPLY_URL");
		
	//编辑随访回复
	public static final String EDITREPLY_URL  = SERVER_ROOT + IConfig.getConfig("EDITREPLY_URL");
		
	//获取随访回复列表
	public static final String GETREPLY_URL  = SERVER_ROOT + IConfig.getConfig("GETREPLY_URL");
		
    //注册协议
	public static final String REGIST_AGREEMENT = SERVER_ROOT + IConfig.getConfig("REGIST_AGREEMENT");
		
	//修改密码
	public static final String MODIFIPWD_URL =  SERVER_ROOT + IConfig.getConfig("MODIFIPWD_URL");

	//获取应答号码列表
	public static final String ANSWERNUMBER_URL = SERVER_ROOT + IConfig.getConfig("ANSWERNUMBER_URL");
	
	//应答号码添加
	public static final String ADDANSWERNUMBER_URL = SERVER_ROOT + IConfig.getConfig("ADDANSWERNUMBER_URL");
	//应答号码编辑
	public static final String EDITANSWERNUMBER_URL = SERVER_ROOT + IConfig.getConfig("EDITANSWERNUMBER_URL");
	//应答号码删除
	public static final String DELETEANSWERNMBER_URL = SERVER_ROOT + IConfig.getConfig("DELETEANSWERNMBER_URL");

	//效劳阐述
	public static final String FUNCATION_URL = SERVER_ROOT + IConfig.getConfig("FUNCATION_URL");

	//常见问题
	public static final String QUESTION_URL = SERVER_ROOT + IConfig.getConfig("QUESTION_URL");
		
	//关于屹鹏
	public static final String ABOUTYIPENG_URL = SERVER_ROOT + IConfig.getConfig("ABOUTYIPENG_URL");
	//个人中心
	public static final String DOCTOR_HOME_URL = SERVER_ROOT + IConfig.getConfig("DOCTOR_HOME_URL");
	
	//其他用户的个人主页
	public static final String OTHER_DOCTOR_HOME_URL = SERVER_ROOT + IConfig.getConfig("OTHER_DOCTOR_HOME_URL");
	
	//屹鹏内容发布
	public static final String YIPENGRIBAO_URL = SERVER_ROOT + IConfig.getConfig("YIPENGRIBAO_URL");
	
	//修改头像的URL
	public static final String MODIFI_HEADPIC_URL = SERVER_ROOT + IConfig.getConfig("MODIFI_HEADPIC_URL");
		
	//修改科室
	public static final String MODIF_DEPARTMENT_URL = SERVER_ROOT + IConfig.getConfig("MODIF_EDPARTMENT_URL");
	
	//修改医院的名字
	public static final String MODIFI_HOSPITAL_URL = SERVER_ROOT + IConfig.getConfig("MODIFI_HOSPITAL_URL");
		
	//修改职称
	public static final String MODIFI_JOBTITLE_URL = SERVER_ROOT + IConfig.getConfig("MODIFI_JOBTITLE_URL");
	
	//修改性别
	public static final String MODIFI_GENDER_URL = SERVER_ROOT + IConfig.getConfig("MODIFI_GENDER_URL");
	
	//修改生日
	public static final String MODIFI_BIRTHDAY_URL = SERVER_ROOT + IConfig.getConfig("MODIFI_BIRTHDAY_URL");
	
	//修改邮箱信息
	public static final String MODIFI_EMAIL_URL = SERVER_ROOT + IConfig.getConfig("MODIFI_EMAIL_URL");
	
	//修改名字
	public static final String MODIFI_NAME_URL = SERVER_ROOT + IConfig.getConfig("MODIFI_NAME_URL");
	
	//修改介绍
	public static final String MODIFI_INRTODUTION_URL = SERVER_ROOT + IConfig.getConfig("MODIFI_INRTODUTION_URL");
	
	//修改特长
	public static final String MODIFI_INTEREST_URL = SERVER_ROOT + IConfig.getConfig("MODIFI_INTEREST_URL");
	
	//修改资质信息
	public static final String MODIFI_INFORMATION_URL = SERVER_ROOT + IConfig.getConfig("MODIFI_INFORMATION_URL");
	//修改客户分组
	public static final String UPDATECLIENTGROUP_URL = SERVER_ROOT + IConfig.getConfig("UPDATECLIENTGROUP_URL");
	//删除随访会话
	public static final String DELEFOLLOWDIT_ULR = SERVER_ROOT + IConfig.getConfig("DELEFOLLOWDIT_ULR");
	
	//删除随访计划
	public static final String DELEFOLLOWPLAN_ULR = SERVER_ROOT + IConfig.getConfig("DELEFOLLOWPLAN_ULR");

	//获取工作时间
	public static final String GETWORKTIME_URL = SERVER_ROOT + IConfig.getConfig("GETWORKTIME_URL");
	//消息提醒
	public static final String MSGREMIND_URL  = SERVER_ROOT + IConfig.getConfig("MSGREMIND_URL");
	// 从服务器获取屹鹏现在的版本的url
	public static final String CHECK_VERSION_URL= SERVER_ROOT + IConfig.getConfig("CHECK_VERSION_URL");



	//login account
	public static final String DOCTOR_NAME = "doctor_name";
	/**
	 * The string value spells the word differently from the field name. Code that refers to the
	 * field is unaffected, but anything matching the literal text must use it exactly as written.
	 */
	public static final String DOCTOR_ID = "dcotor_id";
	public static final String HEADURL = "head_url";
	public static final String LOGING_PHONE = "loging_phone";
	
	//other
	public static final String NAME="name";
	/**
	 * These key strings are plain literals and are not read from config, so editing the config
	 * file never changes them.
	 */
	public static final String ACCOUNT = "account";
	public static final String PASSWORD = "pwd";
	public static final String COOKIE = "cookie";
	public static final String TEMPLATE_ID = "templa_id";
	//service
	public static final String JIHAO_MOBAN = "jiahaomoban";
	/**
	 * Unlike the neighbouring service keys, this value has no "jiahao" prefix and uses mixed case;
	 * a match on it needs this exact text.
	 */
	public static final String JIHAO_MOBAN_Isprovateplus = "Isprovateplus";
	public static final String JIHAO_PRICE = "jiahaoprice";
	public static final String PRIVACY_SET = "privacy";
	public static final String JIHAO_LIST_FUFEI = "jiahaofufei";
	public static final String JIHAO_LIST_MIANFEI = "jiahaomianfei";
	public static final String ANSWERPHONE = "phone";
	//update
	public static final String PATIENT_LAST_UPDATE_TIME = "lastUpdateTime";
	/**
	 * The three update-time keys hold distinct values, so where they share one store none of them
	 * overwrites another.
	 */
	public static final String QUN_DOCTOR_LAST_UPDATE_TIME = "lastQunDocUpdateTime";
	public static final String DOC_LAST_UPDATE_TIME = "lastDocUpdateTime";
		
		
	// 修改未读消息的tab上的数量
	public static final String MODIFITABPOINTCOUNT = "com.zenmevo.yp.modifi.tab";
	// 更新消息界面
	public static final String UPDATE_CHAT_VIEW_DATA = "com.zenmevo.yp.data";
	/**
	 * The message names from here down are matched by their exact full text. Each must stay unique
	 * among them, or one name would carry two meanings. UPDATE_CHAT_MSG_VIEW starts with
	 * "com.zenmevo.yipeng" rather than "com.zenmevo.yp". Code that selects by the shorter prefix
	 * would therefore not match it.
	 */
	public static final String UPDATE_WORK_DATA = "com.zenmevo.yp.workdata";
	/**
	 * Exact-text matching keeps this apart from UPDATE_WORK_DATA, even though the two differ only
	 * in the first word after the shared prefix.
	 */
	public static final String UPDATE_STUDY_DATA = "com.zenmevo.yp.studydata";
	// 更新私信某一栏
	public static final String UPDATE_CHAT_MSG_VIEW = "com.zenmevo.yipeng.view";
	// 更新个人主页
	public static final String UPDATE_ME_VIEW = "com.zenmevo.yp.me.view";
	//更新版本
	public static final String UPDATE_VERSION = "com.zenmevo.yp.version.view";
	//更新好友页面的未读消息提示
	public static final String UPDATE_PATIENT_VIEW = "com.zenmevo.yp.patient.view";
	//更新群组未读消息数目
	public static final String UPDATE_CHATQUN_VIEW_DATA = "com.zenmevo.yp.qundata";
	//更新医生消息数据
	public static final String UPDATE_CHATDOC_VIEW_DATA = "com.zenmevo.yp.docdata";
	// 更新私信某一栏
	public static final String UPDATE_OTHERDOC_VIEW = "com.zenmevo.yp.otherdoc.view";
	// 更新私信某一栏
	public static final String UPDATE_OTHERQUN_VIEW = "com.zenmevo.yp.qun.view";
	
	
	//获取其他医生主页信息、基本信息
	public static final String OTHER_INFO = SERVER_ROOT + IConfig.getConfig("OTHER_INFO");
	//获取屹鹏日报-服务态度统计
	public static final String GET_DOC_PAY_PLUS = SERVER_ROOT + IConfig.getConfig("GET_DOC_PAY_PLUS");
	//获取屹鹏日报-接诊量统计
	public static final String GET_PATIENT_BOOK_NUM = SERVER_ROOT + IConfig.getConfig("GET_PATIENT_BOOK_NUM");
	//获取屹鹏日报-其他统计
	public static final String GET_DOC_PATIENT_PLUS_INFO = SERVER_ROOT + IConfig.getConfig("GET_DOC_PATIENT_PLUS_INFO");
	//更改屹鹏日报推送设置
	public static final String SET_NOTIFY_PATIENT_FOR_PLUS = SERVER_ROOT + IConfig.getConfig("SET_NOTIFY_PATIENT_FOR_PLUS");
	
	/**
	 * The bank endpoints each read a key equal to their field name, so the config file needs an
	 * entry spelled BANK_RQUEST_URL exactly.
	 */
	public static final String BANK_RQUEST_URL = SERVER_ROOT + IConfig.getConfig("BANK_RQUEST_URL");
	public static final String BANK_SAVE_URL = SERVER_ROOT + IConfig.getConfig("BANK_SAVE_URL");
	public static final String BANK_LIST_URL = SERVER_ROOT + IConfig.getConfig("BANK_LIST_URL");
	
	/**
	 * The doctor-lookup URLs are joined to the root like the rest. Because they are built from
	 * method calls, none of these fields is a compile-time constant, so other classes read them at
	 * run time and see whatever config held when this class was initialized.
	 */
	public static final String FIND_DOCTOR_LIST  = SERVER_ROOT + IConfig.getConfig("FIND_DOCTOR_LIST");
	public static final String FIND_DOCTOR_WORK  = SERVER_ROOT + IConfig.getConfig("FIND_DOCTOR_WORK");
	public static final String FIND_DOCTOR_STUDY  = SERVER_ROOT + IConfig.getConfig("FIND_DOCTOR_STUDY");
	public static final String ADD_DOCTOR  = SERVER_ROOT + IConfig.getConfig("ADD_DOCTOR");
	public static final String ADD_AGREE  = SERVER_ROOT + IConfig.getConfig("ADD_AGREE");
	
	public static final String DOCTORALL_URL  =  SERVER_ROOT + IConfig.getConfig("DOCTORALL_URL");
	public static final String ADVICE_DOCTOR_LIST = SERVER_ROOT + IConfig.getConfig("ADVICE_DOCTOR_LIST");
	public static final String INFORMATION_LIST  =  SERVER_ROOT + IConfig.getConfig("INFORMATION_LIST");
	public static final String YIPENGRIBAO_LIST  =  SERVER_ROOT + IConfig.getConfig("YIPENGRIBAO_LIST");
	
	/**
	 * Doctor messaging has its own read-count, send, delete-one and empty endpoints, separate from
	 * SENDMESSAGE_ULR and EMPTYMSG_URL higher up. Each reads its own config key, so the two sets
	 * can point at different paths.
	 */
	public static final String DOCREADNUM  =  SERVER_ROOT + IConfig.getConfig("DOCREADNUM");
	public static final String SENDMESSAGE_DOC_ULR  =  SERVER_ROOT + IConfig.getConfig("SENDMESSAGE_DOC_ULR");
	public static final String DELETE_ONE_MSG_DOC  =  SERVER_ROOT + IConfig.getConfig("DELETE_ONE_MSG_DOC");
	public static final String EMPTYDOCMSG_URL = SERVER_ROOT + IConfig.getConfig("EMPTYDOCMSG_URL");
	
	public static final String DELETEDOC_URL = SERVER_ROOT + IConfig.getConfig("DELETEDOC_URL");
	
	public static final String ADVICE_SHARE = SERVER_ROOT + IConfig.getConfig("ADVICE_SHARE");
	public static final String AGREE_REFERRAL = SERVER_ROOT + IConfig.getConfig("AGREE_REFERRAL");
	
	/**
	 * Work and study have their list fields and DELETE_WORK here, while ADD_WORK, EDIT_WORK,
	 * ADD_STUDY, EDIT_STUDY and DELETE_STUDY sit higher up; a change to one kind of entry may need
	 * fields in both places.
	 */
	public static final String WORK_LIST  =  SERVER_ROOT + IConfig.getConfig("WORK_LIST");
	public static final String DELETE_WORK  =  SERVER_ROOT + IConfig.getConfig("DELETE_WORK");
	public static final String GET_WORKER  =  SERVER_ROOT + IConfig.getConfig("GET_WORKER");
	public static final String GET_STUDENT  =  SERVER_ROOT + IConfig.getConfig("GET_STUDENT");
	public static final String STUDY_LIST  =  SERVER_ROOT + IConfig.getConfig("STUDY_LIST");
	
	public static final String SENT_PHONENUMBERS  =  SERVER_ROOT + IConfig.getConfig("SENT_PHONENUMBERS");
	public static final String QUNREADNUM  =  SERVER_ROOT + IConfig.getConfig("QUNREADNUM");
	/**
	 * The plain and group unread-count clears read separate keys, so each can be pointed at a
	 * different path in config.
	 */
	public static final String CLEARUNREADNUM  =  SERVER_ROOT + IConfig.getConfig("CLEARUNREADNUM");
	public static final String CLEARUNREADNUM_QUN  =  SERVER_ROOT + IConfig.getConfig("CLEARUNREADNUM_QUN");
	public static final String SENDMESSAGE_QUN_ULR  =  SERVER_ROOT + IConfig.getConfig("SENDMESSAGE_QUN_ULR");
	public static final String DELETE_ONE_MSG_QUN  =  SERVER_ROOT + IConfig.getConfig("DELETE_ONE_MSG_QUN");
	
	/**
	 * The group endpoints from here to ADD_QUN_MEMBER each read their own key, so pointing one at
	 * a new path in config leaves the others unchanged.
	 */
	public static final String QUNMEMBER_URL  = SERVER_ROOT + IConfig.getConfig("QUNMEMBER_URL");
	public static final String GET_NUM_BY_TIME  = SERVER_ROOT + IConfig.getConfig("GET_NUM_BY_TIME");
	public static final String EMPTYMSG_QUN  = SERVER_ROOT + IConfig.getConfig("EMPTYMSG_QUN");
	public static final String DELETE_QUN  =  SERVER_ROOT + IConfig.getConfig("DELETE_QUN");
	public static final String DELETEALL_QUN  =  SERVER_ROOT + IConfig.getConfig("DELETEALL_QUN");
	public static final String QUN_NAME_URL  =  SERVER_ROOT + IConfig.getConfig("QUN_NAME_URL");
	public static final String DELETEMEMBER_URL  =  SERVER_ROOT + IConfig.getConfig("DELETEMEMBER_URL");
	public static final String CREATE_QUN  =  SERVER_ROOT + IConfig.getConfig("CREATE_QUN");
	public static final String ADD_QUN_MEMBER  =  SERVER_ROOT + IConfig.getConfig("ADD_QUN_MEMBER");

	public static final String IGNOREQUEST_URL  = SERVER_ROOT + IConfig.getConfig("IGNOREQUEST_URL");
	public static final String MYSERVER_SETMONEY  = SERVER_ROOT + IConfig.getConfig("MYSERVER_SETMONEY");
	/**
	 * These keys use the JIAHAO spelling. The service key fields above use JIHAO in their names
	 * and jiahao in their values. Config lookups match only the key text passed here.
	 */
	public static final String JIAHAO_MAIN  = SERVER_ROOT + IConfig.getConfig("JIAHAO_MAIN");
	public static final String JIAHAO_BIANJI  = SERVER_ROOT + IConfig.getConfig("JIAHAO_BIANJI");
	public static final String JIAHAO_SHEZHI  = SERVER_ROOT + IConfig.getConfig("JIAHAO_SHEZHI");
	
	
	/**
	 * The config key is DOCTOR_SHARE, in the reverse word order from the field name; a config
	 * entry named SHARE_DOCTOR would not be read.
	 */
	public static final String SHARE_DOCTOR  = SERVER_ROOT + IConfig.getConfig("DOCTOR_SHARE");
	/**
	 * Read from the key CLIENT_SHARE, which does not follow the field's spelling, so the config
	 * entry must use the key text given here.
	 */
	public static final String SHARE_CLEINT  = SERVER_ROOT + IConfig.getConfig("CLIENT_SHARE");
	/**
	 * The plain single-message delete reads DELETE_ONE_MSG, a key apart from the DOC and QUN
	 * variants, so the three can be configured to different paths.
	 */
	public static final String DELETE_ONE_MSG = SERVER_ROOT + IConfig.getConfig("DELETE_ONE_MSG");
}
