/*
 * Maps each nurse request code to the server endpoint it calls, the form parameters it sends and,
 * for uploads, the name under which the file is sent. Anything not handled here is passed to
 * UIAsynTaskManager. The three lookups are keyed by the same int constants. A new request
 * therefore needs a constant, a URL case and a parameter case, or it picks up whatever the
 * superclass answers for that number. The parameters are built from a Bundle supplied by the
 * caller, and the Bundle keys often differ from the parameter names sent.
 */
package com.zenmevo.yipeng.nurse.util;

import android.os.Bundle;

import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.utils.UIAsynTaskManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds the nurse request codes as int constants. Most sit in the 265–369 range, and the four
 * visit plan and summary codes use 136–139. The overrides below test these codes before falling
 * back to the superclass. So a constant equal to a code the superclass already handles would take
 * that request over here, and any new value should stay clear of the numbers the superclass uses.
 */
public class NurseUIAsynTaskManager extends UIAsynTaskManager {

	/**护士用户登录标示码**/
	public static final int NURSE_LOGIN_CODE = 265; 
	/**护士注册标示码**/
	public static final int NURSE_SUBMIT_REGIST_CODE = 266; 
	/**激活账号  护士完善信息**/ 
	public static final int NURSE_COMPLETE_INFO_CODE = 267;
	/**修改头像**/
	public static final int NURSE_LOGIN_UPDATE_HEAD_PID_CODE = 268;
	/**护士在我的页面 获取收入账户总览**/
	public static final int NURSE_GET_SELF_INCOME_LIST_CODE = 269;
	/**意见反馈**/
	public static final int NURSE_FEEDBACK_CODE =270;
	/**获取系统、谁的消息**/
	public static final int NURSE_SYSTEMURL_CODE =271;
	/**修改性别**/
	public static final int NURSE_LOGIN_UPDATE_GENDER_CODE = 272;
	/**修改出生年月**/
	public static final int NURSE_LOGIN_UPDATE_BIRTHDAY_CODE = 273;
	/**修改科室信息**/
	public static final int NURSE_LOGIN_UPDATE_DEPARTMENT_CODE = 274;
	/**修改医院**/
	public static final int NURSE_LOGIN_UPDATE_HOSPITAL_CODE = 275;
	/**修改职位**/
	public static final int NURSE_LOGIN_UPDATE_JOB_CODE=276;
	/**修改姓名**/
	public static final int NURSE_LOGIN_UPDATE_NAME_CODE=278;
	/**修改简介**/
	public static final int NURSE_LOGIN_UPDATE_INTRODUCTION_CODE=279;
	/**修改擅长特长**/
	public static final int NURSE_LOGIN_UPDATE_INTEREST_CODE=280;
	/**护士账户的银行卡信息编辑**/
	public static final int NURSE_CHANGE_BANK_CODE=281;
	/**修改支付宝账号**/
	public static final int NURSE_CHANGE_ALIPAY_CODE=282;
	/**获取六位数字密码 忘记密码**/
	public static final int NURSE_GET_NUM_URL_CODE=283;
	/**验证六位数字密码 忘记密码**/
	public static final int NURSE_YZ_PWD_URL_CODE=284;
	/**获取工作经历列表**/
	public static final int NURSE_JOB_LIST_URL_CODE=285;
	/**删除护士账户的银行卡信息**/
	public static final int NURSE_DELETE_BANK_CODE=286;
	/**删除支付宝账号信息**/
	public static final int NURSE_DELETE_ALIPAY_CODE=287;
	/**删除所有系统、谁的消息**/
	public static final int NURSE_DELETE_ALLSYSURL_CODE=292;
	/**删除所选系统、谁的消息**/
	public static final int NURSE_DELETE_SYSURL_CODE=293;
	/**获取病例信息**/
	public static final int NURSE_GET_CASE_CODE=294;
	/**上传病例信息**/
	public static final int NURSE_UPLOAD_CASE_CODE=295;
	/**删除病例**/
	public static final int NURSE_DELETE_CASE_CODE=296;
	/**编辑病例**/
	public static final int NURSE_EDIT_CASE_CODE=297;
	/**更新小秘书模块消息**/
	public static final int NURSE_UPDATE_HEPLER_MESSAGE_CODE=298;
	/**发送消息**/
	public static final int NURSE_SEND_HELPER_MESSAGE_CODE=299;
	/**删除单条消息**/
	public static final int NURSE_DELETE_HELPER_MESSAGE_CODE=300;
	/**删除所有消息**/
	public static final int NURSE_DELETE_ALL_HELPER_MESSAGE_CODE=301;
	/**医生获取验证码 修改手机号时使用**/
	public static final int DOCTOR_GET_CHAGE_PHONE_VERIFY_CODE = 305;
	/**我的收入**/
	public static final int NURSE_GET_INCOME_CODE=308;
	/**收入详情**/
	public static final int NURSE_GET_INCOME_DETAIL_CODE=309;
	/**申请提现**/             
	public static final int NURSE_INCOME_TIXIAN_CODE=310;  
	/** 修改手机号**/
	public static final int NURSE_CHANGE_PHONE_CODE=311;
	/**清除小秘书未读消息数**/
	public static final int NURSE_CLEAR_HELPER_UNREAD_MESSAGE_NUM_CODE=312;
	/**护士获取验证码 修改手机号时使用**/
	public static final int NURSE_GET_CHANGE_PHONE_VERIFY_CODE = 313;
	
	
	/** 工单列表 */
	public static final int NURSE_GET_ORDER_LIST_CODE = 349;
	/** 实名认证用户信息*/
	public static final int NURSE_RENZHENG_CODE = 350;
	/** 点击之前操作过的订单 */
	public static final int NURSE_GET_OLD_ORDER_CODE = 351;
	/** 重置密码 */
	public static final int NURSE_RESET_PASSWORD_CODE = 352;	
	/** 工单详情 */
	public static final int NURSE_GET_ORDER_DETAIL_CODE = 353;
	/** 接单 */
	public static final int NURSE_ACCEPT_ORDER_CODE = 354;
	/** 待处理工单详情 */
	public static final int NURSE_GET_ORDER_INFO_CODE = 355;
	/** 到达医院/出发 */
	public static final int NURSE_ARRIVE_HOSPITAL_CODE = 356;
	/** 修改密码 */
	public static final int NURSE_MODIFY_PASSWORD_CODE = 357;
	/** 免费回电 */
	public static final int NURSE_FREE_CALL_CODE = 358;
	/** 发通知 */
	public static final int NURSE_NOTICE_CODE = 359;
	/** 获取待回访 */
	public static final int NURSE_GET_NOT_REVISIT_CODE = 360;
	
