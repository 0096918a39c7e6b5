/*
 * Runs one server request per instance and hands the parsed reply back through an Android Handler.
 * A constructor stores the handler, a request code and whatever inputs that call needs: form
 * fields, a file path and part name, or a send time. run() then switches on the code. Each case
 * either POSTs params, POSTs params plus a file, or GETs with no fields; it parses the body into a
 * bean and posts it as msg.obj under a what chosen per case. The HTTP and parsing run on whatever
 * thread calls run(), while the handler delivers the bean on its own thread. Nothing resets the
 * fields, so running an instance twice repeats the same request.
 */
package com.zenmevo.yipeng.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenmevo.yipeng.base.common.http.BaseHandlerUI;

import com.zenmevo.base.bean.AdviceInfo;
import com.zenmevo.base.bean.AnswerPhoneInfo;
import com.zenmevo.base.bean.BankListInfo;
import com.zenmevo.yipeng.base.bean.BankMsg;
import com.zenmevo.base.bean.PatientTagEntity;
import com.zenmevo.base.bean.BlackInfo;
import com.zenmevo.base.bean.CaseBookEntity;
import com.zenmevo.yipeng.bean.ChatDocMsgInfo;
import com.zenmevo.yipeng.base.bean.ChatMsgInfo;
import com.zenmevo.yipeng.bean.ChatQunMsgInfo;
import com.zenmevo.base.bean.CityInfo;
import com.zenmevo.base.bean.ClientMsg;
import com.zenmevo.base.bean.DepartmentInfo;
import com.zenmevo.base.bean.OtherDoctorEntity;
import com.zenmevo.base.bean.FollowUpTemplateDetailInfo;
import com.zenmevo.base.bean.FollowUpTemplateInfo;
import com.zenmevo.yipeng.base.bean.GetNumByTimeInfo;
import com.zenmevo.base.bean.GetPatientBookNum;
import com.zenmevo.base.bean.PatientGroupEntity;
import com.zenmevo.base.bean.HospitalInfo;
import com.zenmevo.yipeng.base.bean.InforMationInfo;
import com.zenmevo.yipeng.base.bean.JiahaoInfo;
import com.zenmevo.base.bean.PlusTemplateResponse;
import com.zenmevo.base.bean.JobEntity;
import com.zenmevo.yipeng.bean.JoblistInfo;
import com.zenmevo.base.bean.LoginInfo;
import com.zenmevo.base.bean.MsgSendEntity;
import com.zenmevo.yipeng.base.bean.MyMoneyInfo;
import com.zenmevo.yipeng.bean.MygiftInfo;
import com.zenmevo.yipeng.bean.OtherDoctorInfo;
import com.zenmevo.base.bean.OtherInfo;
import com.zenmevo.yipeng.base.bean.PatientInfo;
import com.zenmevo.base.bean.PatientServiceInfo;
import com.zenmevo.base.bean.PhonenumbersInfo;
import com.zenmevo.base.bean.PlusListBean;
import com.zenmevo.base.bean.PlusInfoBean;
import com.zenmevo.base.bean.ProvinceInfo;
import com.zenmevo.yipeng.bean.QunmenberInfo;
import com.zenmevo.base.bean.ReplyInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.bean.RiBaoInfo;
import com.zenmevo.yipeng.base.bean.ScheduleInfo;
import com.zenmevo.base.bean.SchoolInfo;
import com.zenmevo.base.bean.PriceListBean;
import com.zenmevo.base.bean.SpecialtyInfo;
import com.zenmevo.base.bean.StudentEntity;
import com.zenmevo.base.bean.StudyEntity;
import com.zenmevo.base.bean.VersionEntity;
import com.zenmevo.base.bean.WorkTimeInfo;
import com.zenmevo.base.bean.WorkerNum;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.http.utils.CustomMultipartEntity.ProgressListener;
import com.zenmevo.yipeng.base.common.http.utils.HttpUtils;
import com.zenmevo.yipeng.base.utils.IConfig;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UIAsnTask extends BaseHandlerUI implements Runnable {
	/**
	 * No default is built here. Every constructor sets it to the caller's handler through
	 * initParams, even when that handler is null.
	 */
	private Handler mHandler;
	/**
	 * Send time of the message a send request carries. The send cases post it back under "time" in
	 * the reply's data (see sendReply), so each reply finds its own message.
	 */
	private long time;
	/**
	 * Picks the switch case in excute(). A code with no case falls to default, so no request is
	 * sent and the handler hears nothing.
	 */
	private int request_code;
	/**
	 * Raw response body of the latest request, kept after run() ends. The parse calls read it, and
	 * the logging cases print it before parsing.
	 */
	private String result;
	private Context context;
	/**
	 * Constructors store the caller's list itself, not a copy. Changes the caller makes before
	 * run() are sent with the request. When a constructor takes no list or map, POST cases send an
	 * empty one.
	 */
	private List<NameValuePair> params = new ArrayList<NameValuePair>(); // 请求参数
	private RequestParams param = new RequestParams();// 请求参数
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * File path for the file-upload cases. It is null unless one of the
	 * path constructors is used.
	 */
	private String path;
	private ProgressListener listener;
	/**
	 * Part name of the file for the upload cases 30023 to 30025. Only the constructor taking a
	 * String after request_code sets it.
	 */
	private String values;

	/**
	 * Handler and code only: params stays the fresh empty list and time stays 0. This suits the
	 * GET cases (null_doGet), which send no fields anyway.
	 */
	public UIAsnTask(Handler handler, int request_code) {
		initParams(handler, request_code);
	}

	/**
	 * params is not touched here, so a POST case run from this constructor sends no fields. The
	 * time stored here is what sendReply posts.
	 */
	public UIAsnTask(Handler handler, RequestParams reqParams, long time,
			int request_code) {
		initParams(handler, request_code);
		this.param = reqParams;
		this.time = time;

	}

	/**
	 * Usual form for the POST cases: the list is sent as the form fields. time stays 0, so any
	 * case that uses sendReply posts 0 under "time".
	 */
	public UIAsnTask(Handler handler, List<NameValuePair> reqParams,
			int request_code) {
		initParams(handler, request_code);
		this.params = reqParams;
	}

	/**
	 * Pairs fields with a send time, which the plain send cases 30000, 30001, 30031, 2097162 and
	 * 2097182 hand back through sendReply.
	 */
	public UIAsnTask(Handler handler, List<NameValuePair> reqParams, long time,
			int request_code) {
		initParams(handler, request_code);
		this.params = reqParams;
		this.time = time;

	}

	/**
	 * Path without time or part name. The file cases that use the fixed part name "content" can
	 * run from here, and sendReply then posts a time of 0.
	 */
	public UIAsnTask(Handler handler, List<NameValuePair> reqParams,
			String path, int request_code) {
		initParams(handler, request_code);
		this.params = reqParams;
		this.path = path;

	}

	/**
	 * For the message upload cases (30018 to 30021, 30027 to 30030): the path constructor, also
	 * storing the message's send time.
	 */
	public UIAsnTask(Handler handler, List<NameValuePair> reqParams,
			String path, long time, int request_code) {
		initParams(handler, request_code);
		this.params = reqParams;
		this.path = path;
		this.time = time;
	}

	public UIAsnTask(Handler handler, List<NameValuePair> reqParams,
			String path, int request_code, ProgressListener listener) {
		initParams(handler, request_code);
		this.params = reqParams;
		this.path = path;
		this.listener = listener;

	}

	/**
	 * For the upload cases 30023 to 30025, which need both path and values (the file's part name).
	 */
	public UIAsnTask(Handler handler, List<NameValuePair> reqParams,
			String path, int request_code, String valuse) {
		initParams(handler, request_code);
		this.params = reqParams;
		this.path = path;
		this.values = valuse;
	}

	/**
	 * The map's entries are added to params here, so POST cases send them as fields.
	 */
	public UIAsnTask(Handler handler, Map<String, String> map, int request_code) {
		initParams(handler, request_code);
		this.map = map;
		// Entries are appended to the fresh empty params list in the map's iteration order, which
		// a HashMap leaves unspecified. For example {uid=7, page=1} adds two pairs, so params ends
		// with size 2. A null map throws NullPointerException here, because entrySet() is called
		// on the argument.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
	}

	/**
	 * Only stores the two values. The handler may be null; each case then still sends its request
	 * but posts no reply.
	 */
	private void initParams(Handler handler, int request_code) {
		this.mHandler = handler;
		this.request_code = request_code;

	}

	/**
	 * Runnable entry point, so an instance can be handed to a Thread or executor. The whole
	 * request runs synchronously on that thread, and results reach the UI only through mHandler.
	 */
	@Override
	public void run() {
		excute();
	}

	/**
	 * Most cases share one pattern: send, parse the body into a bean, then, if a handler exists,
	 * post the bean as msg.obj with a case-specific what. The what often differs from
	 * request_code; for example 2097169 posts what 20, so handlers must switch on these reply
	 * codes. GET cases ignore params entirely.
	 */
	private void excute() {
		// request_code is read once. With no matching case, default does nothing: no HTTP call, no
		// message, and result keeps its earlier value (null on a first run).
		switch (request_code) {
		case 4:// 登录
			// POST of the login fields from params. parseLoginResult turns the body into a
			// LoginInfo, posted under what 1.
			result = HttpUtils.doPost(Constant.DOCTOR_LOGIN_CODE, params);
			LoginInfo logininfo = IParseUtils.parseLoginResult(result);
			// The request has already run when this check happens, so a null handler still lets
			// the server-side action take place and only drops the reply. Every case that replies
			// uses this guard.
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						1, logininfo));
			}
			break;
		case 5:// 体验馆登录
			// GET with no fields, so params is ignored. The same login parser as case 4 is used,
			// and the result is posted under what 4.
			result = HttpUtils.null_doGet(Constant.DOCTOR_EXPERIENCE_CODE);
			LoginInfo loginInfo = IParseUtils.parseLoginResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(4, loginInfo));
			}
			break;
		// 提交注册信息
		case 4194309:
			// Reuses parseLoginResult, so the handler gets a LoginInfo under what 9. That is the
			// same bean type that whats 1, 4 and 7 carry.
			result = HttpUtils.doPost(Constant.DOCTOR_SUBMIT_REGIST_CODE, params);
			LoginInfo registInfo = IParseUtils.parseLoginResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(9,
						registInfo));
			}
			break;
		// 完善主页信息
		case 4194307:
			// Also answers with a LoginInfo, posted under what 7. A handler that reads LoginInfo
			// for whats 1, 4 and 9 can cast the same way here.
			result = HttpUtils.doPost(Constant.DOCTOR_COMPLETE_INFO_CODE, params);
			LoginInfo completeInfo = IParseUtils.parseLoginResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(7,
						completeInfo));
			}
			break;
		case 4194308:// 获取验证码
			// parseResult builds a ResultEntity, the generic outcome bean that most write cases
			// below also use; it is posted under what 8.
			result = HttpUtils.doPost(Constant.BASE_GET_REGIST_CODE, params);
			ResultEntity resultInfo = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(8,
						resultInfo));
			}
			break;
		// 获取所有好友信息（结果以消息 2 返回）
		case 16:
			// The URL is SERVER_ROOT joined with the value IConfig returns for the PATIENTALL_URL
			// key, read each time this case runs.
			result = HttpUtils.doPost(Constant.SERVER_ROOT + IConfig.getConfig("PATIENTALL_URL"), params);
			PatientInfo refreshPatientInfo = IParseUtils.parse(result, PatientInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(2,
						refreshPatientInfo));
			}
			break;
		// 获取工作时间
		case 4194305:
			// GET of the work time, with params not sent. parseWorkTime builds the WorkTimeInfo
			// posted under what 5.
			result = HttpUtils.null_doGet(Constant.DOCTOR_GET_WORK_TIME_CODE);
			WorkTimeInfo worktimeInfo = IParseUtils.parseWorkTime(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(5,
						worktimeInfo));
			}
			break;
		// 获取日程信息
		case 4194306:
			// POST with params. parseAllSchedule yields the ScheduleInfo posted under what 6.
			result = HttpUtils.doPost(Constant.DOCTOR_GET_SCHEDULE_CODE, params);
			ScheduleInfo scheduleinfo = IParseUtils.parseAllSchedule(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(6,
						scheduleinfo));
			}
			break;
		// 获取所有群信息
		case 17:
			// GET without fields. The generic parse(result, class) builds a PatientGroupEntity,
			// posted under what 20000, well apart from the small whats most cases use.
			result = HttpUtils.null_doGet(Constant.DOCTOR_GET_PATIENT_GROUP_CODE);
			PatientGroupEntity groupinfo = IParseUtils.parse(result, PatientGroupEntity.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						20000, groupinfo));
			}
			break;
		// 获取所有好友信息
		case 8:
			// Same URL, fields and parser as case 16. Only the reply differs: what 1 here against
			// 2 there.
			result = HttpUtils.doPost(Constant.SERVER_ROOT + IConfig.getConfig("PATIENTALL_URL"), params);
			PatientInfo patientInfo = IParseUtils.parse(result, PatientInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(1,
						patientInfo));
			}
			break;
		case 32:
			// POST of params. The ResultEntity goes back under what 32, the same number as the
			// request code.
			result = HttpUtils.doPost(Constant.DOCTOR_BUSY_STATUS_CODE, params);
			ResultEntity resultinfo = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(32, resultinfo));
			}
			break;
		case 30000:
			// Goes through sendReply rather than a plain post, so the reply carries the send time
			// under "time". For example, a task built with time 42 yields a Message whose
			// getData().getLong("time") is 42.
			result = HttpUtils.doPost(Constant.DOCTOR_SEND_PATIENT_MESSAGE_CODE, params);
			MsgSendEntity sendinfo = IParseUtils.parse(result, MsgSendEntity.class);
			if (mHandler != null) {
				sendReply(30000, sendinfo);
			}
			break;
		case 30001:
			// Posts to the all-patients endpoint but replies under what 30000. A handler's branch
			// for 30000 therefore receives both single and all-patient text sends.
			result = HttpUtils.doPost(Constant.DOCTOR_SEND_ALL_PATIENT_MESSAGE_CODE, params);
			MsgSendEntity sendallinfo = IParseUtils.parse(result, MsgSendEntity.class);
			if (mHandler != null) {
				sendReply(30000, sendallinfo);
			}
			break;
		case 30002:
			// POST of params. The generic parse yields a ClientMsg, posted under what 30002.
			result = HttpUtils.doPost(Constant.DOCTOR_GET_PATIENT_INFO_CODE, params);
			ClientMsg clientMsg = IParseUtils.parse(result, ClientMsg.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30002, clientMsg));
			}
			break;
		case 30003:
			// From here through 30017, each case's reply what equals its request code. A handler
			// can switch on the same constants it built the task with.
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_ALL_PATIENT_MESSAGE_CODE, params);
			ResultEntity emptyMsg = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30003, emptyMsg));
			}
			break;
		case 30004:
			// POST of params, ResultEntity back. With a null handler the change is still sent, but
			// nothing confirms it.
			result = HttpUtils.doPost(Constant.DOCTOR_BLACK_PATIENT_FRIEND_CODE, params);
			ResultEntity blackMsg = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30004, blackMsg));
			}
			break;
		case 30005:
			// POST of params, with the outcome as a ResultEntity under what 30005.
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_PATIEN_FRIEND_CODE, params);
			ResultEntity deleteMsg = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30005, deleteMsg));
			}
			break;
		case 30006:
			// POST of params; ResultEntity under what 30006.
			result = HttpUtils.doPost(Constant.DOCTOR_REMIND_PATIENT_BY_MESSAGE_CODE, params);
			ResultEntity msgremindMsg = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30006, msgremindMsg));
			}
			break;
		case 30007:
			// POST of params. The ResultEntity is posted under what 30007 once the server answers.
			result = HttpUtils.doPost(Constant.DOCTOR_EDIT_PATIENT_BEIZHU_CODE, params);
			ResultEntity submintNameAndDescMsg = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30007,
						submintNameAndDescMsg));
			}
			break;
		case 30008:
			// This and the next two cases (30009, 30010) POST params and reply with a ResultEntity
			// under their own codes.
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_PATIENT_GROUP_CODE, params);
			ResultEntity deletegroupMsg = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30008, deletegroupMsg));
			}
			break;
		case 30009:
			result = HttpUtils.doPost(Constant.DOCTOR_EDIT_PATIENT_GROUP_CODE, params);
			ResultEntity editgroupMsg = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30009, editgroupMsg));
			}
			break;
		case 30010:
			result = HttpUtils.doPost(Constant.DOCTOR_ADD_PATIENT_GROUP_CODE, params);
			ResultEntity addgroupMsg = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30010, addgroupMsg));
			}
			break;
		case 30011:
			// POST of params; ResultEntity under what 30011.
			result = HttpUtils.doPost(Constant.DOCTOR_ADD_PATIENT_CODE, params);
			ResultEntity addpatientMsg = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30011, addpatientMsg));
			}
			break;
		case 30012:
			// POST of params; ResultEntity under what 30012.
			result = HttpUtils.doPost(Constant.DOCTOR_TAKENUM_CODE, params);
			ResultEntity takeNumMsg = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30012, takeNumMsg));
			}
			break;
		case 30013:
			// GET with no fields, even when params was filled by the constructor. ResultEntity
			// under what 30013.
			result = HttpUtils.null_doGet(Constant.DOCTOR_NOTAKENUM_CODE);
			ResultEntity noTakeNum = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30013, noTakeNum));
			}
			break;
		case 30014:
			// GET. parseBiaoqianInfo yields a PatientTagEntity, the only reply in the 30003 to
			// 30017 run that is not a ResultEntity.
			result = HttpUtils.null_doGet(Constant.DOCTOR_GET_PATIENT_TAG_CODE);
			PatientTagEntity AllBiaoqian = IParseUtils.parseBiaoqianInfo(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30014, AllBiaoqian));
			}
			break;
		case 30015:
			// This case and the two after it (30016, 30017) POST params and answer with a
			// ResultEntity under their own codes.
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_PATIENT_TAG_CODE, params);
			ResultEntity DeleteBiaoqian = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30015, DeleteBiaoqian));
			}
			break;
		case 30016:
			result = HttpUtils.doPost(Constant.DOCTOR_SET_PATIENT_TAG_CODE, params);
			ResultEntity SetAllBiaoqian = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30016, SetAllBiaoqian));
			}
			break;
		case 30017:
			result = HttpUtils.doPost(Constant.DOCTOR_ADD_PATIENT_TAG_CODE, params);
			ResultEntity AddAllBiaoqian = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30017, AddAllBiaoqian));
			}
			break;
		case 30018:
			// File send: params go as form fields and the file at path as a part named "content".
			// sendReply posts under what 30018, so the reply carries the send time (0 if the
			// constructor took none).
			result = HttpUtils.doPostWithFile(Constant.DOCTOR_SEND_PATIENT_MESSAGE_WITH_FILE_CODE, params,
					path, "content");
			MsgSendEntity sentimg = IParseUtils.parse(result, MsgSendEntity.class);
			if (mHandler != null) {
				sendReply(30018, sentimg);
			}
			break;
		case 30019:
			// Send-all with a file. It replies under what 30018, like the single-patient file
			// send, so one handler branch gets both.
			result = HttpUtils.doPostWithFile(Constant.DOCTOR_SEND_ALL_PATIENT_MESSAGE_CODE, params,
					path, "content");
			MsgSendEntity sentallimg = IParseUtils.parse(result, MsgSendEntity.class);
			if (mHandler != null) {
				sendReply(30018, sentallimg);
			}
			break;
		case 30020:
			// Same endpoint and part name as 30019, but the reply uses what 30021. That groups it
			// with the single-patient send in 30021.
			result = HttpUtils.doPostWithFile(Constant.DOCTOR_SEND_ALL_PATIENT_MESSAGE_CODE, params,
					path, "content");
			MsgSendEntity sentallvoice = IParseUtils.parse(result, MsgSendEntity.class);
			if (mHandler != null) {
				sendReply(30021, sentallvoice);
			}
			break;
		case 30021:
			// Single-patient file send built like 30018. Its replies share what 30021 with those
			// of 30020.
			result = HttpUtils.doPostWithFile(Constant.DOCTOR_SEND_PATIENT_MESSAGE_WITH_FILE_CODE, params,
					path, "content");
			MsgSendEntity sentvoice = IParseUtils.parse(result, MsgSendEntity.class);
			if (mHandler != null) {
				sendReply(30021, sentvoice);
			}
			break;

		case 30022:
			// Plain POST of params; ResultEntity back under what 30022.
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE__REPLY_ITEM_CODE, params);
			ResultEntity deletereply = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30022, deletereply));
			}
			break;
		case 30023:
			// The file goes under the part name values, which only the constructor taking a String after
			// request_code sets.
			result = HttpUtils.doPostWithFile(Constant.DOCTOR_ADD_PATIENT_CASE_BOOK_CODE, params,
					path, values);
			ResultEntity uploadCase = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30023, uploadCase));
			}
			break;
		case 30024:
			// Same upload form as 30023, with values as the file's part name. The ResultEntity
			// comes back under what 30024.
			result = HttpUtils.doPostWithFile(Constant.DOCTOR_LOGIN_UPDATE_HEAD_PIC_CODE,
					params, path, values);
			ResultEntity modifiHead = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30024, modifiHead));
			}
			break;

		case 30025:
			// A third upload using values as the part name. The outcome is posted under what
			// 30025.
			result = HttpUtils.doPostWithFile(Constant.DOCTOR_RENZHENG_CODE, params,
					path, values);
			ResultEntity renzheng = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30025, renzheng));
			}
			break;
		case 30026:
			// POST with params. The body is parsed into a ChatMsgInfo, not a ResultEntity, and
			// posted under what 30026.
			result = HttpUtils.doPost(Constant.DOCTOR_UPDATE_PATIENT_MESSAGE_CODE, params);
			ChatMsgInfo allMessage = IParseUtils.parse(result, ChatMsgInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30026, allMessage));
			}
			break;
		// 医友 发送图片
		case 30027:
			// Doctor-message endpoint with the file under "content". sendReply attaches the send
			// time and uses what 30027.
			result = HttpUtils.doPostWithFile(Constant.DOCTOR_SEND_DOCTOR_MESSAGE_CODE,
					params, path, "content");
			MsgSendEntity docsentimg = IParseUtils.parse(result, MsgSendEntity.class);
			if (mHandler != null) {
				sendReply(30027, docsentimg);
			}
			break;
		// 医友 发送语音
		case 30028:
			// Same URL and part name as 30027; only the reply what (30028) differs, so the handler
			// can tell the two uploads apart.
			result = HttpUtils.doPostWithFile(Constant.DOCTOR_SEND_DOCTOR_MESSAGE_CODE,
					params, path, "content");
			MsgSendEntity qunsentvoice = IParseUtils.parse(result, MsgSendEntity.class);
			if (mHandler != null) {
				sendReply(30028, qunsentvoice);
			}
			break;
		case 30029:
			// Group-message endpoint with the file under "content". The reply goes through
			// sendReply under what 30029.
			result = HttpUtils.doPostWithFile(Constant.DOCTOR_SEND_DOCTOR_GROUP_MESSAGE_CODE,
					params, path, "content");
			MsgSendEntity qunsentimg = IParseUtils.parse(result, MsgSendEntity.class);
			if (mHandler != null) {
				sendReply(30029, qunsentimg);
			}
			break;
		case 30030:
			// Same URL as 30029, replying under what 30030, again with the send time attached.
			result = HttpUtils.doPostWithFile(Constant.DOCTOR_SEND_DOCTOR_GROUP_MESSAGE_CODE,
					params, path, "content");
			MsgSendEntity docsentvoice = IParseUtils.parse(result, MsgSendEntity.class);
			if (mHandler != null) {
				sendReply(30030, docsentvoice);
			}
			break;

		case 30031:
			// Text send with no file to the same URL as 2097162, which replies under what 13
			// instead. Both attach the send time.
			result = HttpUtils.doPost(Constant.DOCTOR_SEND_DOCTOR_MESSAGE_CODE, params);
			MsgSendEntity docsendinfo = IParseUtils.parse(result, MsgSendEntity.class);
			if (mHandler != null) {
				sendReply(30031, docsendinfo);
			}
			break;

		case 30032:
			// GET without fields. The raw body is logged at error level before parseJiahaoInfo
			// runs, so it is in the log even if parsing throws.
			result = HttpUtils.null_doGet(Constant.DOCTOR_ADDNUM_MAIN_CODE);
			GKLog.e("-----", "=============>" + result);
			JiahaoInfo jiahaoInfo = IParseUtils.parseJiahaoInfo(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30032, jiahaoInfo));
			}
			break;

		case 30033:
			// Same log-then-parse order. parseJiahaoMoban returns a PlusTemplateResponse, posted
			// under what 30033.
			result = HttpUtils.null_doGet(Constant.DOCTOR_ADDNUM_BIANJI_CODE);
			GKLog.e("-----", "=============>" + result);
			PlusTemplateResponse bianjiInfo = IParseUtils.parseJiahaoMoban(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30033, bianjiInfo));
			}
			break;

		case 30034:
			// POST of params; ResultEntity back under what 30034.
			result = HttpUtils.doPost(Constant.DOCTOR_ADDNUM_SHEZHI_CODE, params);
			ResultEntity shezhijiahaoInfo = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30034, shezhijiahaoInfo));
			}
			break;

		case 30035:
			// POST of params. parseOtherInfo builds the OtherInfo posted under what 30035.
			result = HttpUtils.doPost(Constant.DOCTOR_GET_OTHER_DOCTOR_INFO_CODE, params);
			OtherInfo otherInfo = IParseUtils.parseOtherInfo(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30035, otherInfo));
			}
			break;

		// 所有医生
		case 2097159:
			// GET of the doctor-friend URL with no fields, posted under what 10. Case 2097160
			// POSTs params to the same URL and replies under 11. From here on the whats are small
			// numbers unrelated to the request code.
			GKLog.e("走这里了吗UIASNTAST", "=============>");
			result = HttpUtils.null_doGet(Constant.DOCTOR_UPDATE_DOCTOR_FRIEND_CODE);
			OtherDoctorInfo info10 = IParseUtils.parse(result, OtherDoctorInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						10, info10));
			}
			break;
		// 增量医生
		case 2097160:
			GKLog.e("走这里了吗UIASNTAST增量", "=============>");
			// POST of params to the same URL as 2097159, parsed into the same OtherDoctorInfo
			// type, then posted under what 11.
			result = HttpUtils.doPost(Constant.DOCTOR_UPDATE_DOCTOR_FRIEND_CODE, params);
			OtherDoctorInfo info11 = IParseUtils.parse(result, OtherDoctorInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						11, info11));
			}
			break;
		case 2097162:
			// Text send that replies through sendReply under what 13, so the handler gets the send
			// time with it.
			result = HttpUtils.doPost(Constant.DOCTOR_SEND_DOCTOR_MESSAGE_CODE, params);
			MsgSendEntity parseSendMsgResult2 = IParseUtils
					.parse(result, MsgSendEntity.class);
			if (mHandler != null) {
				sendReply(13, parseSendMsgResult2);
			}
			break;
		// 医友未读消息
		case 2097166:
			// POST of params. The body becomes a ChatDocMsgInfo, posted under what 17.
			result = HttpUtils.doPost(Constant.DOCTOR_UPDATE_DOCTOR_MESSAGE_CODE, params);
			ChatDocMsgInfo parseChatDocMessage = IParseUtils
					.parse(result, ChatDocMsgInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						17, parseChatDocMessage));
			}
			break;

		case 2097167:
			// Only sends the request: there is no parse and no message, so the caller learns
			// nothing of the outcome and result holds the raw body.
			result = HttpUtils.doPost(Constant.CLEARUNREADNUM, params);

			break;
		// 群聊 发送消息
		case 2097168:
			// Posts to the group-message endpoint like 2097182, but as a plain message under what
			// 19, so no "time" entry is attached.
			result = HttpUtils.doPost(Constant.DOCTOR_SEND_DOCTOR_GROUP_MESSAGE_CODE, params);
			MsgSendEntity parseSendMsgResult6 = IParseUtils
					.parse(result, MsgSendEntity.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						19, parseSendMsgResult6));
			}
			break;
		case 2097169:
			// POST of params; ResultEntity under what 20.
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_SCHEDULE_CODE, params);
			ResultEntity parseResult = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						20, parseResult));
			}
			break;

		case 2097170:
			// This and the next nine cases, through 2097179, each POST params to their own
			// endpoint and parse a ResultEntity. Their reply whats run from 21 to 30 in case
			// order; for example 2097174 replies with 25.
			result = HttpUtils.doPost(Constant.DOCTOR_LOGIN_UPDATE_EMAIL_CODE, params);
			ResultEntity parseResult2 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						21, parseResult2));
			}
			break;

		case 2097171:
			result = HttpUtils.doPost(Constant.DOCTOR_LOGIN_UPDATE_NAME_CODE, params);
			ResultEntity parseResult6 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						22, parseResult6));
			}
			break;

		case 2097172:
			result = HttpUtils.doPost(Constant.DOCTOR_LOGIN_UPDATE_INTRODUCTION_CODE, params);
			ResultEntity parseResult7 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						23, parseResult7));
			}
			break;

		case 2097173:
			result = HttpUtils.doPost(Constant.DOCTOR_LOGIN_UPDATE_INTEREST_CODE, params);
			ResultEntity parseResult8 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						24, parseResult8));
			}
			break;

		case 2097174:
			result = HttpUtils.doPost(Constant.DOCTOR_LOGIN_UPDATE_DESCRIPTION_CODE, params);
			ResultEntity parseResult9 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						25, parseResult9));
			}
			break;
		case 2097175:
			result = HttpUtils.doPost(Constant.DOCTOR_LOGIN_UPDATE_DEPARTMENT_CODE, params);
			ResultEntity parseResult3 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						26, parseResult3));
			}
			break;
		case 2097176:
			result = HttpUtils.doPost(Constant.DOCTOR_LOGIN_UPDATE_HOSPITAL_CODE, params);
			ResultEntity parseResult4 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						27, parseResult4));
			}
			break;
		case 2097177:
			result = HttpUtils.doPost(Constant.DOCTOR_LOGIN_UPDATE_JOB_CODE, params);
			ResultEntity parseResult5 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						28, parseResult5));
			}
			break;
		case 2097178:
			result = HttpUtils.doPost(Constant.DOCTOR_LOGIN_UPDATE_BIRTHDAY_CODE, params);
			ResultEntity parseResult10 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						29, parseResult10));
			}
			break;
		case 2097179:
			result = HttpUtils.doPost(Constant.DOCTOR_LOGIN_UPDATE_GENDER_CODE, params);
			ResultEntity parseResult11 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						30, parseResult11));
			}
			break;

		// 群聊 群成员
		case 2097180:
			// POST of params. The raw body is logged before it is parsed into a QunmenberInfo,
			// which goes back under what 31.
			result = HttpUtils.doPost(Constant.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE, params);
			GKLog.e("群聊天", "群成员" + result);
			QunmenberInfo parseQunmenberInfo = IParseUtils
					.parse(result, QunmenberInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						31, parseQunmenberInfo));
			}
			break;
		// 群聊 未读消息
		case 2097181:
			// Logs the body, then parses a ChatQunMsgInfo, posted under what 32.
			result = HttpUtils.doPost(Constant.DOCTOR_UPDATE_DOCTOR_GROUP_MESSAGE_CODE, params);
			GKLog.e("群聊天", "消息" + result);
			ChatQunMsgInfo parseChatQunMsgInfo = IParseUtils
					.parse(result, ChatQunMsgInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						32, parseChatQunMsgInfo));
			}
			break;
		// 群聊 群主发送消息
		case 2097182:
			// Logs the body, then replies through sendReply under what 33, so the group send
			// carries its send time.
			result = HttpUtils.doPost(Constant.DOCTOR_SEND_DOCTOR_GROUP_MESSAGE_CODE, params);
			GKLog.e("群聊天", "消息" + result);
			MsgSendEntity parseSendMsgResult = IParseUtils
					.parse(result, MsgSendEntity.class);
			if (mHandler != null) {
				sendReply(33, parseSendMsgResult);
			}
			break;
		// 发现医友List
		case 2097183:
			// This and the next two cases share parseFindOtherDocInfo and log the raw body first.
			// They differ only in endpoint and reply what (34, 35, 36).
			result = HttpUtils.doPost(Constant.DOCTOR_FIND_DOCTOR_LIST_CODE, params);
			GKLog.e("群聊天", "消息" + result);
			OtherDoctorEntity parseFindOtherDocInfo = IParseUtils
					.parseFindOtherDocInfo(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						34,
						parseFindOtherDocInfo));
			}
			break;
		// 按工作发现医友
		case 2097184:
			result = HttpUtils.doPost(Constant.DOCTOR_FIND_DOCTOR_BY_WORK_CODE, params);
			GKLog.e("群聊天", "消息" + result);
			OtherDoctorEntity parseFindOtherDocInfo2 = IParseUtils
					.parseFindOtherDocInfo(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						35,
						parseFindOtherDocInfo2));
			}
			break;
		// 按学习发现医友
		case 2097185:
			result = HttpUtils.doPost(Constant.DOCTOR_FIND_DOCTOR_BY_STUDY_CODE, params);
			GKLog.e("群聊天", "消息" + result);
			OtherDoctorEntity parseFindOtherDocInfo3 = IParseUtils
					.parseFindOtherDocInfo(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						36,
						parseFindOtherDocInfo3));
			}
			break;
		// 转诊发现医友
		case 2097186:
			// GET with no fields. parseAdviceDocInfo builds an AdviceInfo, posted under what 37.
			result = HttpUtils.null_doGet(Constant.DOCTOR_GET_INVITE_DOCTOR_LIST_CODE);
			AdviceInfo parseAdviceDocInfo = IParseUtils
					.parseAdviceDocInfo(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						37,
						parseAdviceDocInfo));
			}
			break;
		// 创建群
		case 2097187:
			// POST of params; ResultEntity under what 38.
			result = HttpUtils.doPost(Constant.DOCTOR_CREATE_DOCTOR_GROUP_CODE, params);
			ResultEntity parseResult12 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						38, parseResult12));
			}
			break;

		// 同意转诊
		case 2097188:
			// POST of params; ResultEntity under what 39.
			result = HttpUtils.doPost(Constant.DOCTOR_ACCEPT_PATIENT_REFERRAL_CODE, params);
			ResultEntity parseResult13 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						39, parseResult13));
			}
			break;
		// 咨询
		case 2097189:
			// POST of params. parseInformationInfo yields the InforMationInfo posted under what
			// 40.
			result = HttpUtils.doPost(Constant.DOCTOR_GET_INFORMATION_CODE, params);
			InforMationInfo parseInformationInfo = IParseUtils
					.parseInformationInfo(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						40,
						parseInformationInfo));
			}
			break;
		// 日报
		case 2097190:
			// POST of params. parseRiBaoInfo builds the RiBaoInfo posted under what 41.
			result = HttpUtils.doPost(Constant.DOCTOR_GET_RIBAO_CODE, params);
			RiBaoInfo parseRiBaoInfo = IParseUtils.parseRiBaoInfo(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						41, parseRiBaoInfo));
			}
			break;

		// 我的礼物
		case 2097191:
			// POST of params. The generic parse yields a MygiftInfo, posted under what 42.
			result = HttpUtils.doPost(Constant.DOCTOR_MYGIFT_CODE, params);
			MygiftInfo parseMygiftInfo = IParseUtils.parse(result, MygiftInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						42, parseMygiftInfo));
			}
			break;
		// 我的钱包
		case 2097192:
			// POST of params. The generic parse yields a MyMoneyInfo, posted under what 43.
			result = HttpUtils.doPost(Constant.DOCTOR_GET_SELF_INCOME_CODE, params);
			MyMoneyInfo parseMymoneyInfo = IParseUtils.parse(result, MyMoneyInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						43, parseMymoneyInfo));
			}
			break;
		// 我的工作经历
		case 2097193:
			// GET with no fields; JoblistInfo under what 44.
			result = HttpUtils.null_doGet(Constant.DOCTOR_GET_WORK_LIST_CODE);
			JoblistInfo parseJoblistInfo = IParseUtils.parse(result, JoblistInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						44, parseJoblistInfo));
			}
			break;
		// 我的学术经历
		case 2097194:
			// GET with no fields. parseStudylistInfo builds the StudyEntity posted under what 45.
			result = HttpUtils.null_doGet(Constant.DOCTOR_GET_STUDY_LIST_CODE);
			StudyEntity parseStudylistInfo = IParseUtils
					.parseStudylistInfo(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						45, parseStudylistInfo));
			}
			break;
		// 获取绑定的银行卡信息
		case 2097195:
			// GET with no fields; BankMsg under what 46.
			result = HttpUtils.null_doGet(Constant.DOCTOR_GET_BANK_DETAIL_CODE);
			BankMsg parseBanckInfo = IParseUtils.parse(result, BankMsg.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						46, parseBanckInfo));
			}
			break;
		// 保存绑定的银行卡信息
		case 2097196:

			// POST of params; ResultEntity under what 47.
			result = HttpUtils.doPost(Constant.DOCTOR_BANK_SAVE_CODE, params);
			ResultEntity parseResult14 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						47, parseResult14));
			}
			break;
		// 获取银行卡列表
		case 2097197:
			// GET with no fields; BankListInfo under what 48.
			result = HttpUtils.null_doGet(Constant.DOCTOR_GET_BANK_LIST_CODE);
			BankListInfo parseBanckListInfo = IParseUtils
					.parse(result, BankListInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						48, parseBanckListInfo));
			}
			break;
		// 删除黑名单
		case 2097198:

			// POST of params; ResultEntity under what 49.
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_BLACK_CODE, params);
			ResultEntity parseResult15 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						49, parseResult15));
			}
			break;
		// 获取黑名单
		case 2097199:
			// GET with no fields. parseBlackInfo builds the BlackInfo posted under what 50.
			result = HttpUtils.null_doGet(Constant.DOCTOR_BLACK_LIST_CODE);
			BlackInfo parseBlackInfo = IParseUtils.parseBlackInfo(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						50, parseBlackInfo));
			}
			break;
		// 版本更新
		case 2097200:
			// GET with no fields. parseCheckVersion builds the VersionEntity posted under what 51.
			result = HttpUtils.null_doGet(Constant.BASE_CHECK_VERSION_CODE);
			VersionEntity parseCheckVersion = IParseUtils
					.parseCheckVersion(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						51, parseCheckVersion));
			}
			break;

		// 是不是学术团队成员
		case 2097201:
			// Like cases 8 and 16, the URL is SERVER_ROOT plus a config value, here for the
			// GET_STUDENT key. The StudentEntity goes back under what 52.
			result = HttpUtils.doPost(Constant.SERVER_ROOT + IConfig.getConfig("GET_STUDENT"), params);
			StudentEntity parseStudentNum = IParseUtils.parse(result, StudentEntity.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						52, parseStudentNum));
			}
			break;
		// 添加学术经历
		case 2097202:
			// The study and work item cases through 2097207 all POST params and reply with a
			// ResultEntity. Their whats run from 53 to 58 in case order.
			result = HttpUtils.doPost(Constant.DOCTOR_ADD_STUDY_ITEM_CODE, params);

			ResultEntity parseResult16 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						53, parseResult16));
			}
			break;
		// 修改学术经历
		case 2097203:
			result = HttpUtils.doPost(Constant.DOCTOR_EDIT_STUDY_ITEM_CODE, params);

			ResultEntity parseResult17 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						54, parseResult17));
			}
			break;
		// 删除学术经历
		case 2097204:

			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_STUDY_ITEM_CODE, params);
			ResultEntity parseResult18 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						55, parseResult18));
			}
			break;

		// 修改工作经历
		case 2097205:
			result = HttpUtils.doPost(Constant.DOCTOR_EDIT_WORK_ITEM_CODE, params);

			ResultEntity parseResult19 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						56, parseResult19));
			}
			break;
		// 删除工作经历
		case 2097206:

			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_WORK_ITEM_CODE, params);
			ResultEntity parseResult20 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						57, parseResult20));
			}
			break;

		// 添加工作经历
		case 2097207:
			result = HttpUtils.doPost(Constant.DOCTOR_ADD_WORK_ITEM_CODE, params);

			ResultEntity parseResult21 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						58, parseResult21));
			}
			break;
		// 是不是工作团队成员
		case 2097208:
			// POST of params. The generic parse yields a WorkerNum, posted under what 59.
			result = HttpUtils.doPost(Constant.DOCTOR_GET_DOCTOR_COLLEAGUE_CODE, params);
			WorkerNum parseWorkerNum = IParseUtils.parse(result, WorkerNum.class);
			if (mHandler != null) {
				mHandler
						.sendMessage(mHandler.obtainMessage(
								59,
								parseWorkerNum));
			}
			break;

		// 修改密码
		case 2097209:
			// POST of params; ResultEntity under what 60.
			result = HttpUtils.doPost(Constant.DOCTOR_MODIFY_PASSWORD_CODE, params);
			ResultEntity parseResult22 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						60, parseResult22));
			}
			break;
		// 操作,删除医友（删除好友）
		case 2097210:
			// POST of params; ResultEntity under what 61.
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_DOCTOR_FRIEND_CODE, params);
			ResultEntity parseResult23 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						61, parseResult23));
			}
			break;
		// 清空医友消息
		case 2097211:

			// POST of params; ResultEntity under what 62.
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_ALL_DOCTOR_MESSAGE_CODE, params);
			ResultEntity parseResult24 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						62, parseResult24));
			}
			break;
		case 2097212:
			// This case and 2097213 POST params and reply with a ResultEntity, under whats 63 and
			// 64.
			result = HttpUtils.doPost(Constant.DOCTOR_ADD_DOCTOR_FRIEND_CODE, params);
			ResultEntity parseResult25 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						63, parseResult25));
			}
			break;
		case 2097213:
			result = HttpUtils.doPost(Constant.DOCTOR_AGREE_ADD_FRIEND_CODE, params);
			ResultEntity parseResult26 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						64, parseResult26));
			}
			break;
		// 发送手机号码
		case 2097214:
			// POST of params. parsePhonenumbersInfo builds the PhonenumbersInfo posted under what
			// 65.
			result = HttpUtils.doPost(Constant.DOCTOR_SENT_PHONE_CODE, params);
			PhonenumbersInfo parsePhonenumbersInfo = IParseUtils
					.parsePhonenumbersInfo(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						65,
						parsePhonenumbersInfo));
			}
			break;

		case 2097215:
			// POST of params; ResultEntity under what 66.
			result = HttpUtils.doPost(Constant.DOCTOR_ADD_DOCTOR_GROUP_MEMBER_CODE, params);
			ResultEntity parseResult27 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						66, parseResult27));
			}
			break;

		case 2097216:
			// Same URL and bean type as 2097180 but without the log line; the result is posted
			// under what 66.
			result = HttpUtils.doPost(Constant.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE, params);
			QunmenberInfo parseQunmenberInfo2 = IParseUtils
					.parse(result, QunmenberInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						66, parseQunmenberInfo2));
			}
			break;
		case 2097217:
			// This and the next five cases, through 2097222, POST params and reply with a
			// ResultEntity under whats 67 to 72 in case order.
			result = HttpUtils.doPost(Constant.DOCTOR_UPDATE_GROUP_NAME_CODE, params);
			ResultEntity parseResult28 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						67, parseResult28));
			}
			break;
		case 2097218:
			result = HttpUtils.doPost(Constant.DOCOTR_DELETE_ALL_DOCTOR_GROUP_MESSAGE_CODE, params);
			ResultEntity parseResult29 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						68, parseResult29));
			}
			break;
		case 2097219:
			result = HttpUtils.doPost(Constant.DOCTOR_EXIT_DOCTOR_GROUP_CODE, params);
			ResultEntity parseResult30 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						69, parseResult30));
			}
			break;
		case 2097220:
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_DOCTOR_GROUP_CODE, params);
			ResultEntity parseResult31 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						70, parseResult31));
			}
			break;
		case 2097221:
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_DOCTOR_GROUP_MEMBER_CODE, params);
			ResultEntity parseResult32 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						71, parseResult32));
			}
			break;
		case 2097222:
			result = HttpUtils.doPost(Constant.DOCTOR_ADD_FOLLOW_UP_CODE, params);
			ResultEntity parseResult33 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						72, parseResult33));
			}
			break;
		case 2097223:
			// POST of params. The generic parse yields a FollowUpTemplateDetailInfo, posted under
			// what 73.
			result = HttpUtils.doPost(Constant.DOCTOR_GET_FOLLOW_UP_DETAIL_CODE, params);
			FollowUpTemplateDetailInfo parseFollowDetails = IParseUtils
					.parse(result, FollowUpTemplateDetailInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						73, parseFollowDetails));
			}
			break;
		case 2097224:
			// POST of params; ResultEntity under what 74.
			result = HttpUtils.doPost(Constant.DOCTOR_EDIT_FOLLOW_UP_CODE, params);
			ResultEntity parseResult34 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						74, parseResult34));
			}
			break;
		// 随访模板
		case 2097225:
			// GET with no fields. The FollowUpTemplateInfo goes back under what 75.
			result = HttpUtils.null_doGet(Constant.DOCTOR_GET_FOLLOW_UP_CODE);
			FollowUpTemplateInfo parseFollowNew = IParseUtils.parse(result, FollowUpTemplateInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						75, parseFollowNew));
			}
			break;
		// 设置工作时间
		case 2097226:
			// POST of params; ResultEntity under what 76.
			result = HttpUtils.doPost(Constant.DOCTOR_SET_WORK_TIME_CODE, params);
			ResultEntity parseResult35 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						76, parseResult35));
			}
			break;
		case 2097227:
			// POST of params; ResultEntity under what 77.
			result = HttpUtils.doPost(Constant.DOCTOR_IGNORE_REQUEST_CODE, params);
			ResultEntity parseResult36 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						77, parseResult36));
			}
			break;
		// 获取省
		case 2097228:
			// GET with no fields; ProvinceInfo under what 78.
			result = HttpUtils.null_doGet(Constant.BASE_GET_PROVINCE_LIST_CODE);
			ProvinceInfo parseProvinceInfo = IParseUtils
					.parse(result, ProvinceInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						78, parseProvinceInfo));
			}
			break;

		// 获取学校列表
		case 2097229:
			// POST of params; SchoolInfo under what 79.
			result = HttpUtils.doPost(Constant.BASE_GET_SCHOOL_LIST_CODE, params);
			SchoolInfo parseSchoolInfo = IParseUtils.parse(result, SchoolInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						79, parseSchoolInfo));
			}
			break;
		// 获取专业列表
		case 2097230:
			// POST of params; SpecialtyInfo under what 80.
			result = HttpUtils.doPost(Constant.DOCTOR_GET_SPECIALTY_LIST_CODE, params);
			SpecialtyInfo parseSpecialtyInfo = IParseUtils
					.parse(result, SpecialtyInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						80, parseSpecialtyInfo));
			}
			break;
		// 大科室
		case 2097231:
			// GET with no fields, parsed into a DepartmentInfo and posted under what 81.
			result = HttpUtils.null_doGet(Constant.BASE_GET_BIG_DEPARTMENT_LIST_CODE);
			DepartmentInfo parseDeparmentInfo = IParseUtils
					.parse(result, DepartmentInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						81, parseDeparmentInfo));
			}
			break;
		// 科室
		case 2097232:
			// Same bean type as 2097231, but this case POSTs params. The reply what 82 lets the
			// handler tell the two lists apart.
			result = HttpUtils.doPost(Constant.BASE_GET_SMALL_DEPARTMENT_LIST_CODE, params);
			DepartmentInfo parseDeparmentInfo2 = IParseUtils
					.parse(result, DepartmentInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						82,
						parseDeparmentInfo2));
			}
			break;
		// 获取职称列表
		case 2097233:
			// GET with no fields; JobEntity under what 83.
			result = HttpUtils.null_doGet(Constant.DOCTOR_GET_JOB_TITLE_LIST_CODE);
			JobEntity parseJobInfo = IParseUtils.parse(result, JobEntity.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						83, parseJobInfo));
			}
			break;

		// 获取地市列表
		case 2097234:
			// POST of params; CityInfo under what 84.
			result = HttpUtils.doPost(Constant.BASE_GET_CITY_LIST_CODE, params);
			CityInfo parseCityInfo = IParseUtils.parse(result, CityInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						84, parseCityInfo));
			}
			break;
		// 获取医院列表
		case 2097235:
			// POST of params; HospitalInfo under what 85.
			result = HttpUtils.doPost(Constant.BASE_GET_HOSPITAL_LIST_CODE, params);
			HospitalInfo parseHospitalInfo = IParseUtils
					.parse(result, HospitalInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						85, parseHospitalInfo));
			}
			break;

		case 2097236:
			// POST of params; ResultEntity under what 86.
			result = HttpUtils.doPost(Constant.DOCTOR_FOLLOW_UP_PLAN_CODE, params);
			ResultEntity parseResult38 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						86, parseResult38));
			}
			break;
		case 2097237:// 获取快捷回复
			// POST of params. The generic parse yields a ReplyInfo, posted under what 87.
			result = HttpUtils.doPost(Constant.DOCTOR_UPDATE_REPLY_LIST_CODE, params);
			ReplyInfo parseReply = IParseUtils.parse(result, ReplyInfo.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						87, parseReply));
			}
			break;
		case 2097238:
			// This case and 2097239 POST params and reply with a ResultEntity, under whats 88 and
			// 89.
			result = HttpUtils.doPost(Constant.DOCTOR_ADD_REPLAY_ITEM_CODE, params);
			ResultEntity parseResult37 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						88, parseResult37));
			}
			break;
		case 2097239:
			result = HttpUtils.doPost(Constant.DOCTOR_EDIT_REPLY_ITEM_CODE, params);
			ResultEntity parseResult39 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						89, parseResult39));
			}
			break;
		case 2097240:
			// POST of params; ResultEntity under what 90.
			result = HttpUtils.doPost(Constant.DOCTOR_SERVICE_SAVE_PRICE_CODE, params);
			ResultEntity parseResult40 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						90, parseResult40));
			}
			break;
		case 2097241:
			// Cases 2097241 to 2097243 each POST params and reply with a ResultEntity, under whats
			// 91, 92 and 93.
			result = HttpUtils.doPost(Constant.DOCTOR_FORGET_PASSWORD_CODE, params);
			ResultEntity parseResult41 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						91, parseResult41));
			}
			break;
		case 2097242:
			result = HttpUtils.doPost(Constant.DOCTOR_RESET_PASSWORD_VERIFY_CODE, params);
			ResultEntity parseResult42 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						92, parseResult42));
			}
			break;
		case 2097243:
			result = HttpUtils.doPost(Constant.DOCTOR_RESET_PASSWORD_CODE, params);
			ResultEntity parseResult43 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						93, parseResult43));
			}
			break;
		case 2097244:
			// This case and 2097245 POST params and reply with a ResultEntity, under whats 94 and
			// 95.
			result = HttpUtils.doPost(Constant.DOCTOR_ADD_ANSWER_PHONE_CODE, params);
			ResultEntity parseResult44 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						94, parseResult44));
			}
			break;
		case 2097245:
			result = HttpUtils.doPost(Constant.DOCTOR_EDIT_ANSWER_PHONE_CODE, params);
			ResultEntity parseResult45 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						95, parseResult45));
			}
			break;
		case 2097246:
			// GET with no fields. parseAnswerNmber builds the AnswerPhoneInfo posted under what
			// 96.
			result = HttpUtils.null_doGet(Constant.DOCTOR_GET_ANSWER_PHONE_LIST_CODE);
			AnswerPhoneInfo parseAnswerNmber = IParseUtils
					.parseAnswerNmber(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						96, parseAnswerNmber));
			}
			break;
		case 2097247:
			// Cases 2097247 through 2097252 all POST params, parse a ResultEntity and reply under
			// whats 97 to 102 in case order.
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_ANSWER_PHONE_CODE, params);
			ResultEntity parseResult46 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						97, parseResult46));
			}
			break;
		case 2097248:
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_MEDICAL_CODE, params);
			ResultEntity parseResult47 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						98, parseResult47));
			}
			break;
		case 2097249:
			result = HttpUtils.doPost(Constant.DOCTOR_EDIT_MEDICAL_CODE, params);
			ResultEntity parseResult48 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						99, parseResult48));
			}
			break;
		case 2097250:
			result = HttpUtils.doPost(Constant.DOCTOR_SET_PRICE_CODE, params);
			ResultEntity parseResult49 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						100, parseResult49));
			}
			break;
		case 2097251:
			result = HttpUtils.doPost(Constant.DOCTOR_REMIND_PAY_CODE, params);
			ResultEntity parseResult50 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						101, parseResult50));
			}
			break;
		case 2097252:
			result = HttpUtils.doPost(Constant.DOCTOR_UPDATE_GROUP_OF_PATIENT_CODE, params);
			ResultEntity parseResult51 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						102, parseResult51));
			}
			break;

		case 2097253:
			// POST of params. The generic parse yields a CaseBookEntity, posted under what 103.
			result = HttpUtils.doPost(Constant.DOCTOR_GET_PATIENT_CASE_BOOK_CODE, params);
			CaseBookEntity parseCaseInfo = IParseUtils.parse(result, CaseBookEntity.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						103, parseCaseInfo));
			}
			break;

		case 2097255:
			// POST of params; ResultEntity under what 105.
			result = HttpUtils.doPost(Constant.DOCTOR_PATIENT_FREECALL_URL_CODE, params);
			ResultEntity parseResult52 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						105, parseResult52));
			}
			break;
		case 2097256:
			// POST of params. The generic parse yields a PriceListBean, posted under what 106.
			result = HttpUtils.doPost(Constant.DOCTOR_GET_PRICE_LIST_CODE, params);
			PriceListBean parseSelectPrice = IParseUtils.parse(result, PriceListBean.class);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						106, parseSelectPrice));
			}
			break;

		case 2097257:
			// This case and 2097258 POST params and reply with a ResultEntity, under whats 107 and
			// 108.
			result = HttpUtils.doPost(Constant.DOCTOR_ADD_SCHEDULE_CODE, params);
			ResultEntity parseResult53 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						107, parseResult53));
			}
			break;

		case 2097258:
			result = HttpUtils.doPost(Constant.DOCTOR_EDIT_SCHEDULE_CODE, params);
			ResultEntity parseResult54 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						108, parseResult54));
			}
			break;
		case 2097259:
			// Cases 2097259 through 2097262 POST params and reply with a ResultEntity under whats
			// 109 to 112 in case order.
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_FOLLOW_UP_CODE, params);
			ResultEntity parseResult55 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						109, parseResult55));
			}
			break;
		case 2097260:
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_DOCTOR_MESSAGE_CODE, params);
			ResultEntity parseResult56 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						110, parseResult56));
			}
			break;
		case 2097261:
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_PATIENT_MESSAGE_CODE, params);
			ResultEntity parseResult57 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						111, parseResult57));
			}
			break;
		case 2097262:
			result = HttpUtils.doPost(Constant.DOCTOR_DELETE_DOCTOR_GROUP_MESSAGE_CODE, params);
			ResultEntity parseResult58 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						112, parseResult58));
			}
			break;
		case 2097263:
			// POST of params. parsePatientServiceInfo builds the PatientServiceInfo posted under
			// what 113.
			result = HttpUtils.doPost(Constant.DOCTOR_GET_PATIENT_SERVICE_CODE, params);
			PatientServiceInfo parsePatientServiceInfo = IParseUtils
					.parsePatientServiceInfo(result);
			if (mHandler != null) {
				mHandler
						.sendMessage(mHandler.obtainMessage(
								113,
								parsePatientServiceInfo));
			}
			break;
		case 2097264:
			// GET with no fields. parseDocPayPlus builds the PlusListBean posted under what 114.
			result = HttpUtils.null_doGet(Constant.DOCTORE_GETPAYPLUS_CODE);
			PlusListBean parseDocPayPlus = IParseUtils
					.parseDocPayPlus(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						114, parseDocPayPlus));
			}
			break;
		case 2097265:
			// POST of params. The raw body is logged before it is parsed into a PlusInfoBean,
			// which is posted under what 115.
			result = HttpUtils.doPost(Constant.DOCTOR_GET_PAITENT_PLUS_INFO_CODE,
					params);
			GKLog.e("-----", "=============>" + result);
			PlusInfoBean parsePlusPatien2DoctInfo = IParseUtils
					.parse(result, PlusInfoBean.class);
			if (mHandler != null) {
				mHandler
						.sendMessage(mHandler.obtainMessage(
								115,
								parsePlusPatien2DoctInfo));
			}
			break;
		case 2097266:
			// POST of params; ResultEntity under what 116.
			result = HttpUtils.doPost(Constant.DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE,
					params);
			ResultEntity parseResult59 = IParseUtils.parseResult(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						116,
						parseResult59));
			}
			break;
		case 2097267:
			// POST of params. parseGetNumByTimeInfo builds the GetNumByTimeInfo posted under what
			// 117.
			result = HttpUtils.doPost(Constant.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE, params);
			GetNumByTimeInfo parseGetNumByTimeInfo = IParseUtils
					.parseGetNumByTimeInfo(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						117,
						parseGetNumByTimeInfo));
			}
			break;
		case 2097268:
			// GET with no fields. parseGetPatientBookNum builds the GetPatientBookNum posted under
			// what 118.
			result = HttpUtils.null_doGet(Constant.DOCTOR_GET_PATIENT_BOOK_NUM_CODE);
			GetPatientBookNum parseGetPatientBookNum = IParseUtils
					.parseGetPatientBookNum(result);
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(
						118,
						parseGetPatientBookNum));
			}
			break;
		// Unknown codes land here and do nothing, so a wrong code fails silently with no request
		// and no reply.
		default:
			break;
		}
	}

	/**
	 * Posts the reply of a send case with the send time given to the constructor under "time" in
	 * its data.
	 */
	private void sendReply(int what, MsgSendEntity entity) {
		// This dereferences mHandler without a check, so callers must test it first, as every send
		// case does. getData() creates the Bundle if the message has none, so putLong always has a
		// target. When the constructor took no time, 0 is posted.
		Message reply = mHandler.obtainMessage(what, entity);
		reply.getData().putLong("time", time);
		mHandler.sendMessage(reply);
	}
}
