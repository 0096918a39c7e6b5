/*
 * Maps integer request keys from RequestKey to endpoint address strings, and moves each returned
 * address onto a configurable server root. One lazily created instance fills a shared 400-slot
 * array once, in its constructor. getUrl indexes that array and returns null for keys that are out
 * of range or unassigned. It passes every hit through toServerRoot, which reads AppData's server
 * root on each call rather than caching it. The table exists only after getInstance has run at
 * least once, and getUrl is an instance method, so every lookup goes through getInstance first.
 */
package com.zenmevo.base.network;

import com.zenmevo.abase.AppData;

/**
 *
 * 请求编码与URL之间的关系
 *
 */
public class RequestKey2Url {
	/**
	 * The single instance, created by the first getInstance call and returned unchanged by every
	 * later call. The table is therefore built once per loaded class, not once per lookup.
	 */
	private static RequestKey2Url instance;
	/**
	 * Lookup table indexed directly by the integer value of a RequestKey constant; a slot holds an
	 * address, or null when no address was assigned. It is static but assigned only by init, so it
	 * stays null until the first getInstance call. toServerRoot never reads it and can be used
	 * before then.
	 */
	private static String[] map;

	/**
	 * The private constructor keeps getInstance as the only way to get an object, and it runs init
	 * before that object is handed back. So any instance a caller holds already sees the fully
	 * populated table.
	 */
	private RequestKey2Url() {
		init();
	}

	public static RequestKey2Url getInstance() {
		// On the first call the field is null, so the constructor runs and builds the table. Every
		// later call skips this branch and returns the stored object without repeating the
		// assignments below.
		if (instance == null) {
			instance = new RequestKey2Url();
		}
		return instance;
	}

	/**
	 * Resolves a key in two steps: a bounds-checked array read, then rewriting onto the configured
	 * server root. For example, if a constant's value is 12, this returns map[12] after
	 * toServerRoot has replaced its scheme and host. The method never throws for a bad key; it
	 * returns null instead.
	 */
	public String getUrl(int key) {
		// The guard accepts exactly 0 through map.length - 1, which is 0 to 399 with the 400-slot
		// table built in init. A key of 399 is read, while 400 or -1 falls through to the null
		// return instead of raising ArrayIndexOutOfBoundsException.
		if (key >= 0 && key < map.length) {
			// An in-range slot that init never assigned is still null, and toServerRoot returns a
			// null url unchanged. Callers get null both for unknown keys and for unmapped keys and
			// cannot tell the two apart.
			return toServerRoot(map[key]);
		}
		// Reached only for keys outside the array bounds, such as negative values or values of 400
		// and above.
		return null;
	}

	/**
	 * 设置了服务器根地址（AppData.getServerRootUri）时，用它替换地址中的协议和主机
	 */
	public static String toServerRoot(String url) {
		// The root is fetched from AppData on every call, so a value set or changed there applies
		// to the next address resolved. It does not affect addresses a caller has already
		// obtained.
		String root = AppData.getInstance().getServerRootUri();
		return (url == null || root == null) ? url : url.replaceFirst("^https?://[^/]+/*", root.replaceFirst("/*$", "/"));
	}


