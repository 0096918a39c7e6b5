/*
 * Runs the login-related commands for a view and reports their progress back to it. processCommand
 * first echoes a copy of the parameters tagged request_status 1 to the view, then passes the
 * untouched parameters to a task built by UIAsnTaskFactory and run through ThreadManagerCenter,
 * which answers via mResponseCallback. For the four login command types the callback parses the
 * result JSON as LoginInfo and, on error code 0, stores the doctor or nurse data in its singleton
 * model; command 157 only checks a ResultEntity's error code. Every response that reaches the
 * callback ends with a status 5 notification to the view.
 */
package com.zenmevo.yipeng.app.login.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.LoginInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.common.http.ThreadManagerCenter;
import com.zenmevo.yipeng.base.factory.UIAsnTaskFactory;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;

public class LoginController implements IController{
    
    private IView mView;
    
    public LoginController(IView iView){
        mView=iView;
    }

    @Override
    public void processCommand(int commandType, Bundle params) {
        // Cloning keeps the request_status flag out of params, which the task still receives as
        // given.
        Bundle bundle=(Bundle) params.clone();
        bundle.putInt("request_status", 1);
        mView.sendMessage(commandType, bundle);
        
        ThreadManagerCenter.getInstance().execute(UIAsnTaskFactory.createUIAsnTask(commandType, params, mResponseCallback));
        
    }

    private IResponseCallback mResponseCallback=new IResponseCallback() {
        
        @Override
        public void response(int commandType, Bundle bundle) {
            // Command types not listed here do nothing here but still reach the status 5
            // notification below.
            switch (commandType) {
            case 112:
            case 129:
            case 243:
            case 263:
                //登录成功后	保存登录者信息到本地内存
                String json = bundle.getString("result");
                // A null result is treated as a parse failure, and the raw JSON is sent to the
                // view with status 4.
                LoginInfo mLoginInfo = IParseUtils.parse(json,LoginInfo.class);
                if(mLoginInfo !=null){
                    if(mLoginInfo.getErrorcode() == 0){
                        //医生登录
                        if(commandType == 129 || commandType == 243){
                            LoginDoctorModel.getInstance().updateLoginDoctor(mLoginInfo.getDoctorinfo());
                            // Activities are only replaced when present, so an absent list keeps
                            // whatever the model already holds.
                            if(mLoginInfo.getActivitys()!=null){
                                LoginDoctorModel.getInstance().updateActivity(mLoginInfo.getActivitys());
                            }
                            LoginDoctorModel.getInstance().setCybersquattingnum(mLoginInfo.getCybersquattingnum());
                        }else if(commandType == 112 || commandType == 263 ){
                            //护士登陆
                            LoginNurseModel.getInstance().updateLoginNurse(mLoginInfo.getNurseinfo());
                        }
                        
                        //登录成功,通知界面
                        ObserverUtil.notifyView(mView,commandType, 3,(Bundle) null);
                    }else{
                        //返回码不为0 ，出错,返回数据
                        ObserverUtil.notifyView(mView,commandType, 4,mLoginInfo.getErrormsg());
                    }
                }else{
                    //解析出错,返回数据
                    ObserverUtil.notifyView(mView,commandType, 4,json);
                }
                
                break;
            case 157:
                String validJson = bundle.getString("result");
                // Command 157 needs only the error code and message, so a plain ResultEntity is
                // enough.
                ResultEntity validResult = IParseUtils.parse(validJson, ResultEntity.class);
                if(validResult==null){
                    ObserverUtil.notifyView(mView,commandType, 4,validJson);
                }else{
                    if(validResult.getErrorcode()==0){
                    	ObserverUtil.notifyView(mView,commandType, 3,(Bundle) null);
                    }else{
                        //返回码不为0
                        ObserverUtil.notifyView(mView,commandType, 4,validResult.getErrormsg());
                    }
                }
                break;
            }
            
            //结束通知
            
            ObserverUtil.notifyView(mView, commandType, 5,(Bundle) null);
        }
        
        @Override
        public void errorResponse(int commandType, Bundle bundle) {
        }
    };

}
