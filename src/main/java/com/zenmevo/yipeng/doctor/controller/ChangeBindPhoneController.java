/*
 * Sends one request and reports its outcome to the view. processCommand sends state 1, then queues
 * a DoctorUIAsyncTask or a NurseUIAsncTask depending on the user type AppModel reports. The
 * callback parses every result as a ResultEntity and sends state 3 on errorcode 0, or state 4 with
 * the server message or the raw text. Request errors also give state 4.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.os.Bundle;

import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.http.ThreadManagerCenter;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.constant.Key;
import com.zenmevo.yipeng.doctor.model.AboutGiftModel;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsyncTask;
import com.zenmevo.yipeng.nurse.util.NurseUIAsncTask;

/**
 * <pre>
 * 更换绑定手机界面控制入口
 * </pre>
 */
public class ChangeBindPhoneController implements IController
{

    /**
     * There is no switch on tag here. Every response is parsed as a ResultEntity and reported under
     * whichever tag it came with.
     */
    private IResponseCallback mResponseCallback = new IResponseCallback()
    {

        @Override
        public void response(int tag, Bundle bundle)
        {

            String result = bundle.getString("result");
            ResultEntity info = IParseUtils.parseResult(result);
            // A null ResultEntity means the text could not be parsed, so the raw result string
            // goes to the view with state 4.
            if (null != info)
            {
                if (info.getErrorcode() == 0)
                {
                    ObserverUtil.notifyView(mView, tag, 3, (Bundle) null);
                    GKLog.e( "----", "ChangeBindPhoneController--------" );
                }
                else
                {
                    ObserverUtil.notifyView(mView, tag, 4, info.getErrormsg());
                }
            }
            else
            {
                ObserverUtil.notifyView(mView, tag, 4, result);
            }

        }

        // Request errors are reported to the view as state 4.
        @Override
        public void errorResponse(int tag, Bundle bundle)
        {
            // bundle must be non-null here, since its "result" string is read and passed on as the
            // message.
            ObserverUtil.notifyView(mView, tag, 4, bundle.getString("result"));
        }

    };

    private IView mView;
    private AboutGiftModel mAboutGiftModel;

    public ChangeBindPhoneController(IView view)
    {
        mView = view;
        mAboutGiftModel = AboutGiftModel.getInstance();
    }

    @Override
    public void processCommand(int tag, Bundle bundle)
    {
        ObserverUtil.notifyView(mView, tag, 1, (Bundle) null);
        // 3001: 医生, 3002: 护士
        if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR)
        {
            ThreadManagerCenter.getInstance().execute(new DoctorUIAsyncTask(mResponseCallback, bundle, tag));
        }
        else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE)
        {
            ThreadManagerCenter.getInstance().execute(new NurseUIAsncTask(mResponseCallback, bundle, tag));
        }

    }

}
