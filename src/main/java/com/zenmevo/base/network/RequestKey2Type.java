/*
 * Maps each request key, used directly as an array index, to the RequestType constant that
 * NetworkUtil.request uses to choose between GET query encoding, form POST, multipart POST and the
 * lecture upload form. The table is a 400-slot int array filled when getInstance first builds the
 * instance: every slot starts as INVALID and each listed key then overwrites its own slot. getType
 * returns INVALID for unlisted keys and for keys outside 0 to 399, so callers never index past the
 * array.
 */
package com.zenmevo.base.network;

/**
 * 网络层：RequestKey与对应请求类型
 * 
 */
public class RequestKey2Type {
	/**
	 * Created lazily on the first getInstance call; the constructor is private, so that call is
	 * the only place the table is built.
	 */
	private static RequestKey2Type instance;

	/**
	 * The first getInstance call pays for filling all 400 slots here.
	 */
	private RequestKey2Type() {
		init();
	};

	public static RequestKey2Type getInstance() {
		if (instance == null) {
			instance = new RequestKey2Type();
		}
		return instance;
	}

	/**
	 * Example: getType(-5) and getType(400) both fail the range check and return INVALID; any key
	 * from 0 to 399 returns what init stored, which is INVALID unless the key is listed there.
	 */
	public int getType(int key) {
		if (key < 0 || key >= map.length) {
			return RequestType.INVALID;
		} else {
			return map[key];
		}
	}

	/**
	 * Static, though filled by an instance method; it is indexed by the key value itself, so each
	 * lookup is a single array read.
	 */
	private static int[] map;

