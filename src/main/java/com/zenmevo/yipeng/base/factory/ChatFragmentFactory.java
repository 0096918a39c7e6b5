/*
 * Chooses which chat Fragment to show by reading the current chat type from the YpApp singleton
 * and running it through SessionConstant predicates in a fixed order. The factory keeps no state
 * of its own, so the same instance returns different fragments as the stored chat type changes. A
 * type that no predicate accepts yields null.
 */
package com.zenmevo.yipeng.base.factory;

import android.support.v4.app.Fragment;

import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.base.Interface.IChatFragmentFactory;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.yipeng.doctor.ui.chat.DoctorChatFragment;
import com.zenmevo.yipeng.doctor.ui.chat.DoctorGroupChatFragment;
import com.zenmevo.yipeng.doctor.ui.chat.DoctorHelperChatFragment;
import com.zenmevo.yipeng.doctor.ui.chat.ManyPatientsMessageFragment;
import com.zenmevo.yipeng.doctor.ui.chat.PatientChatFragment;
import com.zenmevo.yipeng.doctor.ui.chat.PrivateDoctorChatFragment;
import com.zenmevo.yipeng.nurse.ui.chat.NurseHelperSessionFragment;

/**
 * Builds the chat screen for the chat type currently stored on YpApp. One shared instance
 * is created eagerly.
 */
public class ChatFragmentFactory implements IChatFragmentFactory {

    private static ChatFragmentFactory sInstance = new ChatFragmentFactory();

    public static ChatFragmentFactory getInstance() {
        return sInstance;
    }

    @Override
    public Fragment createChatFragment() {
        // Read at call time, so the chat type must already be set on YpApp when this runs.
        int friendType = YpApp.getInstance().getChatType();
        // The first true test wins, so patient checks take priority over the doctor checks here.
        return SessionConstant.isPatient(friendType) ? new PatientChatFragment() :
                SessionConstant.isPrivateDoctor(friendType) ? new PrivateDoctorChatFragment() :
                        SessionConstant.isManyPatients(friendType) ? new ManyPatientsMessageFragment() :
                                SessionConstant.isDoctor(friendType) ? new DoctorChatFragment() :
                                        SessionConstant.isDoctorHelper(friendType) ? new DoctorHelperChatFragment() :
                                                SessionConstant.isNurseHelper(friendType) ? new NurseHelperSessionFragment() :
                                                        SessionConstant.isDoctorGroup(friendType) ? new DoctorGroupChatFragment() : null;
    }
}
