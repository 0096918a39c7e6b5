/*
 * Runs a doctor group chat screen on top of ASessionFragment, supplying the request keys and
 * bundle keys the base class uses to load, send and delete messages, and building outgoing
 * messages locally. The cached group record from SessionModel, looked up by the numeric sessionId,
 * is held in doctorGroup. It is re-read on creation, on resume, before the content view is built
 * and on data message 34, and whenever the lookup returns null the hosting activity is finished.
 * The title shows the group name with its member count. It is refreshed when member or group
 * updates arrive, and updateChatMessage also requests the member list so the count stays current.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.app.Activity;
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
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.session.ASessionFragment;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupManageActivity;

public class DoctorGroupSessionFragment extends ASessionFragment {

    /**
     * Static, so the counter is shared by every instance and keeps growing across screens; it only
     * separates IDs made within the same millisecond.
     */
    private static long tmpMsgId = 0;

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Null means the group is not in the local cache, which is the signal to close the screen.
     */
    private DoctorFriendDB doctorGroup;

    public DoctorGroupSessionFragment() {
        doctorGroup = SessionModel.getInstance().getDoctorGroupByID(Integer.parseInt(sessionId));
        if (doctorGroup == null) {
            if(null!=getMainActivity()){
                getMainActivity().finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume because the cached group may have changed while this screen was
        // hidden; the message list is reloaded only when the group still exists.
        doctorGroup = SessionModel.getInstance().getDoctorGroupByID(Integer.parseInt(sessionId));
        if (doctorGroup == null) {
            if(null!=getMainActivity()){
                getMainActivity().finish();
            }
        } else {
            updateListView(SessionModel.getInstance().getSessionMsgList(sessionId, sessionType));
        }
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // Codes 45, 120 and 190 are the same values returned below for update, send and delete
        // message requests, so any of those results reloads the list from SessionModel.
        switch (msg.what) {
            case RequestKey.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE:
                getMainActivity().setCenterText(getCenterTitle());
                break;
            case 45:
            case 120:
            case 190:
                updateListView(SessionModel.getInstance().getSessionMsgList(sessionId, sessionType));
                break;
            // These codes only refresh the title text and leave the message list as it is.
            case 27:
            case 273:
                getMainActivity().setCenterText(getCenterTitle());
                break;
            case 34:
                // Unlike the other title updates, this case re-reads the group first and closes
                // the screen if it is gone.
                doctorGroup = SessionModel.getInstance().getDoctorGroupByID(Integer.parseInt(sessionId));
                if (doctorGroup == null) {
                    getMainActivity().finish();
                } else {
                    getMainActivity().setCenterText(getCenterTitle());
                }
                break;
        }
    }

    @Override
    public SessionMsgDB createMessage(int sendID, int sendType, String receiveID, int receiveType, String msgType, String content) {
        long msgTime = System.currentTimeMillis();
        // Millisecond time plus a pre-incremented counter: with time 1000 and counter 0 the ID is
        // 1001, and a second call in the same millisecond gives 1002.
        long msgID = msgTime + (++tmpMsgId);

        SessionMsgDB msg = new SessionMsgDB();
        msg.setContent(content);
        msg.setMsgType(msgType);
        msg.setCreationtime(msgTime);
        msg.setHeadpic(LoginDoctorModel.getInstance().getLoginDoctor().getHeadpic());
        msg.setMsgId(msgID);
        // receiveID is the group ID as text and must parse as an int; it is also stored unparsed
        // as the session ID so the message is filed under this group's session.
        msg.setReceiveid(Integer.parseInt(receiveID));
        msg.setReceivetype(receiveType);
        msg.setSenderid(sendID);
        msg.setSendertype(sendType);
        msg.setSessionId(receiveID);
        msg.setSessionType(receiveType);
        // Sender and login fields both take the sending account, so the message is filed under the
        // current doctor's login.
        msg.setLoginId(sendID);
        msg.setLoginType(sendType);
        msg.setState(1);
        msg.setIssystem(0);
        return msg;
    }

    @Override
    public void initTitleBar(BaseActivity mainActivity) {
        super.initTitleBar(mainActivity);

        getMainActivity().setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().finish();
            }
        });

        getMainActivity().setCenterText(getCenterTitle());

        // The right-hand group button opens group management, passing this group's ID, session
        // type and name.
        getMainActivity().setRightLayout01Button(R.drawable.chat_group);
        getMainActivity().setRightLayout01OnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("chatID", Integer.parseInt(sessionId));
                bundle.putInt("chatType", sessionType);
                // doctorGroup is read at click time, so the name passed comes from the most recent
                // lookup.
                bundle.putString("qun_name", doctorGroup.getName());
                ActivitySkipUtil.startIntent(getMainActivity(), DoctorGroupManageActivity.class, bundle);
            }
        });
    }

    @Override
    public void initContentView() {
        // Checked before super.initContentView so that a missing group closes the activity without
        // building the chat view.
        doctorGroup = SessionModel.getInstance().getDoctorGroupByID(Integer.parseInt(sessionId));
        if (doctorGroup == null) {
            getMainActivity().finish();
            return;
        }
        super.initContentView();
    }

    private void updateDoctorGroupInfo() {
        Bundle dataBundle = new Bundle();
        // getClientKey supplies "qunid" as the key for the group ID, and the same ID is also sent
        // under "chatID".
        dataBundle.putString(getClientKey(), "" + sessionId);
        dataBundle.putString("chatID", "" + sessionId);
        long updateTime = SessionModel.getInstance().getDoctorGroupMemberUpdateTime(Integer.parseInt(sessionId));
        // no cached members yet: request the full member list
        if (SessionModel.getInstance().getDoctorGroupMemberList(Integer.parseInt(sessionId)).size()==0) updateTime = 0;
        dataBundle.putString("doctor_group_member_list_lastupdatetime", "" + updateTime);
        // handleDataUpdateMessage handles this same key by refreshing the title, whose member
        // count comes from SessionModel.
        mChatController.processCommand(RequestKey.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE, dataBundle);
    }

    @Override
    protected void updateChatMessage() {
        super.updateChatMessage();
        // Each message refresh also asks for group members, so the count in the title follows
        // membership changes.
        updateDoctorGroupInfo();
    }

    @Override
    protected void modifiUnReadNumber() {
    }

    @Override
    protected int getRequestKeyForUpdateMsg() {
        return 45;
    }

    @Override
    protected int getRequestKeyForSendMsg() {
        return 120;
    }

    @Override
    protected int getRequestKeyForDeleteMsg() {
        return 190;
    }

    @Override
    protected int getRequestKeyForDeleteAllMsg() {
        return 160;
    }

    @Override
    protected String getClientKey() {
        return "qunid";
    }

    @Override
    protected String getMsgIDKeyForDeleteMsg() {
        return "messageid";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Proceeds only for a successful referral pick that returned data; other requests and
        // cancelled picks get only the base class handling above.
        if (requestCode == Key.Value.ACTIVITY_REQUEST_CODE_REFERRAL && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            // Patient ID and type default to -1 when the extras lack them; the body is filled from
            // the cached patient record plus the patientRemark extra.
            PatientFriendDB patient = PatientFriendModel.getInstance().getPatientFriendByID(
                    bundle.getInt("patient_id", -1), bundle.getInt("patient_type", -1));
            ReferralMsgBody referral = new ReferralMsgBody(patient.getPatientID(), patient.getName(),
                    patient.getHeadpic(), bundle.getString("patientRemark"));

            sendReferralMessage(referral);
        }
    }

    /**
     * Empty while the group is unknown, otherwise name plus count, e.g. "Cardiology(5)" for a
     * group with five members.
     */
    private String getCenterTitle(){
        if(doctorGroup==null){
            return "";
        }else{
            return doctorGroup.getName()+"(" + SessionModel.getInstance().getDoctorGroupMemberCount(Integer.parseInt(sessionId)) + ")";
        }
    }
}