	private void init() {
		// Every constant used as an index below must lie between 0 and 399; a larger one would
		// throw ArrayIndexOutOfBoundsException inside the constructor, making getInstance fail.
		map = new int[400];
		// Needed because a new int array holds zeros, and 0 is not a RequestType value; without
		// this loop an unlisted key would read as 0 and match none of the branches in
		// NetworkUtil.request instead of reading as INVALID.
		for (int i = 0; i < map.length; i++) {
			map[i] = RequestType.INVALID;
		}

		// Only 57, 59, 61, 208, 247 and 312 are POST_WITH_FILE.
		map[RequestKey.DOCTOR_CHANGE_PHONE_CODE] = RequestType.POST;
		// A GET key sends every parameter, file_ entries included, as "&name=value" pairs on the
		// URL and has no request body.
		map[RequestKey.NURSE_GET_JOB_LIST_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_LIKE_CLUB_CODE] = RequestType.POST;
		// RequestCenter.updateSessionMessageList puts sessionId, updateTime and byJoinTime under
		// this key; as a POST with no file_ entry, the request gets a form body.
		map[RequestKey.PD_UPDATE_SESSION_MESSAGE_LIST] = RequestType.POST;
		map[RequestKey.DOCTOR_NOTAKENUM_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_EDIT_PATIENT_GROUP_CODE] = RequestType.POST;
		map[RequestKey.NURSE_REGIST_AGREEMENT] = RequestType.GET;
		map[RequestKey.DOCTOR_ADD_DOCTOR_GROUP_MEMBER_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_TAKENUM_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_PLUS_STATUS] = RequestType.GET;
		map[RequestKey.DOCTOR_LOGIN_UPDATE_INTEREST_CODE] = RequestType.POST;
		map[RequestKey.NURSE_GET_ORDER_DETAIL_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_BUSY_STATUS_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_ADD_ANSWER_PHONE_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_UPDATE_DOCTOR_FRIEND_CODE] = RequestType.POST;
		// This key is GET while SET_WORK_TIME_RUL_NEW further down is POST, so the two send their
		// parameters differently: one in the URL, the other in the body.
		map[RequestKey.SET_WORK_TIME_RUL] = RequestType.GET;
		map[RequestKey.DOCTOR_GET_CLUB_DETAIL_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_ADD_DOCTOR_FRIEND_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_EDIT_FOLLOW_UP_CODE] = RequestType.POST;
		map[RequestKey.NURSE_RENEW_SERVICE_REMIND_PAY_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_FIND_DOCTOR_BY_WORK_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_EDIT_SCHEDULE_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_LOGIN_UPDATE_GENDER_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_SERVICE_SAVECALLTIME] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_WORK_LIST_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_UPDATE_DOCTOR_GROUP_MESSAGE_CODE] = RequestType.POST;
		map[RequestKey.NURSE_EDIT_PATIENT_MEDIAL_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_ADD_WORK_ITEM_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_UPDATE_DOCTOR_MESSAGE_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_DOCTOR_MESSAGE_CODE] = RequestType.POST;
		map[RequestKey.SUBMIT_BASE_GET_REGIST_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_CLUB_COMMENT_CODE] = RequestType.POST;
		map[RequestKey.NURSE_DELETE_ALL_HELPER_MESSAGE_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_WORK_ITEM_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_DOCTOR_FRIEND_CODE] = RequestType.POST;
		map[RequestKey.NURSE_GET_INVITE_NURSE_LIST_CODE] = RequestType.GET;
		map[RequestKey.NURSE_GET_CHANGE_PHONE_VERIFY_CODE] = RequestType.POST;
		// POST_WITH_FILE always builds a multipart body, even when every file_ path is empty or
		// missing, whereas POST checks the disk first.
		map[RequestKey.YIPEI_LOGIN_UPDATE_ALL_INFO_CODE] = RequestType.POST_WITH_FILE;
		map[RequestKey.RENEW_TYPE_PRICE] = RequestType.GET;
		// Follows the same always-multipart rule as the entry two lines up.
		map[RequestKey.DOCTOR_REPLY_CLUB_COMMENT_CODE] = RequestType.POST_WITH_FILE;
		map[RequestKey.DOCTOR_SAVE_ALIPAY_CODE] = RequestType.POST;
		map[RequestKey.YP_SUBMIT_REGISTRATION] = RequestType.POST_WITH_FILE;
		map[RequestKey.DOCTOR_CREATE_DOCTOR_GROUP_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_SET_PRICE_CODE] = RequestType.POST;
		map[RequestKey.NURSE_RENEW_SERVICE_RENEW_CANCEL_CODE] = RequestType.POST;
		map[RequestKey.NURSE_GET_BASE_VERIFY_CHANGE_PHONE_VERIFY_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_CODE] = RequestType.POST;
		map[RequestKey.BASE_GET_SCHOOL_LIST_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_MODIFY_PASSWORD_CODE] = RequestType.POST;
		map[RequestKey.NURSE_CHANGE_PHONE_CODE] = RequestType.POST;
		map[RequestKey.NODOCTOR_TAKENUM_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_LOGIN_UPDATE_DESCRIPTION_CODE] = RequestType.POST;
		// In a GET entry, each bundle value, whatever its type, is turned into text with
		// String.valueOf and URL-encoded before it is appended.
		map[RequestKey.NURSE_RESET_PASSWORD_CODE] = RequestType.GET;
		map[RequestKey.NURSE_LOGIN_UPDATE_BIRTHDAY_CODE] = RequestType.POST;
		map[RequestKey.TIXIANGUIZE_URL] = RequestType.GET;
		map[RequestKey.NURSE_DELETE_ALIPAY_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_FIND_DOCTOR_LIST_CODE] = RequestType.POST;
		// The bundle RequestCenter.updateSessionRemarkName builds holds no file_ key, so this POST
		// is sent with a form body.
		map[RequestKey.PD_UPDATE_SESSION_REMARK_NAME] = RequestType.POST;
		map[RequestKey.NURSE_GET_SERVICE_SUMMARY_URL] = RequestType.POST;
		map[RequestKey.OTHER_DOCTOR_HOME_URL] = RequestType.GET;
		map[RequestKey.NURSE_GET_SERVICE_PLAN] = RequestType.GET;
		map[RequestKey.NURSE_LOGIN_UPDATE_GENDER_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_EXPERIENCE_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_GET_OTHER_DOCTOR_INFO_CODE] = RequestType.POST;
		// This key is POST while DOCTOR_UPDATE_PATIENT_LIST_CODE further down is GET, so their
		// parameters travel in the body and the URL respectively.
		map[RequestKey.DEPRECATED_DOCTOR_UPDATE_PATIENT_LIST_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_PATIENT_MESSAGE_CODE_QUN] = RequestType.POST;
		map[RequestKey.YP_PINGJIA_LIST] = RequestType.GET;
		map[RequestKey.DOCTOR_GET_WORK_TIME_CODE] = RequestType.GET;
		map[RequestKey.NURSE_GET_ESCORTAUTH_INFOMATION_CODE] = RequestType.GET;
		// Mapped to POST even though RequestCenter.sendSessionMessage adds a file_file entry: the
		// body is multipart only when that path exists at send time, and otherwise the bundle goes
		// to the form-body builder.
		map[RequestKey.PD_SEND_SESSION_MESSAGE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_PATIENT_MEDICAL_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_ORDERLIST_BY_SERVICE] = RequestType.GET;
		map[RequestKey.NURSE_GET_RECEIVE_ORDER_LIST_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_CREATE_PATIENT_SPECIALIZED_MEDICAL_CODE] = RequestType.POST;
		map[RequestKey.YP_DOCTOR_PATIENT_FREECALL_URL_CODE] = RequestType.POST;
		map[RequestKey.YIPEI_GET_ORDER_RENEW_LIST_CODE] = RequestType.GET;
		map[RequestKey.NURSE_GET_INCOME_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_GET_REGISTER_CODE] = RequestType.POST;
		map[RequestKey.AGREEREQUEST_URL] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_PATIENT_MESSAGE_CODE] = RequestType.POST;
		map[RequestKey.NURSE_CREATE_PATIENT_MEDICAL_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_SEND_DOCTOR_MESSAGE_CODE] = RequestType.POST;
		map[RequestKey.UPDATE_HOS_BY_CITYID] = RequestType.POST;
		map[RequestKey.SET_WORK_TIME_RUL_NEW] = RequestType.POST;
		map[RequestKey.DOCTOR_HOME_URL] = RequestType.GET;
		map[RequestKey.NURSE_GET_BANKANDALIPAY_INFO] = RequestType.POST;
		map[RequestKey.DOCTOR_CREATE_CLUB_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_EXIT_DOCTOR_GROUP_CODE] = RequestType.POST;
		map[RequestKey.YP_DOCTOR_RENZHENG_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_DOCTOR_COLLEAGUE_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_PATIENT_MESSAGE_CODE_DOC] = RequestType.POST;
		map[RequestKey.YIPENGRIBAO_URL] = RequestType.GET;
		map[RequestKey.DOCTOR_GET_STUDY_LIST_CODE] = RequestType.GET;
		map[RequestKey.NURSE_COMPLETE_INFO_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_BANK_DETAIL_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_GET_CHAGE_PHONE_VERIFY_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_FOLLOW_UP_PLAN_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_SET_OUTPATIENT_ISVALID_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_GET_PRICE_LIST_CODE] = RequestType.POST;
		map[RequestKey.NURSE_GET_INCOME_DETAIL_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_SEND_DOCTOR_GROUP_MESSAGE_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_PATIENT_GROUP_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_SPECIALIST_PATIENT_LIST_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_PATIENT_FREECALL_URL_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_SERVICE_GETCALLTIME] = RequestType.GET;
		map[RequestKey.NURSE_SAVE_SERVICE_PLAN] = RequestType.POST;
		map[RequestKey.NURSE_LOGIN_UPDATE_INTEREST_CODE] = RequestType.POST;
		map[RequestKey.NURSE_GETHOSPITAL_BYCITYID] = RequestType.POST;
		map[RequestKey.DOCTOR_REGIST_AGREEMENT] = RequestType.GET;
		map[RequestKey.YP_GETHOS_BY_CITYID_NEW] = RequestType.GET;
		map[RequestKey.DOCTOR_SUBMIT_REGIST_CODE] = RequestType.POST;
		map[RequestKey.NURSE_GET_RENEW_SERVICE_DETAIL_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_GET_INOCME_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE_OLD] = RequestType.POST;
		map[RequestKey.DOCTOR_ADD_PATIENT_GROUP_CODE] = RequestType.POST;
		map[RequestKey.BASE_VERIFY_CHANGE_PHONE_VERIFY_CODE] = RequestType.POST;
		// RequestCenter.getSessionMemberDetailForYipeng sends sessionId and clientId here in a
		// POST body, whereas the session detail and member list keys use GET.
		map[RequestKey.PD_GET_SESSION_MEMBER_DETAIL_FOR_YIPENG] = RequestType.POST;
		map[RequestKey.DOCTOR_ADD_SCHEDULE_CODE] = RequestType.POST;
		map[RequestKey.NURSE_SEND_HELPER_MESSAGE_CODE] = RequestType.POST;
		map[RequestKey.NURSE_SAVESERVICE_PLAN_URL] = RequestType.POST;
		map[RequestKey.DOCTOR_UPDATE_GROUP_OF_PATIENT_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_RESET_PASSWORD_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_SEND_ALL_PATIENT_MESSAGE_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_INFORMATION_LIST_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_PATIENT_FRIEND_CODE] = RequestType.POST;
		map[RequestKey.YP_DOCTOR_LOGIN_CODE] = RequestType.POST;
		map[RequestKey.BD_URL] = RequestType.GET;
		map[RequestKey.DOCTOR_RESET_PASSWORD_CODE_YAN] = RequestType.POST;
		map[RequestKey.NURSE_NOTICE_CODE] = RequestType.POST;
		map[RequestKey.YIPEI_GET_ORDER_LIST_CODE] = RequestType.POST;
		map[RequestKey.NURSE_GET_DISTRIBUTEORDERLIST] = RequestType.POST;
		map[RequestKey.DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_DELETE_STUDY_ITEM_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_UPDATE_REPLY_LIST_CODE] = RequestType.POST;
		map[RequestKey.NURSE_LOGIN_UPDATE_INTRODUCTION_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_BANK_SAVE_CODE] = RequestType.POST;
		map[RequestKey.NURSE_DELETE_ALLSYSURL_CODE] = RequestType.GET;
		map[RequestKey.BASE_GET_REGIST_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_UPDATE_PATIENT_LIST_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_LOGIN_UPDATE_DEPARTMENT_CODE] = RequestType.POST;
		map[RequestKey.DOCOTR_DELETE_ALL_DOCTOR_GROUP_MESSAGE_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_LOGIN_UPDATE_EMAIL_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_SEND_PATIENT_MESSAGE_CODE] = RequestType.POST;
		map[RequestKey.NURSE_RENEW_SERVICE_COMMIT_ORDER_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_EDIT_WORK_ITEM_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_UPDATE_PATIENT_MESSAGE_CODE] = RequestType.POST;
		// Used by RequestCenter.getSessionMemberList; as a GET key, its sessionId ends up in the
		// URL, for example "&sessionId=42".
		map[RequestKey.PD_GET_SESSION_MEMBER_LIST] = RequestType.GET;
		map[RequestKey.DOCTOR_GET_FOLLOW_UP_DETAIL_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_CLUB_LIST_CODE] = RequestType.POST;
		// The four values that RequestCenter.updateSessionMemberDetailForYipeng puts in its bundle
		// go into a POST body here.
		map[RequestKey.PD_UPDATE_SESSION_MEMBER_DETAIL_FOR_YIPENG] = RequestType.POST;
		map[RequestKey.DOCTOR_FIND_DOCTOR_BY_STUDY_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_LOGIN_CODE] = RequestType.POST;
		map[RequestKey.NURSE_DELETE_HELPER_MESSAGE_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_PAITENT_PLUS_INFO_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_JOB_TITLE_LIST_CODE] = RequestType.GET;
		map[RequestKey.NURSE_SYSTEMURL_CODE] = RequestType.POST;
		map[RequestKey.NURSE_GET_SELF_INCOME_LIST_CODE] = RequestType.GET;
		map[RequestKey.NURSE_LOGIN_UPDATE_DEPARTMENT_CODE] = RequestType.POST;
		map[RequestKey.YP_ABOUT_ME] = RequestType.GET;
		map[RequestKey.NURSE_LOGIN_UPDATE_JOB_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_ANSWER_PHONE_LIST_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_RENZHENG_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_LOGIN_UPDATE_NAME_CODE] = RequestType.POST;
		map[RequestKey.ADVICE_SHARE] = RequestType.GET;
		map[RequestKey.DOCTOR_DELETE_PATIENT_TAG_CODE] = RequestType.POST;
		map[RequestKey.BASE_GET_HOSPITAL_LIST_CODE] = RequestType.POST;
		map[RequestKey.CLEARUNREADNUM_QUN] = RequestType.POST;
		map[RequestKey.NURSE_GETREGISTRATION_INFO] = RequestType.GET;
		map[RequestKey.DOCTOR_SENT_PHONE_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_PATIENT_GROUP_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_MESSAGE_CODE] = RequestType.POST;
		map[RequestKey.QUESTION_URL] = RequestType.GET;
		map[RequestKey.NURSE_GET_UNWITHDRAW_LIST] = RequestType.GET;
		map[RequestKey.YP_SUBMIT_BASE_GET_REGIST_CODE] = RequestType.POST;
		map[RequestKey.NURSE_YZ_PWD_URL_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_INCOME_DETAIL_CODE] = RequestType.POST;
		map[RequestKey.YP_SAVE_DEPARTMENT] = RequestType.POST;
		map[RequestKey.DOCTOR_SERVICE_SAVE_PRICE_CODE] = RequestType.POST;
		map[RequestKey.NURSE_GET_RECEIVE_ORDER_DETAIL_CODE] = RequestType.GET;
		map[RequestKey.NURSE_CHANGE_BANK_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_CLUB_COMMENT_FOR_BLOGGER_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_ADD_PATIENT_CODE] = RequestType.POST;
		map[RequestKey.YP_GET_STATE_URL] = RequestType.POST;
		map[RequestKey.BASE_GET_BIG_DEPARTMENT_LIST_CODE] = RequestType.GET;
		map[RequestKey.NURSE_GET_NUM_URL_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_ADDNUM_SHEZHI_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_PATIENT_BOOK_NUM_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_BLACK_PATIENT_FRIEND_CODE] = RequestType.POST;
		// POST_WITH_FILE, so the body is multipart whether or not its file_ paths exist.
		map[RequestKey.NURSE_ESCORT_AUTH_CODE] = RequestType.POST_WITH_FILE;
		map[RequestKey.DOCTOR_LOGIN_UPDATE_INTRODUCTION_CODE] = RequestType.POST;
		map[RequestKey.NURSE_MODIFY_PASSWORD_CODE] = RequestType.POST;
		map[RequestKey.NURSE_ACCEPT_ORDER_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_ACCEPT_PATIENT_REFERRAL_CODE] = RequestType.POST;
		map[RequestKey.BASE_GET_CITY_LIST_CODE] = RequestType.POST;
		// A plain POST: a multipart body is built only if a file_ path in the bundle points to an
		// existing file when the request is made.
		map[RequestKey.DOCTOR_LOGIN_UPDATE_HEAD_PIC_CODE] = RequestType.POST;
		map[RequestKey.NURSE_CHANGE_ALIPAY_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_SET_WORK_TIME_CODE] = RequestType.POST;
		// GET, so any parameters for this key are appended to the URL rather than sent in a body.
		map[RequestKey.PD_GET_SESSION_LIST] = RequestType.GET;
		map[RequestKey.NURSE_AUTH_DIAGNOSIS] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_ALIPAY_CODE] = RequestType.GET;
		map[RequestKey.ABOUTYIPENG_URL] = RequestType.GET;
		map[RequestKey.NURSE_GET_INCOME_CODE_DETAILS] = RequestType.GET;
		map[RequestKey.DOCTORE_GETPAYPLUS_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_REMIND_PATIENT_BY_MESSAGE_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_IGNORE_REQUEST_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_BLACK_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_EDIT_ANSWER_PHONE_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_NEWSANDDAILYPAPER] = RequestType.GET;
		map[RequestKey.DOCTOR_EDIT_PATIENT_SPECIALIZED_MEDICAL_PIC_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_MYGIFT_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_GET_PATIENT_INFO_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_AGREE_ADD_FRIEND_CODE] = RequestType.POST;
		map[RequestKey.YP_DOCTOR_RESET_PASSWORD_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_DELETE_PATIENT_CHAT_LIST_CODE] = RequestType.GET;
		map[RequestKey.NURSE_AUTH_DIAGNOSIS_INFO] = RequestType.GET;
		map[RequestKey.DOCTOR_GET_SCHEDULE_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_BLACK_LIST_CODE] = RequestType.GET;
		map[RequestKey.YP_GETDEPTARTMENT_BYID] = RequestType.GET;
		map[RequestKey.DOCTOR_GET_INVITE_DOCTOR_LIST_CODE] = RequestType.GET;
		map[RequestKey.YP_DOCTOR_MODIFY_PASSWORD_CODE] = RequestType.POST;
		map[RequestKey.CLEARUNREADNUM] = RequestType.POST;
		// The sessionId from RequestCenter.getSessionDetail is appended to the URL; a long such as
		// 1234 goes through String.valueOf, giving "&sessionId=1234".
		map[RequestKey.PD_GET_SESSION_DETAIL] = RequestType.GET;
		map[RequestKey.PATIENT_TO_ROUPID_URL] = RequestType.POST;
		map[RequestKey.DOCTOR_ADD_PATIENT_MEDICAL_CODE] = RequestType.POST;
		map[RequestKey.BASE_CHECK_VERSION_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_COMPLETE_INFO_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_EDIT_PATIENT_BEIZHU_CODE] = RequestType.POST;
		// Another POST_WITH_FILE key, so the multipart builder is used even when no file is given.
		map[RequestKey.DOCTOR_CREATE_CLUB_COMMENT_CODE] = RequestType.POST_WITH_FILE;
		map[RequestKey.BASE_GET_VERIFICATION_CODE_FOR_FORGET_PASSWORD_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_ADD_FOLLOW_UP_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_PATIENT_TAG_LIST_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_EVALUATE_URL] = RequestType.GET;
		map[RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDICAL_LIST_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_NEW_BLOG_CODE] = RequestType.POST;
		map[RequestKey.SHARE_CLEINT] = RequestType.GET;
		// GET entries have no body, so a file_ entry in their bundle would be appended to the URL
		// as its path text rather than uploaded.
		map[RequestKey.NURSE_DELETE_BANK_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_DELETE_BANK_CODE] = RequestType.GET;
		map[RequestKey.NURSE_SUBMIT_WITHDRAW_BY_ORDER] = RequestType.POST;
		map[RequestKey.DOCTOR_ADD_STUDY_ITEM_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_VERIFY_PASSWORD_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_CLUB_CODE] = RequestType.POST;
		map[RequestKey.NURSE_LOGIN_UPDATE_HEAD_PID_CODE] = RequestType.POST;
		map[RequestKey.BASE_GET_VERIFICATION_CODE_FOR_RESET_PASSWORD_CODE] = RequestType.POST;
		map[RequestKey.NURSE_LOGIN_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_EDIT_REPLY_ITEM_CODE] = RequestType.POST;
		map[RequestKey.NURSE_SUBMIT_REGIST_CODE] = RequestType.POST;
		map[RequestKey.NURSE_CLEAR_HELPER_UNREAD_MESSAGE_NUM_CODE] = RequestType.POST;
		map[RequestKey.NURSE_ARRIVE_HOSPITAL_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_CLUB_COMMENT_LIST_CODE] = RequestType.POST;
		map[RequestKey.NURSE_UPDATE_HEPLER_MESSAGE_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_SUBMIT_TIXIAN_MONEY_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_LOGIN_UPDATE_JOB_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_MEMBER_CODE] = RequestType.POST;
		map[RequestKey.FUNCATION_URL] = RequestType.GET;
		map[RequestKey.DOCTOR_DELETE_FOLLOW_UP_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_ORDER_DETAIL_CODE] = RequestType.POST;
		map[RequestKey.SHARE_REGISTER_URL] = RequestType.GET;
		map[RequestKey.DOCTOR_DELETE_SCHEDULE_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_ADDNUM_BIANJI_CODE] = RequestType.GET;
		map[RequestKey.NURSE_GET_PATIENT_MEDICAL_LIST_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_LOGIN_UPDATE_HOSPITAL_CODE] = RequestType.POST;
		map[RequestKey.NURSE_SAVE_SERVICE_SUMMARY_URL] = RequestType.POST;
		map[RequestKey.DOCTOR_SET_PATIENT_TAG_LIST_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_PATIENT_MEDICAL_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_ADD_REPLY_ITEM_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_SCHOOLFELLOW_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_PATIENT_SERVICE_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_ANSWER_PHONE_CODE] = RequestType.POST;
		map[RequestKey.BASE_GET_SMALL_DEPARTMENT_LIST_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_LOGIN_UPDATE_BIRTHDAY_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_EDIT_PATIENT_MEDICAL_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_REPLY_ITEM_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_ADDNUM_MAIN_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE] = RequestType.POST;
		map[RequestKey.IMAGE_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_TELEPHONE_ORDER_END_COUNSELING] = RequestType.POST;
		map[RequestKey.DOCTOR_CHANGE_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE] = RequestType.POST;
		map[RequestKey.NURSE_RENEW_SERVICE_TYPE_PRICE_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_GET_SPECIALTY_LIST_CODE] = RequestType.POST;
		map[RequestKey.BASE_GET_PROVINCE_LIST_CODE] = RequestType.GET;
		map[RequestKey.NURSE_DELETE_PATIENT_MEDICAL_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_REMIND_PAY_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_RIBAO_LIST_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_BANK_LIST_CODE] = RequestType.GET;
		map[RequestKey.DOCTOR_GET_SELF_INCOME_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_ALL_DOCTOR_MESSAGE_CODE] = RequestType.POST;
		map[RequestKey.NURSE_GET_INCOME_LIST_NEW] = RequestType.GET;
		map[RequestKey.NURSE_DELETE_SYSURL_CODE] = RequestType.POST;
		map[RequestKey.NURSE_LOGIN_UPDATE_NAME_CODE] = RequestType.POST;
		// Set to POST rather than POST_WITH_FILE, so the body type depends on whether a file_ path
		// exists at send time.
		map[RequestKey.DOCTOR_SEND_PATIENT_MESSAGE_WITH_FILE_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_ADD_PATIENT_TAG_CODE] = RequestType.POST;
		// POST_WITH_FILE, so the multipart branch in NetworkUtil.request is taken without the file
		// check.
		map[RequestKey.NURSE_RENZHENG_CODE] = RequestType.POST_WITH_FILE;
		map[RequestKey.NURSE_LOGIN_UPDATE_HOSPITAL_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_EDIT_STUDY_ITEM_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_FOLLOW_UP_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE] = RequestType.POST;
		map[RequestKey.NURSE_GETSERVICE_PLAN_URL] = RequestType.POST;
		map[RequestKey.NURSE_GET_WITHDRAW_LIST] = RequestType.GET;
		map[RequestKey.DOCTOR_GET_DOCTORACTIVITY] = RequestType.GET;
		map[RequestKey.YP_DOCTOR_COMPLETE_INFO_CODE] = RequestType.POST;
		map[RequestKey.NURSE_FEEDBACK_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_UPDATE_GROUP_NAME_CODE] = RequestType.POST;
		map[RequestKey.DOCTOR_DELETE_ALL_PATIENT_MESSAGE_CODE] = RequestType.POST;
		// The only key mapped to POST_LECTURE in this table: its non-file_ parameters are copied
		// into the URL, and the whole bundle is sent as multipart.
		map[RequestKey.UPLOAD_LECTURE] = RequestType.POST_LECTURE;
		// Unlike UPLOAD_LECTURE, this key and the next use plain POST, so their parameters stay
		// out of the URL unless a file_ entry forces multipart.
		map[RequestKey.GET_LECTURE_INFO] = RequestType.POST;
		map[RequestKey.PUBLISH_LECTURE] = RequestType.POST;
		// These three lecture keys are GET, so every parameter they carry goes into the query
		// string.
		map[RequestKey.DELETE_LECTURE] = RequestType.GET;
		map[RequestKey.LECTURE_LIST] = RequestType.GET;
		map[RequestKey.CHANGE_LECTURE_INFO] = RequestType.GET;
		// This is the last assignment; any slot not set above keeps INVALID.
		map[RequestKey.GET_DEVICE_DATA] = RequestType.POST;
	}
}
