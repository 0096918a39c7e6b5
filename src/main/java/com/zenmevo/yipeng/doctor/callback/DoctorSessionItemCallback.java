/*
 * Handles a tap on a doctor entry by switching on its isaudit value. With 0, it opens the doctor
 * profile screen filled from the entry. With 1, it records the friend as the current session in
 * the shared SessionModel and opens the chat screen. Any other value does nothing.
 */
package com.zenmevo.yipeng.doctor.callback;

import android.content.Context;
import android.os.Bundle;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorFriendInfoActivity;

public class DoctorSessionItemCallback implements GKCallback<DoctorFriendDB>{

    private Context context;

    public DoctorSessionItemCallback(Context context) {
        this.context = context;
    }

    @Override
    public void response(DoctorFriendDB info) {
        int status = info.getIsaudit();
        switch (status) {
            case 0:
                // 未添加好友：进入医生资料页
                Bundle bundle = new Bundle();
                bundle.putString("headpic", info.getHeadpic());
                bundle.putString("hospital", info.getHospital());
                bundle.putString("name", info.getName());
                // The numeric friend id becomes a String by concatenation, the same form the chat
                // screen gets as chatID in case 1.
                bundle.putString("chatID", info.getFriendid() + "");
                bundle.putInt("status", info.getIsaudit());
                bundle.putString("deparment", info.getDepartment());
                // Both department keys carry the same department value.
                bundle.putString("bigdepname", info.getDepartment());
                bundle.putString("intro", info.getIntroduction());
                bundle.putString("jobtitle", info.getJobtitle());
                bundle.putString("yipenghao", info.getYipenghao());
                bundle.putString("phone", info.getPhone());
                bundle.putInt("purpose", 7);
                ActivitySkipUtil.startIntent(context, DoctorFriendInfoActivity.class, bundle);
                break;
            case 1:
                // 已是好友：进入会话
                SessionModel.getInstance().setCurrentSessionId(info.getFriendid() + "");
                SessionModel.getInstance().setCurrentSessionType(info.getType());

                Bundle data = new Bundle();
                data.putString("chatID", info.getFriendid() + "");
                data.putInt("chatType", info.getType());
                ActivitySkipUtil.startIntent(context, SessionActivity.class, data);
                break;
        }
    }

}
