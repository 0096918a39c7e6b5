/*
 * Bridges a view and the network for two order-marking requests, reporting progress to the view
 * through a request_status integer put into cloned bundles. processCommand first tells the view
 * status 1 under the request key. It then sends the untouched original bundle to NetworkUtil with
 * the shared callback. Every response reaches the view first as status 5. For the two handled
 * keys, the "result" JSON is then checked and a status 3 (errorcode 0) or status 4 message
 * follows, so the view sees 1, then 5, then 3 or 4.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.DoctorAttestationModel;

public class QiangNumberController implements IController {

    private IView mView;
    private DoctorAttestationModel mDoctorAttestationModel;

    //构造函数
    public QiangNumberController(IView view) {
        mView = view;
        mDoctorAttestationModel = DoctorAttestationModel.getInstance();
    }

    @Override
    //处理View层传过来的消息
    public void processCommand(int key, Bundle bundle) {
        // The clone keeps the status flag out of the bundle that is passed on as request
        // parameters.
        Bundle clone = (Bundle) bundle.clone();
        clone.putInt("request_status", 1);
        mView.sendMessage(key, clone);
        RequestParam requestParam = new RequestParam(key, bundle, mResponseCallback);
        NetworkUtil.getInstance().request(requestParam);

    }

    /**
     * All requests from this controller share this callback; response keys other than the two
     * below only ever get the status-5 notice.
     */
    private ResponseCallback mResponseCallback = new ResponseCallback() {
        @Override
        public void response(int requestKey, Bundle model) {
            Bundle cloneModel = (Bundle) model.clone();
            cloneModel.putInt("request_status", 5);
            mView.sendMessage(requestKey, cloneModel);
            switch (requestKey) {

                //医生标记抢约订单状态接口
                case RequestKey.DOCTOR_NOTAKENUM_CODE:
                    String result = model.getString("result");
                    ResultEntity resultEntity = YpJsonUtil.parseResult(result);
                    if (resultEntity != null) {
                        if (resultEntity.getErrorcode() == 0) {
                            cloneModel.putInt("request_status", 3);
                            mView.sendMessage(requestKey, cloneModel);
                        } else {
                            cloneModel.putInt("request_status", 4);
                            cloneModel.putString("error_message", resultEntity.getErrormsg());
                            // Failures are sent under message key 4, not under the request key,
                            // with the server's errormsg as error_message.
                            mView.sendMessage(4, cloneModel);
                        }
                    } else {
                        cloneModel.putInt("request_status", 4);
                        cloneModel.putString("error_message", result);
                        mView.sendMessage(4, cloneModel);
                    }
                    break;

                //医生收藏抢约单
                case RequestKey.DOCTOR_TAKENUM_CODE:
                    // This case handles success and failure exactly as the case above does, for
                    // the other request key.
                    result = model.getString("result");
                    resultEntity = YpJsonUtil.parseResult(result);
                    if (resultEntity != null) {
                        if (resultEntity.getErrorcode() == 0) {
                            cloneModel.putInt("request_status", 3);
                            mView.sendMessage(requestKey, cloneModel);
                        } else {
                            cloneModel.putInt("request_status", 4);
                            cloneModel.putString("error_message", resultEntity.getErrormsg());
                            mView.sendMessage(4, cloneModel);
                        }
                    } else {
                        cloneModel.putInt("request_status", 4);
                        cloneModel.putString("error_message", result);
                        mView.sendMessage(4, cloneModel);
                    }
                    break;
            }
        }
    };

}
