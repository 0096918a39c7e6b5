/*
 * Stores login data returned by the server in the local doctor or nurse model. handle reads the
 * JSON string under "result". For the four registration and complete-info request ids it parses
 * that string into LoginInfo; every other request id is ignored.
 */
package com.zenmevo.yipeng.app.login.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.base.bean.LoginInfo;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.base.dao.LoginDoctorDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;

public class LoginControllerStrategy implements IControllerStrategy {

    @Override
    public void handle(int requestId /* 请求ID */, Bundle bundle /* 参数 */) {
        String jsonValue = bundle.getString("result");// 拿到请求结果
        switch (requestId) {
            case RequestKey.NURSE_COMPLETE_INFO_CODE:
            case RequestKey.DOCTOR_SUBMIT_REGIST_CODE:
            case RequestKey.DOCTOR_COMPLETE_INFO_CODE:
            case RequestKey.NURSE_SUBMIT_REGIST_CODE: {
                LoginInfo info = YpJsonUtil.parse(jsonValue, LoginInfo.class);
                // Only ids 130 and 245 store doctor info, and only 113 and 266 store nurse info. A
                // case id matching neither is parsed, but nothing is saved.
                if (requestId == 130 || requestId == 245) {
                    LoginDoctorDB loginDoctor = info.getDoctorinfo();
                    // A null user type is treated as 0 before SessionConstant.toAppUserType
                    // converts it for storage.
                    loginDoctor.setUserType(SessionConstant.toAppUserType(loginDoctor.getUserType() == null ? 0 : loginDoctor.getUserType().intValue()));
                    LoginDoctorModel.getInstance().updateLoginDoctor(loginDoctor);// 更新登录信息
                    // The activity list is updated only when the response includes one.
                    if (info.getActivitys() != null) {
                        LoginDoctorModel.getInstance().updateActivity(info.getActivitys());
                    }
                } else if (requestId == 113 || requestId == 266) {
                    LoginNurseModel.getInstance().updateLoginNurse(info.getNurseinfo());// 更新登录信息
                }
                break;
            }
            default:
                break;
        }

    }

}
