/*
 * Runs the invite-doctor list request when the view sends command 6008. processCommand sends 6002
 * to the view, then runs a DoctorUIAsyncTask that is given mIResponseCallback. The callback parses
 * the reply into AdviceInfo. An unparsable reply sends 6004; otherwise the result is stored in
 * InviteDoctorModel under 6006 when errorcode is 0, or under 6007 when it is not, and the view
 * then gets 6003.
 */
package com.zenmevo.yipeng.doctor.controller;

import com.zenmevo.base.network.RequestKey;
import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.AdviceInfo;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.doctor.model.InviteDoctorModel;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsyncTask;

public class DoctorInviteController implements IController {
    private InviteDoctorModel mInviteDoctorModel;
    private IView view;

    private IResponseCallback mIResponseCallback = new IResponseCallback() {

        @Override
        public void response(int code, Bundle bundle) {
            switch (code) {
                case RequestKey.DOCTOR_GET_INVITE_DOCTOR_LIST_CODE:
                    // A missing "result" key yields null here.
                    String result = bundle.getString("result", null);
                    AdviceInfo adviceDocInfos = IParseUtils.parseAdviceDocInfo(result);
                    if (adviceDocInfos == null) {
                        view.sendMessage(6004, null);
                    } else {
                        if (adviceDocInfos.getErrorcode() == 0) {
                            GKLog.e("查看数据tag1", "6006=====================");
                            // Failed and successful replies are both stored and then followed by
                            // the same 6003, so the view can only tell them apart through the
                            // model; only a null parse skips the model.
                            mInviteDoctorModel.set(6006, adviceDocInfos);
                        } else {
                            mInviteDoctorModel.set(6007, adviceDocInfos);
                        }
                        view.sendMessage(6003, null);
                    }
                    break;
            }
        }

        @Override
        public void errorResponse(int code, Bundle bundle) {
        }
    };

    public DoctorInviteController(IView view) {
        this.view = view;
        mInviteDoctorModel = InviteDoctorModel.getInstance();
    }

    @Override
    public void processCommand(int code, Bundle bundle) {
        switch (code) {
            case 6008:
                view.sendMessage(6002, null);
                DoctorUIAsyncTask doctorUIAsyncTask = new DoctorUIAsyncTask(mIResponseCallback, RequestKey.DOCTOR_GET_INVITE_DOCTOR_LIST_CODE);
                Controller.getInstance().execute(doctorUIAsyncTask);
                break;
            // Any other command is ignored, with no message to the view.
            default:
                break;
        }
    }
}
