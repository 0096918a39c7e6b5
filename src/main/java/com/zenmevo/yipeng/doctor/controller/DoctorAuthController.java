/*
 * Runs doctor verification requests for a view. processCommand tells the view a request has
 * started, then sends it through NetworkUtil. The shared callback first reports that the request
 * has ended, then reports success or failure through the view's sendMessage. On success the parsed
 * result is stored in the DoctorAttestationModel singleton. Progress goes in the bundle's
 * request_status value: 1 started, 5 finished, 3 succeeded, 4 failed.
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

/**
 * 医生认证Controller
 */
public class DoctorAuthController implements IController {

    private IView mView;
    private DoctorAttestationModel mAboutGiftModel;


    private ResponseCallback mResponseCallback = new ResponseCallback() {

        @Override
        public void response(int requestName, Bundle resBundle) {
            // Works on a clone so the network layer's response bundle stays as received. The
            // status 5 message goes out for every request name before any parsing.
            Bundle bundle = (Bundle) resBundle.clone();
            bundle.putInt("request_status", 5);
            // 在View那里隐藏进度条
            mView.sendMessage(requestName, bundle);
            String result;
            ResultEntity info;
            switch (requestName) {
                case RequestKey.DOCTOR_RENZHENG_CODE:
                    result = resBundle.getString("result");
                    info = YpJsonUtil.parseResult(result);
                    if (info != null) {
                        if (info.getErrorcode() == 0) {
                            bundle.putInt("request_status", 3);
                            mView.sendMessage(requestName, bundle);
                            mAboutGiftModel.setMinfo(requestName, info);
                        } else {
                            bundle.putInt("request_status", 4);
                            bundle.putString("error_message", info.getErrormsg());
                            // Failures go out under message code 4 rather than the request name,
                            // carrying the server's errormsg.
                            mView.sendMessage(4, bundle);
                        }
                    } else {
                        // When parsing yields null, the raw result text becomes the error message.
                        bundle.putInt("request_status", 4);
                        bundle.putString("error_message", result);
                        mView.sendMessage(4, bundle);
                    }
                    break;
            }
        }
    };

    public DoctorAuthController(IView view) {
        mView = view;
        mAboutGiftModel = DoctorAttestationModel.getInstance();
    }

    @Override
    public void processCommand(int requestName, Bundle bundle) {

        // 在View那里显示进度条
        Bundle viewBundle = (Bundle) bundle.clone();
        // The view gets a clone marked status 1, while the caller's bundle goes to the network
        // request unchanged.
        viewBundle.putInt("request_status", 1);
        mView.sendMessage(requestName, viewBundle);

        NetworkUtil.getInstance().request(new RequestParam(requestName, bundle, mResponseCallback));

    }

}
