/*
 * Sends specialized medical-book requests for a view and turns each JSON reply into model updates
 * or view notices through SendMsg2View. processCommand signals start and hands the bundle to
 * NetworkUtil with the callback. The callback parses the "result" string into the response type
 * for its key. A null parse or errorcode -1 yields the fixed network-unavailable failure,
 * errorcode 0 updates SpecializedBookModel, and any other code forwards the server errormsg. Each
 * handled key ends with a finish notice, while keys the switch does not list get no notice at all.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.content.Context;
import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.base.bean.SpecializedBookDetailsInfo;
import com.zenmevo.base.bean.SpecializedBookListInfo;
import com.zenmevo.base.bean.SpecializedBookPictureInfo;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.SpecializedBookDB;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.SendMsg2View;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.model.SpecializedBookModel;

import java.util.List;

public class SpecializedBookController implements IController {

    //请求结果回调，用来处理不同请求的结果
    ResponseCallback mResponseCallback = new ResponseCallback() {
        // Each field holds the most recent parsed reply of its type and is overwritten on every
        // matching response.
        private SpecializedBookListInfo mSpecializedBookListInfo;
        private SpecializedBookDetailsInfo mSpecializedBookDetailsInfo;
        private SpecializedBookPictureInfo mSpecializedBookPictureInfo;

        @Override
        public void response(int requestKey, Bundle bundle) {
            // With no bundle there is nothing to parse, so only finish is sent and no failure is
            // reported.
            if (bundle == null) {
                SendMsg2View.sendFinish(mView, requestKey);
                return;
            }

            // A missing result reaches the parser as the empty string rather than null.
            String msgString = bundle.getString("result", "");

            switch (requestKey) {
                case RequestKey.DOCTOR_CREATE_PATIENT_SPECIALIZED_MEDICAL_CODE:
                case RequestKey.DOCTOR_EDIT_PATIENT_SPECIALIZED_MEDICAL_PIC_CODE:
                case RequestKey.DOCTOR_CHANGE_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE:
                    mSpecializedBookPictureInfo = YpJsonUtil.parse(msgString, SpecializedBookPictureInfo.class);
                    // A null parse and errorcode -1 are both treated as lost connection; the early
                    // return after sending finish keeps finish from being sent a second time
                    // below.
                    if (null == mSpecializedBookPictureInfo || -1 == mSpecializedBookPictureInfo.getErrorcode()) {
                        SendMsg2View.sendFail(mView, requestKey, "当前网络不可用，暂时无法连接到服务器!");
                        SendMsg2View.sendFinish(mView, requestKey);
                        return;
                    }
                    if (mSpecializedBookPictureInfo.getErrorcode() == 0) {
                        // Stores the returned medical id together with the request key that
                        // produced it.
                        mSpecializedBookModel.setMedicalId(requestKey, mSpecializedBookPictureInfo.getMedicalId());
                    } else {
                        SendMsg2View.sendFail(mView, requestKey, mSpecializedBookPictureInfo.getErrormsg());

                    }
                    SendMsg2View.sendFinish(mView, requestKey);
                    break;
                case RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDICAL_LIST_CODE:
                    mSpecializedBookListInfo = YpJsonUtil.parse(msgString, SpecializedBookListInfo.class);
                    if (null == mSpecializedBookListInfo || -1 == mSpecializedBookListInfo.getErrorcode()) {
                        SendMsg2View.sendFail(mView, requestKey, "当前网络不可用，暂时无法连接到服务器!");
                        SendMsg2View.sendFinish(mView, requestKey);
                        return;
                    }
                    if (mSpecializedBookListInfo.getErrorcode() == 0) {
                        int loginID = AppModel.getInstance().getLoginID();

                        int clientID = mSpecializedBookListInfo.getClientId();
                        // Saves the server's last update time under loginID and clientID joined as
                        // text, so loginID 12 and clientID 345 give the key "12345". The cast
                        // requires the view to be a Context.
                        SharedPreferencesUtil.setValue((Context) mView, loginID + "" + clientID, mSpecializedBookListInfo.getLastupdatetime());
                        List<SpecializedBookListInfo.SpecializedBooBean> medicals = mSpecializedBookListInfo.getMedicals();
                        List<SpecializedBookDB> specializedBookDBList = GkDBHelper.getInstance().getAllSpecializedBookDB(loginID, clientID);

                        // The model receives the response when the server list is null or
                        // non-empty, or when local rows exist for this login and client. When the
                        // server returned an empty list and nothing is stored locally, the view
                        // just gets success.
                        if (null == medicals || medicals.size() != 0 || (null != specializedBookDBList && specializedBookDBList.size() != 0)) {
                            mSpecializedBookModel.setSpecialziedBook(mSpecializedBookListInfo, requestKey);
                        }else if (null == specializedBookDBList || 0 == specializedBookDBList.size()){
                            SendMsg2View.sendSuccess(mView, requestKey);
                        }else{
                            mSpecializedBookModel.setSpecializedBookDBList(requestKey, specializedBookDBList);
                        }
                        // Clearing empties the very list objects handed to the model above, so
                        // anything that keeps them after this call sees them empty.
                        if (null != specializedBookDBList) {
                            specializedBookDBList.clear();
                        }
                        if (null != medicals) {
                            medicals.clear();
                        }
                    } else {
                        SendMsg2View.sendFail(mView, requestKey, mSpecializedBookListInfo.getErrormsg());

                    }
                    SendMsg2View.sendFinish(mView, requestKey);
                    break;
                case RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE:
                    mSpecializedBookDetailsInfo = YpJsonUtil.parse(msgString, SpecializedBookDetailsInfo.class);
                    if (null == mSpecializedBookDetailsInfo || -1 == mSpecializedBookDetailsInfo.getErrorcode()) {
                        SendMsg2View.sendFail(mView, requestKey, "当前网络不可用，暂时无法连接到服务器!");
                        SendMsg2View.sendFinish(mView, requestKey);
                        return;
                    }
                    if (mSpecializedBookDetailsInfo.getErrorcode() == 0) {
                        // On success the whole parsed details response goes to the model along
                        // with the request key.
                        mSpecializedBookModel.setSpecializedBookDetails(mSpecializedBookDetailsInfo, requestKey);

                    } else {
                        SendMsg2View.sendFail(mView, requestKey, mSpecializedBookDetailsInfo.getErrormsg());

                    }
                    SendMsg2View.sendFinish(mView, requestKey);
                    break;
            }
        }
    };
    private IView mView;
    private SpecializedBookModel mSpecializedBookModel;

    //构造函数
    public SpecializedBookController(IView view) {
        mView = view;
        this.mSpecializedBookModel = SpecializedBookModel.getInstance();
    }

    @Override
    //处理View层传过来的消息
    public void processCommand(int requestKey, Bundle bundle) {
        // Start is signalled before the request is issued, so the view sees start ahead of any
        // reply for this key.
        SendMsg2View.sendStart(mView, requestKey);
        RequestParam requestParam = new RequestParam(requestKey, bundle, mResponseCallback);
        NetworkUtil.getInstance().request(requestParam);
    }
}
