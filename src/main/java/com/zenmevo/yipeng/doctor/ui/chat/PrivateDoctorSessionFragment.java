/*
 * Chat screen for a private-doctor group session, built on the shared session fragment base. On
 * creation it queues two server requests, the member list and the message list, and starts one.
 * Each time a request finishes, handleFinishMessage calls executeRequest again, so the next queued
 * request runs until the queue yields nothing. Data-update codes 89, 23 and 166 reload the message
 * list from SessionModel, while 217 reloads the chat record and rechecks the bottom input bar.
 * Text, image and voice sends all go through sendSessionMessage, which adds the local file path
 * for images and voice.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.session.ImageMsgBody;
import com.zenmevo.abase.session.VoiceMsgBody;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.base.dao.PatientChatDB;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.factory.IdFactory;
import com.zenmevo.base.network.RequestCenter;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestQueueManager;
import com.zenmevo.base.session.ASessionFragment;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.UpdateTimeModel;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.patient.activity.HealthGroupDetailActivity;

public class PrivateDoctorSessionFragment extends ASessionFragment {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Shared by every instance of this class, so ids that createMessage makes in the same
     * millisecond differ.
     */
    private static long tmpMsgId = 0;
    /**
     * Read when the object is built, again in onResume and on data update 217; initBottomView,
     * initContentView and modifiUnReadNumber read this field.
     */
    private PatientChatDB patientChatDB = getPatientChatDB(sessionId, sessionType);
    private RequestQueueManager requestQueueManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue must exist before executeRequest runs, since executeRequest calls get on the
        // manager.
        initRequest();
        executeRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        patientChatDB = getPatientChatDB(sessionId, sessionType);
        if (patientChatDB == null) {
            getMainActivity().finish();
        } else {
            initTitleBar(getMainActivity());
            updateListView(SessionModel.getInstance().getSessionMsgList(sessionId, sessionType));
        }
    }

    private PatientChatDB getPatientChatDB(String chatID, int chatType) {
        return StrUtil.isNumber(chatID) ? SessionModel.getInstance().getPatientChatDB(Integer.parseInt(chatID), chatType) : null;
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        switch (msg.what) {
            case 89:
                // After a successful send, broadcasts so that the private-doctor session list
                // refreshes.
                YpBroadcastUtil.updatePdSessionList(getMainActivity());
                break;
        }
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        switch (msg.what) {
            case 89:
            case 23:
            case 166:
                updateListView(SessionModel.getInstance().getSessionMsgList(sessionId, sessionType));
                break;
            case 217:
                patientChatDB = getPatientChatDB(sessionId, sessionType);
                // The session status may have changed, so the record is reloaded before
                // initBottomView reads it.
                initBottomView();
                break;
        }
    }

    @Override
    protected void handleFinishMessage(Message message) {
        super.handleFinishMessage(message);
        // Chains the next queued request after each finished one.
        executeRequest();
    }

    private void initRequest() {
        requestQueueManager = new RequestQueueManager();
        requestQueueManager.add(RequestKey.PD_GET_SESSION_MEMBER_LIST);
        requestQueueManager.add(RequestKey.PD_UPDATE_SESSION_MESSAGE_LIST);
    }

    private boolean executeRequest() {
        Integer request;
        // Returns false without starting anything when the queue yields null or a key of zero or
        // less, which ends the chain of requests.
        if ((request = requestQueueManager.get()) == null || request <= 0) {
            return false;
        }
        switch (request) {
            case RequestKey.PD_UPDATE_SESSION_MESSAGE_LIST:
                updateChatMessage();
                break;
            case RequestKey.PD_GET_SESSION_MEMBER_LIST:
                updateSessionMemberList();
                break;
            // An unrecognised key starts nothing and returns false.
            default:
                return false;
        }
        return true;
    }

    @Override
    public void initTitleBar(BaseActivity mainActivity) {
        super.initTitleBar(mainActivity);
        mainActivity.setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().finish();
            }
        });
        // Looks the record up afresh for this title bar; the group button's listener captures this
        // local copy, not the field.
        final PatientChatDB patientChatDB = getPatientChatDB(sessionId, sessionType);
        if (patientChatDB != null) {
            mainActivity.setCenterText(patientChatDB.getSessionName());
        }
        mainActivity.setRightLayout01Button(R.drawable.chat_group);
        mainActivity.setRightLayout01OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("sessionId", patientChatDB.getPatientID());
                bundle.putInt("sessionType", patientChatDB.getPatientType());
                ActivitySkipUtil.startIntent(getMainActivity(), HealthGroupDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void initBottomView() {
        super.initBottomView();
        // getSessionStatus is a boxed value, so it is null-checked before comparing; status 1
        // hides the input bar, and null or any other value shows it.
        if (patientChatDB.getSessionStatus() != null && patientChatDB.getSessionStatus() == 1) {
            sessionBottomView.setVisibility(View.GONE);
        } else {
            sessionBottomView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean handled;
        if (sessionBottomView.getFunctionVisibility() == View.VISIBLE) {
            sessionBottomView.setFunctionVisibility(View.GONE);
            handled = true;
        } else {
            modifiUnReadNumber();
            handled = false;
        }
        return handled;
    }

    @Override
    protected void updateInfo() {

    }

    private void updateSessionMemberList() {
        // Shows a loading text while the member list for the numeric session id is requested
        // through mChatController.
        setLoadingDialogText("正在加载咨询记录");
        RequestCenter.getSessionMemberList(mChatController, Long.parseLong(sessionId));
    }

    @Override
    protected void updateChatMessage() {
        // Fetches messages from the last stored update time for this session. When nothing is
        // stored locally, the time is forced to 0 so the full history loads: a stored time of 5000
        // with an empty list still requests from 0, and the loading text is shown.
        long updateTime = UpdateTimeModel.getInstance().getUpdateTime(IdFactory.getUpdateTimeIdForSessionMsg(sessionId, sessionType));
        if (SessionModel.getInstance().getSessionMsgList(sessionId, sessionType).size() == 0) {
            updateTime = 0L;
            setLoadingDialogText("正在加载咨询记录");
        }
        RequestCenter.updateSessionMessageList(mChatController, Long.parseLong(sessionId), updateTime, 1);
    }

    @Override
    protected void modifiUnReadNumber() {
        if (patientChatDB != null) {
            // Clears the unread msgnum field on the patient friend record keyed by this chat's
            // patient id and type.
            PatientFriendModel.getInstance().updatePatientFriendInfo(patientChatDB.getPatientID(), patientChatDB.getPatientType(), "msgnum", 0);
        }
    }

    @Override
    public void initContentView() {
        // Requests finish when no chat record exists, but the base still builds the content view.
        if (patientChatDB == null) {
            getMainActivity().finish();
        }
        super.initContentView();
    }

    @Override
    public SessionMsgDB createMessage(int senderID, int senderType, String receiverID, int receiverType, String msgType, String content) {
        long createTime = System.currentTimeMillis();
        // The id is the current time plus the incremented counter: at time 1000 with counter 4,
        // two calls yield 1005 and 1006.
        long msgID = createTime + (++tmpMsgId);

        SessionMsgDB message = new SessionMsgDB();
        message.setContent(content);
        message.setMsgType(msgType);
        message.setCreationtime(createTime);
        message.setHeadpic(LoginDoctorModel.getInstance().getLoginDoctor().getHeadpic());
        message.setMsgId(msgID);
        // receiverID must be numeric because it is parsed here; it is also stored as the session
        // id, so the message belongs to that session.
        message.setReceiveid(Integer.parseInt(receiverID));
        message.setReceivetype(receiverType);
        message.setSenderid(senderID);
        message.setSendertype(senderType);
        message.setSessionId(receiverID);
        message.setSessionType(receiverType);
        message.setLoginId(senderID);
        message.setLoginType(senderType);
        message.setState(1);
        message.setIssystem(0);
        return message;
    }

    @Override
    protected void sendTextMessage(SessionMsgDB chatMessage) {
        sendSessionMessage(chatMessage);
    }

    @Override
    protected void sendImageMessage(SessionMsgDB chatMessage) {
        sendSessionMessage(chatMessage);
    }

    @Override
    protected void sendVoiceMessage(SessionMsgDB chatMessage) {
        sendSessionMessage(chatMessage);
    }

    private void sendSessionMessage(SessionMsgDB chatMessage) {
        String filePath = null;
        String content = chatMessage.getContent();
        // Converts the message type name into the numeric code that the send request takes.
        int msgType = SessionConstant.getIntMessageType(chatMessage.getMsgType());
        // image (2) and voice (3) messages carry a local file to upload
        if (msgType == 2) {
            ImageMsgBody messageBody = YpJsonUtil.parse(content, ImageMsgBody.class);
            filePath = messageBody.getPath();
        } else if (msgType == 3) {
            VoiceMsgBody messageBody = YpJsonUtil.parse(content, VoiceMsgBody.class);
            filePath = messageBody.getPath();
        }
        // The local sender type is mapped to the server's user type before sending, and the
        // receiver is the id that createMessage stored in receiveid.
        int senderType = SessionConstant.toServerUserType(chatMessage.getSendertype());
        RequestCenter.sendSessionMessage(mChatController, chatMessage.getReceiveid(), chatMessage.getSenderid(), senderType, chatMessage.getMsgId(), msgType, content, filePath);
    }

    @Override
    protected String getClientKey() {
        return "sessionId";
    }

    @Override
    protected String getMsgIDKeyForDeleteMsg() {
        return "id";
    }

    /**
     * These codes match the cases in handleDataUpdateMessage: 23 for message updates and 89 for
     * sends, and 89 also triggers the broadcast in handleSuccessMessage.
     */
    @Override
    protected int getRequestKeyForUpdateMsg() {
        return 23;
    }

    @Override
    protected int getRequestKeyForSendMsg() {
        return 89;
    }

    @Override
    protected int getRequestKeyForDeleteAllMsg() {
        return -1;
    }

    @Override
    protected int getRequestKeyForDeleteMsg() {
        return -1;
    }
}
