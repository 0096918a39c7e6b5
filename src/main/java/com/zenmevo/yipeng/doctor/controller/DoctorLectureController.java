/*
 * Turns each lecture command into a network request and reports the reply to the view as
 * request_status values: 1 when sent, then 3 or 4, then 5. The reply is first parsed as a generic
 * response so its error code can be checked. Only on success does handleSuccess parse the specific
 * type, feeding lecture pages into the shared DoctorLectureModel singleton or adding an uploaded
 * file's URL to the response bundle.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.abase.util.JsonUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.LectureListResp;
import com.zenmevo.base.bean.PatientServiceInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.ServiceCallTimeBean;
import com.zenmevo.base.bean.UploadLectureResp;
import com.zenmevo.base.bean.YpBaseResp;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.yipeng.doctor.model.DoctorLectureModel;

public class DoctorLectureController implements IController {

	private IView mView;
	private Bundle mBundle;
	private DoctorLectureModel mDoctorServiceModel;

	public DoctorLectureController(IView view) {
		this.mView = view;
		mDoctorServiceModel = DoctorLectureModel.getInstance();
		mBundle = new Bundle();
	}

	@Override
	public void processCommand(int userAction, Bundle params) {
		// request_status 1: request started
		mBundle = new Bundle();
		mBundle.putInt("request_status", 1);
		mView.sendMessage(userAction, mBundle);
		NetworkUtil.getInstance().request(
				new RequestParam(userAction, params, mResponseCallback));
	}

	ResponseCallback mResponseCallback = new ResponseCallback() {

		private String result;
		private ResultEntity parseResult;
		private ServiceCallTimeBean parseServiceCallTimeBean;
		private PatientServiceInfo parsePatientServiceInfo;

		@Override
		public void response(int userAction, Bundle responseParam) {
			String resultStr = responseParam.getString(
					"result", null);
			YpBaseResp resp = JsonUtil.parse(resultStr, YpBaseResp.class);
			// An unparseable or null body reports failure (4) with the raw text, and no finish (5)
			// message follows.
			if (resp == null) {
				ObserverUtil.notifyView(mView, userAction, 4,
						resultStr, responseParam);
			} else {
				if (resp.getErrorcode() == 0) {
					// handleSuccess runs first because it may add keys, such as the upload URL, to
					// responseParam, the same bundle the success message carries.
					handleSuccess(userAction, responseParam, resultStr);
					ObserverUtil.notifyView(mView, userAction,
							3, responseParam);
				} else {
					ObserverUtil.notifyView(mView, userAction,
							4, resp.getErrormsg(),
							responseParam);
				}
				// Sent after both success and failure; the clone gives the finish listener its own
				// bundle.
				ObserverUtil.notifyView(mView, userAction,
						5, resp.getErrormsg(),
						(Bundle) responseParam.clone());
			}
		}

	};

	public void handleSuccess(int userAction, Bundle responseParam,
			String resultStr) {
		
		// lecture list
		if (userAction == 329) {
			LectureListResp respObj = JsonUtil.parse(resultStr, LectureListResp.class);
			// Relies on the response bundle still holding the request's releaseStatus and page
			// values.
			int status = responseParam.getInt(URL_PARAM_KEY.REALEASE_STATUS);
			int pageNo = responseParam.getInt(URL_PARAM_KEY.PAGE_NO);
			// Status 0 goes to the unpublished list and any other value to the published one;
			// pageNo == 1 is passed as a first-page flag, so page 1 gives true and page 2 gives
			// false.
			if (status == 0) {//未发布
				mDoctorServiceModel.updateNotPublishList(userAction,
						respObj.getLectures(), pageNo == 1, respObj.isHasMore());
			} else {
				mDoctorServiceModel.updatePublishList(userAction,
						respObj.getLectures(), pageNo == 1, respObj.isHasMore());
			}
		}
		
		// lecture file upload
		if (userAction == 325) {
			UploadLectureResp respObj = JsonUtil.parse(resultStr, UploadLectureResp.class);
			
			// The URL reaches the view through the status 3 message sent right after this method
			// returns.
			responseParam.putString(URL_PARAM_KEY.URL,respObj.getUrl());
		}
	}

	public interface URL_PARAM_KEY {
		String DOCTOR_ID = "doctorId";
		String PAGE_NO = "page";
		String PAGE_SIZE = "count";
		String REALEASE_STATUS = "releaseStatus";
		String HAS_MORE = "has_more";
		
		String ID = "id";
		String TITLE = "title";
		String FILE_PATH = "file_content";
		String URL = "url";
	}

}