	/** 护士邀请列表 */
	public static final int NURSE_GET_INVITE_NURSE_LIST_CODE = 361;
	/** 获取续单单价 */
	public static final int NURSE_RENEW_SERVICE_TYPE_PRICE_CODE = 362;
	/** 续单生成订单 */
	public static final int NURSE_RENEW_SERVICE_COMMIT_ORDER_CODE = 363;
	/** 续单记录列表 */
	public static final int NURSE_RENEW_SERVICE_LIST_CODE = 364;
	/** 续单详情 */
	public static final int NURSE_RENEW_SERVICE_DETAIL_CODE = 367;
	/** 提醒支付 */
	public static final int NURSE_RENEW_SERVICE_REMIND_PAY_CODE = 368;
	/** 续单取消 */
	public static final int NURSE_RENEW_SERVICE_RENEW_CANCEL_CODE = 369;
	/**获得与客户就诊计划*/
	public static final int NURSE_GETSERVICE_PLAN_URL=136;
	/**获得随访总结记录*/
	public static final int NURSE_GET_SERVICE_SUMMARY_URL=137;
	/**与客户就诊计划保存*/
	public static final int NURSE_SAVESERVICE_PLAN_URL=138;
	/**随访记录保存*/
	public static final int NURSE_SAVE_SERVICE_SUMMARY_URL=139;
	/**
	 * Returns the parameter name under which an uploaded file is sent. Only three codes have their
	 * own name here, and all others get the superclass answer. For example, code 350
	 * (NURSE_RENZHENG_CODE) yields "identifyphoto".
	 */
	@Override
	public String getKeyForUploadFile(int code) {
		String key;
		switch (code) {

		// Avatar upload uses "headpic". Its parameter case in createParams sends only the local
		// file path.
		case NURSE_LOGIN_UPDATE_HEAD_PID_CODE:
			key="headpic";
			break;
		// Case images go under "images". The matching parameter case sends only recordId, because
		// the picture is carried as the file itself.
		case NURSE_UPLOAD_CASE_CODE:
			key="images";
			break;
		// The identity-verification upload sends its photo as "identifyphoto", next to the
		// identityCard and nurseNumber form fields.
		case NURSE_RENZHENG_CODE:
			key="identifyphoto";
			break;

		// Codes not listed above, including the literal numeric codes handled in createParams,
		// take their upload name from the superclass.
		default:
			key=super.getKeyForUploadFile(code);
			break;
		}
		return key;
	}

	/**
	 * Adds nothing of its own, so every nurse code gets the request type the superclass assigns to
	 * that number. To give a nurse request a different type, a case must be added here ahead of
	 * the super call.
	 */
	@Override
	public int getRequestType(int code) {
	
		return super.getRequestType(code);
	}

