/*
 * Chat screen for a session with one doctor friend, built on ASessionFragment, which is given
 * fixed request codes and parameter keys. updateDoctorFriend reloads the friend from SessionModel
 * by the numeric sessionId and finishes the host activity when the friend is missing. Lifecycle,
 * title setup and update handling each call it first and do their work only when it succeeds. The
 * title bar opens the friend's info page or a phone call screen. A referral result from another
 * activity is turned into a referral message for this session.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.message.ReferralMsgBody;
import com.zenmevo.base.session.ASessionFragment;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.PhoneCallActivity;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorFriendInfoActivity;
import com.umeng.analytics.MobclickAgent;

public class DoctorSessionFragment extends ASessionFragment {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Static, so it is shared by every instance. Adding it to the current millisecond keeps ids
     * apart within one millisecond; two messages at time 1000 with the counter at 0 get ids 1001
     * and 1002.
     */
    private static long tmpMsgId = 0;
    private DoctorFriendDB doctorFriend;

    public DoctorSessionFragment() {
        // Requires sessionId to already hold a numeric string, since updateDoctorFriend parses it.
        updateDoctorFriend();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (updateDoctorFriend())
            updateListView(SessionModel.getInstance().getSessionMsgList(sessionId, sessionType));
    }

    private boolean updateDoctorFriend() {
        doctorFriend = SessionModel.getInstance().getDoctorFriendByID(Integer.parseInt(sessionId));
        boolean result = true;
        if (doctorFriend == null) {
            // getMainActivity may be null, for example before attachment; the method then only
            // returns false.
            if (getMainActivity() != null) getMainActivity().finish();
            result = false;
        }
        return result;
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // Message 34 refreshes only the title bar from the reloaded friend; every other update
        // reloads the message list for this session.
        if (msg.what == 34) {
            if (updateDoctorFriend())
                initTitleBar(getMainActivity());
        } else {
            updateListView(SessionModel.getInstance().getSessionMsgList(sessionId, sessionType));
        }
    }

    @Override
    public SessionMsgDB createMessage(int senderID, int senderType, String receiverID, int receiverType, String msgType, String content) {
        long createTime = System.currentTimeMillis();
        // The creation time doubles as the base of a locally generated message id.
        long msgID = createTime + (++tmpMsgId);

        SessionMsgDB message = new SessionMsgDB();
        message.setContent(content);
        message.setMsgType(msgType);
        message.setCreationtime(createTime);
        message.setHeadpic(LoginDoctorModel.getInstance().getLoginDoctor().getHeadpic());
        message.setMsgId(msgID);

        message.setReceiveid(Integer.parseInt(receiverID));
        message.setReceivetype(receiverType);
        message.setSenderid(senderID);
        message.setSendertype(senderType);
        // The session is keyed by the receiver, while the login fields record the sender.
        message.setSessionId(receiverID);
        message.setSessionType(receiverType);

        message.setLoginId(senderID);
        message.setLoginType(senderType);
        // Outgoing messages start with state 1 and are marked as non-system with issystem 0.
        message.setState(1);
        message.setIssystem(0);
        return message;
    }

    @Override
    public void initTitleBar(BaseActivity mainActivity) {
        super.initTitleBar(mainActivity);
        if (updateDoctorFriend()) {
            getMainActivity().setCenterText(doctorFriend.getName());
            getMainActivity().setRightLayout00Button(R.drawable.zl_lt);
            getMainActivity().setRightLayout01Button(R.drawable.telephone60);

            getMainActivity().setRightLayout00OnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("chatID", "" + sessionId);
                    bundle.putString("chatType", "" + sessionType);
                    // The friend info screen is opened with fixed Status 3 and purpose 5 values.
                    bundle.putInt("Status", 3);
                    bundle.putInt("purpose", 5);
                    ActivitySkipUtil.startIntent(getMainActivity(), DoctorFriendInfoActivity.class, bundle);
                }
            });

            getMainActivity().setRightLayout01OnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the free_phone analytics event before opening the call screen with the
                    // friend's head picture, name and phone.
                    MobclickAgent.onEvent(getMainActivity(), "free_phone");

                    Bundle bundle = new Bundle();
                    bundle.putString("headpic", doctorFriend.getHeadpic());
                    bundle.putString("name", doctorFriend.getName());
                    bundle.putString("phone", doctorFriend.getPhone());
                    ActivitySkipUtil.startIntent(getMainActivity(), PhoneCallActivity.class, bundle);
                }
            });

            getMainActivity().setLeftLayoutOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unread count is updated before the activity closes.
                    modifiUnReadNumber();
                    getMainActivity().finish();
                }
            });
        }
    }

    @Override
    public void initContentView() {
        // The base content is built only while the friend still exists; otherwise the host
        // activity has already been asked to finish.
        if (updateDoctorFriend())
            super.initContentView();
    }

    @Override
    protected String getClientKey() {
        return "friendid";
    }

    @Override
    protected String getMsgIDKeyForDeleteMsg() {
        return "messageid";
    }

    /**
     * The base class sends requests with these codes: 48 updates, 49 deletes one message, 306
     * deletes all and 101 sends.
     */
    @Override
    protected int getRequestKeyForUpdateMsg() {
        return 48;
    }

    @Override
    protected int getRequestKeyForDeleteMsg() {
        return 49;
    }

    @Override
    protected int getRequestKeyForDeleteAllMsg() {
        return 306;
    }

    @Override
    protected int getRequestKeyForSendMsg() {
        return 101;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful referral result is handled here; every other result goes to the base
        // class.
        if (resultCode == BaseActivity.RESULT_OK && requestCode == Key.Value.ACTIVITY_REQUEST_CODE_REFERRAL) {
            Bundle bundle = data.getExtras();
            int patientID = bundle.getInt("patientid", 0);
            // Missing extras default to patient id 0 and type -1. The lookup result is used
            // directly, so the patient must exist in PatientFriendModel.
            int patientType = bundle.getInt("patienttype", -1);
            String remark = bundle.getString("patientRemark");
            PatientFriendDB patientFriendDB = PatientFriendModel.getInstance().getPatientFriendByID(patientID, patientType);

            ReferralMsgBody messageBody = new ReferralMsgBody(patientFriendDB.getPatientID(), patientFriendDB.getName(), patientFriendDB.getHeadpic(), remark);
            sendReferralMessage(messageBody);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
