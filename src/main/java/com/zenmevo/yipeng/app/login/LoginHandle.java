/*
 * After a successful login, opens the main screen that matches the user type stored in AppModel:
 * the doctor main screen for doctors and the nurse main screen for nurses.
 */
package com.zenmevo.yipeng.app.login;

import android.app.Activity;
import android.os.Message;

import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.constant.Key;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.nurse.activitys.YiPeiMainActivity;

/**
 * 登录成功后的处理：登录信息已由控制器策略存入模型，这里按角色进入主界面
 */
public class LoginHandle {

    /**
     * @param activity 发起登录的界面
     * @param msg      登录成功的消息，what 为请求码（171 医生登录、264 护士登录、82 体验登录）
     */
    public static void handleDataUpdateMessage(Activity activity, Message msg) {
        // The message is not read here. Only the stored user type decides, and any other type
        // opens nothing, so the caller stays on its current screen.
        if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
            ActivitySkipUtil.startIntent(activity, MainActivity.class);
        } else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
            ActivitySkipUtil.startIntent(activity, YiPeiMainActivity.class);
        }
    }
}
