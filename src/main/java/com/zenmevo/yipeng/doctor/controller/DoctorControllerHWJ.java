/*
 * Runs a mixed set of doctor requests and routes some of the replies into the DoctorModelHWJ
 * singleton. processCommand chooses a start signal per key: request_status 1 under the request
 * key, the shared progress dialog (DOC_ALL_START), or nothing. DOC_ALL_END only closes the dialog
 * and makes no request. mResponseCallback parses the reply for a subset of keys and passes the
 * parsed entity, or a status bundle, to the model with a success or failure code. An unparsable
 * reply usually brings up the error screen (DOC_GETDATA_WRONG). The send helpers and the
 * plus-count branch share mBundle: a helper rebuilds it, then the caller fills it in.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.base.bean.GetPatientBookNum;
import com.zenmevo.base.bean.PlusInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.StudyEntity;
import com.zenmevo.base.bean.WorkListInfo;
import com.zenmevo.base.constant.ControllerConstant;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.DoctorModelHWJ;

public class DoctorControllerHWJ implements IController {

    private IView view;
    private DoctorModelHWJ mDoctorModelHWJ;
    /**
     * Rebuilt by each send helper. The plus-count branch relies on sendSuccess or sendFail leaving
     * it in place so it can add the JSON and hand it to the model, so no other helper may run
     * between those steps.
     */
    private Bundle mBundle;

    public DoctorControllerHWJ(IView view) {
        this.view = view;
        mDoctorModelHWJ = DoctorModelHWJ.getInstance();
    }

    @Override
    public void processCommand(int requestKey, Bundle bundle) {
        switch (requestKey) {
            case RequestKey.DOCTOR_ADD_FOLLOW_UP_CODE:
                // Pairs with sendFinish in the follow-up reply branch, which closes this status
                // with 5.
                sendStart(requestKey);
                NetworkUtil.getInstance().request(new RequestParam(requestKey, bundle, mResponseCallback));
                break;

            case RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE:
                sendStart(requestKey);
                NetworkUtil.getInstance().request(new RequestParam(requestKey, bundle, mResponseCallback));
                break;
            // The work-list, study-search, book-number and study-list keys send no start signal
            // and go straight to the network.
            case RequestKey.DOCTOR_GET_WORK_LIST_CODE://获取工作圈列表
                NetworkUtil.getInstance().request(new RequestParam(requestKey, bundle, mResponseCallback));
                break;
            case RequestKey.DOCTOR_FIND_DOCTOR_BY_STUDY_CODE:
                NetworkUtil.getInstance().request(new RequestParam(requestKey, bundle, mResponseCallback));
                break;
            case RequestKey.DOCTOR_FIND_DOCTOR_BY_WORK_CODE:

                startDataDialog();
                NetworkUtil.getInstance().request(new RequestParam(requestKey, bundle, mResponseCallback));
                break;

            case RequestKey.DOCTOR_GET_PATIENT_BOOK_NUM_CODE:
                NetworkUtil.getInstance().request(new RequestParam(requestKey, bundle, mResponseCallback));
                break;
            case RequestKey.DOCTOR_FIND_DOCTOR_LIST_CODE:
                startDataDialog();
                NetworkUtil.getInstance().request(new RequestParam(requestKey, bundle, mResponseCallback));
                break;
            // No statements here, so the information-list key falls through and shares the ribao
            // branch, dialog included.
            case RequestKey.DOCTOR_GET_INFORMATION_LIST_CODE:

            case RequestKey.DOCTOR_GET_RIBAO_LIST_CODE:
                startDataDialog();
                NetworkUtil.getInstance().request(new RequestParam(requestKey, bundle, mResponseCallback));
                break;
            case RequestKey.DOCTOR_GET_STUDY_LIST_CODE:
                NetworkUtil.getInstance().request(new RequestParam(requestKey, bundle, mResponseCallback));
                break;
            case RequestKey.DOCTOR_DELETE_ALIPAY_CODE:
            case RequestKey.DOCTOR_DELETE_BANK_CODE:
                startDataDialog();
                NetworkUtil.getInstance().request(new RequestParam(requestKey, bundle, mResponseCallback));
                break;
            // No network call is made for this key; it lets a caller close the shared progress
            // dialog directly.
            case ControllerConstant.DOC_ALL_END:
                endDataDialog();
                break;
        }
    }

    /**
     * 开始显示请求数据进度条
     */
    public void startDataDialog() {
        view.sendMessage(ControllerConstant.DOC_ALL_START, null);
    }

    /**
     * 结束显示请求数据进度条
     */
    private void endDataDialog() {
        view.sendMessage(ControllerConstant.DOC_ALL_END, null);
    }

    /**
     * The status goes in a fresh bundle under "request_status" and is sent with the request key as
     * the message, so the view can tell which request started.
     */
    private void sendStart(int requestKey) {
        mBundle = new Bundle();
        mBundle.putInt("request_status", 1);
        view.sendMessage(requestKey, mBundle);
    }

    private void sendFinish(int requestKey) {
        mBundle = new Bundle();
        mBundle.putInt("request_status", 5);
        view.sendMessage(requestKey, mBundle);
    }

    /**
     * Only prepares mBundle with status 3 and does not message the view; the caller adds the
     * result and passes the bundle to the model.
     */
    private void sendSuccess() {
        mBundle = new Bundle();
        mBundle.putInt("request_status", 3);
    }

    /**
     * Like sendSuccess but with status 4 and result "fail"; the plus-count branch then overwrites
     * "result" with the raw JSON.
     */
    private void sendFail() {
        mBundle = new Bundle();
        mBundle.putInt("request_status", 4);
        mBundle.putString("result", "fail");
    }

    /**
     * Unlike the other helpers, this sends at once, under message key 4 rather than a request key,
     * with result "wrong".
     */
    private void sendWrong() {
        mBundle = new Bundle();
        mBundle.putInt("request_status", 4);
        mBundle.putString("result", "wrong");
        view.sendMessage(4, mBundle);
    }

    /**
     * 错误界面
     */
    private void sendWrongView() {
        // The error-screen message carries no bundle.
        view.sendMessage(ControllerConstant.DOC_GETDATA_WRONG, null);
    }

    ResponseCallback mResponseCallback = new ResponseCallback() {

        // The parsed replies are kept in fields of the callback, so each reply overwrites the
        // previous one; they are only read within the same call.
        private String result;
        private ResultEntity parseResult;
        private PlusInfo parsePlusInfo;
        private GetPatientBookNum parseGetPatientBookNum;
        private WorkListInfo parseJoblistInfo;
        private StudyEntity parseStudyEntity;

        @Override
        public void response(int requestKey, Bundle bundle) {
            // 206, 219, 256, 317, 44 and 112 are parsed. 249 only gets the finish status, and 40,
            // 76, 143 and 303 only hide the progress dialog.
            switch (requestKey) {
                case RequestKey.DOCTOR_GET_PATIENT_BOOK_NUM_CODE://获取预约病人数
                    // A null reply bundle skips this case without any message.
                    if (bundle != null) {
                        result = bundle.getString("result", null);
                        parseGetPatientBookNum = YpJsonUtil.parseGetPatientBookNum(result);
                        if (parseGetPatientBookNum == null) {
                            sendWrongView();
                        } else if (parseGetPatientBookNum.getErrorcode() == 0) {
                            // The parsed entity goes to the model on both success and server
                            // error; only the constant tells them apart.
                            mDoctorModelHWJ.setGetPatientBookNum(ControllerConstant.DOC_TOOL_GETNUM_SUCCESS, parseGetPatientBookNum);
                        } else {
                            mDoctorModelHWJ.setGetPatientBookNum(ControllerConstant.DOC_TOOL_GETNUM_FAILE, parseGetPatientBookNum);
                        }
                    }
                    break;
                case RequestKey.DOCTOR_DELETE_ALIPAY_CODE:
                case RequestKey.DOCTOR_DELETE_BANK_CODE://取消提现列表
                    GKLog.e("查看数据走没有delete_bank_url_code", "delete_bank_url_code");
                    if (bundle != null) {
                        result = bundle.getString("result", null);
                        parseResult = YpJsonUtil.parseResult(result);
                        if (parseResult == null) {
                            // The break below skips endDataDialog, so the dialog opened in
                            // processCommand stays up behind the error screen until something
                            // sends DOC_ALL_END.
                            sendWrongView();
                            break;
                        } else if (parseResult.getErrorcode() == 0) {
                            // On success no entity is passed; on failure the parsed result goes
                            // along so the model can reach the server's message.
                            mDoctorModelHWJ.setResultInfo(ControllerConstant.DOC_DELETE_BANK_SUCCESS, null);
                        } else {
                            mDoctorModelHWJ.setResultInfo(ControllerConstant.DOC_DELETE_BANK_FAILE, parseResult);
                        }
                        endDataDialog();
                    }
                    break;
                case RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE:
                    if (bundle != null) {
                        result = bundle.getString("result", null);
                        parsePlusInfo = YpJsonUtil.parseGetNumByTimeInfo(result);
                        if (parsePlusInfo == null) {
                            // sendWrong and sendFinish run here, and the break skips the later
                            // sendFinish, so status 5 is sent once per reply in this case.
                            sendWrong();
                            sendFinish(requestKey);
                            break;
                        } else if (parsePlusInfo.getErrorcode() == 0) {
                            sendSuccess();
                            // The model receives the bundle built by sendSuccess, holding status 3
                            // and the raw JSON, rather than the parsed PlusInfo.
                            mBundle.putString("result", result);
                            mDoctorModelHWJ.setBundle(requestKey, mBundle);
                        } else {
                            sendFail();
                            mBundle.putString("result", result);
                            mDoctorModelHWJ.setBundle(requestKey, mBundle);
                        }
                        sendFinish(requestKey);
                    }
                    break;
                case RequestKey.DOCTOR_GET_WORK_LIST_CODE://工作圈
                    if (bundle != null) {
                        result = bundle.getString("result", null);
                        parseJoblistInfo = YpJsonUtil.parseJoblistInfo(result);
                        if (parseJoblistInfo == null) {
                            sendWrongView();
                            break;
                        } else if (parseJoblistInfo.getErrorcode() == 0) {
                            // Plain 3 and 4 are passed as the model's success and failure codes.
                            mDoctorModelHWJ.setWorkListInfo(3, parseJoblistInfo);
                        } else {
                            mDoctorModelHWJ.setWorkListInfo(4, parseJoblistInfo);
                        }
                        endDataDialog();
                    }
                    break;
                case RequestKey.DOCTOR_GET_STUDY_LIST_CODE://学习圈
                    if (bundle != null) {
                        result = bundle.getString("result", null);
                        parseStudyEntity = YpJsonUtil.parseStudylistInfo(result);
                        if (parseStudyEntity == null) {
                            sendWrongView();
                        } else if (parseStudyEntity.getErrorcode() == 0) {
                            mDoctorModelHWJ.setStudylistInfo(ControllerConstant.DOC_STUDY_LIST_SUCCESS, parseStudyEntity);
                        } else {
                            mDoctorModelHWJ.setStudylistInfo(ControllerConstant.DOC_STUDY_LIST_FAILE, parseStudyEntity);
                            // Only the failure branch closes the dialog here.
                            endDataDialog();
                        }
                    }
                    break;
                case RequestKey.DOCTOR_ADD_FOLLOW_UP_CODE:
                    // The follow-up reply is not parsed; it only closes the status 1 sent by
                    // processCommand.
                    sendFinish(requestKey);
                    break;
                case RequestKey.DOCTOR_FIND_DOCTOR_BY_WORK_CODE:
                case RequestKey.DOCTOR_FIND_DOCTOR_LIST_CODE:
                case RequestKey.DOCTOR_GET_INFORMATION_LIST_CODE:
                case RequestKey.DOCTOR_GET_RIBAO_LIST_CODE:
                    // The reply is not read for these four keys; closing the dialog matches the
                    // startDataDialog each of them triggers in processCommand.
                    endDataDialog();
                    break;
            }
        }
    };
}
