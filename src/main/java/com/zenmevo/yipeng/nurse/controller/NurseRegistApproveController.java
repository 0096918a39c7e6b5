/*
 * Turns network replies for nurse registration, hospital lookups and department lookups into
 * status bundles for a view and the NurseRegistApproveModel. processCommand posts a start status
 * (1) to the view and then sends the request with the shared callback. The callback parses the
 * JSON reply for its key and caches hospital and department lists in the local database. It then
 * stores a success (3) or failure (4) bundle in the model and posts a finish status (5). Every
 * send helper replaces mBundle, so each branch must follow the order: helper, then putString, then
 * setBundle, then sendFinish.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.base.bean.ApproveRegistrationInfo;
import com.zenmevo.base.bean.NurseDepartmentInfo;
import com.zenmevo.base.bean.NurseGetHosInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.DepartmentDB;
import com.zenmevo.base.dao.HosAndDepDB;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.model.NurseRegistApproveModel;

import java.util.List;

public class NurseRegistApproveController implements IController{

	private IView mView;
	/**
	 * Bundle built by the most recent send helper; each helper replaces it, so anything added to
	 * it must come after the helper that created it.
	 */
	private Bundle mBundle;
	private NurseRegistApproveModel mNurseRegistApproveModel;
	
	/**
	 * Copy of the last reply and its "result" JSON, which is an empty string when absent; both are
	 * kept on the controller between replies.
	 */
	private Bundle msgBundle;
	private String msgString;
	
	public NurseRegistApproveController(IView view) {
		this.mView = view; 
		this.mNurseRegistApproveModel = NurseRegistApproveModel.getInstance();
	}
	
	/**
	 * Handles each reply from NetworkUtil; a null msg is ignored, and a key not listed below is
	 * dropped without any finish status.
	 */
	ResponseCallback mResponseCallback = new ResponseCallback() {

		// Reused between replies to build the rows saved to the local database.
		private DepartmentDB[] departmentDBs;
		private HosAndDepDB[] mHosAndDepDBs;
		private ResultEntity mResultEntity;
		private NurseGetHosInfo mNurseGetHosInfo;

		@Override
		public void response(int requestKey, Bundle msg) {

			if (msg != null ) {
				// Works on a clone, so the "result" string read below comes from a copy rather
				// than the caller's bundle.
				msgBundle = (Bundle) msg.clone();
				msgString = msgBundle.getString("result", "");
				switch (requestKey) {
				case RequestKey.YP_SUBMIT_REGISTRATION:
					mResultEntity = YpJsonUtil.parseResult(msgString);
					// A reply that does not parse, or has errorcode -1, is reported as wrong; 0 is
					// success and any other code is a server failure.
					if (mResultEntity != null && mResultEntity.getErrorcode() != -1) {
						if (mResultEntity.getErrorcode() == 0) {
							sendSuccess();
							// Success and failure both store the raw JSON, so whoever reads the
							// model must check the errorcode itself.
							mBundle.putString("result", msgString);
							mNurseRegistApproveModel.setBundle(requestKey, mBundle);
						} else {
							sendFail();
							mBundle.putString("result", msgString);
							mNurseRegistApproveModel.setBundle(requestKey, mBundle);
						}
						sendFinish(requestKey);
					} else {
						sendWrong();
						sendFinish(requestKey);
					}
					break;
				// These two keys share handling. On success the status-3 bundle goes straight to
				// the view with no result text and nothing is stored in the model; on failure only
				// the server's errormsg is stored.
				case RequestKey.UPDATE_HOS_BY_CITYID:
				case RequestKey.YP_SAVE_DEPARTMENT:
					mResultEntity = YpJsonUtil.parseResult(msgString);
					if (mResultEntity != null && mResultEntity.getErrorcode() != -1) {

						if (mResultEntity.getErrorcode() == 0) {
							sendSuccess();
							mView.sendMessage(requestKey, mBundle); 
						} else {
							sendFail();
							mBundle.putString("result", mResultEntity.getErrormsg());
							mNurseRegistApproveModel.setBundle(requestKey, mBundle);
						}
						sendFinish(requestKey);
					} else {
						sendWrong();
						sendFinish(requestKey);
					}
					break;
					case RequestKey.NURSE_GETHOSPITAL_BYCITYID:
					mNurseGetHosInfo = YpJsonUtil.parse(msgString, NurseGetHosInfo.class);
					if (mNurseGetHosInfo != null && mNurseGetHosInfo.getErrorcode() != -1) {
						if (mNurseGetHosInfo.getErrorcode() == 0) {
							int nurseId = LoginNurseModel.getInstance().getLoginNurse().getId();
							HosAndDepDB[] hospedList = mNurseGetHosInfo.getHospedList();
							HosAndDepDB[] hospList = mNurseGetHosInfo.getHospList();
							// Cached hospital rows are deleted only when the reply carries both
							// lists; if either list is null, the new rows are added beside the
							// rows already stored.
							if (hospList != null && hospedList != null) {
								List<HosAndDepDB> hosAndDepartment = GkDBHelper.getInstance().getHosAndDepartment();
								if (hosAndDepartment != null) {
									GkDBHelper.getInstance().deleteAllHosDB(hosAndDepartment);
								}
							}
							// Rows from hospedList get the logged-in nurse's id and rows from
							// hospList get 0; for example, 2 and 3 entries give 5 saved rows, 2
							// with the nurse id and 3 with 0.
							if (hospedList != null && hospedList.length > 0) {
								mHosAndDepDBs = new HosAndDepDB[hospedList.length];
								int size = hospedList.length;
								for (int i = 0; i < size; i++) {
									mHosAndDepDBs[i] = new HosAndDepDB();
									mHosAndDepDBs[i].setHospID(hospedList[i].getHospID());
									mHosAndDepDBs[i].setHospName(hospedList[i].getHospName());
									mHosAndDepDBs[i].setNurseId(nurseId);
								}
								GkDBHelper.getInstance().saveAllHosAndDepDB(mHosAndDepDBs);
							}
							if (hospList != null && hospList.length > 0) {
								mHosAndDepDBs = new HosAndDepDB[hospList.length];
								for (int i = 0; i < hospList.length; i++) {
									mHosAndDepDBs[i] = new HosAndDepDB();
									mHosAndDepDBs[i].setHospID(hospList[i].getHospID());
									mHosAndDepDBs[i].setHospName(hospList[i].getHospName());
									mHosAndDepDBs[i].setNurseId(0);
								}
								GkDBHelper.getInstance().saveAllHosAndDepDB(mHosAndDepDBs);
							}
							// The model receives the list re-read from the database after saving,
							// plus a status-3 bundle with no result string.
							sendSuccess();
							mNurseRegistApproveModel.setHosAndDepList(
									GkDBHelper.getInstance().getHosAndDepartment());
							mNurseRegistApproveModel.setBundle(requestKey, mBundle);
						} else {
							sendFail();
							mBundle.putString("result", mNurseGetHosInfo.getErrormsg());
							mNurseRegistApproveModel.setBundle(requestKey, mBundle);
						}
						sendFinish(requestKey);
					} else {
						sendWrong();
						sendFinish(requestKey);
					}
					break;
				case RequestKey.YP_GETDEPTARTMENT_BYID:
					NurseDepartmentInfo mNurseDepartmentInfo = YpJsonUtil.parse(msgString, NurseDepartmentInfo.class);
					if (mNurseDepartmentInfo != null && mNurseDepartmentInfo.getErrorcode() != -1) {
						if (mNurseDepartmentInfo.getErrorcode() == 0) {
							int nurseId = LoginNurseModel.getInstance().getLoginNurse().getId();
							DepartmentDB[] depList = mNurseDepartmentInfo.getDepList();
							DepartmentDB[] depedList = mNurseDepartmentInfo.getDepedList();
							if (depList != null && depedList != null) {
								// The departments read with argument 0 are the ones deleted here
								// and re-read for the model below.
								List<DepartmentDB> allDepartmentDB = GkDBHelper.getInstance().getAllDepartmentDB(0);
								if (allDepartmentDB != null) {
									GkDBHelper.getInstance().deleteAlldepDB(allDepartmentDB);
								}
							}
							// Tagged like the hospitals: depedList rows get the logged-in nurse's
							// id and depList rows get 0.
							if (depedList != null && depedList.length > 0) {
								departmentDBs = new DepartmentDB[depedList.length];
								int size = depedList.length;
								for (int i = 0; i < size; i++) {
									departmentDBs[i] = new DepartmentDB();
									departmentDBs[i].setDepID(depedList[i].getDepID());
									departmentDBs[i].setDepName(depedList[i].getDepName());
									departmentDBs[i].setNurseId(nurseId);
								}
								GkDBHelper.getInstance().saveAllDepartmentDB(departmentDBs);
							}
							if (depList != null && depList.length > 0) {
								departmentDBs = new DepartmentDB[depList.length];
								for (int i = 0; i < depList.length; i++) {
									departmentDBs[i] = new DepartmentDB();
									departmentDBs[i].setDepID(depList[i].getDepID());
									departmentDBs[i].setDepName(depList[i].getDepName());
									departmentDBs[i].setNurseId(0);
								}
								GkDBHelper.getInstance().saveAllDepartmentDB(departmentDBs);
							}
							sendSuccess();
							mNurseRegistApproveModel.setDepartment(
									GkDBHelper.getInstance().getAllDepartmentDB(0));
							mNurseRegistApproveModel.setBundle(requestKey, mBundle);
						} else {
							sendFail();
							mBundle.putString("result", mNurseDepartmentInfo.getErrormsg());
							mNurseRegistApproveModel.setBundle(requestKey, mBundle);
						}
						sendFinish(requestKey);
					} else {
						sendWrong();
						sendFinish(requestKey);
					}
					break;
				// Handled like YP_SUBMIT_REGISTRATION, storing the raw JSON on both success and
				// failure.
				case RequestKey.NURSE_GETREGISTRATION_INFO:
					ApproveRegistrationInfo mApproveRegistrationInfo = YpJsonUtil.parse(msgString, ApproveRegistrationInfo.class);
					if (mApproveRegistrationInfo != null && mApproveRegistrationInfo.getErrorcode() != -1) {
						if (mApproveRegistrationInfo.getErrorcode() == 0) {
							sendSuccess();
							mBundle.putString("result", msgString);
							mNurseRegistApproveModel.setBundle(requestKey, mBundle);
						} else {
							sendFail();
							mBundle.putString("result", msgString);
							mNurseRegistApproveModel.setBundle(requestKey, mBundle);
						}
						sendFinish(requestKey);
					} else {
						sendWrong();
						sendFinish(requestKey);
					}
					break;
				default:
					break;
				}
			}
		} 

	};

	
	@Override
	public void processCommand(int requestKey, Bundle paramBundle) {
		// The start status reaches the view before the request is sent, and this call also resets
		// mBundle for the request.
		this.sendStart(requestKey); //信号处理
		NetworkUtil.getInstance().request(new RequestParam(requestKey, paramBundle, mResponseCallback));
	}	
	
	private void sendStart(int requestKey) {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 1); //1 begin ;5 finish
		mView.sendMessage(requestKey, mBundle);
	}
	private void sendFinish(int requestKey) {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 5);
		mView.sendMessage(requestKey, mBundle);
	}
	/**
	 * sendSuccess and sendFail only build a fresh bundle with status 3 or 4. The caller adds the
	 * result and hands the bundle to the model, and the view hears nothing until sendFinish.
	 */
	private void sendSuccess() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 3);
	}
	private void sendFail() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 4);
	}

	/**
	 * Posts a bundle with status 4 and result "wrong" under message key 4 instead of the request
	 * key, so the view gets it apart from the request's own finish message.
	 */
	private void sendWrong() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 4);
		mBundle.putString("result", "wrong");
		mView.sendMessage(4, mBundle);

	}
}
