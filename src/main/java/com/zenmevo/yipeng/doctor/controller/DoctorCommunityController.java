/*
 * Sends doctor-community requests through the shared NetworkUtil singleton and turns each JSON
 * reply into status notices for one view. processCommand reports status 1 and issues the request
 * with mResponseCallback. The callback parses the "result" string by request key. On errorcode 0
 * it reports 3 and, for some keys, stores the parsed data in DoctorCommunityModel or SessionModel.
 * Otherwise it reports 4 with the server's error message, or with the raw JSON when parsing gave
 * null. A reply that reaches the end of the switch, including one whose key has no case, is then
 * closed with status 5.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.AdviceInfo;
import com.zenmevo.base.bean.AnswerPhoneInfo;
import com.zenmevo.base.bean.OtherInfo;
import com.zenmevo.base.bean.PhonenumbersInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;

import java.util.ArrayList;
import java.util.List;

public class DoctorCommunityController implements IController {

	private IView mView;

	public DoctorCommunityController(IView view) {
		mView = view;
	}

	@Override
	public void processCommand(int requestKey, Bundle bundle) {

		// A null bundle is swapped for an empty one so RequestParam always gets a Bundle.
		Bundle temp = bundle == null ? new Bundle() : bundle;
		// 1: request started
		ObserverUtil.notifyView(mView, requestKey, 1);
		NetworkUtil.getInstance().request(new RequestParam(requestKey, temp, mResponseCallback));

	}

	// Status codes sent to the view: 3 success, 4 failure, 5 request finished
	private ResponseCallback mResponseCallback = new ResponseCallback() {

		@Override
		public void response(int requestKey, Bundle bundle) {

			// The cases below read chatID, memberids, ids, friendid, chatType and id from this
			// copy, so for those keys the response bundle must carry these entries.
			Bundle temp = (Bundle) bundle.clone();
			String json = bundle.getString("result");

			switch (requestKey) {
				case RequestKey.DOCTOR_SENT_PHONE_CODE:
					PhonenumbersInfo phonenumbersInfo = YpJsonUtil.parsePhonenumbersInfo(json);
					if (phonenumbersInfo != null) {
						if (phonenumbersInfo.getErrorcode() == 0) {
							// Here success is reported before the model is updated, whereas the
							// invite-list and answer-phone cases store first and then report 3.
							ObserverUtil.notifyView(mView, requestKey, 3);
							DoctorCommunityModel.getInstance().setPhonenumbersInfo(phonenumbersInfo, requestKey);
						} else {
							ObserverUtil.notifyView(mView, requestKey, 4, phonenumbersInfo.getErrormsg());
						}
					} else {
						ObserverUtil.notifyView(mView, requestKey, 4, json);
					}
					break;
				// Both keys share one branch that only checks errorcode and stores nothing.
				case RequestKey.DOCTOR_REMIND_PATIENT_BY_MESSAGE_CODE:
				case RequestKey.DOCTOR_ADD_DOCTOR_FRIEND_CODE:
					ResultEntity resultEntity = YpJsonUtil.parseResult(json);
					if (resultEntity != null) {
						if (resultEntity.getErrorcode() == 0) {
							ObserverUtil.notifyView(mView, requestKey, 3);
						} else {
							ObserverUtil.notifyView(mView, requestKey, 4, resultEntity.getErrormsg());
						}
					} else {
						ObserverUtil.notifyView(mView, requestKey, 4, json);
					}
					break;
				case RequestKey.DOCTOR_GET_OTHER_DOCTOR_INFO_CODE:
					OtherInfo otherInfo = YpJsonUtil.parseOtherInfo(json);
					if (otherInfo != null) {
						if (otherInfo.getErrorcode() == 0) {
							ObserverUtil.notifyView(mView, requestKey, 3);
							DoctorCommunityModel.getInstance().setOtherInfo(otherInfo, requestKey);
						} else {
							ObserverUtil.notifyView(mView, requestKey, 4, otherInfo.getErrormsg());
						}
					} else {
						ObserverUtil.notifyView(mView, requestKey, 4, json);
					}
					break;
				case RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_MEMBER_CODE:
					ResultEntity mResultEntity1 = YpJsonUtil.parseResult(json);
					if (mResultEntity1 != null) {
						if (mResultEntity1.getErrorcode() == 0) {
							ObserverUtil.notifyView(mView, requestKey, 3);
							// Both values are decimal strings, and memberids is parsed as one int,
							// so each reply removes a single member; for example "42" becomes 42.
							// A missing or non-numeric value throws here, before status 5 is sent.
							int chatID = Integer.parseInt(temp.getString("chatID"));
							int memberid = Integer.parseInt(temp.getString("memberids"));
							SessionModel.getInstance().deleteDoctorGroupMember(requestKey, chatID, memberid);
						} else {
							ObserverUtil.notifyView(mView, requestKey, 4, mResultEntity1.getErrormsg());
						}
					} else {
						ObserverUtil.notifyView(mView, requestKey, 4, json);
					}
					break;
				case RequestKey.DOCTOR_ADD_DOCTOR_GROUP_MEMBER_CODE:
					ResultEntity mResultEntity2 = YpJsonUtil.parseResult(json);
					if (mResultEntity2 != null) {
						if (mResultEntity2.getErrorcode() == 0) {
							ObserverUtil.notifyView(mView, requestKey, 3);
							int chatID = Integer.parseInt(temp.getString("chatID"));
							// The string ids are converted in order, so ["3","17"] becomes [3, 17]
							// before being handed to the session model; a missing list would throw
							// in the loop.
							ArrayList<String> ids = temp.getStringArrayList("ids");
							List<Integer> list_ids = new ArrayList<Integer>();
							for (int i = 0; i < ids.size(); i++) {
								list_ids.add(Integer.parseInt(ids.get(i)));
							}
							SessionModel.getInstance().updateDoctorGroupMember(requestKey, chatID, list_ids);
						} else {
							ObserverUtil.notifyView(mView, requestKey, 4, mResultEntity2.getErrormsg());
						}
					} else {
						ObserverUtil.notifyView(mView, requestKey, 4, json);
					}
					break;
				case RequestKey.DOCTOR_GET_INVITE_DOCTOR_LIST_CODE:
					AdviceInfo mAdviceInfo = YpJsonUtil.parseAdviceDocInfo(json);
					if (mAdviceInfo == null) {
						ObserverUtil.notifyView(mView, requestKey, 4, json);
					} else if (mAdviceInfo.getErrorcode() != 0) {
						ObserverUtil.notifyView(mView, requestKey, 4, mAdviceInfo.getErrormsg());
					} else {
						DoctorCommunityModel.getInstance().setAdviceInfo(mAdviceInfo, requestKey);
						ObserverUtil.notifyView(mView, requestKey, 3);
					}
					break;
				case RequestKey.DOCTOR_GET_ANSWER_PHONE_LIST_CODE:
					AnswerPhoneInfo answerPhoneInfo = YpJsonUtil.parseAnswerNmber(json);
					if (answerPhoneInfo == null) {
						ObserverUtil.notifyView(mView, requestKey, 4, json);
					} else if (answerPhoneInfo.getErrorcode() != 0) {
						ObserverUtil.notifyView(mView, requestKey, 4, answerPhoneInfo.getErrormsg());
					} else {
						DoctorCommunityModel.getInstance().setAnswerPhoneList(requestKey, answerPhoneInfo.getAnswerphonelist());
						ObserverUtil.notifyView(mView, requestKey, 3);
					}
					break;
				case RequestKey.DOCTOR_PATIENT_FREECALL_URL_CODE:
					ResultEntity mResultEntity4 = YpJsonUtil.parseResult(json);
					if (mResultEntity4 != null) {
						if (mResultEntity4.getErrorcode() == 0) {
							ObserverUtil.notifyView(mView, requestKey, 3);
						} else {
							ObserverUtil.notifyView(mView, requestKey, 4, mResultEntity4.getErrormsg());
						}
					} else {
						ObserverUtil.notifyView(mView, requestKey, 4, json);
					}
					break;
				case RequestKey.DOCTOR_DELETE_DOCTOR_FRIEND_CODE:
					// This uses the generic parse with ResultEntity.class rather than parseResult,
					// but the null and errorcode checks match the other cases.
					ResultEntity mResultEntity6 = YpJsonUtil.parse(json, ResultEntity.class);
					if (mResultEntity6 == null) {
						ObserverUtil.notifyView(mView, requestKey, 4, json);
					} else if (mResultEntity6.getErrorcode() != 0) {
						ObserverUtil.notifyView(mView, requestKey, 4, mResultEntity6.getErrormsg());
					} else {
						// The friend and chat type are parsed from strings and the local session
						// is deleted before success is reported.
						int friendid = Integer.parseInt(temp.getString("friendid"));
						int chatType = Integer.parseInt(temp.getString("chatType"));
						SessionModel.getInstance().deleteSessionMessage(requestKey, friendid, chatType);
						ObserverUtil.notifyView(mView, requestKey, 3);
					}
					break;
				case RequestKey.DOCTOR_AGREE_ADD_FRIEND_CODE:
					ResultEntity resultEntity3 = YpJsonUtil.parseResult(json);
					if (resultEntity3 != null) {
						if (resultEntity3.getErrorcode() == 0) {
							ObserverUtil.notifyView(mView, requestKey, 3);
						} else {
							ObserverUtil.notifyView(mView, requestKey, 4, resultEntity3.getErrormsg());
						}
					} else {
						ObserverUtil.notifyView(mView, requestKey, 4, json);
					}
					break;
				case RequestKey.DOCTOR_DELETE_ANSWER_PHONE_CODE:
					ResultEntity resultEntitys = YpJsonUtil.parse(json, ResultEntity.class);
					if (resultEntitys == null) {
						ObserverUtil.notifyView(mView, requestKey, 4, json);
					} else if (resultEntitys.getErrorcode() != 0) {
						ObserverUtil.notifyView(mView, requestKey, 4, resultEntitys.getErrormsg());
					} else {
						// The id is read with getInt, so it must have been stored as an int; an
						// absent key reads as 0.
						int id_remove = temp.getInt("id");
						DoctorCommunityModel.getInstance().removeAnswerPhoneByID(requestKey, id_remove);
						ObserverUtil.notifyView(mView, requestKey, 3);
					}
					break;
			}

			// Sent after the switch for every reply whose case completes, whatever its outcome.
			ObserverUtil.notifyView(mView, requestKey, 5);
		}

	};

}
