/*
 * Runs renew-service network requests for one view and reports each request's progress through the
 * integer "request_status" in a Bundle sent with the request code. The status is 1 when a request
 * starts and 5 when the task answers, then 3 on success or 4 on failure. processCommand marks the
 * caller's bundle and hands it to a NurseUIAsnTask run by the shared Controller, and the task
 * answers through mResponseCallback. The callback parses the "result" string into a bean class
 * chosen by request code. A request succeeds only when the bean parsed and its errorcode is 0, and
 * on success the type-price, list and detail requests also store their data in the matching
 * singleton model.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.nurse.bean.RemindRenewPayInfo;
import com.zenmevo.yipeng.nurse.bean.RemindRenewResultBean;
import com.zenmevo.yipeng.nurse.bean.RenewCancelInfo;
import com.zenmevo.yipeng.nurse.bean.RenewInfo;
import com.zenmevo.yipeng.nurse.bean.RenewListBean;
import com.zenmevo.yipeng.nurse.bean.OrderRenewTypeInfo;
import com.zenmevo.yipeng.nurse.model.RenewDetailModel;
import com.zenmevo.yipeng.nurse.model.RenewListModel;
import com.zenmevo.yipeng.nurse.model.RenewServiceModel;
import com.zenmevo.yipeng.nurse.util.NurseUIAsnTask;
import com.zenmevo.yipeng.nurse.util.NurseUIAsynTaskManager;

public class RenewServiceController2 implements IController
{
    /**
     * Receives the start message and every answer message for each request; set once in the
     * constructor.
     */
    private IView mView;
    
    public RenewServiceController2(IView view)
    {
        mView = view;
    }
    
    @Override
    public void processCommand(int requestCode, Bundle data)
    {
        // The status is written into the caller's own bundle, not a copy, so the task also
        // receives it with status 1; data must not be null here.
        data.putInt("request_status", 1);
        mView.sendMessage(requestCode, data);
        // The request code travels with the task so the callback can tell which bean class to
        // parse and which model to fill.
        NurseUIAsnTask asyncTask = new NurseUIAsnTask(mResponseCallback, data, requestCode);
        Controller.getInstance().execute(asyncTask);
        GKLog.e("kff", "processCommand");
    }
    
    private IResponseCallback mResponseCallback = new IResponseCallback() {
        @Override
        public void response(int requestCode, Bundle data)
        {
            // Statuses are written on a copy so the task's bundle keeps its contents; the same
            // copy is then reused, with 5 overwritten by 3 or 4 before the second message.
            Bundle bundle = (Bundle) data.clone();
            bundle.putInt("request_status", 5);
            mView.sendMessage(requestCode, bundle);
            
            // Every case parses this one string; when a parse returns null it counts as failure
            // and the raw string itself becomes "error_message".
            String result = data.getString("result");
            GKLog.e("result", result);
            switch (requestCode)
            {
            // Commit-order results only decide between status 3 and 4; nothing is stored.
            case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_COMMIT_ORDER_CODE: {
                RemindRenewResultBean remindRenewResultBean = IParseUtils.parse(result, RemindRenewResultBean.class);
                if (remindRenewResultBean != null)
                {
                    // Example: a parsed bean with errorcode 0 gives status 3, while errorcode 2
                    // gives status 4 with the bean's errormsg as "error_message".
                    if (remindRenewResultBean.getErrorcode() == 0)
                    {
                        bundle.putInt("request_status", 3);
                        mView.sendMessage(requestCode, bundle);
                    }
                    else
                    {
                        bundle.putInt("request_status", 4);
                        bundle.putString("error_message", remindRenewResultBean.getErrormsg());
                        mView.sendMessage(requestCode, bundle);
                    }
                }
                else
                {
                    bundle.putInt("request_status", 4);
                    bundle.putString("error_message", result);
                    mView.sendMessage(requestCode, bundle);
                }
            }
                break;
            
            // Type and price info is kept whole in RenewServiceModel, set right after the success
            // message is sent.
            case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_TYPE_PRICE_CODE: {
                OrderRenewTypeInfo typePriceInfo = IParseUtils.parse(result, OrderRenewTypeInfo.class);
                if (typePriceInfo != null)
                {
                    if (typePriceInfo.getErrorcode() == 0)
                    {
                        bundle.putInt("request_status", 3);
                        mView.sendMessage(requestCode, bundle);
                        RenewServiceModel.getInstance().set(typePriceInfo);
                    }
                    else
                    {
                        bundle.putInt("request_status", 4);
                        bundle.putString("error_message", typePriceInfo.getErrormsg());
                        mView.sendMessage(requestCode, bundle);
                    }
                }
                else
                {
                    bundle.putInt("request_status", 4);
                    bundle.putString("error_message", result);
                    mView.sendMessage(requestCode, bundle);
                }
            }
                break;
            
            // Only the bean's renews list is stored in RenewListModel; a nonzero errorcode leaves
            // the model as it was.
            case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_LIST_CODE: {
                RenewListBean renewListBean = IParseUtils.parse(result, RenewListBean.class);
                if (renewListBean != null)
                {
                    if (renewListBean.getErrorcode() == 0)
                    {
                        bundle.putInt("request_status", 3);
                        mView.sendMessage(requestCode, bundle);
                        RenewListModel.getInstance().setmRenewRecords(renewListBean.getRenews());
                    }
                    else
                    {
                        bundle.putInt("request_status", 4);
                        bundle.putString("error_message", renewListBean.getErrormsg());
                        mView.sendMessage(requestCode, bundle);
                    }
                }
                else
                {
                    bundle.putInt("request_status", 4);
                    bundle.putString("error_message", result);
                    mView.sendMessage(requestCode, bundle);
                }
            }
                break;
            
            // The detail response stores its single renew record in RenewDetailModel.
            case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_DETAIL_CODE: {
                RenewInfo renewInfoBean = IParseUtils.parse(result, RenewInfo.class);
                if (renewInfoBean != null)
                {
                    if (renewInfoBean.getErrorcode() == 0)
                    {
                        bundle.putInt("request_status", 3);
                        mView.sendMessage(requestCode, bundle);
                        RenewDetailModel.getInstance().setmRenewDetail(renewInfoBean.getRenew());
                    }
                    else
                    {
                        bundle.putInt("request_status", 4);
                        bundle.putString("error_message", renewInfoBean.getErrormsg());
                        mView.sendMessage(requestCode, bundle);
                    }
                }
                else
                {
                    bundle.putInt("request_status", 4);
                    bundle.putString("error_message", result);
                    mView.sendMessage(requestCode, bundle);
                }
            }
                break;
            
            // Payment-reminder results, like cancellation results below, only produce status 3 or
            // 4 with no model update.
            case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_REMIND_PAY_CODE: {
                RemindRenewPayInfo remindRenewPayInfo = IParseUtils.parse(result, RemindRenewPayInfo.class);
                if (remindRenewPayInfo != null)
                {
                    if (remindRenewPayInfo.getErrorcode() == 0)
                    {
                        bundle.putInt("request_status", 3);
                        mView.sendMessage(requestCode, bundle);
                    }
                    else
                    {
                        bundle.putInt("request_status", 4);
                        bundle.putString("error_message", remindRenewPayInfo.getErrormsg());
                        mView.sendMessage(requestCode, bundle);
                    }
                }
                else
                {
                    bundle.putInt("request_status", 4);
                    bundle.putString("error_message", result);
                    mView.sendMessage(requestCode, bundle);
                }
            }
                break;
            
            case NurseUIAsynTaskManager.NURSE_RENEW_SERVICE_RENEW_CANCEL_CODE: {
                RenewCancelInfo renewCancelInfo = IParseUtils.parse(result, RenewCancelInfo.class);
                if (renewCancelInfo != null)
                {
                    if (renewCancelInfo.getErrorcode() == 0)
                    {
                        bundle.putInt("request_status", 3);
                        mView.sendMessage(requestCode, bundle);
                    }
                    else
                    {
                        bundle.putInt("request_status", 4);
                        bundle.putString("error_message", renewCancelInfo.getErrormsg());
                        mView.sendMessage(requestCode, bundle);
                    }
                }
                else
                {
                    bundle.putInt("request_status", 4);
                    bundle.putString("error_message", result);
                    mView.sendMessage(requestCode, bundle);
                }
            }
                
                break;
            
            // A code not listed gets only the status 5 message, with no success or failure status
            // after it.
            default:
                break;
            }
            
        }
        
        // An error delivered this way sends status 4 to the view on a copy of the returned bundle.
        @Override
        public void errorResponse(int requestCode, Bundle data)
        {
            Bundle bundle = (Bundle) data.clone();
            // No "error_message" is added here, so the view sees only what the task put in the
            // returned bundle.
            bundle.putInt("request_status", 4);
            mView.sendMessage(requestCode, bundle);
        }
    };
}
