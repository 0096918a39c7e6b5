/*
 * Sends one of two requests through a DoctorUIAsyncTask and reports the outcome to the view by
 * state code. The view gets 1 when a request starts and 3 when the response has errorcode 0.
 * Otherwise it gets 4 with the server message, the raw result text, or the error bundle. On a
 * successful DOCTOR_BLACK_LIST_CODE response the parsed list is stored in the BlackListModel
 * instance obtained in the constructor.
 */
package com.zenmevo.yipeng.doctor.controller;

import com.zenmevo.base.network.RequestKey;
import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.BlackInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.common.http.ThreadManagerCenter;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.yipeng.doctor.model.BlackListModel;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsyncTask;

/**
 * <pre>
 * 黑名单界面控制入口
 * </pre>
 */
public class BlackListController implements IController
{
    /**
     * Tag DOCTOR_DELETE_BLACK_CODE parses a plain ResultEntity, while tag DOCTOR_BLACK_LIST_CODE parses a BlackInfo and stores its list in
     * the model.
     */
    private IResponseCallback mResponseCallback = new IResponseCallback()
    {

        @Override
        public void response(int tag, Bundle bundle)
        {
            switch (tag)
            {
            case RequestKey.DOCTOR_DELETE_BLACK_CODE:

                String result = bundle.getString("result");
                ResultEntity info = IParseUtils.parseResult(result);

                // A nonzero errorcode and a failed parse both end in state 4. The message is the
                // server's errormsg when parsing worked, and the raw result text when it did not.
                if (info != null && info.getErrorcode() == 0)
                {
                    ObserverUtil.notifyView(mView, tag, 3, (Bundle) null);

                }
                else if (info != null)
                {
                    ObserverUtil.notifyView(mView, tag, 4, info.getErrormsg());

                }
                else
                {
                    ObserverUtil.notifyView(mView, tag, 4, result);

                }

                break;
            case RequestKey.DOCTOR_BLACK_LIST_CODE:
                String resultlist = bundle.getString("result");

                BlackInfo blackInfo = IParseUtils.parseBlackInfo(resultlist);
                // A null BlackInfo means the text could not be parsed, so the raw result string is
                // sent with state 4.
                if (null != blackInfo)
                {
                    if (blackInfo.getErrorcode() == 0)
                    {
                        // The view is notified before the list reaches the model.
                        ObserverUtil.notifyView(mView, tag, 3, (Bundle) null);
                        mBlackListModel.set(tag, blackInfo.getBlacklist());
                    }
                    else
                    {
                        ObserverUtil.notifyView(mView, tag, 4, blackInfo.getErrormsg());
                    }
                }
                else
                {
                    ObserverUtil.notifyView(mView, tag, 4, resultlist);
                }
                break;
            default:
                break;
            }
        }

        // Request errors send state 4 to the view.
        @Override
        public void errorResponse(int tag, Bundle bundle)
        {
            // The whole error bundle is passed through the Bundle overload of notifyView, whereas
            // the response path passes message strings.
            ObserverUtil.notifyView(mView, tag, 4, bundle);
        }

    };

    /**
     * Receives every state notification. It is set once in the constructor.
     */
    private IView mView;
    private BlackListModel mBlackListModel;

    public BlackListController(IView view)
    {
        mView = view;
        // The model comes from BlackListModel.getInstance() and is not created per controller, so
        // the stored list is not owned by this controller alone.
        mBlackListModel = BlackListModel.getInstance();
    }

    @Override
    public void processCommand(int tag, Bundle bundle)
    {
        // State 1 is sent for any tag, but only DOCTOR_DELETE_BLACK_CODE and DOCTOR_BLACK_LIST_CODE start a request. Any other tag gets no
        // further notification.
        ObserverUtil.notifyView(mView, tag, 1, (Bundle) null);
        switch (tag)
        {
        case RequestKey.DOCTOR_DELETE_BLACK_CODE:
            // The caller's bundle is passed to the task along with the tag.
            ThreadManagerCenter.getInstance().execute(new DoctorUIAsyncTask(mResponseCallback, bundle, tag));
            break;
        case RequestKey.DOCTOR_BLACK_LIST_CODE:
            // Tag DOCTOR_BLACK_LIST_CODE is queued without the bundle, so any extras passed for it are dropped.
            ThreadManagerCenter.getInstance().execute(new DoctorUIAsyncTask(mResponseCallback, tag));
            break;
        }
    }

}
