/*
 * Maps a chat type to an IChatMoreView implementation, giving each one the same activity, bottom
 * view, chat ID and chat type. The type is passed in as an argument rather than read from app
 * state, and nothing is kept between calls.
 */
package com.zenmevo.yipeng.base.factory;

import android.app.Activity;

import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.yipeng.base.ui.chat.ChatBottomView;
import com.zenmevo.yipeng.base.ui.factory.IChatMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.DoctorChatMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.DoctorGroupChatMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.DoctorHelperChatMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.ManyPatientsMessageMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.PatientChatMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.PrivateDoctorChatMoreView;
import com.zenmevo.yipeng.nurse.ui.chat.NurseHelperChatMoreView;

public class ChatMoreViewFactory {
    public static IChatMoreView create (Activity activity,ChatBottomView bottomView, String chatID, int chatType){

        // Tests run in order and the first match wins. Doctor is checked before patient, the
        // reverse of ChatFragmentFactory, so a type passing both tests would get a fragment and a
        // view of different kinds. Unmatched types return null.
        return SessionConstant.isDoctor(chatType) ? new DoctorChatMoreView(activity,bottomView,chatID,chatType) :
               SessionConstant.isPatient(chatType) ? new PatientChatMoreView(activity,bottomView,chatID,chatType) :
               SessionConstant.isPrivateDoctor(chatType) ? new PrivateDoctorChatMoreView(activity,bottomView,chatID,chatType) :
               SessionConstant.isManyPatients(chatType) ? new ManyPatientsMessageMoreView(activity,bottomView,chatID,chatType) :
               SessionConstant.isDoctorHelper(chatType) ? new DoctorHelperChatMoreView(activity,bottomView,chatID,chatType) :
               SessionConstant.isNurseHelper(chatType) ? new NurseHelperChatMoreView(activity,bottomView,chatID,chatType) :
               SessionConstant.isDoctorGroup(chatType) ? new DoctorGroupChatMoreView(activity,bottomView,chatID,chatType) :
               null;
    }
}
