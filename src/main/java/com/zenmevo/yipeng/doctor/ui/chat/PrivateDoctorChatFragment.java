/*
 * Runs a patient chat session screen on top of AChatFragment: it looks up the session record,
 * fills the title bar, shows cached messages and sends new ones to the server. On creation it
 * queues the member-list request (165) and the message-list request (23) and starts one of them.
 * Each finished request then starts the next queued one, so the two run one at a time. Results
 * come back as messages tagged 89 (sent), 23 or 165, which refresh the list from SessionModel.
 * Outgoing messages are built by createMessage and sent through sendSessionMessage, which attaches
 * a file path for images and voice.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.yipeng.base.dao.ChatMessageDB;
import com.zenmevo.base.dao.PatientChatDB;
import com.zenmevo.yipeng.base.message.bean.ImageMessageBody;
import com.zenmevo.yipeng.base.message.bean.VoiceMessageBody;
import com.zenmevo.base.network.RequestCenter;
import com.zenmevo.base.network.RequestQueueManager;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.ui.chat.AChatFragment;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.patient.activity.HealthGroupDetailActivity;

public class PrivateDoctorChatFragment extends AChatFragment {

    private final String TAG = this.getClass().getSimpleName();
    /** Added to the send time so that IDs made within one millisecond stay apart. */
    private static long tmpMsgId = 0;
    /**
     * Null when the session ID is not numeric or SessionModel has no record; modifiUnReadNumber
     * checks for that, while onResume and initContentView finish the activity instead.
     */
    private PatientChatDB patientChatDB;
    private RequestQueueManager requestQueueManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRequest();
        executeRequest();
    }

    public PrivateDoctorChatFragment() {
        patientChatDB = getPatientChatDB(sessionId, sessionType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The record is looked up again on every resume. When it is missing, the method returns
        // before initTitleBar, which dereferences the record without a check.
        patientChatDB = getPatientChatDB(sessionId, sessionType);
        if (patientChatDB == null) {
            getMainActivity().finish();
            return;
        }
        initTitleBar(getMainActivity());
        updateListView(SessionModel.getInstance().getChatMessageList(sessionId, sessionType));
    }

    private PatientChatDB getPatientChatDB(String chatID, int chatType) {
        // Only IDs that isNumber accepts are parsed, so "12" looks up record 12 and any other ID
        // yields null.
        if (StringUtils.isNumber(chatID)) {
            return SessionModel.getInstance().getPatientChatDB(Integer.parseInt(chatID), chatType);
        }
        return null;
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        switch (msg.what) {
            // message sent
            case 89:
                BroadcastCenter.updateSessionListView(getMainActivity());
                break;
        }
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        switch (msg.what) {
            // message sent, message list updated, member list loaded
            case 89:
            case 23:
            case 165:
                updateListView(SessionModel.getInstance().getChatMessageList(sessionId, sessionType));
                break;
        }
    }

    @Override
    protected void handleFinishMessage(Message message) {
        super.handleFinishMessage(message);
        // Each finished request starts the next queued one; this keeps the member list and message
        // list loads from running at the same time.
        executeRequest();
    }

    private void initRequest() {
        requestQueueManager = new RequestQueueManager();
        requestQueueManager.add(165);
        requestQueueManager.add(23);
    }

    /**
     * Returns true only when it dispatched a request. It returns false when the queue yields null,
     * a value of zero or less, or a tag other than 165 and 23.
     */
    private boolean executeRequest() {
        Integer request = requestQueueManager.get();
        if (request != null && request.intValue() > 0) {
            switch (request.intValue()) {
                case 165:
                    updateSessionMemberList();
                    return true;
                case 23:
                    updateChatMessage();
                    return true;
                default:
                    return false;
            }
        }
        return false;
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
        // This local shadows the field and is looked up fresh, so the title and the click handler
        // use the current record.
        final PatientChatDB patientChatDB = getPatientChatDB(sessionId, sessionType);
        mainActivity.setCenterText(patientChatDB.getSessionName());
        mainActivity.setRightLayout01Button(R.drawable.chat_group);
        mainActivity.setRightLayout01OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The patient ID is passed as a long under "sessionId", and the type as an int
                // under "sessionType".
                bundle.putLong("sessionId", patientChatDB.getPatientID().intValue());
                bundle.putInt("sessionType", patientChatDB.getPatientType().intValue());
                ISkipActivityUtil.startIntent(getMainActivity(), HealthGroupDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // A first back press only closes an open function panel and consumes the event. Otherwise
        // the unread count is cleared and false lets normal back handling go on.
        if (mChatBottomView.getFunctionVisibility() == View.VISIBLE) {
            mChatBottomView.setFunctionVisibility(View.GONE);
            return true;
        } else {
            modifiUnReadNumber();
            return false;
        }
    }

    @Override
    protected void updateInfo() {
    }

    private void updateSessionMemberList() {
        setLoadingDialogText("正在加载咨询记录");
        RequestCenter.getSessionMemberList(mChatController, Long.parseLong(sessionId));
    }

    @Override
    protected void updateChatMessage() {
        // The fetch is incremental from the last known message. With no cached messages it asks
        // from 0 to load the whole history and shows the loading text.
        long updateTime = SessionModel.getInstance().getChatMessageUpdateFromID(sessionId, sessionType);
        if (SessionModel.getInstance().getChatMessageList(sessionId, sessionType).size() == 0) {
            updateTime = 0;
            setLoadingDialogText("正在加载咨询记录");
        }
        RequestCenter.updateSessionMessageList(mChatController, Long.parseLong(sessionId), updateTime);
    }

    @Override
    protected void modifiUnReadNumber() {
        if (patientChatDB != null) {
            // Sets this patient's "msgnum" to 0 so the unread badge clears when leaving the chat.
            PatientFriendModel.getInstance().updatePatientFriendInfo(
                    patientChatDB.getPatientID().intValue(),
                    patientChatDB.getPatientType().intValue(), "msgnum", 0);
        }
    }

    @Override
    public void initContentView() {
        if (patientChatDB == null) {
            getMainActivity().finish();
        }
        super.initContentView();
    }

    @Override
    public ChatMessageDB createMessage(int senderID, int senderType, String receiverID, int receiverType, String msgType,
                                       String content) {
        // The ID is the send time plus a counter value. At sendTime 1000 with tmpMsgId at 4, the
        // ID is 1005, and a second message in the same millisecond gets 1006.
        long sendTime = System.currentTimeMillis();
        long msgID = sendTime + (++tmpMsgId);
        ChatMessageDB message = new ChatMessageDB();
        message.setContent(content);
        message.setMsgType(msgType);
        message.setCreationtime(sendTime);
        message.setHeadpic(LoginDoctorModel.getInstance().getLoginDoctor().getHeadpic());
        message.setMsgId(msgID);
        // receiverID must parse as an int; otherwise Integer.parseInt throws. The session ID and
        // type are taken from the receiver, and the sender also serves as the login identity.
        message.setReceiveid(Integer.parseInt(receiverID));
        message.setReceivetype(receiverType);
        message.setSenderid(senderID);
        message.setSendertype(senderType);
        message.setSessionId(receiverID);
        message.setSessionType(receiverType);
        message.setLoginid(senderID);
        message.setLogintype(senderType);
        message.setState(1);
        message.setIssystem(0);
        return message;
    }

    @Override
    protected void sendTextMessage(ChatMessageDB chatMessage) {
        // Text, image and voice messages all go through the same send path.
        sendSessionMessage(chatMessage);
    }

    @Override
    protected void sendImageMessage(ChatMessageDB chatMessage) {
        sendSessionMessage(chatMessage);
    }

    @Override
    protected void sendVoiceMessage(ChatMessageDB chatMessage) {
        sendSessionMessage(chatMessage);
    }

    private void sendSessionMessage(ChatMessageDB chatMessage) {
        String filePath = null;
        String content = chatMessage.getContent();
        // The string type is mapped to the server's integer code. Only images (2) and voice (3)
        // carry a file path parsed from the JSON body, so for text filePath stays null.
        int msgType = SessionConstant.getIntMessageType(chatMessage.getMsgType());
        // 2: image, 3: voice
        if (msgType == 2) {
            ImageMessageBody messageBody = (ImageMessageBody) IParseUtils.parse(content, ImageMessageBody.class);
            filePath = messageBody.getPath();
        } else if (msgType == 3) {
            VoiceMessageBody messageBody = (VoiceMessageBody) IParseUtils.parse(content, VoiceMessageBody.class);
            filePath = messageBody.getPath();
        }
        // The sender type is converted to the server's user-type value before the request is made.
        int senderType = SessionConstant.toServerUserType(chatMessage.getSendertype());

        RequestCenter.sendSessionMessage(mChatController, chatMessage.getReceiveid(), chatMessage.getSenderid(),
                senderType, chatMessage.getMsgId(), msgType, content, filePath);
    }

    @Override
    protected String getClientKey() {
        return "sessionId";
    }

    @Override
    protected String getMessageIDKeyForDeleteMessage() {
        return "id";
    }

    @Override
    protected int getTagForDeleteAllChatMessage() {
        // Both delete tags are -1, which matches none of the tags this class handles in its switch
        // statements.
        return -1;
    }

    @Override
    protected int getTagForDeleteChatMessage() {
        return -1;
    }

    @Override
    protected int getTagForUpdateMessage() {
        // These tags are the msg.what values the handlers above switch on, 23 for list updates and
        // 89 for sends.
        return 23;
    }

    @Override
    protected int getTagForSendMessage() {
        return 89;
    }

}
