/*
 * Sends a doctor's Alipay and bank account save requests and reports their progress to a view.
 * processCommand tells the view a request has begun, then passes it to NetworkUtil together with
 * the shared callback. The callback first reports that the request has finished, then parses the
 * result and reports success or failure. Unlike the verification controller, nothing is stored on
 * success. request_status codes are 1 started, 5 finished, 3 succeeded and 4 failed.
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

/**
 * 医生账户Controller
 */
public class DoctorBankController implements IController {

    private IView mView;

    private ResponseCallback mResponseCallback = new ResponseCallback() {

        @Override
        public void response(int requestName, Bundle resBundle) {
            final String result;
            final ResultEntity info;

            Bundle bundle = (Bundle) resBundle.clone();
            // Cloning keeps the network layer's response bundle untouched. Status 5 is sent before
            // parsing, so the view hears that the request has ended even for request names not
            // handled below.
            bundle.putInt("request_status", 5);
            // 在View那里隐藏进度条
            mView.sendMessage(requestName, bundle);
            switch (requestName) {

                // Both save codes are handled the same way. With errorcode 0, status 3 is sent
                // under the request name. Otherwise status 4 and the server's errormsg are sent
                // under message code 4.
                case RequestKey.DOCTOR_SAVE_ALIPAY_CODE:
                    result = resBundle.getString("result");
                    info = YpJsonUtil.parseResult(result);
                    if (info != null) {
                        if (info.getErrorcode() == 0) {
                            bundle.putInt("request_status", 3);
                            mView.sendMessage(requestName, bundle);
                        } else {
                            bundle.putInt("request_status", 4);
                            bundle.putString("error_message", info.getErrormsg());
                            mView.sendMessage(4, bundle);
                        }
                    } else {
                        // When parsing yields null, the raw result text becomes the error message,
                        // still under code 4.
                        bundle.putInt("request_status", 4);
                        bundle.putString("error_message", result);
                        mView.sendMessage(4, bundle);
                    }
                    break;

                case RequestKey.DOCTOR_BANK_SAVE_CODE:
                    result = resBundle.getString("result");
                    info = YpJsonUtil.parseResult(result);
                    if (info != null) {
                        if (info.getErrorcode() == 0) {
                            bundle.putInt("request_status", 3);
                            mView.sendMessage(requestName, bundle);
                        } else {
                            bundle.putInt("request_status", 4);
                            bundle.putString("error_message", info.getErrormsg());
                            mView.sendMessage(4, bundle);
                        }
                    } else {
                        bundle.putInt("request_status", 4);
                        bundle.putString("error_message", result);
                        mView.sendMessage(4, bundle);
                    }
                    break;
            }
        }
    };

    public DoctorBankController(IView view) {
        mView = view;
    }

    /**
     *  发起请求
     *  @param requestName 请求code
     *  @param bundle 请求数据
     */
    @Override
    public void processCommand(int requestName, Bundle bundle) {

        // 在View那里显示进度条
        Bundle viewBundle = (Bundle) bundle.clone();
        // Only the view's clone is marked status 1, so the request goes out with the caller's
        // bundle exactly as given.
        viewBundle.putInt("request_status", 1);
        mView.sendMessage(requestName, viewBundle);

        NetworkUtil.getInstance().request(new RequestParam(requestName, bundle, mResponseCallback));

    }

}
