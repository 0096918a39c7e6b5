/*
 * Maps a session type to the chat screen parts for it. One method gives a fragment for the session
 * whose type SessionModel currently holds; the other gives the "more" panel attached to the bottom
 * input bar for a type passed in. Each method tests SessionConstant predicates in a fixed order
 * and takes the first match, and it returns null when none match. The two methods check the types
 * in different orders. The single instance is reached through ISessionFactory via getInstance.
 */
package com.zenmevo.base.factory;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zenmevo.abase.session.ISessionMoreView;
import com.zenmevo.abase.session.SessionBottomView;
import com.zenmevo.base.Interface.ISessionFactory;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.chat.DoctorChatMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.DoctorGroupChatMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.DoctorGroupSessionFragment;
import com.zenmevo.yipeng.doctor.ui.chat.DoctorHelperChatMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.DoctorHelperSessionFragment;
import com.zenmevo.yipeng.doctor.ui.chat.DoctorSessionFragment;
import com.zenmevo.yipeng.doctor.ui.chat.ManyPatientsMessageMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.ManyPatientsSessionFragment;
import com.zenmevo.yipeng.doctor.ui.chat.PatientChatMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.PatientSessionFragment;
import com.zenmevo.yipeng.doctor.ui.chat.PrivateDoctorChatMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.PrivateDoctorSessionFragment;
import com.zenmevo.yipeng.nurse.ui.chat.NurseHelperChatMoreView;
import com.zenmevo.yipeng.nurse.ui.chat.NurseHelperSessionFragment;

public class SessionFactory implements ISessionFactory {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and never returns
     * null.
     */
    private static SessionFactory sInstance = new SessionFactory();

    public static SessionFactory getInstance() {
        return sInstance;
    }

    @Override
    public Fragment createSessionFragment() {
        Fragment fragment = null;
        // The type comes from SessionModel rather than from a parameter, so the current session
        // type must be set there before the fragment is requested.
        int chatType = SessionModel.getInstance().getCurrentSessionType();

        // Order matters only if a type passes more than one predicate: patient is tested first
        // here, while createMoreView tests doctor first.
        if (SessionConstant.isPatient(chatType)) {// 患者
            fragment = new PatientSessionFragment();
        } else if (SessionConstant.isPrivateDoctor(chatType)) {// 私人医生
            fragment = new PrivateDoctorSessionFragment();
        } else if (SessionConstant.isManyPatients(chatType)) {// 群发消息/宣教
            fragment = new ManyPatientsSessionFragment();
        } else if (SessionConstant.isDoctor(chatType)) {// 医生
            fragment = new DoctorSessionFragment();
        } else if (SessionConstant.isDoctorHelper(chatType)) {// 医助
            fragment = new DoctorHelperSessionFragment();
        } else if (SessionConstant.isNurseHelper(chatType)) {//护助
            fragment = new NurseHelperSessionFragment();
        }else if(SessionConstant.isDoctorGroup(chatType)){
            fragment = new DoctorGroupSessionFragment();
        }

        // Null when the type matches none of the seven predicates, so callers must handle a
        // missing fragment.
        return fragment;
    }

    @Override
    public ISessionMoreView createMoreView(Activity activity,
                                           SessionBottomView bottomView, String toUid, int sessionType) {
        ISessionMoreView moreView = null;

        if (SessionConstant.isDoctor(sessionType)) {// 医生
            // toUid and sessionType are passed unchanged into every panel constructor, so each
            // panel knows whom it talks to and which kind of session it serves.
            moreView = new DoctorChatMoreView(activity, bottomView, toUid, sessionType);
        } else if (SessionConstant.isPatient(sessionType)) {// 患者
            moreView = new PatientChatMoreView(activity, bottomView, toUid, sessionType);
        } else if (SessionConstant.isPrivateDoctor(sessionType)) {// 私人医生
            moreView = new PrivateDoctorChatMoreView(activity, bottomView, toUid, sessionType);
        } else if (SessionConstant.isManyPatients(sessionType)) {// 群发消息/宣教
            moreView = new ManyPatientsMessageMoreView(activity, bottomView, toUid, sessionType);
        } else if (SessionConstant.isDoctorHelper(sessionType)) {// 医助
            moreView = new DoctorHelperChatMoreView(activity, bottomView, toUid, sessionType);
        }else  if(SessionConstant.isNurseHelper(sessionType)){
        	  moreView = new NurseHelperChatMoreView(activity, bottomView, toUid, sessionType);
        }else if (SessionConstant.isDoctorGroup(sessionType)){
            moreView = new DoctorGroupChatMoreView(activity, bottomView, toUid, sessionType);
        }
        // Null for an unmatched type, just as in createSessionFragment.
        return moreView;
    }

}