	/**
	 * Resolves a request code to its endpoint string from Constant, falling back to the superclass
	 * for any code not listed. Most cases read the Constant field of the same name. A few read a
	 * differently named field: job list, receive-order list, old orders, not-revisited, renew list
	 * and renew detail. Those should be checked against Constant when editing.
	 */
	@Override
	public String getUrlByTag(int code) {
		// Every branch below assigns url, so the initial null only remains if the superclass
		// itself returns null for an unknown code.
		String url = null;
		switch (code) {
		case NURSE_SUBMIT_REGIST_CODE:
			url = Constant.NURSE_SUBMIT_REGIST_CODE;
			break;
		case NURSE_LOGIN_CODE:
			url = Constant.NURSE_LOGIN_CODE;
			break;	
		case NURSE_COMPLETE_INFO_CODE:
			url = Constant.NURSE_COMPLETE_INFO_CODE;	
			break;	
		case NURSE_LOGIN_UPDATE_HEAD_PID_CODE:
			url = Constant.NURSE_LOGIN_UPDATE_HEAD_PID_CODE;
			break;
		case NURSE_GET_SELF_INCOME_LIST_CODE:
			url = Constant.NURSE_GET_SELF_INCOME_LIST_CODE;
			break;	
		case NURSE_FEEDBACK_CODE:
			url = Constant.NURSE_FEEDBACK_CODE;
			break;	
		case NURSE_SYSTEMURL_CODE:
			url = Constant.NURSE_SYSTEMURL_CODE;
			break;	
		case NURSE_LOGIN_UPDATE_GENDER_CODE:
			url = Constant.NURSE_LOGIN_UPDATE_GENDER_CODE;
			break;
		case NURSE_LOGIN_UPDATE_BIRTHDAY_CODE:
			url = Constant.NURSE_LOGIN_UPDATE_BIRTHDAY_CODE;
			break;	
		case NURSE_LOGIN_UPDATE_DEPARTMENT_CODE:
			url = Constant.NURSE_LOGIN_UPDATE_DEPARTMENT_CODE;
			break;	
		case NURSE_LOGIN_UPDATE_HOSPITAL_CODE:
			url = Constant.NURSE_LOGIN_UPDATE_HOSPITAL_CODE;
			break;	
		case NURSE_LOGIN_UPDATE_JOB_CODE:
			url = Constant.NURSE_LOGIN_UPDATE_JOB_CODE;
			break;
		case NURSE_LOGIN_UPDATE_NAME_CODE:
			url = Constant.NURSE_LOGIN_UPDATE_NAME_CODE;
			break;
		case NURSE_LOGIN_UPDATE_INTRODUCTION_CODE:
			url = Constant.NURSE_LOGIN_UPDATE_INTRODUCTION_CODE;
			break;	
		case NURSE_LOGIN_UPDATE_INTEREST_CODE:
			url = Constant.NURSE_LOGIN_UPDATE_INTEREST_CODE;
			break;	
		case NURSE_CHANGE_BANK_CODE:
			url = Constant.NURSE_CHANGE_BANK_CODE;
			break;	
		case NURSE_CHANGE_ALIPAY_CODE:
			url = Constant.NURSE_CHANGE_ALIPAY_CODE;
			break;	
		case NURSE_GET_NUM_URL_CODE:
			url = Constant.NURSE_GET_NUM_URL_CODE;
			break;	
		case NURSE_YZ_PWD_URL_CODE:
			url = Constant.NURSE_YZ_PWD_URL_CODE;
			break;	
		case NURSE_JOB_LIST_URL_CODE:
			// The job-experience list code reads NURSE_GET_JOB_LIST_CODE, not a field named after
			// the local constant.
			url = Constant.NURSE_GET_JOB_LIST_CODE;
			break;	
		case NURSE_DELETE_BANK_CODE:
			url = Constant.NURSE_DELETE_BANK_CODE;
			break;	
		case NURSE_DELETE_ALIPAY_CODE:
			url = Constant.NURSE_DELETE_ALIPAY_CODE;
			break;	
		case NURSE_DELETE_ALLSYSURL_CODE:
			url = Constant.NURSE_DELETE_ALLSYSURL_CODE;
			break;	
		case NURSE_DELETE_SYSURL_CODE:
			url = Constant.NURSE_DELETE_SYSURL_CODE;
			break;	
		case NURSE_GET_CASE_CODE:
			url = Constant.NURSE_GET_CASE_CODE;
			break;	
		case NURSE_UPLOAD_CASE_CODE:
			url = Constant.NURSE_UPLOAD_CASE_CODE;
			break;	
		case NURSE_DELETE_CASE_CODE:
			url = Constant.NURSE_DELETE_CASE_CODE;
			break;	
		case NURSE_EDIT_CASE_CODE:
			url = Constant.NURSE_EDIT_CASE_CODE;
			break;	
		case NURSE_UPDATE_HEPLER_MESSAGE_CODE:
			url = Constant.NURSE_UPDATE_HEPLER_MESSAGE_CODE;
			break;	
		case NURSE_SEND_HELPER_MESSAGE_CODE:
			url = Constant.NURSE_SEND_HELPER_MESSAGE_CODE;
			break;	
		case NURSE_DELETE_HELPER_MESSAGE_CODE:
			url = Constant.NURSE_DELETE_HELPER_MESSAGE_CODE;
			break;	
		case NURSE_DELETE_ALL_HELPER_MESSAGE_CODE:
			url = Constant.NURSE_DELETE_ALL_HELPER_MESSAGE_CODE;
			break;	
		case DOCTOR_GET_CHAGE_PHONE_VERIFY_CODE:
			url = Constant.DOCTOR_GET_CHAGE_PHONE_VERIFY_CODE;
			break;	
		case NURSE_GET_INCOME_CODE:
			url = Constant.NURSE_GET_INCOME_CODE;
			break;	
		case NURSE_GET_INCOME_DETAIL_CODE:
			url = Constant.NURSE_GET_INCOME_DETAIL_CODE;
			break;
		case NURSE_INCOME_TIXIAN_CODE:
			url=Constant.NURSE_INCOME_TIXIAN_CODE;
			break;
		case NURSE_CHANGE_PHONE_CODE:
			url=Constant.NURSE_CHANGE_PHONE_CODE;
			break;
		case NURSE_CLEAR_HELPER_UNREAD_MESSAGE_NUM_CODE:
			url=Constant.NURSE_CLEAR_HELPER_UNREAD_MESSAGE_NUM_CODE;
			break;
		case NURSE_GET_CHANGE_PHONE_VERIFY_CODE:
			url=Constant.NURSE_GET_CHANGE_PHONE_VERIFY_CODE;
			break;
		case NURSE_GET_ORDER_LIST_CODE:
			// The order list is served by the receive-order list endpoint in Constant.
			url = Constant.NURSE_GET_RECEIVE_ORDER_LIST_CODE;
			break;
		case NURSE_RENZHENG_CODE:
			url = Constant.NURSE_RENZHENG_CODE;
			break;
		case NURSE_GET_OLD_ORDER_CODE:
			// Old orders share the YIPEI order-list endpoint with NURSE_GET_NOT_REVISIT_CODE. Both
			// send the same four fields (type, page, count, serviceTrackTime), so the two requests
			// differ only by the values the caller puts in the Bundle.
			url = Constant.YIPEI_GET_ORDER_LIST_CODE;
			break;
		case NURSE_RESET_PASSWORD_CODE:
			url = Constant.NURSE_RESET_PASSWORD_CODE;
			break;
		case NURSE_GET_ORDER_DETAIL_CODE:
			url = Constant.NURSE_GET_ORDER_DETAIL_CODE;
			break;
		case NURSE_ACCEPT_ORDER_CODE:
			url = Constant.NURSE_ACCEPT_ORDER_CODE;
			break;	
		case NURSE_GET_ORDER_INFO_CODE:
			url = Constant.NURSE_GET_ORDER_INFO_CODE;
			break;
		case NURSE_ARRIVE_HOSPITAL_CODE:
			url = Constant.NURSE_ARRIVE_HOSPITAL_CODE;
			break;
		case NURSE_MODIFY_PASSWORD_CODE:
			url = Constant.NURSE_MODIFY_PASSWORD_CODE;
			break;
		case NURSE_FREE_CALL_CODE:
			url = Constant.NURSE_FREE_CALL_CODE;
			break;		
		case NURSE_NOTICE_CODE:
			url = Constant.NURSE_NOTICE_CODE;
			break;
		case NURSE_GET_NOT_REVISIT_CODE:
			// Same endpoint as NURSE_GET_OLD_ORDER_CODE. The caller's "type" value is what
			// separates pending revisits from the old-order listing.
			url = Constant.YIPEI_GET_ORDER_LIST_CODE;
			break;
		case NURSE_GET_INVITE_NURSE_LIST_CODE:
			url = Constant.NURSE_GET_INVITE_NURSE_LIST_CODE;
			break;
		case NURSE_RENEW_SERVICE_TYPE_PRICE_CODE:
			url = Constant.NURSE_RENEW_SERVICE_TYPE_PRICE_CODE;
			break;
		case NURSE_RENEW_SERVICE_COMMIT_ORDER_CODE:
			url = Constant.NURSE_RENEW_SERVICE_COMMIT_ORDER_CODE;
			break;
		case NURSE_RENEW_SERVICE_LIST_CODE:
			// The renew-record list reuses the YIPEI renew-list endpoint. It has no parameter case
			// below, so its fields come from the superclass createParams.
			url = Constant.YIPEI_GET_ORDER_RENEW_LIST_CODE;
			break;
		case NURSE_RENEW_SERVICE_DETAIL_CODE:
			// Renew detail maps to NURSE_GET_RENEW_SERVICE_DETAIL_CODE in Constant. Like the renew
			// list, its parameters are left to the superclass.
			url = Constant.NURSE_GET_RENEW_SERVICE_DETAIL_CODE;
			break;
		case NURSE_RENEW_SERVICE_REMIND_PAY_CODE:
			url = Constant.NURSE_RENEW_SERVICE_REMIND_PAY_CODE;
			break;
		case NURSE_RENEW_SERVICE_RENEW_CANCEL_CODE:
			url = Constant.NURSE_RENEW_SERVICE_RENEW_CANCEL_CODE;
			break;	
		// The four visit plan and summary codes (136–139) map to their same-named Constant fields.
		// The two fetches and the two saves each need a recordId in the Bundle.
		case NURSE_GETSERVICE_PLAN_URL:
           url=Constant.NURSE_GETSERVICE_PLAN_URL;
		   break;
		case NURSE_GET_SERVICE_SUMMARY_URL:
           url=Constant.NURSE_GET_SERVICE_SUMMARY_URL;
		   break;
		
         case NURSE_SAVESERVICE_PLAN_URL:
        	 url=Constant.NURSE_SAVESERVICE_PLAN_URL;
        	 break;
         case NURSE_SAVE_SERVICE_SUMMARY_URL:
        	 url=Constant.NURSE_SAVE_SERVICE_SUMMARY_URL;
        	 break;
		default:
			// Unlisted codes, including the literal numbers 163–237 that createParams handles, get
			// their URL from the superclass.
			url = super.getUrlByTag(code);
			break;
		}
		return url;
	}

