/*
 * Sends requests through NurseUIAsnTask and reports progress to the view with request_status 1 on
 * start and 5 on answer, then 3 or 4. Only NURSE_RENZHENG_CODE answers are parsed, and on
 * errorcode 0 the ResultEntity is stored in the YiPeiRenZhengModel singleton, keyed by the request
 * code.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.nurse.model.YiPeiRenZhengModel;
import com.zenmevo.yipeng.nurse.util.NurseUIAsnTask;
import com.zenmevo.yipeng.nurse.util.NurseUIAsynTaskManager;

/**
 * Sends request 350 and, on success, stores the parsed ResultEntity in YiPeiRenZhengModel under the
 * request code.
 */
public class YiPeiRenZhengController implements IController
{
    /**
     * Singleton looked up once in the constructor and written only by the success branch.
     */
    private YiPeiRenZhengModel mAboutGiftModel;
    private IView              mView;
    
    public YiPeiRenZhengController(IView view)
    {
        this.mView = view;
        this.mAboutGiftModel = YiPeiRenZhengModel.getInstance();
    }
    
    @Override
    public void processCommand(int requestCode, Bundle data)
    {
        // The start status goes on a copy, so the task receives the caller's bundle unchanged;
        // data must not be null.
        Bundle rdata = (Bundle) data.clone();
        rdata.putInt("request_status", 1);
        mView.sendMessage(requestCode, rdata);
        NurseUIAsnTask asyncTask = new NurseUIAsnTask(mResponseCallback, data, requestCode);
        Controller.getInstance().execute(asyncTask);
    }
    
    private IResponseCallback mResponseCallback = new IResponseCallback() {
        
        @Override
        public void response(int requestCode, Bundle data)
        {
            Bundle bundle = (Bundle) data.clone();
            bundle.putInt("request_status", 5);
            mView.sendMessage(requestCode, bundle);
            switch (requestCode)
            {
            case NurseUIAsynTaskManager.NURSE_RENZHENG_CODE:
                String result = data.getString("result");
                ResultEntity resultInfo = IParseUtils.parseResult(result);
                if (resultInfo != null)
                {
                    if (resultInfo.getErrorcode() == 0)
                    {
                        bundle.putInt("request_status", 3);
                        mView.sendMessage(requestCode, bundle);
                        mAboutGiftModel.setMinfo(requestCode, resultInfo);
                    }
                    else
                    {
                        // Failure messages are sent with code 4 rather than requestCode, so the
                        // view receives them under message code 4, carrying status 4 and
                        // "error_message".
                        bundle.putInt("request_status", 4);
                        bundle.putString("error_message", resultInfo.getErrormsg());
                        mView.sendMessage(4, bundle);
                    }
                }
                else
                {
                    bundle.putInt("request_status", 4);
                    bundle.putString("error_message", result);
                    mView.sendMessage(4, bundle);
                }
                break;
            
            default:
                
                break;
            
            }
            
        }
        
        // Errors delivered through this method send nothing, so after status 1 the view gets no
        // further message for that request.
        @Override
        public void errorResponse(int requestCode, Bundle data)
        {
            
        }
    };
}
