/*
 * Picks the chat screen from the integer "chatType" in the given Bundle: values 0 to 9 give a
 * PatientSessionFragment, 10 gives a DoctorSessionFragment, and any other value gives null,
 * including a missing key, which reads as -1.
 */
package com.zenmevo.yipeng.doctor.ui.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenmevo.yipeng.doctor.ui.chat.DoctorSessionFragment;
import com.zenmevo.yipeng.doctor.ui.chat.PatientSessionFragment;

/**
 * The class <code>ChatFragmentFactory</code>
 * <p/>
 *          创建会话界面类工具类
 * <p/>
 */
public class ChatFragmentFactory {

    /**
     * 创建会话界面工厂方法
     *
     * @param bundle Bundle对象,里面保存了传递给聊天界面的参数
     * @return 会话界面Fragment,类型无法识别时返回null
     */
    public static Fragment createChatFragment(Bundle bundle) {
        //聊天界面类型
        int chatType = bundle.getInt("chatType", -1);
        // The two ranges don't overlap, so the order of the checks doesn't change the result. For
        // example, 7 gives a patient session and 11 gives null.
        if (isPatient(chatType)) {
            return new PatientSessionFragment();
        }else if (isDoctor(chatType)) {
            return new DoctorSessionFragment();
        }
        return null;
    }

    /**
     * 与患者会话
     *
     * @param chatType
     * @return
     */
    private static boolean isPatient(int chatType) {
        return chatType >= 0
                && chatType <= 9;
    }

    /**
     * 与医生会话
     *
     * @param chatType
     * @return
     */
    private static boolean isDoctor(int chatType) {
        return 10 == chatType;
    }

}