	@Override
	public ArrayList<NameValuePair> createParams(int code, Bundle bundle) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		switch (code) {
		// These bare numeric cases are answered here before the superclass is consulted. Any
		// change to them changes what those request numbers send for this app.
		case 163:
			params.add(new BasicNameValuePair("email", bundle.getString("email")));
			break;
		case 164:
			params.add(new BasicNameValuePair("doctorname", bundle.getString("name")));
			break;
		case 167:
			params.add(new BasicNameValuePair("description", bundle.getString("description")));
			break;
		case 195:
			// The +"" on school sends the string "null" when the key is absent, while profession
			// and the dates stay null in the same situation.
			params.add(new BasicNameValuePair("school", bundle.getString("school")+""));
			params.add(new BasicNameValuePair("profession", bundle.getString("profession")));
			params.add(new BasicNameValuePair("entrytime", bundle.getString("entrytime")));
			params.add(new BasicNameValuePair("graduatetime", bundle.getString("graduatetime")));
			break;
		case 196:
			// getInt returns 0 for an absent id, so a Bundle without "id" still produces id=0
			// rather than failing.
			params.add(new BasicNameValuePair("id", bundle.getInt("id")+""));
			params.add(new BasicNameValuePair("school", bundle.getString("school")+""));
			params.add(new BasicNameValuePair("profession", bundle.getString("profession")));
			params.add(new BasicNameValuePair("entrytime", bundle.getString("entrytime")));
			params.add(new BasicNameValuePair("graduatetime", bundle.getString("graduatetime")));
			break;
		case 197:
			params.add(new BasicNameValuePair("id", bundle.getInt("id")+""));
			break;
		case 198:
			params.add(new BasicNameValuePair("id", bundle.getInt("id")+""));
			params.add(new BasicNameValuePair("hospital", bundle.getString("hospital")));
			params.add(new BasicNameValuePair("department", bundle.getString("department")));
			params.add(new BasicNameValuePair("jobtitle", bundle.getString("jobtitle")));
			params.add(new BasicNameValuePair("entrytime", bundle.getString("entrytime")));
			params.add(new BasicNameValuePair("leavetime", bundle.getString("leavetime")));
			params.add(new BasicNameValuePair("iscurrentjob", bundle.getString("iscurrentjob")));
			break;
		case 199:
			params.add(new BasicNameValuePair("id", bundle.getInt("id")+""));
			break;
		case 200:
			params.add(new BasicNameValuePair("hospital", bundle.getString("hospital")));
			params.add(new BasicNameValuePair("department", bundle.getString("department")));
			params.add(new BasicNameValuePair("jobtitle", bundle.getString("jobtitle")));
			params.add(new BasicNameValuePair("entrytime", bundle.getString("entrytime")));
			params.add(new BasicNameValuePair("leavetime", bundle.getString("leavetime")));
			params.add(new BasicNameValuePair("iscurrentjob", bundle.getString("iscurrentjob")));
			break;
		case 201:
			params.add(new BasicNameValuePair("hospital", bundle.getString("hospital")));
			break;
		case 219:
			params.add(new BasicNameValuePair("provinceid", bundle.getInt("provinceid")+""));
			break;
		case 220:
			// Unlike most cases, fatherid is added only when present. A Bundle without it sends no
			// fatherid pair at all, not a null one.
			String oneSpecialtyID = bundle.getString("fatherid");
			if (oneSpecialtyID != null) {
				params.add(new BasicNameValuePair("fatherid", oneSpecialtyID));
			}
			break;
		case 222:
			// The Bundle key is oneDepartmentId, but it is sent as departmentid.
			params.add(new BasicNameValuePair("departmentid", bundle.getInt("oneDepartmentId")+""));
			break;
		case 224:
			params.add(new BasicNameValuePair("provinceid", bundle.getInt("provinceid")+""));
			break;
		case 225:
			params.add(new BasicNameValuePair("cityid", bundle.getInt("cityid")+""));
			break;
		case 234:
			params.add(new BasicNameValuePair("phonenum", bundle.getString("phonenum")));
			break;
		case 235:
			params.add(new BasicNameValuePair("id", bundle.getInt("id")+""));
			params.add(new BasicNameValuePair("phonenum", bundle.getString("phonenum")));
			break;
		case 237:
			params.add(new BasicNameValuePair("id", bundle.getInt("id")+""));
			break;
		case NURSE_SYSTEMURL_CODE:
			// Defaults to "0" when fromId is absent.
			params.add(new BasicNameValuePair("fromId", bundle.getString("fromId","0")));
			break;
		case NURSE_LOGIN_CODE:
		    params.add(new BasicNameValuePair("phone", bundle.getString("phone")));
			params.add(new BasicNameValuePair("password", bundle.getString("password")));
			break;
		case NURSE_SUBMIT_REGIST_CODE:
			// Registration reads passwd, code and invitecode with no defaults, so an absent
			// invitecode is sent as a null value.
			params.add(new BasicNameValuePair("phonenum", bundle.getString("phonenum")));
			params.add(new BasicNameValuePair("passwd", bundle.getString("passwd")));
			params.add(new BasicNameValuePair("code", bundle.getString("code")));
			params.add(new BasicNameValuePair("invitecode", bundle.getString("invitecode")));
			break;
		case NURSE_COMPLETE_INFO_CODE:
			params.add(new BasicNameValuePair("name", bundle.getString("name")));
			// Registration completion reads the area from the Bundle keys "cityid" and "cityName"
			// and reads the job title from "jobtitle". Here all IDs are read as Strings, whereas
			// the hospital update below reads cityid and hospitalId as ints. An int stored under
			// these keys would read back as null here.
			params.add(new BasicNameValuePair("areaId", bundle.getString("cityid")));
			params.add(new BasicNameValuePair("areaName", bundle.getString("cityName")));
			params.add(new BasicNameValuePair("hospitalId", bundle.getString("hospitalId")));
			params.add(new BasicNameValuePair("hospital", bundle.getString("hospital")));
			params.add(new BasicNameValuePair("oneDepartmentId", bundle.getString("oneDepartmentId")));
			params.add(new BasicNameValuePair("twoDepartmentId", bundle.getString("twoDepartmentId")));
			params.add(new BasicNameValuePair("department", bundle.getString("department")));
			params.add(new BasicNameValuePair("gender", bundle.getString("gender")));
			params.add(new BasicNameValuePair("jobTitle", bundle.getString("jobtitle")));
			break;
			
		case NURSE_LOGIN_UPDATE_HEAD_PID_CODE:
			// Only the local path is passed, under the key local_path_of_file_to_upload. The file
			// itself is paired with the "headpic" name from getKeyForUploadFile.
			params.add(new BasicNameValuePair("local_path_of_file_to_upload", bundle.getString("local_path_of_file_to_upload")));
			break;
		case NURSE_FEEDBACK_CODE:
			// Feedback content defaults to an empty string, so an absent key sends content=""
			// rather than null.
			params.add(new BasicNameValuePair("content", bundle.getString("content","")));
			break;
		case NURSE_LOGIN_UPDATE_GENDER_CODE:
			params.add(new BasicNameValuePair("gender", bundle.getString("gender")));
			break;
		case NURSE_LOGIN_UPDATE_BIRTHDAY_CODE:
			params.add(new BasicNameValuePair("birthdaytime", bundle.getString("birthdaytime")));
			break;
		case NURSE_LOGIN_UPDATE_DEPARTMENT_CODE:
			// The department name is taken from "twoDepartmentName", and both department IDs are
			// read as ints. A Bundle holding them as Strings would send "0" for each.
			params.add(new BasicNameValuePair("department", bundle.getString("twoDepartmentName")));
			params.add(new BasicNameValuePair("oneDepartmentId", bundle.getInt("oneDepartmentId")+""));
			params.add(new BasicNameValuePair("twoDepartmentId", bundle.getInt("twoDepartmentId")+""));
			break;
			
		case NURSE_LOGIN_UPDATE_HOSPITAL_CODE:
			params.add(new BasicNameValuePair("hospital", bundle.getString("hospital")));
			// cityid and hospitalId must be stored as ints here. For example, putInt("cityid", 12)
			// sends areaId=12, while putString("cityid", "12") makes getInt return its default,
			// and "0" is sent.
			params.add(new BasicNameValuePair("areaId", bundle.getInt("cityid")+""));
			params.add(new BasicNameValuePair("areaName", bundle.getString("cityName")));
			params.add(new BasicNameValuePair("hospitalId", bundle.getInt("hospitalId")+""));
			break;

		case NURSE_LOGIN_UPDATE_JOB_CODE:
			params.add(new BasicNameValuePair("jobtitle", bundle.getString("jobtitle")));
			break;
		case NURSE_LOGIN_UPDATE_NAME_CODE:
			params.add(new BasicNameValuePair("name", bundle.getString("name")));
			break;
		case NURSE_LOGIN_UPDATE_INTRODUCTION_CODE:
			params.add(new BasicNameValuePair("intro", bundle.getString("intro")));
			break;
		case NURSE_LOGIN_UPDATE_INTEREST_CODE:
			params.add(new BasicNameValuePair("interest", bundle.getString("interest")));
			break;
		case NURSE_CHANGE_BANK_CODE:
           // Bank card fields all default to an empty string, so an incomplete edit sends blanks
           // rather than nulls.
           params.add(new BasicNameValuePair("bankCardNumber",bundle.getString("bankCardNumber","")));
           params.add(new BasicNameValuePair("payeeName",bundle.getString("payeeName","")));
           params.add(new BasicNameValuePair("bankName",bundle.getString("bankName","")));
           params.add(new BasicNameValuePair("bankAddress",bundle.getString("bankAddress","")));
			break;
		case NURSE_CHANGE_ALIPAY_CODE:
			params.add(new BasicNameValuePair("alipayCardNumber",bundle.getString("alipayCardNumber","")));
			params.add(new BasicNameValuePair("alipayName",bundle.getString("alipayName","")));
			break;
		case NURSE_YZ_PWD_URL_CODE:    
			// The six-digit password check sends an empty string if the Bundle has no password.
			params.add(new BasicNameValuePair("password",bundle.getString("password","")));
			break;
		case NURSE_DELETE_SYSURL_CODE:   
			// messageId defaults to "0" when absent, and the value is sent as given without
			// parsing.
			params.add(new BasicNameValuePair("messageId",bundle.getString("messageId","0")));
			break;
		case NURSE_GET_CASE_CODE:
			params.add(new BasicNameValuePair("recordId",bundle.getString("recordId")));
			break;
		case NURSE_UPLOAD_CASE_CODE://图片不用传
			params.add(new BasicNameValuePair("recordId",bundle.getString("recordId")));
			break;
		case NURSE_UPDATE_HEPLER_MESSAGE_CODE:
			params.add(new BasicNameValuePair("clientid",bundle.getString("clientid","")));
			params.add(new BasicNameValuePair("fromid",bundle.getString("fromid","")));
			break;	
		case NURSE_SEND_HELPER_MESSAGE_CODE:  
            //公共属性
			params.add(new BasicNameValuePair("clientid",bundle.getString("clientid","")));
			// msgtype is read again into msgType with an empty-string default, so the equals
			// checks below never see null. An unrecognised or empty type sends only clientid and
			// msgtype.
			params.add(new BasicNameValuePair("msgtype",bundle.getString("msgtype","")));
			//不同属性
			String msgType=bundle.getString("msgtype","");
			if (msgType.equals("text")) {
				// "content":"文本内容"
				params.add(new BasicNameValuePair("content",bundle.getString("content","")));
				
			}else if (msgType.equals("share")) {
				// "shareTitle":"分享标题",
//				"shareDescription":"分享内容",
//				"shareLinked":"分享链接"
				params.add(new BasicNameValuePair("shareTitle",bundle.getString("shareTitle","")));
				params.add(new BasicNameValuePair("shareDescription",bundle.getString("shareDescription","")));
				// A share message sends title, description and link as three separate fields, each
				// blank when missing.
				params.add(new BasicNameValuePair("shareLinked",bundle.getString("shareLinked","")));
			}else if (msgType.equals("voice")) {
				// "length":"语音时长（秒）"
				params.add(new BasicNameValuePair("length",bundle.getString("length","")));
			}else if (msgType.equals("image")) {
				// 图片无需额外参数
			}else if (msgType.equals("referral")) {
				// ----转诊添加
				// "content":"转诊描述",
//				"clientid":"转诊用户id",
//				"clientname":"转诊用户名",
//				"clientheadpic":"转诊用户头像",
//				"remark":"转诊用户备注"
				params.add(new BasicNameValuePair("content",bundle.getString("content","")));
				// For a referral, a second clientid pair carrying the patient id is appended after
				// the first one. The list then holds two clientid entries: the conversation's
				// first and the referred patient's second.
				params.add(new BasicNameValuePair("clientid",bundle.getString("patient_id","")));
				params.add(new BasicNameValuePair("clientname",bundle.getString("patientName","")));
				params.add(new BasicNameValuePair("clientheadpic",bundle.getString("patientHeadpic","")));
				params.add(new BasicNameValuePair("remark",bundle.getString("patientRemark","")));
			}
			
			break;
		case NURSE_DELETE_HELPER_MESSAGE_CODE:
			params.add(new BasicNameValuePair("clientid",bundle.getString("clientid","")));
			// The message id is read as a long under "msgId" and sent as decimal text. A missing
			// id becomes "0".
			params.add(new BasicNameValuePair("id",bundle.getLong("msgId",0)+""));
			break;	
		case NURSE_DELETE_ALL_HELPER_MESSAGE_CODE:
			params.add(new BasicNameValuePair("clientid",bundle.getString("clientid","")));
			break;	
		case NURSE_INCOME_TIXIAN_CODE:
			// Withdrawal fields have no defaults, so any key the caller leaves out is sent as
			// null. That includes the amount under the mixed-case name WithdrawalAmount.
			params.add(new BasicNameValuePair("accountType", bundle.getString("accountType")));   
			params.add(new BasicNameValuePair("accountName", bundle.getString("accountName")));
			params.add(new BasicNameValuePair("accountNumber", bundle.getString("accountNumber")));
			params.add(new BasicNameValuePair("bankName", bundle.getString("bankName")));
			params.add(new BasicNameValuePair("WithdrawalAmount", bundle.getString("WithdrawalAmount")));
			params.add(new BasicNameValuePair("password", bundle.getString("password")));
			break;
		case NURSE_CHANGE_PHONE_CODE:
			// The new phone number is read from the "phonenum" key but sent as "phone", together
			// with the verification code.
			params.add(new BasicNameValuePair("phone", bundle.getString("phonenum","")));
			params.add(new BasicNameValuePair("code", bundle.getString("code","")));
			break;
		case NURSE_CLEAR_HELPER_UNREAD_MESSAGE_NUM_CODE:
			params.add(new BasicNameValuePair("clientid", bundle.getString("clientid","")));
			break;
		case NURSE_GET_CHANGE_PHONE_VERIFY_CODE:
			// Requesting a change-phone verification code sends both the number and a code field,
			// each blank when absent.
			params.add(new BasicNameValuePair("phonenum", bundle.getString("phonenum","")));
			params.add(new BasicNameValuePair("code", bundle.getString("code","")));
			break;
			
		case NURSE_GET_ORDER_LIST_CODE:
			// page and count must be stored as Strings. Values put with putInt would read back as
			// null here.
			params.add(new BasicNameValuePair("page", bundle.getString("page")));
			params.add(new BasicNameValuePair("count", bundle.getString("count")));
			break;
		case NURSE_RENZHENG_CODE:
			params.add(new BasicNameValuePair("identityCard", bundle.getString("identityCard","")));
			params.add(new BasicNameValuePair("nurseNumber", bundle.getString("nurseNumber","")));
			break;	
		case NURSE_GET_OLD_ORDER_CODE:
			// Shares these four fields with NURSE_GET_NOT_REVISIT_CODE, and both go to the same
			// endpoint.
			params.add(new BasicNameValuePair("type", bundle.getString("type")));
			params.add(new BasicNameValuePair("page", bundle.getString("page")));
			params.add(new BasicNameValuePair("count", bundle.getString("count")));
			params.add(new BasicNameValuePair("serviceTrackTime", bundle.getString("serviceTrackTime")));
			break;
		case NURSE_GET_ORDER_DETAIL_CODE:
			// Order detail and accept default recordid to an empty string, while order info and
			// arrival below read it with no default and may send null.
			params.add(new BasicNameValuePair("recordid", bundle.getString("recordid","")));
			break;	
		case NURSE_ACCEPT_ORDER_CODE:
			params.add(new BasicNameValuePair("recordid", bundle.getString("recordid","")));
			break;			
		case NURSE_GET_ORDER_INFO_CODE:
			params.add(new BasicNameValuePair("recordid", bundle.getString("recordid")));
			break;	
		case NURSE_ARRIVE_HOSPITAL_CODE:
			params.add(new BasicNameValuePair("recordid", bundle.getString("recordid")));
			// The same code serves both arriving at the hospital and setting off. The caller's
			// "status" string decides which one is reported.
			params.add(new BasicNameValuePair("status", bundle.getString("status")));
			break;
		case NURSE_NOTICE_CODE:
			params.add(new BasicNameValuePair("recordId", bundle.getString("recordId")));
			params.add(new BasicNameValuePair("content", bundle.getString("content")));
			break;	
		case NURSE_GET_NOT_REVISIT_CODE:
			params.add(new BasicNameValuePair("type", bundle.getString("type")));
			params.add(new BasicNameValuePair("page", bundle.getString("page")));
			params.add(new BasicNameValuePair("count", bundle.getString("count")));
			params.add(new BasicNameValuePair("serviceTrackTime", bundle.getString("serviceTrackTime")));
			break;	
		case NURSE_RENEW_SERVICE_COMMIT_ORDER_CODE:
			params.add(new BasicNameValuePair("recordId", bundle.getString("recordId")));
			// serviceType and number are read as ints and sent as decimal text. A missing value
			// sends "0".
			params.add(new BasicNameValuePair("serviceType", bundle.getInt("serviceType")+""));
			params.add(new BasicNameValuePair("number", bundle.getInt("number")+""));
			break;
		case NURSE_RENEW_SERVICE_REMIND_PAY_CODE:
			// Remind-pay and cancel identify the renewal only by renewId, read as a String with no
			// default.
			params.add(new BasicNameValuePair("renewId", bundle.getString("renewId")));
			break;
		case NURSE_RENEW_SERVICE_RENEW_CANCEL_CODE:
			params.add(new BasicNameValuePair("renewId", bundle.getString("renewId")));
			break;
		// This case falls through to the summary fetch, so both requests send the same single
		// recordId pair, blank when absent.
		case NURSE_GETSERVICE_PLAN_URL:
			//就诊记录编号
		case NURSE_GET_SERVICE_SUMMARY_URL:
			//就诊记录编号
			params.add(new BasicNameValuePair("recordId",bundle.getString("recordId","")));
			break;

		case NURSE_SAVESERVICE_PLAN_URL:
			/**本次就诊计划保存**/
			    params.add(new BasicNameValuePair("recordId",bundle.getString("recordId","")));//就诊编号
		        // Every plan field defaults to an empty string, so a partly filled plan still
		        // sends all seven names in this fixed order.
		        params.add(new BasicNameValuePair("sourceofNo",bundle.getString("sourceofNo","")));//记录编号
		        params.add(new BasicNameValuePair("dataTransfer",bundle.getString("dataTransfer","")));//是否需要搜集资料
		        params.add(new BasicNameValuePair("payBy",bundle.getString("payBy","")));//医疗付费方式
		        params.add(new BasicNameValuePair("arriveDate",bundle.getString("arriveDate","")));//到达时间
		        params.add(new BasicNameValuePair("precautions",bundle.getString("precautions","")));//注意事项
		        params.add(new BasicNameValuePair("isContactCustomer",bundle.getString("isContactCustomer","")));//是否联系家里人
			break;
		case NURSE_SAVE_SERVICE_SUMMARY_URL:
			params.add(new BasicNameValuePair("recordId",bundle.getString("recordId","")));//就诊编号
			params.add(new BasicNameValuePair("department",bundle.getString("department","")));//科室
			params.add(new BasicNameValuePair("doctorName",bundle.getString("doctorName","")));//医生姓名
			params.add(new BasicNameValuePair("jobtitle",bundle.getString("jobtitle","")));//医生职称
			params.add(new BasicNameValuePair("diseaseDiagnosis",bundle.getString("diseaseDiagnosis","")));//疾病诊断
			params.add(new BasicNameValuePair("cost",bundle.getString("cost","")));//疾病费用
			params.add(new BasicNameValuePair("checkContent",bundle.getString("checkContent","")));//检查内容
			params.add(new BasicNameValuePair("checkResult",bundle.getString("checkResult","")));//检查结果
			params.add(new BasicNameValuePair("checkCost",bundle.getString("checkCost","")));//检查内容费用
			params.add(new BasicNameValuePair("isSomeServices",bundle.getString("isSomeServices","")));//是否商量手术事宜
			params.add(new BasicNameValuePair("referralDate",bundle.getString("referralDate","")));//转出计划日期
			params.add(new BasicNameValuePair("dataTransfer",bundle.getString("dataTransfer","")));//资料移交
			params.add(new BasicNameValuePair("medicalReasons",bundle.getString("medicalReasons","")));//出院原因
			params.add(new BasicNameValuePair("conditionShare",bundle.getString("conditionShare","")));//病情说明
		    params.add(new BasicNameValuePair("medication",bundle.getString("medication","")));//用药情况
			params.add(new BasicNameValuePair("diagnosticAdvice",bundle.getString("diagnosticAdvice","")));//诊断建议
			params.add(new BasicNameValuePair("description",bundle.getString("description","")));//情况说明
			// departmentId is the only field here with "-1" as its default instead of an empty
			// string, so an unselected department is sent as -1.
			params.add(new BasicNameValuePair("departmentId",bundle.getString("departmentId","-1")));
			break;
		default:
			// The empty list created at the top is discarded here, and the superclass list is
			// returned in its place for every unlisted code.
			params = super.createParams(code, bundle);
			break;
		}
		return params;
	}

}
