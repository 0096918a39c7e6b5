/*
 * Loads the doctor's gift list. processCommand tells the view a request has started (state 1) and
 * queues a DoctorUIAsyncTask on the shared thread manager, which calls mResponseCallback when it
 * completes. On errorcode 0 the view gets state 3 and the parsed list is stored in the
 * AboutGiftModel instance. On any other errorcode the view gets state 4 with the server message,
 * or with the raw text if parsing failed.
 */
package com.zenmevo.yipeng.doctor.controller;

import com.zenmevo.base.network.RequestKey;
import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.MyGiftEntity;
import com.zenmevo.yipeng.base.common.http.ThreadManagerCenter;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.yipeng.doctor.model.AboutGiftModel;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsyncTask;

/**
 * <pre>
 * 关于杰豆界面控制入口
 * </pre>
 */
public class AboutGiftController implements IController
{

    /**
     * Runs when DoctorUIAsyncTask finishes. Only tag RequestKey.DOCTOR_MYGIFT_CODE is handled; any other tag produces no
     * view notification.
     */
    private IResponseCallback mResponseCallback = new IResponseCallback()
    {

        @Override
        public void response(int tag, Bundle bundle)
        {
            switch (tag)
            {
            case RequestKey.DOCTOR_MYGIFT_CODE:

                String mygiftResult = bundle.getString("result");
                // A null return from parseMygiftInfo means the text could not be parsed, and the
                // raw result string goes to the view with state 4.
                MyGiftEntity myGiftInfo = IParseUtils.parseMygiftInfo(mygiftResult);
                if (null != myGiftInfo)
                {

                    if (myGiftInfo.getErrorcode() == 0)
                    {
                        // The view is notified before the list is placed in the model.
                        ObserverUtil.notifyView(mView, tag, 3, (Bundle) null);
                        mAboutGiftModel.set(tag, myGiftInfo.getGiftList());
                    }
                    else
                    {
                        ObserverUtil.notifyView(mView, tag, 4, myGiftInfo.getErrormsg());
                    }
                }
                else
                {
                    ObserverUtil.notifyView(mView, tag, 4, mygiftResult);
                }
                break;

            }
        }

        // Request errors are ignored, so after a failed request the view hears nothing beyond
        // state 1.
        @Override
        public void errorResponse(int tag, Bundle bundle)
        {
        }

    };

    private IView mView;
    private AboutGiftModel mAboutGiftModel;

    public AboutGiftController(IView view)
    {
        mView = view;
        mAboutGiftModel = AboutGiftModel.getInstance();
    }

    @Override
    public void processCommand(int tag, Bundle bundle)
    {
        ObserverUtil.notifyView(mView, tag, 1, (Bundle) null);
        ThreadManagerCenter.getInstance().execute(new DoctorUIAsyncTask(mResponseCallback, bundle, tag));
    }
}
