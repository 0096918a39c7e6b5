/*
 * Drives three requests selected by tag. processCommand sends state 1 and queues a
 * DoctorUIAsyncTask for any tag. The callback parses the result according to the tag, sends state
 * 3 when errorcode is 0 and state 4 otherwise, with the server message or the raw text. For tags
 * DOCTOR_ADDNUM_BIANJI_CODE and DOCTOR_ADDNUM_MAIN_CODE it also stores the parsed data in the
 * AddNumberModel instance. Every response, whatever its tag, ends with state 5 to the view.
 */
package com.zenmevo.yipeng.doctor.controller;

import com.zenmevo.base.network.RequestKey;
import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.yipeng.base.bean.JiahaoInfo;
import com.zenmevo.base.bean.PlusTemplateResponse;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.common.http.ThreadManagerCenter;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.yipeng.doctor.model.AddNumberModel;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsyncTask;

/**
 * <pre>
 * 加号界面控制入口
 * </pre>
 */
public class AddNumberController implements IController
{
    private IResponseCallback mResponseCallback = new IResponseCallback()
    {

        @Override
        public void response(int tag, Bundle bundle)
        {
            switch (tag)
            {
            // This response carries only a status, parsed as a ResultEntity. Nothing is stored in
            // the model.
            case RequestKey.DOCTOR_ADDNUM_SHEZHI_CODE:

                String result = bundle.getString("result");
                ResultEntity info = IParseUtils.parseResult(result);
                if (info != null && info.getErrorcode() == 0)
                {
                    ObserverUtil.notifyView(mView, tag, 3, (Bundle) null);

                }
                else if (info != null)
                {
                    String errormag = info.getErrormsg();
                    ObserverUtil.notifyView(mView, tag, 4, errormag);

                }
                else
                {
                    ObserverUtil.notifyView(mView, tag, 4, result);

                }

                break;
            case RequestKey.DOCTOR_ADDNUM_BIANJI_CODE:

                String jiahaoMobanResult = bundle.getString("result");
                // A null PlusTemplateResponse means the text could not be parsed, and the raw
                // string is reported with state 4.
                PlusTemplateResponse bianjiInfo = IParseUtils.parseJiahaoMoban(jiahaoMobanResult);
                if (null != bianjiInfo)
                {
                    if (bianjiInfo.getErrorcode() == 0)
                    {
                        // Here the view is notified before the template is stored, whereas tag RequestKey.DOCTOR_ADDNUM_MAIN_CODE
                        // stores first and then notifies.
                        ObserverUtil.notifyView(mView, tag, 3, (Bundle) null);
                        mAddNumberModel.setMjiahao(tag, bianjiInfo.getPlustemplate());
                    }
                    else
                    {
                        ObserverUtil.notifyView(mView, tag, 4, bianjiInfo.getErrormsg());
                    }
                }
                else
                {
                    ObserverUtil.notifyView(mView, tag, 4, jiahaoMobanResult);
                }
                break;
            case RequestKey.DOCTOR_ADDNUM_MAIN_CODE:
                String jiahaoInfoResult = bundle.getString("result");
                JiahaoInfo mJiahaoInfo = IParseUtils.parseJiahaoInfo(jiahaoInfoResult);
                if (null != mJiahaoInfo)
                {
                    if (mJiahaoInfo.getErrorcode() == 0)
                    {
                        // The parsed JiahaoInfo is already in the model when the view receives
                        // state 3.
                        mAddNumberModel.setmJiahaoInfo(tag, mJiahaoInfo);
                        mJiahaoInfo.getMyplus();
                        ObserverUtil.notifyView(mView, tag, 3, (Bundle) null);
                    }
                    else
                    {
                        ObserverUtil.notifyView(mView, tag, 4, mJiahaoInfo.getErrormsg());
                    }
                }
                else
                {
                    ObserverUtil.notifyView(mView, tag, 4, jiahaoInfoResult);
                }

                break;
            default:
                break;
            }
            // Runs after every case, including unrecognized tags and failures, so state 5 is the
            // final signal for any response. For example, an unknown tag still gets states 1 and
            // then 5.
            ObserverUtil.notifyView(mView, tag, 5, (Bundle) null);
        }

        // Request errors are ignored, so the view gets neither state 4 nor state 5 after a failed
        // request, only the earlier state 1.
        @Override
        public void errorResponse(int tag, Bundle bundle)
        {
        }

    };

    private IView mView;
    private AddNumberModel mAddNumberModel;

    public AddNumberController(IView view)
    {
        mView = view;
        mAddNumberModel = AddNumberModel.getInstance();
    }

    /**
     * Any tag is queued together with its bundle. Nothing checks whether the callback handles that
     * tag.
     */
    @Override
    public void processCommand(int tag, Bundle bundle)
    {
        ObserverUtil.notifyView(mView, tag, 1, (Bundle) null);
        ThreadManagerCenter.getInstance().execute(new DoctorUIAsyncTask(mResponseCallback, bundle, tag));
    }

}