	/**
	 * Fills the static table with one address per key constant. Each assignment indexes the array
	 * with the constant's value, so a constant that is negative or 400 or above would throw
	 * ArrayIndexOutOfBoundsException here, during the first getInstance call. If two constants
	 * used below shared a value, the line executed later would overwrite the earlier address.
	 */
	private void init() {
		// The fixed capacity of 400 is the upper bound on key values both here and in getUrl's
		// range check. A new key constant must stay below it, or the capacity must grow.
		map = new String[400];
		// Every slot begins as null, and a new String array already starts that way. Slots not
		// assigned below stay null, so getUrl returns null for them.
		for (int i = 0; i < map.length; i++) {
			map[i] = null;
		}

		map[RequestKey.DOCTOR_CHANGE_PHONE_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=changephone";
		map[RequestKey.NURSE_GET_JOB_LIST_CODE] = "http://service.medlink.example/g?service=nurseperson&operation=jobtitlelist";
		//点赞
		map[RequestKey.DOCTOR_LIKE_CLUB_CODE] = "http://service.medlink.example/g?service=specialistdoctor&operation=clubClickAssist";
 		// This entry and the other prvdocchat entries use a different host from most of the table.
 		// toServerRoot matches any host, so once a server root is set they are sent to the same
 		// root as the service host entries.
 		map[RequestKey.PD_UPDATE_SESSION_MESSAGE_LIST] = "http://im.medlink.example/p?service=prvdocchat&operation=sessionMessageListYipeng";
		// Holds the same address as NODOCTOR_TAKENUM_CODE, so those two keys resolve to identical
		// requests and differ only in how callers dispatch on the key.
		map[RequestKey.DOCTOR_NOTAKENUM_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=abandonchoose";
		map[RequestKey.DOCTOR_EDIT_PATIENT_GROUP_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=editgroup";
		map[RequestKey.NURSE_REGIST_AGREEMENT] = "http://service.medlink.example/wap/agreementpz.html";
		map[RequestKey.DOCTOR_ADD_DOCTOR_GROUP_MEMBER_CODE] = "http://service.medlink.example/p?service=doctorqun&operation=joinqun";
		map[RequestKey.DOCTOR_TAKENUM_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=chooseyipenghao";
		map[RequestKey.DOCTOR_GET_PLUS_STATUS] = "http://service.medlink.example/g?service=doctorplus&operation=getPlusStatus";
		map[RequestKey.DOCTOR_LOGIN_UPDATE_INTEREST_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=editinterest";
		map[RequestKey.NURSE_GET_ORDER_DETAIL_CODE] = "http://service.medlink.example/p?service=accompanying&operation=accompanyingdetail";
		map[RequestKey.DOCTOR_BUSY_STATUS_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=switchbusy";
		map[RequestKey.DOCTOR_ADD_ANSWER_PHONE_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=addanswerphone";
		map[RequestKey.DOCTOR_UPDATE_DOCTOR_FRIEND_CODE] = "http://service.medlink.example/g?service=doctorfriend&operation=friendlist";
		map[RequestKey.SET_WORK_TIME_RUL] = "http://service.medlink.example/g?service=doctortool&operation=setclinictime";
		//博主话题
		map[RequestKey.DOCTOR_GET_CLUB_DETAIL_CODE] = "http://service.medlink.example/g?service=specialistdoctor&operation=clubContentDetail";
		map[RequestKey.DOCTOR_ADD_DOCTOR_FRIEND_CODE] = "http://service.medlink.example/g?service=doctorfriend&operation=addfriend";
		map[RequestKey.DOCTOR_EDIT_FOLLOW_UP_CODE] = "http://service.medlink.example/p?service=doctortool&operation=edittemplate";
		map[RequestKey.NURSE_RENEW_SERVICE_REMIND_PAY_CODE] = "http://service.medlink.example/p?service=accompanying&operation=remindrenewpay";
		map[RequestKey.DOCTOR_FIND_DOCTOR_BY_WORK_CODE] = "http://service.medlink.example/g?service=doctorfriend&operation=searchcolleague";
		map[RequestKey.DOCTOR_EDIT_SCHEDULE_CODE] = "http://service.medlink.example/p?service=doctorschedule&operation=editclientschedule";
		map[RequestKey.DOCTOR_LOGIN_UPDATE_GENDER_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=editgender";
		map[RequestKey.DOCTOR_SERVICE_SAVECALLTIME] = "http://service.medlink.example/g?service=doctorschedule&operation=editdoctorphoneconsulttime";
		map[RequestKey.DOCTOR_GET_WORK_LIST_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=joblist";
		map[RequestKey.DOCTOR_UPDATE_DOCTOR_GROUP_MESSAGE_CODE] = "http://service.medlink.example/p?service=doctorqun&operation=getnewestmessage";
		map[RequestKey.NURSE_EDIT_PATIENT_MEDIAL_CODE] = "http://service.medlink.example/p?service=accompanying&operation=editmedicalrecordremark";
		map[RequestKey.DOCTOR_ADD_WORK_ITEM_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=addjob";
		map[RequestKey.DOCTOR_UPDATE_DOCTOR_MESSAGE_CODE] = "http://service.medlink.example/p?service=doctorfriend&operation=getnewestmessage";
		map[RequestKey.DOCTOR_DELETE_DOCTOR_MESSAGE_CODE] = "http://service.medlink.example/p?service=doctorfriend&operation=deleteonemessage";
		// Holds the same address as DOCTOR_SUBMIT_REGIST_CODE. Editing one string does not change
		// the other key, so both need updating together if the operation moves.
		map[RequestKey.SUBMIT_BASE_GET_REGIST_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=regist";
		map[RequestKey.DOCTOR_DELETE_CLUB_COMMENT_CODE] = "http://service.medlink.example/p?service=specialistdoctor&operation=doctorDeletComment";
		map[RequestKey.NURSE_DELETE_ALL_HELPER_MESSAGE_CODE] = "http://service.medlink.example/p?service=nursechat&operation=emptymessage";
		map[RequestKey.DOCTOR_DELETE_WORK_ITEM_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=deletejob";
		map[RequestKey.DOCTOR_DELETE_DOCTOR_FRIEND_CODE] = "http://service.medlink.example/g?service=doctorfriend&operation=deletefriend";
		map[RequestKey.NURSE_GET_INVITE_NURSE_LIST_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=invitelist";
		// Holds the same address as NURSE_GET_BASE_VERIFY_CHANGE_PHONE_VERIFY_CODE.
		map[RequestKey.NURSE_GET_CHANGE_PHONE_VERIFY_CODE] = "http://service.medlink.example/g?service=nurseperson&operation=getchangephonecode";
		map[RequestKey.YIPEI_LOGIN_UPDATE_ALL_INFO_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=perfectinfo";
		// Holds the same address as NURSE_RENEW_SERVICE_TYPE_PRICE_CODE.
		map[RequestKey.RENEW_TYPE_PRICE] = "http://service.medlink.example/g?service=accompanying&operation=getrenewinfo";
		map[RequestKey.DOCTOR_REPLY_CLUB_COMMENT_CODE] = "http://service.medlink.example/g?service=specialistdoctor&operation=clubReply";
		map[RequestKey.DOCTOR_SAVE_ALIPAY_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=updatealipayinfo";
		map[RequestKey.YP_SUBMIT_REGISTRATION] = "http://service.medlink.example/p?service=nurseperson&operation=registerauthinfo";
		map[RequestKey.DOCTOR_CREATE_DOCTOR_GROUP_CODE] = "http://service.medlink.example/p?service=doctorqun&operation=addqun";
		map[RequestKey.DOCTOR_SET_PRICE_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=setpricenew";
		map[RequestKey.NURSE_RENEW_SERVICE_RENEW_CANCEL_CODE] = "http://service.medlink.example/p?service=accompanying&operation=renewcancel";
		map[RequestKey.NURSE_GET_BASE_VERIFY_CHANGE_PHONE_VERIFY_CODE] = "http://service.medlink.example/g?service=nurseperson&operation=getchangephonecode";
		map[RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_CODE] = "http://service.medlink.example/p?service=doctorqun&operation=dismissqun";
		map[RequestKey.BASE_GET_SCHOOL_LIST_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=schoollist";
		map[RequestKey.DOCTOR_MODIFY_PASSWORD_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=editpasswd";
		map[RequestKey.NURSE_CHANGE_PHONE_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=changephone";
		map[RequestKey.NODOCTOR_TAKENUM_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=abandonchoose";
		map[RequestKey.DOCTOR_LOGIN_UPDATE_DESCRIPTION_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=editdescription";
		map[RequestKey.NURSE_RESET_PASSWORD_CODE] = "http://service.medlink.example/g?service=nurseperson&operation=resetpasswd";
		map[RequestKey.NURSE_LOGIN_UPDATE_BIRTHDAY_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=editbirthday";
		map[RequestKey.TIXIANGUIZE_URL] = "http://service.medlink.example/wap/withdrawcashrule.html";
		map[RequestKey.NURSE_DELETE_ALIPAY_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=deletealipay";
		map[RequestKey.DOCTOR_FIND_DOCTOR_LIST_CODE] = "http://service.medlink.example/g?service=doctorfriend&operation=search";
		map[RequestKey.PD_UPDATE_SESSION_REMARK_NAME] = "http://im.medlink.example/p?service=prvdocchat&operation=updateSessionTopicNameYipeng";
		map[RequestKey.NURSE_GET_SERVICE_SUMMARY_URL] = "http://service.medlink.example/p?service=accompanying&operation=getservicesummary";
		// This address ends with "doctorid=", so it is only a prefix; getUrl appends nothing. A
		// caller concatenating "42" would get ".../friendinfo.jsp?doctorid=42", and the rewrite
		// leaves the query untouched because it only replaces the part before the first slash
		// after the host.
		map[RequestKey.OTHER_DOCTOR_HOME_URL] = "http://service.medlink.example/wap/appdoctor/friendinfo.jsp?doctorid=";
		map[RequestKey.NURSE_GET_SERVICE_PLAN] = "http://service.medlink.example/g?service=accompanying&operation=getNewServicePlan";
		map[RequestKey.NURSE_LOGIN_UPDATE_GENDER_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=editgender";
		map[RequestKey.DOCTOR_EXPERIENCE_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=experiencelogin";
		map[RequestKey.DOCTOR_GET_OTHER_DOCTOR_INFO_CODE] = "http://service.medlink.example/p?service=doctorfriend&operation=getfriendinfo";
		// Holds the clientlist operation under the "p" path. PATIENT_TO_ROUPID_URL uses the same
		// service and operation with an extra trailing "groupid=" parameter.
		map[RequestKey.DEPRECATED_DOCTOR_UPDATE_PATIENT_LIST_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=clientlist";
		map[RequestKey.DOCTOR_DELETE_PATIENT_MESSAGE_CODE_QUN] = "http://service.medlink.example/p?service=doctorqun&operation=deleteonemessage";
		map[RequestKey.YP_PINGJIA_LIST] = "http://service.medlink.example/wap/nurseevaluationlist.jsp";
		map[RequestKey.DOCTOR_GET_WORK_TIME_CODE] = "http://service.medlink.example/g?service=doctortool&operation=clinictime";
		map[RequestKey.NURSE_GET_ESCORTAUTH_INFOMATION_CODE] = "http://service.medlink.example/g?service=nurseperson&operation=nurseChaperonageInfo";
		map[RequestKey.PD_SEND_SESSION_MESSAGE] = "http://im.medlink.example/p?service=prvdocchat&operation=sendSessionMessageYipeng";
		map[RequestKey.DOCTOR_GET_PATIENT_MEDICAL_CODE] = "http://service.medlink.example/g?service=doctorclient&operation=medicalrecordlist";
		map[RequestKey.DOCTOR_GET_ORDERLIST_BY_SERVICE] = "http://service.medlink.example/g?service=doctorperson&operation=orderListByService";
		map[RequestKey.NURSE_GET_RECEIVE_ORDER_LIST_CODE] = "http://service.medlink.example/p?service=accompanying&operation=orderlist";
		map[RequestKey.DOCTOR_CREATE_PATIENT_SPECIALIZED_MEDICAL_CODE] = "http://service.medlink.example/g?service=specialistdoctor&operation=addMedical";
		map[RequestKey.YP_DOCTOR_PATIENT_FREECALL_URL_CODE] = "http://service.medlink.example/p?service=accompanying&operation=remindclient";
		map[RequestKey.YIPEI_GET_ORDER_RENEW_LIST_CODE] = "http://service.medlink.example/p?service=accompanying&operation=renewlist";
		map[RequestKey.NURSE_GET_INCOME_CODE] = "http://service.medlink.example/g?service=nurseperson&operation=myincomenew";
		// Uses the "p" path for getregistcode, while BASE_GET_REGIST_CODE uses the "g" path for
		// the same service and operation. The two strings differ, so the keys are not
		// interchangeable.
		map[RequestKey.DOCTOR_GET_REGISTER_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=getregistcode";
		// Holds the same address as DOCTOR_IGNORE_REQUEST_CODE; the string alone gives both keys
		// the same target.
		map[RequestKey.AGREEREQUEST_URL] = "http://service.medlink.example/p?service=doctorperson&operation=auditbr";
		map[RequestKey.DOCTOR_DELETE_PATIENT_MESSAGE_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=deleteonemessage";
		map[RequestKey.NURSE_CREATE_PATIENT_MEDICAL_CODE] = "http://service.medlink.example/p?service=accompanying&operation=addmedicalrecord";
		map[RequestKey.DOCTOR_SEND_DOCTOR_MESSAGE_CODE] = "http://service.medlink.example/p?service=doctorfriend&operation=answer";
		map[RequestKey.UPDATE_HOS_BY_CITYID] = "http://service.medlink.example/p?service=nurseperson&operation=setregisterhosplist";
		map[RequestKey.SET_WORK_TIME_RUL_NEW] = "http://service.medlink.example/g?service=doctortool&operation=setoutpatient";
		// Ends with a bare "?", so parameters are expected to be appended directly after it. The
		// rewrite keeps the "?" because it changes only the scheme and host.
		map[RequestKey.DOCTOR_HOME_URL] = "http://service.medlink.example/wap/appdoctor/doctor.jsp?";
		map[RequestKey.NURSE_GET_BANKANDALIPAY_INFO] = "http://service.medlink.example/p?service=nurseperson&operation=bankAndAlipayInfo";
		map[RequestKey.DOCTOR_CREATE_CLUB_CODE] = "http://service.medlink.example/g?service=specialistdoctor&operation=createHealthClub";
		map[RequestKey.DOCTOR_EXIT_DOCTOR_GROUP_CODE] = "http://service.medlink.example/p?service=doctorqun&operation=exitqun";
		// Holds the same address as NURSE_RENZHENG_CODE.
		map[RequestKey.YP_DOCTOR_RENZHENG_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=uploadidentifyphoto";
		map[RequestKey.DOCTOR_GET_DOCTOR_COLLEAGUE_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=searchcolleaguecount";
		map[RequestKey.DOCTOR_DELETE_PATIENT_MESSAGE_CODE_DOC] = "http://service.medlink.example/p?service=doctorfriend&operation=deleteonemessage";
	    // Another prefix address ending in "id="; the resolved string is incomplete until a caller
	    // appends a value.
	    map[RequestKey.YIPENGRIBAO_URL] = "http://service.medlink.example/wap/daily_detail.jsp?id=";
	    map[RequestKey.DOCTOR_GET_STUDY_LIST_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=educationlist";
	    // Holds the same address as YP_DOCTOR_COMPLETE_INFO_CODE.
	    map[RequestKey.NURSE_COMPLETE_INFO_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=completeinfo";
	    map[RequestKey.DOCTOR_GET_BANK_DETAIL_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=getbankinfo";
	    map[RequestKey.DOCTOR_GET_CHAGE_PHONE_VERIFY_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=getchangephonecode";
	    map[RequestKey.DOCTOR_FOLLOW_UP_PLAN_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=newvisitschedule";
	    map[RequestKey.DOCTOR_SET_OUTPATIENT_ISVALID_CODE] = "http://service.medlink.example/g?service=doctortool&operation=setClinictimeIsValid";
	    map[RequestKey.DOCTOR_GET_PRICE_LIST_CODE] = "http://service.medlink.example/g?service=doctorclient&operation=feelist";
	    // Holds the same address as NURSE_GET_INCOME_CODE_DETAILS.
	    map[RequestKey.NURSE_GET_INCOME_DETAIL_CODE] = "http://service.medlink.example/g?service=nurseperson&operation=incomedetail";
	    map[RequestKey.DOCTOR_SEND_DOCTOR_GROUP_MESSAGE_CODE] = "http://service.medlink.example/p?service=doctorqun&operation=answer";
	    map[RequestKey.DOCTOR_DELETE_PATIENT_GROUP_CODE] = "http://service.medlink.example/g?service=doctorclient&operation=deletegroup";
	    map[RequestKey.DOCTOR_GET_SPECIALIST_PATIENT_LIST_CODE] = "http://service.medlink.example/g?service=specialistdoctor&operation=specialistpatientlist";
	    map[RequestKey.DOCTOR_PATIENT_FREECALL_URL_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=freecall";
	    map[RequestKey.DOCTOR_SERVICE_GETCALLTIME] = "http://service.medlink.example/g?service=doctorschedule&operation=getdoctorphoneconsulttime";
	    map[RequestKey.NURSE_SAVE_SERVICE_PLAN] = "http://service.medlink.example/p?service=accompanying&operation=saveNewServicePlan";
	    map[RequestKey.NURSE_LOGIN_UPDATE_INTEREST_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=editinterest";
		// Holds the same address as YP_GETHOS_BY_CITYID_NEW. UPDATE_HOS_BY_CITYID uses the related
		// set operation under the "p" path instead.
		map[RequestKey.NURSE_GETHOSPITAL_BYCITYID] = "http://service.medlink.example/g?service=nurseperson&operation=registerhosplist";
	    map[RequestKey.DOCTOR_REGIST_AGREEMENT] = "http://service.medlink.example/wap/agreement.html";
	    map[RequestKey.YP_GETHOS_BY_CITYID_NEW] = "http://service.medlink.example/g?service=nurseperson&operation=registerhosplist";
		map[RequestKey.DOCTOR_SUBMIT_REGIST_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=regist";
	    map[RequestKey.NURSE_GET_RENEW_SERVICE_DETAIL_CODE] = "http://service.medlink.example/p?service=accompanying&operation=renewdetail";
	    map[RequestKey.DOCTOR_GET_INOCME_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=myincomenew";
	    // Holds the same address as DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE.
	    map[RequestKey.DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE_OLD] = "http://service.medlink.example/p?service=doctorplus&operation=notifyclient";
	    map[RequestKey.DOCTOR_ADD_PATIENT_GROUP_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=addgroup";
	    map[RequestKey.BASE_VERIFY_CHANGE_PHONE_VERIFY_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=verifychangephonecode";
	    map[RequestKey.PD_GET_SESSION_MEMBER_DETAIL_FOR_YIPENG] = "http://im.medlink.example/p?service=prvdocchat&operation=getSessionMemberInfoYipeng";
	    map[RequestKey.DOCTOR_ADD_SCHEDULE_CODE] = "http://service.medlink.example/p?service=doctorschedule&operation=addclientschedule";
	    map[RequestKey.NURSE_SEND_HELPER_MESSAGE_CODE] = "http://service.medlink.example/p?service=nursechat&operation=answer";
	    map[RequestKey.NURSE_SAVESERVICE_PLAN_URL] = "http://service.medlink.example/p?service=accompanying&operation=saveserviceplan";
	    map[RequestKey.DOCTOR_UPDATE_GROUP_OF_PATIENT_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=editclientgroup";
	    map[RequestKey.DOCTOR_RESET_PASSWORD_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=resetpasswd";
	    map[RequestKey.DOCTOR_SEND_ALL_PATIENT_MESSAGE_CODE] = "http://service.medlink.example/p?service=doctortool&operation=massmessage";
	    map[RequestKey.DOCTOR_GET_INFORMATION_LIST_CODE] = "http://service.medlink.example/g?service=doctorfriend&operation=newslist";
	    map[RequestKey.DOCTOR_DELETE_PATIENT_FRIEND_CODE] = "http://service.medlink.example/g?service=doctorclient&operation=deleteclient";
	    // Holds the same address as NURSE_LOGIN_CODE.
	    map[RequestKey.YP_DOCTOR_LOGIN_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=login";
	    map[RequestKey.BD_URL] = "http://service.medlink.example/wap/appdoctor/pickbook.html";
	    // Holds the same address as BASE_GET_VERIFICATION_CODE_FOR_RESET_PASSWORD_CODE.
	    map[RequestKey.DOCTOR_RESET_PASSWORD_CODE_YAN] = "http://service.medlink.example/p?service=doctorperson&operation=verifypasswdcode";
	    map[RequestKey.NURSE_NOTICE_CODE] = "http://service.medlink.example/p?service=accompanying&operation=remindclientmsg";
	    map[RequestKey.YIPEI_GET_ORDER_LIST_CODE] = "http://service.medlink.example/p?service=accompanying&operation=accompanyingrecord";
	    map[RequestKey.NURSE_GET_DISTRIBUTEORDERLIST] = "http://service.medlink.example/p?service=nurseperson&operation=grabbedOrderList";
	    map[RequestKey.DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE] = "http://service.medlink.example/g?service=doctorclient&operation=patientChatList";
	    map[RequestKey.DOCTOR_DELETE_STUDY_ITEM_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=deleteeducation";
	    map[RequestKey.DOCTOR_UPDATE_REPLY_LIST_CODE] = "http://service.medlink.example/g?service=doctorclient&operation=fastreplaylist";
	    map[RequestKey.NURSE_LOGIN_UPDATE_INTRODUCTION_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=editintroduction";
	    map[RequestKey.DOCTOR_BANK_SAVE_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=updatebankinfo";
	    map[RequestKey.NURSE_DELETE_ALLSYSURL_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=deleteallmessage";
	    map[RequestKey.BASE_GET_REGIST_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=getregistcode";
	    map[RequestKey.DOCTOR_UPDATE_PATIENT_LIST_CODE] = "http://service.medlink.example/g?service=doctorclient&operation=patientList";
	    map[RequestKey.DOCTOR_LOGIN_UPDATE_DEPARTMENT_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=editdepartment";
	    map[RequestKey.DOCOTR_DELETE_ALL_DOCTOR_GROUP_MESSAGE_CODE] = "http://service.medlink.example/p?service=doctorqun&operation=emptymessage";
	    map[RequestKey.DOCTOR_LOGIN_UPDATE_EMAIL_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=editemail";
	    // Holds the same address as DOCTOR_SEND_PATIENT_MESSAGE_WITH_FILE_CODE. Any difference
	    // between those two requests must come from what the caller sends, not from the address.
	    map[RequestKey.DOCTOR_SEND_PATIENT_MESSAGE_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=answer";
	    map[RequestKey.NURSE_RENEW_SERVICE_COMMIT_ORDER_CODE] = "http://service.medlink.example/p?service=accompanying&operation=peizhenrenew";
	    map[RequestKey.DOCTOR_EDIT_WORK_ITEM_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=editjob";
	    map[RequestKey.DOCTOR_UPDATE_PATIENT_MESSAGE_CODE] = "http://service.medlink.example/g?service=doctorclient&operation=getnewestmessage";
	    map[RequestKey.PD_GET_SESSION_MEMBER_LIST] = "http://im.medlink.example/g?service=prvdocchat&operation=sessionMemberListYipeng";
	    map[RequestKey.DOCTOR_GET_FOLLOW_UP_DETAIL_CODE] = "http://service.medlink.example/g?service=doctortool&operation=templatedetail";
	    map[RequestKey.DOCTOR_GET_CLUB_LIST_CODE] = "http://service.medlink.example/p?service=specialistdoctor&operation=clubList";
	    map[RequestKey.PD_UPDATE_SESSION_MEMBER_DETAIL_FOR_YIPENG] = "http://im.medlink.example/p?service=prvdocchat&operation=updateSessionMemberInfoYipeng";
	    map[RequestKey.DOCTOR_FIND_DOCTOR_BY_STUDY_CODE] = "http://service.medlink.example/g?service=doctorfriend&operation=searchclassmate";
	    map[RequestKey.DOCTOR_LOGIN_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=newLogin";
		map[RequestKey.NURSE_DELETE_HELPER_MESSAGE_CODE] = "http://service.medlink.example/p?service=nursechat&operation=deleteonemessage";
		map[RequestKey.DOCTOR_GET_PAITENT_PLUS_INFO_CODE] = "http://service.medlink.example/g?service=doctorplus&operation=getpayplus";
	    map[RequestKey.DOCTOR_GET_JOB_TITLE_LIST_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=jobtitlelist";
	    map[RequestKey.NURSE_SYSTEMURL_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=getsysmessage";
	    map[RequestKey.NURSE_GET_SELF_INCOME_LIST_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=myincome";
	    map[RequestKey.NURSE_LOGIN_UPDATE_DEPARTMENT_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=editdepartment";
	    map[RequestKey.YP_ABOUT_ME] = "http://service.medlink.example/wap/about.html";
	    map[RequestKey.NURSE_LOGIN_UPDATE_JOB_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=editjobtitle";
	    map[RequestKey.DOCTOR_GET_ANSWER_PHONE_LIST_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=answerphonelist";
	    map[RequestKey.DOCTOR_RENZHENG_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=uploadidentifyphoto";
	    map[RequestKey.DOCTOR_LOGIN_UPDATE_NAME_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=editname";
	    map[RequestKey.ADVICE_SHARE] = "http://www.medlink.example/";
	    map[RequestKey.DOCTOR_DELETE_PATIENT_TAG_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=deletetag";
	    map[RequestKey.BASE_GET_HOSPITAL_LIST_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=hospitallist";
	    // Ends with "qunid=", so the caller must append the value; an unappended address sends the
	    // parameter empty.
	    map[RequestKey.CLEARUNREADNUM_QUN] = "http://service.medlink.example/p?service=doctorqun&operation=clearunreadnum&qunid=";
	    map[RequestKey.NURSE_GETREGISTRATION_INFO] = "http://service.medlink.example/g?service=nurseperson&operation=nurseregisterinfo";
	    map[RequestKey.DOCTOR_SENT_PHONE_CODE] = "http://service.medlink.example/p?service=doctorfriend&operation=addressbook";
	    map[RequestKey.DOCTOR_GET_PATIENT_GROUP_CODE] = "http://service.medlink.example/g?service=doctorclient&operation=allgroupinfo";
	    map[RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_MESSAGE_CODE] = "http://service.medlink.example/p?service=doctorqun&operation=deleteonemessage";
	    map[RequestKey.QUESTION_URL] = "http://service.medlink.example/wap/appdoctor/question.html";
	    map[RequestKey.NURSE_GET_UNWITHDRAW_LIST] = "http://service.medlink.example/g?service=nurseperson&operation=canDrawingsOrderList";
	    // Holds the same address as NURSE_SUBMIT_REGIST_CODE.
	    map[RequestKey.YP_SUBMIT_BASE_GET_REGIST_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=regist";
	    map[RequestKey.NURSE_YZ_PWD_URL_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=verifypassword";
	    map[RequestKey.DOCTOR_GET_INCOME_DETAIL_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=incomedetail";
	    map[RequestKey.YP_SAVE_DEPARTMENT] = "http://service.medlink.example/p?service=nurseperson&operation=setregisterdeplist";
	    map[RequestKey.DOCTOR_SERVICE_SAVE_PRICE_CODE] = "http://service.medlink.example/p?service=doctorschedule&operation=editmyservicenew";
	    map[RequestKey.NURSE_GET_RECEIVE_ORDER_DETAIL_CODE] = "http://service.medlink.example/g?service=accompanying&operation=orderdetail";
	    map[RequestKey.NURSE_CHANGE_BANK_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=updatebankinfo";
	    map[RequestKey.DOCTOR_DELETE_CLUB_COMMENT_FOR_BLOGGER_CODE] = "http://service.medlink.example/p?service=specialistdoctor&operation=bloggerDeletComment";
	    map[RequestKey.DOCTOR_ADD_PATIENT_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=addclient";
	    map[RequestKey.YP_GET_STATE_URL] = "http://service.medlink.example/p?service=nurseperson&operation=getauthstatus";
	    map[RequestKey.BASE_GET_BIG_DEPARTMENT_LIST_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=bigdepartmentlist";
	    map[RequestKey.NURSE_GET_NUM_URL_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=getbubblingnum";
	    map[RequestKey.DOCTOR_ADDNUM_SHEZHI_CODE] = "http://service.medlink.example/p?service=doctorplus&operation=setplustemplate";
	    map[RequestKey.DOCTOR_GET_PATIENT_BOOK_NUM_CODE] = "http://service.medlink.example/g?service=doctorclient&operation=getclientnum";
	    map[RequestKey.DOCTOR_BLACK_PATIENT_FRIEND_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=addblacklist";
	    map[RequestKey.NURSE_ESCORT_AUTH_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=submitChaperonageInfo";
	    map[RequestKey.DOCTOR_LOGIN_UPDATE_INTRODUCTION_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=editintroduction";
	    // Holds the same address as YP_DOCTOR_MODIFY_PASSWORD_CODE.
	    map[RequestKey.NURSE_MODIFY_PASSWORD_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=editpasswd";
	    map[RequestKey.NURSE_ACCEPT_ORDER_CODE] = "http://service.medlink.example/p?service=accompanying&operation=orderconfirm";
	    map[RequestKey.DOCTOR_ACCEPT_PATIENT_REFERRAL_CODE] = "http://service.medlink.example/p?service=doctorfriend&operation=auditreferral";
	    map[RequestKey.BASE_GET_CITY_LIST_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=citylist";
	    map[RequestKey.DOCTOR_LOGIN_UPDATE_HEAD_PIC_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=headpic";
	    map[RequestKey.NURSE_CHANGE_ALIPAY_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=updatealipayinfo";
	    // Holds the same address as SET_WORK_TIME_RUL_NEW.
	    map[RequestKey.DOCTOR_SET_WORK_TIME_CODE] = "http://service.medlink.example/g?service=doctortool&operation=setoutpatient";
	    map[RequestKey.PD_GET_SESSION_LIST] = "http://im.medlink.example/g?service=prvdocchat&operation=getSessionListYipeng";
	    map[RequestKey.NURSE_AUTH_DIAGNOSIS] = "http://service.medlink.example/p?service=nurseperson&operation=peizhenauthinfo";
	    map[RequestKey.DOCTOR_DELETE_ALIPAY_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=deletealipay";
	    map[RequestKey.ABOUTYIPENG_URL] = "http://service.medlink.example/wap/appdoctor/about.html";
	    map[RequestKey.NURSE_GET_INCOME_CODE_DETAILS] = "http://service.medlink.example/g?service=nurseperson&operation=incomedetail";
	    map[RequestKey.DOCTORE_GETPAYPLUS_CODE] = "http://service.medlink.example/g?service=doctorplus&operation=getpaypluslist";
	    map[RequestKey.DOCTOR_REMIND_PATIENT_BY_MESSAGE_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=notifyvisitagain";
	    map[RequestKey.DOCTOR_IGNORE_REQUEST_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=auditbr";
	    map[RequestKey.DOCTOR_DELETE_BLACK_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=removeblacklist";
	    map[RequestKey.DOCTOR_EDIT_ANSWER_PHONE_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=editanswerphone";
	    map[RequestKey.DOCTOR_GET_NEWSANDDAILYPAPER] = "http://service.medlink.example/g?service=doctorperson&operation=newsAndDailyPaper";
	    map[RequestKey.DOCTOR_EDIT_PATIENT_SPECIALIZED_MEDICAL_PIC_CODE] = "http://service.medlink.example/g?service=specialistdoctor&operation=editMedicalURI";
	    map[RequestKey.DOCTOR_MYGIFT_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=mygift";
	    map[RequestKey.DOCTOR_GET_PATIENT_INFO_CODE] = "http://service.medlink.example/g?service=doctorclient&operation=clientdetail";
	    map[RequestKey.DOCTOR_AGREE_ADD_FRIEND_CODE] = "http://service.medlink.example/g?service=doctorfriend&operation=auditrq";
	    // Holds the same address as NURSE_RESET_PASSWORD_CODE.
	    map[RequestKey.YP_DOCTOR_RESET_PASSWORD_CODE] = "http://service.medlink.example/g?service=nurseperson&operation=resetpasswd";
	    map[RequestKey.DOCTOR_DELETE_PATIENT_CHAT_LIST_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=deletePatientChatList";
	    map[RequestKey.NURSE_AUTH_DIAGNOSIS_INFO] = "http://service.medlink.example/p?service=nurseperson&operation=nurseauthinfo";
	    map[RequestKey.DOCTOR_GET_SCHEDULE_CODE] = "http://service.medlink.example/g?service=doctorschedule&operation=schedulelist";
	    map[RequestKey.DOCTOR_BLACK_LIST_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=blacklist";
	    map[RequestKey.YP_GETDEPTARTMENT_BYID] = "http://service.medlink.example/g?service=nurseperson&operation=registerdeplist";
	    map[RequestKey.DOCTOR_GET_INVITE_DOCTOR_LIST_CODE] = "http://service.medlink.example/g?service=doctorfriend&operation=getinvitedoctor";
	    map[RequestKey.YP_DOCTOR_MODIFY_PASSWORD_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=editpasswd";
	    map[RequestKey.CLEARUNREADNUM] = "http://service.medlink.example/p?service=doctorclient&operation=clearunreadnum";
	    map[RequestKey.PD_GET_SESSION_DETAIL] = "http://im.medlink.example/g?service=prvdocchat&operation=sessionInfoYipeng";
	    // Ends with "groupid=" after the clientlist operation, so it works as a prefix that needs
	    // a group value appended.
	    map[RequestKey.PATIENT_TO_ROUPID_URL] = "http://service.medlink.example/p?service=doctorclient&operation=clientlist&groupid=";
	    map[RequestKey.DOCTOR_ADD_PATIENT_MEDICAL_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=addmedicalrecord";
	    map[RequestKey.BASE_CHECK_VERSION_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=getversion";
	    map[RequestKey.DOCTOR_COMPLETE_INFO_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=completeinfo";
	    map[RequestKey.DOCTOR_EDIT_PATIENT_BEIZHU_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=editclientinfo";
	    map[RequestKey.DOCTOR_CREATE_CLUB_COMMENT_CODE] = "http://service.medlink.example/g?service=specialistdoctor&operation=clubComment";
	    map[RequestKey.BASE_GET_VERIFICATION_CODE_FOR_FORGET_PASSWORD_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=passwdcode";
	    map[RequestKey.DOCTOR_ADD_FOLLOW_UP_CODE] = "http://service.medlink.example/p?service=doctortool&operation=addtemplate";
	    map[RequestKey.DOCTOR_GET_PATIENT_TAG_LIST_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=taglist";
	    map[RequestKey.DOCTOR_EVALUATE_URL] = "http://service.medlink.example/wap/doctorevaluationlist.jsp?";
	    map[RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDICAL_LIST_CODE] = "http://service.medlink.example/g?service=specialistdoctor&operation=medicalhistorylist";
	    map[RequestKey.DOCTOR_NEW_BLOG_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=newblog";
		map[RequestKey.SHARE_CLEINT] = "http://service.medlink.example/wap/doctorshare.jsp";
		map[RequestKey.NURSE_DELETE_BANK_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=deletebank";
		map[RequestKey.DOCTOR_DELETE_BANK_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=deletebank";
		map[RequestKey.NURSE_SUBMIT_WITHDRAW_BY_ORDER] = "http://service.medlink.example/p?service=nurseperson&operation=drawings";
		map[RequestKey.DOCTOR_ADD_STUDY_ITEM_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=addeducation";
		map[RequestKey.DOCTOR_VERIFY_PASSWORD_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=verifypassword";
		map[RequestKey.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE] = "http://service.medlink.example/p?service=doctorqun&operation=memberlist";
		map[RequestKey.DOCTOR_DELETE_CLUB_CODE] = "http://service.medlink.example/p?service=specialistdoctor&operation=bloggerDeletClub";
		map[RequestKey.NURSE_LOGIN_UPDATE_HEAD_PID_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=headpic";
		map[RequestKey.BASE_GET_VERIFICATION_CODE_FOR_RESET_PASSWORD_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=verifypasswdcode";
		// Holds the same address as YP_DOCTOR_LOGIN_CODE.
		map[RequestKey.NURSE_LOGIN_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=login";
		map[RequestKey.DOCTOR_EDIT_REPLY_ITEM_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=editfastreplay";
		map[RequestKey.NURSE_SUBMIT_REGIST_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=regist";
		map[RequestKey.NURSE_CLEAR_HELPER_UNREAD_MESSAGE_NUM_CODE] = "http://service.medlink.example/p?service=nursechat&operation=clearunreadnum";
		map[RequestKey.NURSE_ARRIVE_HOSPITAL_CODE] = "http://service.medlink.example/p?service=accompanying&operation=arrivehospital";
		map[RequestKey.DOCTOR_GET_CLUB_COMMENT_LIST_CODE] = "http://service.medlink.example/p?service=specialistdoctor&operation=clubCommentList";
		map[RequestKey.NURSE_UPDATE_HEPLER_MESSAGE_CODE] = "http://service.medlink.example/g?service=nursechat&operation=getnewestmessage";
		map[RequestKey.DOCTOR_SUBMIT_TIXIAN_MONEY_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=withdraw";
		map[RequestKey.DOCTOR_LOGIN_UPDATE_JOB_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=editjobtitle";
		map[RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_MEMBER_CODE] = "http://service.medlink.example/p?service=doctorqun&operation=removefromqun";
		map[RequestKey.FUNCATION_URL] = "http://service.medlink.example/wap/appdoctor/update.html";
		map[RequestKey.DOCTOR_DELETE_FOLLOW_UP_CODE] = "http://service.medlink.example/g?service=doctortool&operation=deletetemplate";
		map[RequestKey.DOCTOR_GET_ORDER_DETAIL_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=orderdetail";
		map[RequestKey.SHARE_REGISTER_URL] = "http://service.medlink.example/wap/appdoctor/registercomment.jsp";
		map[RequestKey.DOCTOR_DELETE_SCHEDULE_CODE] = "http://service.medlink.example/g?service=doctorschedule&operation=batchdeleteschedule";
		map[RequestKey.DOCTOR_ADDNUM_BIANJI_CODE] = "http://service.medlink.example/g?service=doctorplus&operation=getplustemplate";
		map[RequestKey.NURSE_GET_PATIENT_MEDICAL_LIST_CODE] = "http://service.medlink.example/g?service=accompanying&operation=medicalrecordlist";
		map[RequestKey.DOCTOR_LOGIN_UPDATE_HOSPITAL_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=edithospital";
		map[RequestKey.NURSE_SAVE_SERVICE_SUMMARY_URL] = "http://service.medlink.example/p?service=accompanying&operation=saveservicesummary";
		map[RequestKey.DOCTOR_SET_PATIENT_TAG_LIST_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=addclienttag";
		map[RequestKey.DOCTOR_DELETE_PATIENT_MEDICAL_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=deletemedicalrecord";
		map[RequestKey.DOCTOR_ADD_REPLY_ITEM_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=addfastreplay";
		map[RequestKey.DOCTOR_GET_SCHOOLFELLOW_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=searchclassmatecount";
		map[RequestKey.DOCTOR_GET_PATIENT_SERVICE_CODE] = "http://service.medlink.example/g?service=doctorclient&operation=getclientservice";
		map[RequestKey.DOCTOR_DELETE_ANSWER_PHONE_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=deleteanswerphone";
		map[RequestKey.BASE_GET_SMALL_DEPARTMENT_LIST_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=smalldepartmentlist";
		map[RequestKey.DOCTOR_LOGIN_UPDATE_BIRTHDAY_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=editbirthday";
		map[RequestKey.DOCTOR_EDIT_PATIENT_MEDICAL_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=editmedicalrecordremark";
		map[RequestKey.DOCTOR_DELETE_REPLY_ITEM_CODE] = "http://service.medlink.example/g?service=doctorclient&operation=deletefastreplay";
		map[RequestKey.DOCTOR_ADDNUM_MAIN_CODE] = "http://service.medlink.example/g?service=doctorplus&operation=getmyplus";
		map[RequestKey.DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE] = "http://service.medlink.example/p?service=doctorplus&operation=notifyclient";
		map[RequestKey.IMAGE_CODE] = "http://service.medlink.example/authImage";
		map[RequestKey.DOCTOR_TELEPHONE_ORDER_END_COUNSELING] = "http://service.medlink.example/p?service=doctorperson&operation=overphoneconsult";
		map[RequestKey.DOCTOR_CHANGE_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE] = "http://service.medlink.example/p?service=specialistdoctor&operation=editMedical";
		// Holds the same address as RENEW_TYPE_PRICE.
		map[RequestKey.NURSE_RENEW_SERVICE_TYPE_PRICE_CODE] = "http://service.medlink.example/g?service=accompanying&operation=getrenewinfo";
		map[RequestKey.DOCTOR_GET_SPECIALTY_LIST_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=specialtylist";
		map[RequestKey.BASE_GET_PROVINCE_LIST_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=provincelist";
		map[RequestKey.NURSE_DELETE_PATIENT_MEDICAL_CODE] = "http://service.medlink.example/p?service=accompanying&operation=deletemedicalrecord";
		map[RequestKey.DOCTOR_REMIND_PAY_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=remindpay";
		map[RequestKey.DOCTOR_GET_RIBAO_LIST_CODE] = "http://service.medlink.example/g?service=doctorfriend&operation=dailylist";
		map[RequestKey.DOCTOR_GET_BANK_LIST_CODE] = "http://service.medlink.example/g?service=doctorperson&operation=banklist";
		map[RequestKey.DOCTOR_GET_SELF_INCOME_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=myincome";
		map[RequestKey.DOCTOR_DELETE_ALL_DOCTOR_MESSAGE_CODE] = "http://service.medlink.example/p?service=doctorfriend&operation=emptymessage";
		map[RequestKey.NURSE_GET_INCOME_LIST_NEW] = "http://service.medlink.example/g?service=nurseperson&operation=myIncomeList";
		map[RequestKey.NURSE_DELETE_SYSURL_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=deleteonemessage";
		map[RequestKey.NURSE_LOGIN_UPDATE_NAME_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=editname";
		map[RequestKey.DOCTOR_SEND_PATIENT_MESSAGE_WITH_FILE_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=answer";
		map[RequestKey.DOCTOR_ADD_PATIENT_TAG_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=addtag";
		map[RequestKey.NURSE_RENZHENG_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=uploadidentifyphoto";
		map[RequestKey.NURSE_LOGIN_UPDATE_HOSPITAL_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=edithospital";
		map[RequestKey.DOCTOR_EDIT_STUDY_ITEM_CODE] = "http://service.medlink.example/p?service=doctorperson&operation=editeducation";
		map[RequestKey.DOCTOR_GET_FOLLOW_UP_CODE] = "http://service.medlink.example/g?service=doctortool&operation=templatelist";
		map[RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE] = "http://service.medlink.example/g?service=specialistdoctor&operation=medicalhistorydetails";
		map[RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE] = "http://service.medlink.example/g?service=doctorclient&operation=getplusnumbyday";
		map[RequestKey.NURSE_GETSERVICE_PLAN_URL] = "http://service.medlink.example/p?service=accompanying&operation=getserviceplan";
		map[RequestKey.NURSE_GET_WITHDRAW_LIST] = "http://service.medlink.example/g?service=nurseperson&operation=myDrawingsList";
		map[RequestKey.DOCTOR_GET_DOCTORACTIVITY] = "http://service.medlink.example/g?service=doctorperson&operation=doctorActivity";
		map[RequestKey.YP_DOCTOR_COMPLETE_INFO_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=completeinfo";
		map[RequestKey.NURSE_FEEDBACK_CODE] = "http://service.medlink.example/p?service=nurseperson&operation=feekback";
		map[RequestKey.DOCTOR_UPDATE_GROUP_NAME_CODE] = "http://service.medlink.example/p?service=doctorqun&operation=modifyname";
		map[RequestKey.DOCTOR_DELETE_ALL_PATIENT_MESSAGE_CODE] = "http://service.medlink.example/p?service=doctorclient&operation=emptymassage";

		// The lecture entries that follow all point to the doctorperson service under the "p"
		// path.
		map[RequestKey.UPLOAD_LECTURE] = "http://service.medlink.example/p?service=doctorperson&operation=doctorLectureAdd";
		map[RequestKey.GET_LECTURE_INFO] = "http://service.medlink.example/p?service=doctorperson&operation=owneLectureList";
		// The query holds fixed parameter names with literal text values exactly as written here.
		// toServerRoot rewrites only the scheme and host, so this whole query reaches the caller
		// unchanged.
		map[RequestKey.PUBLISH_LECTURE] = "http://service.medlink.example/p?service=doctorperson&operation=releaseLecture&doctorId=getDoctorId&id=getId&title=getTitle&releaseStatus=getReleaseStatus";
		     //删除
		map[RequestKey.DELETE_LECTURE] = "http://service.medlink.example/p?service=doctorperson&operation=delLecture";
		// Holds the same address as GET_LECTURE_INFO.
		map[RequestKey.LECTURE_LIST] = "http://service.medlink.example/p?service=doctorperson&operation=owneLectureList";
		// Shares the releaseLecture operation with PUBLISH_LECTURE but carries no further
		// parameters, so the two keys resolve to different strings.
		map[RequestKey.CHANGE_LECTURE_INFO] = "http://service.medlink.example/p?service=doctorperson&operation=releaseLecture";
		// Final assignment in the table. A new endpoint needs a RequestKey constant with a value
		// from 0 to 399 that no other constant uses, plus a line like this one; otherwise getUrl
		// returns null for it or init throws.
		map[RequestKey.GET_DEVICE_DATA] = "http://service.medlink.example/p?service=clientmonitoringdata&operation=getClientMonitoringdata";
	}
}
