/*
 * Base fragment for one chat conversation, identified by a chat id and type taken from the app
 * singletons or from a Bundle. It builds the message list and input bar and keeps them in sync
 * with ChatModel. Each outgoing message goes through the same pattern: a subclass builds a
 * SessionMsgDB with createMessage, ChatModel stores it, and a Bundle describing it is handed to
 * the controller under a command tag the subclass supplies. Local broadcasts and activity results
 * feed back into the same send, delete and refresh paths. The observer is added to ChatModel
 * between onResume and onPause, and the broadcast receiver lives from onCreateView to
 * onDestroyView.
 */
package com.zenmevo.yipeng.base.ui.chat;
import com.zenmevo.base.session.ChatMessageListView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.abase.Interface.SessionBottomCallBack;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.RecordCallback;
import com.zenmevo.base.adapter.ChatMessageAdapter;
import com.zenmevo.yipeng.base.common.ChatConstant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.PictureUtils;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.yipeng.base.factory.ChatMoreViewFactory;
import com.zenmevo.abase.session.ImageMsgBody;
import com.zenmevo.yipeng.base.message.bean.MessageBody;
import com.zenmevo.yipeng.base.message.bean.ReferralMessageBody;
import com.zenmevo.yipeng.base.message.bean.ShareMessageBody;
import com.zenmevo.abase.session.TextMsgBody;
import com.zenmevo.abase.session.VoiceMsgBody;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.yipeng.base.ui.factory.IChatMoreView;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.doctor.controller.ChatController;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.lidroid.xutils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public abstract class AChatFrament extends BaseFragment implements SessionBottomCallBack {

    /**
     * Uses the runtime class, so log lines carry the concrete subclass name rather than this base
     * class.
     */
    private final String TAG = getClass().getSimpleName();

    private BaseActivity mMainActivity;
    private ChatBroadcastReceiver mChatBroadcastReceiver;
    private MediaPlayer mPlayer;
    private AnimationDrawable animationDrawable;
    private String mSendMessage;

    private ObserverWizard mObserverWizard;
    protected ChatMessageListView mChatMessageListView;
    protected ChatBottomView mChatBottomView;

    private ChatMessageAdapter mChatMessageAdapter;
    protected IController mChatController;

    protected int mLoginID = -1;
    protected int mLoginType;
    protected String mChatID;
    protected int mChatType;
    protected List<SessionMsgDB> messages = new ArrayList<SessionMsgDB>();
    private ImageView mRecordImageView;
    protected TextView mRecordTextView;
    private RelativeLayout mRecordRelativeLayout;

    /**
     * Takes the conversation from YpApp and the logged-in user from AppModel, so both singletons
     * must already be set before the fragment is built.
     */
    public AChatFrament() {
        mChatID = YpApp.getInstance().getChatID();
        mChatType = YpApp.getInstance().getChatType();
        mLoginID = AppModel.getInstance().getLoginID();
        mLoginType = AppModel.getInstance().getLoginType();
    }

    /**
     * Reads the same four values from explicit arguments under the keys clientid, type, loginid
     * and logintype; missing int keys come back as 0.
     */
    public AChatFrament(Bundle arguments) {
        mChatID = arguments.getString("clientid");
        mChatType = arguments.getInt("type");
        mLoginID = arguments.getInt("loginid");
        mLoginType = arguments.getInt("logintype");
    }

    public BaseActivity getMainActivity() {
        return mMainActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so subclasses can reach the host activity later; this cast fails if the host is not
        // a BaseActivity.
        mMainActivity =  (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.chat_message_layout, null);

        ViewUtils.inject(this, view);

        // The controller and observer are created before updateChatMessage below, which sends its
        // refresh request through mChatController.
        mChatController = new ChatController(this);
        mObserverWizard = new ObserverWizard(this, null);

        mChatMessageListView = (ChatMessageListView) view.findViewById(R.id.chat_listview);
        mChatBottomView = (ChatBottomView) view.findViewById(R.id.chat_bottom_container);
        mRecordImageView = (ImageView) view.findViewById(R.id.record_imageView);
        mRecordTextView = (TextView) view.findViewById(R.id.record_textView);
        mRecordRelativeLayout = (RelativeLayout) view.findViewById(R.id.chat_record_layout);

        initTitleBar((BaseActivity) getActivity());

        // The adapter is created in initContentView before the receiver is registered, so a 5005
        // broadcast always finds an adapter to update.
        initContentView();
        initBottomView();
        mChatBottomView.setListenerCallBack(this);
        updateChatMessage();
        registBroadcast();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        GKLog.d(TAG, "onResume");
        // Re-subscribing here pairs with the remove in onPause, so model updates only reach a
        // visible fragment.
        ChatModel.getInstance().add(mObserverWizard);
        // Publishing the chat id and type marks this conversation as the open one for the rest of
        // the app.
        YpApp.getInstance().setChatID(mChatID);
        YpApp.getInstance().setChatType(mChatType);
        mSendMessage = YpApp.getInstance().getChatSendMessage();
        if (!StrUtil.isEmpty(mSendMessage)) {
            // A pending message that parses as a share body is sent at once; any other non-empty
            // value is only placed in the input box for the user to edit.
            ShareMessageBody shareMessageBody = IParseUtils.parse(mSendMessage, ShareMessageBody.class);
            if (shareMessageBody == null) {
                mChatBottomView.setSendMessage(mSendMessage);
            } else {
                send(shareMessageBody);
            }
        } else {
            // With nothing pending, the draft ChatModel keeps for this conversation is restored
            // instead.
            String chatMessageToSend = ChatModel.getInstance().getChatMessageToSend(mChatID, mChatType);
            mChatBottomView.setSendMessage(chatMessageToSend);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GKLog.d(TAG, "onPause");
        ChatModel.getInstance().remove(mObserverWizard);
        // The player is shared through YpApp, so stopping it here also stops playback started
        // elsewhere in the app.
        mPlayer = YpApp.getInstance().getMPlayer();
        if (mPlayer != null && mPlayer.isPlaying()) {
            try {
                mPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The stored draft is emptied on every pause, so a draft survives only until the next
        // pause unless something stores it again.
        ChatModel.getInstance().updateChatMessageToSend(mChatID, mChatType, "");
        // Hook for subclasses; the base version does nothing.
        modifiUnReadNumber();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregistBroadcast();
    }

    /**
     * Resends the stored copy of a message; an id with no stored message is ignored.
     */
    public void sendMessageAgain(long id) {
        SessionMsgDB chatMessageDB = ChatModel.getInstance().getMessageByID(mChatID, mChatType, id);
        if (chatMessageDB != null) {
            sendMessage(chatMessageDB);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The first back press only closes the open function panel and returns true to consume the
        // event; a later press lets the host handle it.
        if (mChatBottomView.getFunctionVisibility() == View.VISIBLE) {
            mChatBottomView.setFunctionVisibility(View.GONE);
            return true;
        } else {
            modifiUnReadNumber();
            return false;
        }
    }

    @Override
    public void send(MessageBody messageBody) {
        // Any body that is neither TextMsgBody nor ShareMessageBody falls back to the text type.
        String type = "text";
        if (messageBody instanceof TextMsgBody) {
            type = "text";
        } else if (messageBody instanceof ShareMessageBody) {
            type = "share";
        }
        SessionMsgDB messageDB = createMessage(mLoginID, mLoginType, mChatID, mChatType, type, messageBody.toString());
        // The message is stored in ChatModel before the network request, so it is already in the
        // list while the request runs.
        ChatModel.getInstance().updateChatMessage(getTagForSendMessage(), mChatID, mChatType, messageDB);
        if (type == "share") {
            sendShareMessage(messageDB);
        } else if (type == "text") {
            sendTextMessage(messageDB);
            // Only the text path clears the stored draft; a share leaves it untouched.
            ChatModel.getInstance().updateChatMessageToSend(mChatID, mChatType, "");// 发送后把之前缓存的消息清除掉
        }
    }

    private void sendShareMessage(SessionMsgDB messageDB) {
        ShareMessageBody shareMessageBody = IParseUtils.parse(messageDB.getContent(), ShareMessageBody.class);
        Bundle bundle = new Bundle();
        // The share bundle takes its client id and type from the receiver fields, while the other
        // send paths use the session id and type.
        bundle.putString(getClientKey(), "" + messageDB.getReceiveid());
        bundle.putString("type", "" + messageDB.getReceivetype());
        bundle.putLong("msgId", messageDB.getMsgId());
        bundle.putString("msgtype", messageDB.getMsgType());

        bundle.putString("shareTitle", shareMessageBody.getTitle());
        bundle.putString("shareDescription", shareMessageBody.getDescription());
        bundle.putString("shareLinked", shareMessageBody.getUrl());
        mChatController.processCommand(getTagForSendMessage(), bundle);
    }

    /**
     * Parses the stored JSON content back into a body and sends only its text, along with the
     * message id and type so the controller can match the reply to the stored record.
     */
    private void sendTextMessage(SessionMsgDB chatMessageDB) {
        TextMsgBody textMessageBody = IParseUtils.parse(chatMessageDB.getContent(), TextMsgBody.class);
        Bundle bundle = new Bundle();
        bundle.putString(getClientKey(), chatMessageDB.getSessionId());
        bundle.putString("type", "" + chatMessageDB.getSessionType());
        bundle.putLong("msgId", chatMessageDB.getMsgId());
        bundle.putString("msgtype", chatMessageDB.getMsgType());
        bundle.putString("content", textMessageBody.getText());
        mChatController.processCommand(getTagForSendMessage(), bundle);
    }

    protected void sendImageMessage(ImageMsgBody imageMessageBody) {
        SessionMsgDB messageDB = createMessage(mLoginID, mLoginType, mChatID, mChatType, "image", imageMessageBody.toString());
        ChatModel.getInstance().updateChatMessage(getTagForSendMessage(), mChatID, mChatType, messageDB);
        // The image file at the body's path is compressed after the record is saved; the upload
        // bundle built next carries that same path.
        PictureUtils.compressImage(PictureUtils.compressImageFromFile(imageMessageBody.getPath()), imageMessageBody.getPath());
        sendImageMessage(messageDB);
    }

    private void sendImageMessage(SessionMsgDB messageDB) {
        ImageMsgBody imageMessageBody = IParseUtils.parse(messageDB.getContent(), ImageMsgBody.class);
        Bundle bundle = new Bundle();
        bundle.putString(getClientKey(), messageDB.getSessionId());
        bundle.putString("type", "" + messageDB.getSessionType());
        bundle.putLong("msgId", messageDB.getMsgId());
        bundle.putString("msgtype", messageDB.getMsgType());
        // The controller receives the local file path, not the image bytes.
        bundle.putString("local_path_of_file_to_upload", imageMessageBody.getPath());

        mChatController.processCommand(getTagForSendMessage(), bundle);
    }

    private void sendVoiceMessage(VoiceMsgBody voiceMessageBody) {
        // Follows the same store-then-dispatch order as the other send methods.
        SessionMsgDB messageDB = createMessage(mLoginID, mLoginType, mChatID, mChatType, "voice", voiceMessageBody.toString());
        ChatModel.getInstance().updateChatMessage(getTagForSendMessage(), mChatID, mChatType, messageDB);
        sendVoiceMessage(messageDB);
    }

    private void sendVoiceMessage(SessionMsgDB messageDB) {
        VoiceMsgBody voiceMessageBody = IParseUtils.parse(messageDB.getContent(), VoiceMsgBody.class);
        Bundle bundle = new Bundle();
        bundle.putString(getClientKey(), messageDB.getSessionId());
        bundle.putString("type", "" + messageDB.getSessionType());
        bundle.putLong("msgId", messageDB.getMsgId());
        bundle.putString("msgtype", messageDB.getMsgType());
        // The length is sent as a string in whole seconds, as computed in recordComplete.
        bundle.putString("length", String.valueOf(voiceMessageBody.getLength()));
        bundle.putString("local_path_of_file_to_upload", voiceMessageBody.getPath());

        mChatController.processCommand(getTagForSendMessage(), bundle);
    }

    public void sendReferraMessage(ReferralMessageBody messageBody) {
        SessionMsgDB messageDB = createMessage(mLoginID, mLoginType, mChatID, mChatType, "referral", messageBody.toString());
        ChatModel.getInstance().updateChatMessage(getTagForSendMessage(), mChatID, mChatType, messageDB);
        sendReferraMessage(messageDB);

    }

    public void sendReferraMessage(SessionMsgDB messageDB) {
        ReferralMessageBody content = IParseUtils.parse(messageDB.getContent(), ReferralMessageBody.class);
        // When ChatConstant.isPatient is true for this chat type, the fixed tag 150 replaces the
        // subclass tag; otherwise the subclass tag is used.
        int tag = getTagForSendMessage();
        if (ChatConstant.isPatient(mChatType)) {
            tag = 150;
        }
        Bundle bundle = new Bundle();
        bundle.putString(getClientKey(), messageDB.getSessionId());
        bundle.putString("type", "" + messageDB.getSessionType());
        bundle.putLong("msgId", messageDB.getMsgId());
        bundle.putString("msgtype", messageDB.getMsgType());
        // The text content is sent empty; the referral data travels in the patient fields below.
        bundle.putString("content", "");

        bundle.putString("patientHeadpic", content.getPatientHeadPic());
        bundle.putString("patient_id", "" + content.getPatientID());
        bundle.putString("patientName", content.getPatientName());
        bundle.putString("patientRemark", content.getRemark());
        mChatController.processCommand(tag, bundle);
    }

    /**
     * Resends a stored message by its type. For example, an image or voice message gets the
     * subclass send tag, while share or plus leaves the tag at -1 for the status update.
     */
    public void sendMessage(SessionMsgDB messageDB) {
        int tag = -1;
        if (messageDB.getMsgType().equals("image") || messageDB.getMsgType().equals("voice")) {
            tag = getTagForSendMessage();
        } else if (messageDB.getMsgType().equals("text") || messageDB.getMsgType().equals("referral")) {
            tag = getTagForSendMessage();
        }
        // Sets the stored record's isSuccess field to 1 before dispatching the resend.
        ChatModel.getInstance().updateChatMessage(tag, messageDB.getSessionId(), messageDB.getSessionType(), messageDB.getMsgId(), "isSuccess", 1);
        if (messageDB.getMsgType().equals("text")) {
            sendTextMessage(messageDB);
        } else if (messageDB.getMsgType().equals("image")) {
            sendImageMessage(messageDB);

        } else if (messageDB.getMsgType().equals("plus")) {
            // "plus" messages are not resent
        } else if (messageDB.getMsgType().equals("referral")) {
            sendReferraMessage(messageDB);
        } else if (messageDB.getMsgType().equals("share")) {
            sendShareMessage(messageDB);
        } else if (messageDB.getMsgType().equals("voice")) {
            sendVoiceMessage(messageDB);
        }
    }

    public void deleteChatMessage() {
        setLoadingDialogText(R.string.deleting);
        Bundle bundle = new Bundle();
        // Both values are sent as strings; a StringBuilder over String.valueOf turns mChatType 2
        // into "2".
        bundle.putString("clientid", new StringBuilder(String.valueOf(mChatID)).toString());
        bundle.putString("type", new StringBuilder(String.valueOf(mChatType)).toString());
        mChatController.processCommand(getTagForDeleteAllChatMessage(), bundle);
    }

    public void deleteChatMessageByID(long messageID) {
        // Any id of zero or less deletes the whole conversation instead of one message. The
        // receiver's default of 0 for a missing msgId therefore wipes the chat.
        if (messageID <= 0) {
            deleteChatMessage();
        } else {
            SessionMsgDB messageDB = ChatModel.getInstance().getMessageByID(mChatID, mChatType, messageID);
            // Ids with no stored message are ignored, and no loading text is set for them.
            if (messageDB != null) {
                setLoadingDialogText(R.string.deleting);
                Bundle bundle = new Bundle();
                bundle.putString("clientid", new StringBuilder(String.valueOf(mChatID)).toString());
                bundle.putString("type", new StringBuilder(String.valueOf(mChatType)).toString());
                bundle.putLong("msgId", messageDB.getMsgId());
                mChatController.processCommand(getTagForDeleteChatMessage(), bundle);
            }

        }
    }

    /**
     * Final so every subclass uses the same key that the Bundle constructor and the delete
     * requests read as clientid.
     */
    protected final String getClientKey() {
        return "clientid";
    }

    /**
     * Replaces any previous adapter with a new one and fills it with the given list.
     */
    protected void initListView(List<SessionMsgDB> messages) {
        mChatMessageAdapter = new ChatMessageAdapter(getActivity());
        mChatMessageListView.setAdapter(mChatMessageAdapter);
        updateListView(messages);
    }

    protected final void updateListView(List<SessionMsgDB> messages) {
        // After the refresh, selecting the position equal to the item count scrolls to the end so
        // the newest message shows; an empty list skips the call.
        mChatMessageAdapter.notifyDataSetChanged(messages);
        if (mChatMessageAdapter.getCount() > 0) {
            mChatMessageListView.setSelection(mChatMessageAdapter.getCount());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are processed here, apart from the cleanup of request code
        // 2010 further down.
        if (resultCode == Activity.RESULT_OK) {// 结果码
            if (requestCode == 2010 || requestCode == 2011) {
                String path = null;
                if (requestCode == 2010) {
                    // For 2010 the image path comes from the photo file keyed by this class name.
                    // For 2011 it comes from the returned intent data. A null path sends nothing.
                    File file = PhotoFileUtil.getInstance().getPhotoFile(AChatFrament.class.getCanonicalName());
                    path = PhotoUtil.saveImageAs(file.getAbsolutePath(), true);
                } else if (requestCode == 2011) {

                    path = PhotoUtil.responseSelectPhoto(getActivity(), data, true);
                }
                if (path != null) {
                    ImageMsgBody imageMessageBody = new ImageMsgBody(path);
                    sendImageMessage(imageMessageBody);
                }
            } else if (requestCode == 2015 || requestCode == 2019
                    || requestCode == 2018 || requestCode == 2017) {
                // The returned content is stored as this chat's draft. Android delivers activity
                // results before onResume, which can then put the draft in the input box.
                ChatModel.getInstance().updateChatMessageToSend(mChatID, mChatType, data.getStringExtra("content"));
            }
        } else if (requestCode == 2010) {
            // A non-OK result for 2010 deletes the photo file kept for this class.
            File file = PhotoFileUtil.getInstance().getPhotoFile(AChatFrament.class.getCanonicalName());
            file.delete();

        }
    }
    /**
     * Subclasses decide how a record is built from sender, receiver, type and serialized body;
     * every send path here relies on its result.
     */
    public abstract SessionMsgDB createMessage(int loginId, int loginType, String friendId, int friendType, String messageType, String content);

    public void initContentView() {
        // Loads the cached list for this conversation, which may be empty until the refresh in
        // updateChatMessage returns.
        initListView(ChatModel.getInstance().getChatMessageList(mChatID, mChatType));
    }

    public final void initBottomView() {
        IChatMoreView chatMoreViewFactory = ChatMoreViewFactory.create(getActivity(), mChatBottomView, mChatID, mChatType);
        // Passes the recording callback and the extra-functions view built for this chat type to
        // the bottom bar.
        mChatBottomView.init(mRecordCallback, chatMoreViewFactory);
    }

    /**
     * Drives the recording overlay. Down shows it and starts the animation. Moving out shows the
     * cancel image on red, and moving back in restarts the animation. Up hides it. recordButtonUp
     * stops whichever AnimationDrawable down or move-in last created.
     */
    protected RecordCallback mRecordCallback = new RecordCallback() {
        @Override
        public void recordButtonUp() {
            mRecordRelativeLayout.setVisibility(View.GONE);
            animationDrawable.stop();
        }

        @Override
        public void recordButtonMoveOut() {
            mRecordTextView.setText("松开取消语音发送");
            mRecordTextView.setBackgroundColor(getResources().getColor(R.color.bg_red));
            mRecordImageView.setImageResource(R.drawable.voice_calcel);
        }

        @Override
        public void recordButtonMoveIn() {
            mRecordTextView.setText("上滑取消语音发送");
            mRecordTextView.setBackgroundColor(getResources().getColor(R.color.tran));
            mRecordImageView.setImageResource(R.drawable.voice_record_anim);
            // setImageResource gives the ImageView a new drawable, so it must be fetched and
            // started again each time.
            animationDrawable = (AnimationDrawable) mRecordImageView.getDrawable();
            animationDrawable.start();
        }

        @Override
        public void recordButtonDown() {
            mRecordRelativeLayout.setVisibility(View.VISIBLE);
            mRecordImageView.setImageResource(R.drawable.voice_record_anim);
            animationDrawable = (AnimationDrawable) mRecordImageView.getDrawable();
            animationDrawable.start();
        }

        @Override
        public void recordComplete(String path, long timeLength) {
            // The cast applies before the division, so the duration in milliseconds becomes whole
            // seconds by truncation. For example, 3500 ms gives 3.
            VoiceMsgBody body = new VoiceMsgBody(path, (int) timeLength / 1000);
            sendVoiceMessage(body);
        }
    };

    /**
     * Empty by default; called on pause and on an unconsumed back press so subclasses can update
     * unread counts.
     */
    protected void modifiUnReadNumber() {

    }

    protected void registBroadcast() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.zenmevo.yipeng.base.data");
        mChatBroadcastReceiver = new ChatBroadcastReceiver();
        // On Tiramisu and later an export flag is required at registration. RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mChatBroadcastReceiver, intent, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mChatBroadcastReceiver, intent);
        }
    }

    protected void unregistBroadcast() {
        // Must pair with registBroadcast from onCreateView; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(mChatBroadcastReceiver);
    }

    protected void updateChatMessage() {
        // Conversations where ChatConstant.isManyPatients is true are never refreshed from the
        // server by this method.
        if (!ChatConstant.isManyPatients(mChatType)) {
            long msgId = ChatModel.getInstance().getChatMessageUpdateFromID(mChatID, mChatType);
            // With no cached messages, the loading text is shown and fromid is forced to 0. For
            // example, an empty local list sends fromid "0" no matter what update id ChatModel
            // holds.
            if (ChatModel.getInstance().getChatMessageList(mChatID, mChatType).size() == 0) {
                setLoadingDialogText("正在加载咨询记录");
                msgId = 0;
            }
            Bundle bundle = new Bundle();
            bundle.putString(getClientKey(), mChatID);
            bundle.putString("type", new StringBuilder(String.valueOf(mChatType)).toString());
            bundle.putString("fromid", new StringBuilder(String.valueOf(msgId)).toString());
            mChatController.processCommand(getTagForUpdateMessage(), bundle);
        }
    }

    /**
     * The four tag methods give the controller command numbers for send, delete one, delete all
     * and refresh; subclasses choose the values.
     */
    protected abstract int getTagForSendMessage();

    protected abstract int getTagForDeleteChatMessage();

    protected abstract int getTagForDeleteAllChatMessage();

    protected abstract int getTagForUpdateMessage();

    /**
     * Maps the tag extra of each broadcast to an action on this conversation; unknown or missing
     * tags (-1) do nothing.
     */
    private class ChatBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int tag = intent.getIntExtra("tag", -1);

            switch (tag) {
                case 5001:
                    updateChatMessage();
                    break;
                case 5003:
                    long messageID = intent.getLongExtra("msgId", 0);
                    sendMessageAgain(messageID);
                    break;
                case 5004:
                    long messageID2 = intent.getLongExtra("msgId", 0);
                    deleteChatMessageByID(messageID2);
                    break;
                case 5005:
                    // Redraws from ChatModel's current list for this chat without any network
                    // request.
                    updateListView(ChatModel.getInstance().getChatMessageList(mChatID, mChatType));
                default:
                    break;
            }

        }

    }
}
