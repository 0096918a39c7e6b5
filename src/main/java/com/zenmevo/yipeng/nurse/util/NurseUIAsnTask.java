/*
 * Runs one nurse-side network request per task, with an integer request code choosing which one,
 * on whatever thread calls run. excute first merges the list parameters into a Bundle, then the
 * switch routes the code. Many codes go to inherited helpers together with the callback. Some call
 * HttpUtils directly, parse a bean and post it to the Handler under a fixed message code. Others
 * hand the raw response string to the callback inside a Bundle, and unlisted codes fall back to
 * the superclass.
 */
package com.zenmevo.yipeng.nurse.util;

import android.os.Bundle;
import android.os.Handler;

import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.YiPeiGetNumBean;
import com.zenmevo.yipeng.base.bean.YiPeiNurseShouruBean;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.common.http.utils.HttpUtils;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.base.utils.UIAsnTask;
import com.zenmevo.yipeng.base.utils.UIAsynTaskManager;
import com.zenmevo.yipeng.nurse.util.NurseUIAsynTaskManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NurseUIAsnTask extends UIAsnTask {

	/**
	 * No default is built here. The Handler constructors set it to the caller's handler; the
	 * callback constructors leave it null, and every send checks for null.
	 */
	private Handler mHandler;
	/**
	 * Set only by the Bundle constructor; excute creates one when absent, so for the renew
	 * branches the same Bundle carries both the request fields and the returned "result" string.
	 */
	private Bundle mBundle;
	private IResponseCallback mResponseCallback;
	/**
	 * Starts as an empty list so the copy loop in excute does nothing when no parameters were
	 * given; the list constructors replace it, and the list they pass must not be null because
	 * excute iterates it.
	 */
	private List<NameValuePair> mParams = new ArrayList<NameValuePair>();

	/**
	 * Request code that selects the branch in excute; several branches also pass it back to the
	 * callback unchanged.
	 */
	private int mTag;
	/**
	 * Raw response text of the most recent direct HttpUtils call, shared by every branch that
	 * makes one.
	 */
	private String result;
	/**
	 * Query pairs used only by the three renew GET branches, each adding a single id pair before
	 * the request.
	 */
	private List<NameValuePair> map = new ArrayList<NameValuePair>();

	/**
	 * Handler form with no parameters: mParams stays empty and mResponseCallback stays null.
	 */
	public NurseUIAsnTask(Handler handler, int requestCode) {

		super(handler, requestCode);

		initParams(handler, requestCode);
	}

	public NurseUIAsnTask(Handler handler, List<NameValuePair> params,
			int requestCode) {

		super(handler, params, requestCode);

		initParams(handler, requestCode);
		// The same list is given to the superclass and kept here for the branches that post
		// mParams directly.
		mParams = params;
	}

	/**
	 * Callback forms leave mHandler null, so branches that report only through the Handler, such
	 * as get-num or delete-case, send nothing for these tasks.
	 */
	public NurseUIAsnTask(IResponseCallback callback, int requestCode) {

		super(callback, requestCode);

		mResponseCallback = callback;
		mTag = requestCode;
	}

	public NurseUIAsnTask(IResponseCallback callback, Bundle bundle,
			int requestCode) {

		super(callback, bundle, requestCode);

		mResponseCallback = callback;
		mBundle = bundle;
		mTag = requestCode;
	}

	public NurseUIAsnTask(IResponseCallback callback, List<NameValuePair> params,
			int requestCode) {

		super(callback, params, requestCode);

		mResponseCallback = callback;
		mParams = params;
		mTag = requestCode;
	}

	/**
	 * Shared by both Handler constructors so they record the handler and request code the same
	 * way.
	 */
	private void initParams(Handler handler, int requestCode) {

		mHandler = handler;
		mTag = requestCode;
	}

	@Override
	public void run() {

		// Runs the request synchronously on the calling thread; the success flag from excute is
		// dropped here.
		excute();
	}

	@Override
	protected boolean excute() {

		// Stays true for branches that report through the Handler or callback themselves; only the
		// helper branches and the default overwrite it.
		boolean success = true;

		if (mBundle == null) {

			mBundle = new Bundle();
		}

		// copy the request parameters into the bundle
		for (NameValuePair np : mParams) {

			mBundle.putString(np.getName(), np.getValue());
		}

		// Routes by request code: helper delegation, direct call with a Handler message, or direct
		// call with a callback Bundle.
		switch (mTag) {

			case NurseUIAsynTaskManager.NURSE_GETSERVICE_PLAN_URL:
			case NurseUIAsynTaskManager.NURSE_GET_SERVICE_SUMMARY_URL:
			case NurseUIAsynTaskManager.NURSE_SAVESERVICE_PLAN_URL:
			case NurseUIAsynTaskManager.NURSE_SAVE_SERVICE_SUMMARY_URL:
			case NurseUIAsynTaskManager.NURSE_LOGIN_CODE:
			case NurseUIAsynTaskManager.NURSE_SUBMIT_REGIST_CODE:
			case NurseUIAsynTaskManager.NURSE_COMPLETE_INFO_CODE:
			case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_HEAD_PID_CODE:
			case NurseUIAsynTaskManager.NURSE_FEEDBACK_CODE:
			case NurseUIAsynTaskManager.NURSE_SYSTEMURL_CODE:
			case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_GENDER_CODE:
			case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_BIRTHDAY_CODE:
			case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_DEPARTMENT_CODE:
			case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_HOSPITAL_CODE:
			case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_JOB_CODE:
			case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_NAME_CODE:
			case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_INTRODUCTION_CODE:
			case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_INTEREST_CODE:
			case NurseUIAsynTaskManager.NURSE_CHANGE_BANK_CODE:
			case NurseUIAsynTaskManager.NURSE_CHANGE_ALIPAY_CODE:
			case NurseUIAsynTaskManager.NURSE_YZ_PWD_URL_CODE:
			case NurseUIAsynTaskManager.NURSE_DELETE_SYSURL_CODE:
			case NurseUIAsynTaskManager.NURSE_GET_CASE_CODE:
			case NurseUIAsynTaskManager.NURSE_UPLOAD_CASE_CODE:
			case NurseUIAsynTaskManager.NURSE_UPDATE_HEPLER_MESSAGE_CODE:
			case NurseUIAsynTaskManager.NURSE_SEND_HELPER_MESSAGE_CODE:
			case NurseUIAsynTaskManager.NURSE_DELETE_HELPER_MESSAGE_CODE:
			case NurseUIAsynTaskManager.NURSE_DELETE_ALL_HELPER_MESSAGE_CODE:
			case NurseUIAsynTaskManager.NURSE_INCOME_TIXIAN_CODE:
			case NurseUIAsynTaskManager.NURSE_CHANGE_PHONE_CODE:
			case NurseUIAsynTaskManager.NURSE_CLEAR_HELPER_UNREAD_MESSAGE_NUM_CODE:
			case NurseUIAsynTaskManager.NURSE_GET_CHANGE_PHONE_VERIFY_CODE:
			case NurseUIAsynTaskManager.NURSE_GET_ORDER_LIST_CODE:
			case NurseUIAsynTaskManager.NURSE_GET_OLD_ORDER_CODE:
			case NurseUIAsynTaskManager.NURSE_GET_ORDER_DETAIL_CODE:
			case NurseUIAsynTaskManager.NURSE_ACCEPT_ORDER_CODE:
			case NurseUIAsynTaskManager.NURSE_GET_ORDER_INFO_CODE:
			case NurseUIAsynTaskManager.NURSE_ARRIVE_HOSPITAL_CODE:
			case NurseUIAsynTaskManager.NURSE_NOTICE_CODE:
			case NurseUIAsynTaskManager.NURSE_GET_NOT_REVISIT_CODE:
			case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_COMMIT_ORDER_CODE:
			case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_REMIND_PAY_CODE:
			case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_RENEW_CANCEL_CODE:
				// Inherited helper gets the code, the merged Bundle and the callback; the URL and
				// reply path are decided there.
				success = doPost(mTag, mBundle, mResponseCallback);
				break;

			case NurseUIAsynTaskManager.NURSE_GET_NUM_URL_CODE:

				// GET with no parameters; the parsed YiPeiGetNumBean goes to the Handler as
				// message 283.
				result = HttpUtils.null_doGet(Constant.NURSE_GET_NUM_URL_CODE);
				YiPeiGetNumBean yiPeigetNumBean = IParseUtils.parse(result, YiPeiGetNumBean.class);
				if (mHandler != null) {
					mHandler.sendMessage(mHandler.obtainMessage(283, yiPeigetNumBean));
				}
				break;
		case NurseUIAsynTaskManager.NURSE_GET_SELF_INCOME_LIST_CODE:
			// Posts the original mParams list rather than the merged Bundle; the parsed income
			// list arrives as message 269.
			result = HttpUtils.doPost(Constant.NURSE_GET_SELF_INCOME_LIST_CODE, mParams);
			YiPeiNurseShouruBean nurseShouruBean = IParseUtils.parse(result, YiPeiNurseShouruBean.class);
			if(mHandler != null){
				mHandler.sendMessage(mHandler.obtainMessage(269, nurseShouruBean));
			}
			break;
			case NurseUIAsynTaskManager.NURSE_JOB_LIST_URL_CODE:
			case NurseUIAsynTaskManager.NURSE_DELETE_BANK_CODE:
			case NurseUIAsynTaskManager.NURSE_DELETE_ALIPAY_CODE:
			case NurseUIAsynTaskManager.NURSE_DELETE_ALLSYSURL_CODE:
			case NurseUIAsynTaskManager.NURSE_GET_INCOME_CODE:
			case NurseUIAsynTaskManager.NURSE_GET_INVITE_NURSE_LIST_CODE:
				// Inherited parameterless GET helper for these codes, again driven by the code,
				// Bundle and callback.
				success = null_doGet(mTag, mBundle, mResponseCallback);
				break;

			case NurseUIAsynTaskManager.NURSE_DELETE_CASE_CODE:

				result = HttpUtils.doPost(Constant.NURSE_DELETE_CASE_CODE, mParams);
				// parseResult turns the reply into a ResultEntity, delivered as message 296.
				ResultEntity deleteCaseResultInfo = IParseUtils.parseResult(result);
				if (mHandler != null) {
					mHandler.sendMessage(mHandler.obtainMessage(296, deleteCaseResultInfo));
				}
				break;

			case NurseUIAsynTaskManager.NURSE_EDIT_CASE_CODE:

				result = HttpUtils.doPost(Constant.NURSE_EDIT_CASE_CODE, mParams);
				ResultEntity editCaseResultInfo = IParseUtils.parseResult(result);
				if (mHandler != null) {
					mHandler.sendMessage(mHandler.obtainMessage(103, editCaseResultInfo));
				}
				break;

			// Literal code 303 posts to the doctor income-detail URL and answers with a fresh
			// Bundle holding only "result", not mBundle.
			case 303:

				result = HttpUtils.doPost(Constant.DOCTOR_GET_INCOME_DETAIL_CODE, mParams);
				if (mResponseCallback != null) {

					Bundle mbundle = new Bundle();
					mbundle.putString("result", result);
					mResponseCallback.response(303, mbundle);
				}
				break;

			case NurseUIAsynTaskManager.NURSE_GET_INCOME_DETAIL_CODE:

				// Same shape as the 303 branch, but the callback always receives code 309 whatever
				// the value of mTag.
				result = HttpUtils.doPost(Constant.NURSE_GET_INCOME_DETAIL_CODE, mParams);
				if (mResponseCallback != null) {

					Bundle mbundle = new Bundle();
					mbundle.putString("result", result);
					mResponseCallback.response(309, mbundle);
				}
				break;

			case NurseUIAsynTaskManager.NURSE_RENZHENG_CODE:
				// Uses the inherited path-posting helper instead of doPost.
				success = doPostforPath(mTag, mBundle, mResponseCallback);
				break;

			case NurseUIAsynTaskManager.NURSE_RESET_PASSWORD_CODE:

				result = HttpUtils.doPost(Constant.NURSE_RESET_PASSWORD_CODE, mParams);
				ResultEntity resetpasswordResultInfo = IParseUtils.parseResult(result);
				if (mHandler != null) {
					// Each direct Handler branch uses its own message code (97 reset, 357 modify,
					// 107 free call, 103 edit), so the receiving Handler must switch on these
					// values.
					mHandler.sendMessage(mHandler.obtainMessage(97, resetpasswordResultInfo));
				}
				break;

			case NurseUIAsynTaskManager.NURSE_MODIFY_PASSWORD_CODE:

				result = HttpUtils.doPost(Constant.NURSE_MODIFY_PASSWORD_CODE, mParams);
				ResultEntity modifyResultInfo = IParseUtils.parseResult(result);
				if (mHandler != null) {
					mHandler.sendMessage(mHandler.obtainMessage(357, modifyResultInfo));
				}
				break;

			case NurseUIAsynTaskManager.NURSE_FREE_CALL_CODE:

				result = HttpUtils.doPost(Constant.NURSE_FREE_CALL_CODE, mParams);
				ResultEntity nurseFreeCallResultInfo = IParseUtils.parseResult(result);
				if (mHandler != null) {
					mHandler.sendMessage(mHandler.obtainMessage(107, nurseFreeCallResultInfo));
				}
				break;

			case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_TYPE_PRICE_CODE:

				// recordId comes from mBundle, filled either by the caller's Bundle or by the
				// copied parameters; when absent, getString yields null and the pair carries a
				// null value.
				map.add(new BasicNameValuePair("recordId", mBundle.getString("recordId")));
				result = HttpUtils.doGet(Constant.NURSE_RENEW_SERVICE_TYPE_PRICE_CODE, map);
				if (mResponseCallback != null) {

					mBundle.putString("result", result);
					// Replies with mTag itself, unlike the two renew branches below, which use the
					// fixed codes 364 and 367.
					mResponseCallback.response(mTag, mBundle);
				}
				break;

			case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_LIST_CODE:

				map.add(new BasicNameValuePair("recordId", mBundle.getString("recordId")));
				result = HttpUtils.doGet(Constant.YIPEI_GET_ORDER_RENEW_LIST_CODE, map);
				if (mResponseCallback != null) {

					mBundle.putString("result", result);
					mResponseCallback.response(364, mBundle);
				}
				break;

			case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_DETAIL_CODE:

				// Detail lookup keys on renewId rather than recordId.
				map.add(new BasicNameValuePair("renewId", mBundle.getString("renewId")));
				result = HttpUtils.doGet(Constant.NURSE_GET_RENEW_SERVICE_DETAIL_CODE, map);
				if (mResponseCallback != null) {

					mBundle.putString("result", result);
					mResponseCallback.response(367, mBundle);
				}
				break;

			default:
				// Codes not listed above are handled by UIAsnTask.excute, whose result becomes
				// this method's result.
				success = super.excute();
				break;
		}

		return success;
	}

	@Override
	protected UIAsynTaskManager getUIAsynTaskManager() {

		// Returns a new NurseUIAsynTaskManager on every call rather than a shared one.
		return new NurseUIAsynTaskManager();
	}
}
