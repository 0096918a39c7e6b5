/*
 * A chat screen fragment that loads one conversation's messages from ChatModel into a list and
 * lets the user write text, image, voice, share and referral messages. Each outgoing message
 * follows the same path: createMessage builds a SessionMsgDB, ChatModel records it under the send
 * tag, and then a helper parses the stored content back into a body and hands a keyed Bundle to
 * the ChatController. Subclasses supply the command tags, how messages are built and how unread
 * counts change. A loading dialog in mDialog is prepared before some commands, shown when the
 * controller reports a start and dismissed when it reports a finish. Unsent input for each chat is
 * kept as a draft on the application object, and a receiver registered with the view triggers
 * refresh, resend and delete.
 */
package com.zenmevo.yipeng.doctor.ui.chat.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.base.Interface.ChatBottomCallBack;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.RecordCallback;
import com.zenmevo.base.adapter.ChatMessageAdapter;
import com.zenmevo.yipeng.base.bean.ForOtherStritem;
import com.zenmevo.yipeng.base.common.ChatConstant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.PictureUtils;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.yipeng.base.message.bean.ImageMessageBody;
import com.zenmevo.yipeng.base.message.bean.MessageBody;
import com.zenmevo.yipeng.base.message.bean.ReferralMessageBody;
import com.zenmevo.yipeng.base.message.bean.ShareMessageBody;
import com.zenmevo.yipeng.base.message.bean.TextMessageBody;
import com.zenmevo.yipeng.base.message.bean.VoiceMessageBody;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.yipeng.base.ui.chat.ChatBottomViewBase;
import com.zenmevo.yipeng.base.ui.chat.ChatListViewBase;
import com.zenmevo.yipeng.base.ui.factory.IChatMoreView;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.doctor.controller.ChatController;
import com.zenmevo.yipeng.doctor.factory.ChatMoreViewFactory;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.lidroid.xutils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint rule that fragments have only a default constructor. The Bundle constructor
 * below still goes through setArguments, so the chat fields come back when the system uses the
 * no-argument constructor.
 */
@SuppressLint("ValidFragment")
public abstract class AChatFrament extends BaseFragment implements ChatBottomCallBack {
    /**
     * Taken from the runtime class, so log lines carry the concrete subclass name rather than this
     * base class.
     */
    private final String       TAG                  = getClass().getSimpleName();

    /**
     * Not created here: onPause fetches the player held by the application object each time, and
     * only stops it.
     */
    private MediaPlayer mPlayer;
    protected List<SessionMsgDB> messages = new ArrayList<SessionMsgDB>();
    /**
     * Kept as a string but passed to Integer.parseInt in updateData, so it must be numeric for
     * every chat type that updateData does not skip.
     */
    protected String           mChatID;
    protected int              mChatType;
    /**
     * Stays -1 only until setArguments runs. After that, Bundle.getInt gives 0 if the "loginid"
     * key is missing.
     */
    protected int              mLoginID             = -1;
    protected int              mLoginType;
    /**
     * At most one loading dialog is referenced at a time. Delete and load requests create it
     * unshown, handleStartMessage shows it, and handleFinishMessage or onDestroyView dismisses it
     * and clears the reference.
     */
    protected Dialog           mDialog;
    private ChatMessageAdapter mChatMessageAdapter;
    protected ChatListViewBase mChatMessageListView;
    protected IController      mChatController;
    protected ChatBottomViewBase mChatBottomView;
    private ChatBroadcastReceiver mChatBroadcastReceiver;

    /**
     * Drives the recording overlay. A press shows the layout and starts the animation, moving out
     * switches to the cancel look, moving back in restarts the animation, and release hides the
     * layout. recordButtonUp stops animationDrawable, so it relies on a press having set that
     * field first.
     */
    protected RecordCallback  mRecordCallback      = new RecordCallback() {
                                                        @Override
                                                        public void recordButtonUp() {
                                                            mRecordRelativeLayout
                                                            .setVisibility(View.GONE);
                                                            animationDrawable
                                                            .stop();
                                                        }

                                                        @Override
                                                        public void recordButtonMoveOut() {
                                                            // Moving out shows the cancel hint on a red
                                                            // background and replaces the animated image with a
                                                            // static cancel image.
                                                            mRecordTextView.setText("松开取消语音发送");
                                                            mRecordTextView
                                                            .setBackgroundColor(getResources()
                                                                                .getColor(R.color.bg_red));
                                                            mRecordImageView
                                                            .setImageResource(R.drawable.voice_calcel);
                                                        }

                                                        @Override
                                                        public void recordButtonMoveIn() {
                                                            mRecordTextView.setText("上滑取消语音发送");
                                                            mRecordTextView
                                                            .setBackgroundColor(getResources()
                                                                                .getColor(R.color.tran));

                                                            mRecordImageView.setImageResource(R.drawable.voice_record_anim);
                                                            // The drawable is fetched again after
                                                            // setImageResource because the view now holds a new
                                                            // instance. The cast requires voice_record_anim to
                                                            // be an animation drawable.
                                                            animationDrawable = (AnimationDrawable) mRecordImageView
                                                                                .getDrawable();
                                                            animationDrawable.start();
                                                        }

                                                        @Override
                                                        public void recordButtonDown() {
                                                            mRecordRelativeLayout
                                                            .setVisibility(View.VISIBLE);
                                                            mRecordImageView
                                                            .setImageResource(R.drawable.voice_record_anim);
                                                            animationDrawable = (AnimationDrawable) mRecordImageView
                                                                                .getDrawable();
                                                            animationDrawable.start();
                                                        }

                                                        @Override
                                                        public void recordComplete(String path,
                                                                long voiceDuration) {
                                                            // The cast binds before the division, so the long
                                                            // milliseconds become an int and then integer-divide
                                                            // to whole seconds. For example, 2500 ms gives 2,
                                                            // and anything under 1000 ms gives 0.
                                                            VoiceMessageBody voiceMessageBody = new VoiceMessageBody(
                                                                                    path,
                                                                                    (int) voiceDuration / 1000);
                                                            sendVoiceMessage(voiceMessageBody);
                                                        }
                                                    };
    private ObserverWizard                     mObserverWizard;
    private RelativeLayout                     mRecordRelativeLayout;
    private AnimationDrawable                  animationDrawable;
    private ImageView                          mRecordImageView;
    protected TextView                         mRecordTextView;

    /**
     * The initial outgoing content. onCreateView either sends it at once as a share message or
     * places it in the input box.
     */
    private String                             mSendMessage;

    /** Used by the system to re-create the fragment; it then hands over the kept arguments. */
    public AChatFrament() {
        super();
    }

    /**
     * The arguments must not be null, because both this constructor and setArguments read from
     * them directly.
     */
    public AChatFrament(Bundle arguments) {
        super();
        setArguments(arguments);
        // Read here only, so a fragment the system re-creates does not send the shared message again.
        mSendMessage = arguments.getString("msg");

        // When no "msg" argument is given, the text waiting on the application object is used
        // instead.
        if (StrUtil.isEmpty(mSendMessage)) {
            mSendMessage=YpApp.getInstance().getChatSendMessage();
        }
    }

    /** The chat is read from the arguments, which the fragment keeps when the system re-creates it. */
    @Override
    public void setArguments(Bundle arguments) {
        super.setArguments(arguments);
        // The chat ID uses the same key that every command Bundle uses. The int fields fall back
        // to 0 when their keys are missing.
        mChatID = arguments.getString(getClientKey());
        mChatType = arguments.getInt("type");
        mLoginID = arguments.getInt("loginid");
        mLoginType = arguments.getInt("logintype");
    }

    /**
     * Shows the dialog only if a request prepared one. Commands that do not set mDialog run
     * without a visible dialog.
     */
    @Override
    protected void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
    }

    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
    }

    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        // The reference is cleared after dismissing, so a later start message cannot show a dialog
        // whose request has already finished.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied against the container.
        View view = inflater.inflate(R.layout.chat_content_layout, null);
        // Binds any annotated view fields of this fragment before the manual lookups below.
        ViewUtils.inject(this, view);
        // The controller is created before updateData runs at the end of this method, because
        // every send, delete and load path calls processCommand on it.
        mChatController = new ChatController(this);
        mObserverWizard = new ObserverWizard(this, null);
        mChatMessageListView = (ChatListViewBase) view.findViewById(R.id.chat_listview);
        mChatBottomView = (ChatBottomViewBase) view.findViewById(R.id.chat_bottom_container);
        mRecordImageView = (ImageView) view.findViewById(R.id.record_imageView);
        mRecordTextView = (TextView) view.findViewById(R.id.record_textView);
        mRecordRelativeLayout = (RelativeLayout) view.findViewById(R.id.chat_record_layout);
        // The host activity must be a BaseActivity, or this cast throws.
        initTitleBar((BaseActivity) getActivity());
        // The list is filled from ChatModel's stored messages before the bottom bar is set up and
        // before the network refresh starts.
        initContentView();
        initBottomView();

        // The initial text is tried as a ShareMessageBody. If the parse yields an object it is
        // sent right away; otherwise the raw text, possibly null, goes into the input box.
        ShareMessageBody shareMessageBody = (ShareMessageBody) IParseUtils.parse(mSendMessage,
                ShareMessageBody.class);
        if (shareMessageBody != null) {
            send(shareMessageBody);
        } else {
            mChatBottomView.setSendMsg(mSendMessage);
        }

        // A saved draft for this chat replaces whatever the previous step put in the input box. If
        // several entries match the ID, the last one wins.
        List<ForOtherStritem> list= YpApp.getInstance().getForotherstr();
        if (list!=null&&list.size()>0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getId().equals(String.valueOf(mChatID))) {
					mChatBottomView.setSendMsg(list.get(i).getStr());
				}
			}
		}


        // The callback is attached after the input text has been set.
        mChatBottomView.setListenerCallBack(this);
        // Requests new messages from the server and then starts listening for refresh, resend and
        // delete broadcasts. Both run once per view creation.
        updateData();
        registBroadcast();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        GKLog.d(TAG, "onResume");
        // The observer is registered only while the fragment is resumed. onPause removes it again,
        // so model updates are not delivered to a paused screen.
        ChatModel.getInstance().add(mObserverWizard);
        // Publishes the open chat's ID and type on the application object each time the fragment
        // resumes.
        YpApp.getInstance().setChatID(mChatID);
        YpApp.getInstance().setChatType(mChatType);
    }

    @Override
    public void onPause() {
        super.onPause();
        GKLog.d(TAG, "onPause");
        ChatModel.getInstance().remove(mObserverWizard);
        // Stops the app-wide player if it is playing. Any exception from stop is caught and
        // printed, so the rest of onPause still runs.
        mPlayer = YpApp.getInstance().getMPlayer();
        if (mPlayer != null) {
        	if (mPlayer.isPlaying()) {
        		try {
        			mPlayer.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        }
        DialogFactory.dismissDialog(mDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
          // Saves the input text as a draft keyed by chat ID when it is not empty, and deletes
          // this chat's draft when it is empty. A null value leaves the drafts untouched. This
          // reads mChatBottomView, so it assumes onCreateView has run.
          if (mChatBottomView.getSendMessage()!=null) {
  			if (!mChatBottomView.getSendMessage().equals("")) {
  				ForOtherStritem item=new ForOtherStritem();
  				item.setId(mChatID+"");
  				item.setStr(mChatBottomView.getSendMessage());
  				YpApp.getInstance().addForotherstr(item);
  			}else {
  				List<ForOtherStritem> list= YpApp.getInstance().getForotherstr();
  				if (list!=null&&list.size()>0) {
  					// Looks for an existing draft with this chat ID and asks the application
  					// object to delete by that ID when one matches.
  					for (int i = 0; i < list.size(); i++) {
  						if (list.get(i).getId().equals(String.valueOf(mChatID))) {
  						YpApp.getInstance().deleteForotherstr(String.valueOf(mChatID));
  						}
  					}
  				}
  			}
  		}
        // Unread counts are updated on destroy as well as on a back press that is not consumed.
        modifiUnReadNumber();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with registBroadcast in onCreateView, so the receiver lives exactly as long as
        // the view.
        unregistBroadcast();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Resends a stored message found by its ID. An unknown ID does nothing.
     */
    public void sendMessageAgain(long messageID) {
        SessionMsgDB chatMessage = ChatModel.getInstance().getMessageByID(mChatID,
                mChatType, messageID);
        if (chatMessage != null) {
            sendMessage(chatMessage);
        }

    }

    /**
     * The dialog is only prepared here; it appears when the controller's start message arrives.
     * The chat type travels as a string in the Bundle.
     */
    public void deleteAllChatMessage() {
        mDialog = DialogFactory.lodingDialogWithoutShow(getActivity(), R.string.deleting);
        Bundle bundle = new Bundle();
        bundle.putString(getClientKey(), mChatID + "");
        bundle.putString("type", mChatType + "");
        mChatController.processCommand(getTagForDeleteAllChatMessage(), bundle);
    }

    /**
     * Does nothing when no stored message has this ID. Otherwise it passes the stored message's
     * own msgId to the delete command.
     */
    public void deleteChatMessageByID(long messageID) {
        SessionMsgDB chatMessage = ChatModel.getInstance().getMessageByID(mChatID,
                mChatType, messageID);
        if (chatMessage != null) {
            mDialog = DialogFactory.lodingDialogWithoutShow(getActivity(), R.string.deleting);
            Bundle bundle = new Bundle();
            bundle.putString(getClientKey(), mChatID + "");
            bundle.putString("type", mChatType + "");
            bundle.putLong("msgId", chatMessage.getMsgId());
            mChatController.processCommand(getTagForDeleteChatMessage(), bundle);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The first back press closes the open function panel and is consumed. Only a later press
        // updates unread counts and lets the host handle back.
        if (mChatBottomView.getFunctionVisibility() == View.VISIBLE) {
            mChatBottomView.setFunctionVisibility(View.GONE);
            return true;
        } else {
            modifiUnReadNumber();
            return false;
        }
    }

    @Override
    public boolean recordOnTouch(MotionEvent event) {
        return true;
    }

    @Override
    public void send(MessageBody messageBody) {
        String messageType = "text";
        if (messageBody instanceof TextMessageBody) {
            messageType = "text";
        } else if (messageBody instanceof ShareMessageBody) {
            messageType = "share";
        }
        SessionMsgDB chatMessage = createMessage(mLoginID, mLoginType, mChatID, mChatType,
                messageType, messageBody.toString());
        // The message is recorded in ChatModel under the send tag before the controller command
        // goes out.
        ChatModel.getInstance()
        .updateChatMessage(getTagForSendMessage(), mChatID,
                mChatType, chatMessage);
        if (messageType == "share") {
            sendShareMessage(chatMessage);
        } else if (messageType == "text") {
            sendTextMessage(chatMessage);
        }
    }

    /**
     * Unlike the other send helpers, this one addresses the command with the message's receive ID
     * and type instead of its session ID and type.
     */
    private void sendShareMessage(SessionMsgDB chatMessage) {
        ShareMessageBody shareMessageBody = (ShareMessageBody) IParseUtils.parse(chatMessage.getContent(),
                ShareMessageBody.class);
        Bundle bundle = new Bundle();
        bundle.putString(getClientKey(), chatMessage.getReceiveid() + "");
        bundle.putString("type", chatMessage.getReceivetype() + "");
        bundle.putLong("msgId", chatMessage.getMsgId());
        bundle.putString("msgtype", chatMessage.getMsgType());
        bundle.putString("shareTitle", shareMessageBody.getTitle());
        bundle.putString("shareDescription", shareMessageBody.getDescription());
        bundle.putString("shareLinked", shareMessageBody.getUrl());
        mChatController.processCommand(getTagForSendMessage(), bundle);
    }

    private void sendTextMessage(SessionMsgDB chatMessage) {
        TextMessageBody textMessageBody = (TextMessageBody) IParseUtils.parse(chatMessage.getContent(),
                TextMessageBody.class);
        Bundle bundle = new Bundle();
        bundle.putString(getClientKey(), chatMessage.getSessionId());
        bundle.putString("type", chatMessage.getSessionType() + "");
        bundle.putLong("msgId", chatMessage.getMsgId());
        bundle.putString("msgtype", chatMessage.getMsgType());
        bundle.putString("content", textMessageBody.getText());
        mChatController.processCommand(getTagForSendMessage(), bundle);
    }

    protected void sendImageMessage(ImageMessageBody imageMessageBody) {
        SessionMsgDB chatMessage = createMessage(mLoginID, mLoginType, mChatID, mChatType,
                "image", imageMessageBody.toString());
        ChatModel.getInstance()
        .updateChatMessage(getTagForSendMessage(), mChatID,
                mChatType, chatMessage);
        // The file at the body's path is decoded and passed with that same path to compressImage
        // before the upload command. Gallery picks from onActivityResult have already been through
        // this step once.
        Bitmap bitmap = PictureUtils.compressImageFromFile(imageMessageBody.getPath());
        PictureUtils.compressImage(bitmap, imageMessageBody.getPath());
        sendImageMessage(chatMessage);
    }

    /**
     * The upload goes through the controller using the local path from the parsed image body.
     */
    private void sendImageMessage(SessionMsgDB chatMessage) {
        ImageMessageBody imageMessageBody = (ImageMessageBody) IParseUtils.parse(chatMessage.getContent(),
                ImageMessageBody.class);
        Bundle bundle = new Bundle();
        bundle.putString(getClientKey(), chatMessage.getSessionId());
        bundle.putString("type", chatMessage.getSessionType() + "");
        bundle.putLong("msgId", chatMessage.getMsgId());
        bundle.putString("msgtype", chatMessage.getMsgType());
        bundle.putString("local_path_of_file_to_upload", imageMessageBody.getPath());
        mChatController.processCommand(getTagForSendMessage(), bundle);
    }

    private void sendVoiceMessage(VoiceMessageBody voiceMessageBody) {
        SessionMsgDB chatMessage = createMessage(mLoginID, mLoginType, mChatID, mChatType,
                "voice", voiceMessageBody.toString());
        ChatModel.getInstance()
        .updateChatMessage(getTagForSendMessage(), mChatID,
                mChatType, chatMessage);
        sendVoiceMessage(chatMessage);
    }

    /**
     * The voice length is sent as whole seconds in string form, together with the local file path
     * to upload.
     */
    private void sendVoiceMessage(SessionMsgDB chatMessage) {
        VoiceMessageBody voiceMessageBody = (VoiceMessageBody) IParseUtils.parse(chatMessage.getContent(),
                VoiceMessageBody.class);
        Bundle bundle = new Bundle();
        bundle.putString(getClientKey(), chatMessage.getSessionId());
        bundle.putString("type", chatMessage.getSessionType() + "");
        bundle.putLong("msgId", chatMessage.getMsgId());
        bundle.putString("msgtype", chatMessage.getMsgType());
        bundle.putString("length", String.valueOf(voiceMessageBody.getLength()));
        bundle.putString("local_path_of_file_to_upload", voiceMessageBody.getPath());
        mChatController.processCommand(getTagForSendMessage(), bundle);
    }

    public void sendReferraMessage(ReferralMessageBody referralMessageBody) {
        SessionMsgDB chatMessage = createMessage(mLoginID, mLoginType, mChatID, mChatType,
                "referral", referralMessageBody.toString());
        ChatModel.getInstance()
        .updateChatMessage(getTagForSendMessage(), mChatID,
                mChatType, chatMessage);
        sendReferraMessage(chatMessage);
    }

    /**
     * Uses the subclass send tag unless ChatConstant marks the chat type as a patient chat, in
     * which case the fixed tag 154 is used. The content is sent empty, and the patient fields
     * travel as separate keys.
     */
    public void sendReferraMessage(SessionMsgDB chatMessage) {
        ReferralMessageBody referralMessageBody = (ReferralMessageBody) IParseUtils.parse(chatMessage.getContent(),
                ReferralMessageBody.class);
        int tag = getTagForSendMessage();
        if (ChatConstant.isPatient(mChatType)) {
            tag = 154;
        }
        Bundle bundle = new Bundle();
        bundle.putString(getClientKey(), chatMessage.getSessionId());
        bundle.putString("type", chatMessage.getSessionType() + "");
        bundle.putLong("msgId", chatMessage.getMsgId());
        bundle.putString("msgtype", chatMessage.getMsgType());
        bundle.putString("content", "");
        bundle.putString("patientHeadpic", referralMessageBody.getPatientHeadPic());
        bundle.putString("patient_id", referralMessageBody.getPatientID() + "");
        bundle.putString("patientName", referralMessageBody.getPatientName());
        bundle.putString("patientRemark", referralMessageBody.getRemark());
        mChatController.processCommand(tag, bundle);
    }

    /**
     * Resends a stored message. Image, voice, text and referral messages use the send tag, and any
     * other type keeps -1 for the ChatModel update. Before dispatch the stored record's isSuccess
     * field is set to 1. For example, a "share" message is updated with tag -1 and then sent
     * through sendShareMessage. A "plus" message, or an unknown type, is updated but not sent.
     */
    public void sendMessage(SessionMsgDB chatMessage) {
        int tag = -1;
        if (chatMessage.getMsgType().equals("image")
                || chatMessage.getMsgType().equals("voice")) {
            tag = getTagForSendMessage();
        } else if (chatMessage.getMsgType().equals("text")
                || chatMessage.getMsgType().equals("referral")) {
            tag = getTagForSendMessage();
        }
        ChatModel.getInstance().updateChatMessage(tag, chatMessage.getSessionId(),
                chatMessage.getSessionType(), chatMessage.getMsgId(), "isSuccess", 1);
        if (chatMessage.getMsgType().equals("text")) {
            sendTextMessage(chatMessage);
        } else if (chatMessage.getMsgType().equals("image")) {
            sendImageMessage(chatMessage);
        } else if (chatMessage.getMsgType().equals("plus")) {

        } else if (chatMessage.getMsgType().equals("referral")) {
            sendReferraMessage(chatMessage);
        } else if (chatMessage.getMsgType().equals("share")) {
            sendShareMessage(chatMessage);
        } else if (chatMessage.getMsgType().equals("voice")) {
            sendVoiceMessage(chatMessage);
        }
    }

    /**
     * A fromid of 0 means a full load, and only then is a loading dialog prepared. Incremental
     * loads run without one.
     */
    private void updateMessage(int clientid, long fromid) {
        if (fromid == 0) {
            mDialog = DialogFactory.lodingDialogWithoutShow(getActivity(), "正在加载咨询记录");
        }
        Bundle bundle = new Bundle();
        bundle.putString(getClientKey(), clientid + "");
        bundle.putString("type", mChatType + "");
        bundle.putString("fromid", fromid + "");
        mChatController.processCommand(getTagForUpdateMessage(), bundle);
    }

    /**
     * Subclasses give the controller command tags. The same send tag labels the ChatModel record
     * and the controller command.
     */
    abstract protected int getTagForUpdateMessage();

    abstract protected int getTagForDeleteChatMessage();

    abstract protected int getTagForDeleteAllChatMessage();

    abstract protected int getTagForSendMessage();

    /**
     * Builds the stored record: the sender comes from the login fields and the receiver is the
     * open chat.
     */
    abstract public SessionMsgDB createMessage(int fromid, int fromtype, String receiveid,
            int receivetype, String datatype, String data);

    abstract protected void modifiUnReadNumber();

    /**
     * Final, so the argument key read in setArguments and every command Bundle key always match.
     */
    protected final String getClientKey() {
        return "clientid";
    }

    @Override
    public void moreItemOnClick(int imageResID) {

    }

    /**
     * A new adapter is attached on each call, replacing any earlier one.
     */
    protected void initListView(List<SessionMsgDB> chatMessages) {
        mChatMessageAdapter = new ChatMessageAdapter(getActivity());
        mChatMessageListView.setAdapter(mChatMessageAdapter);
        updateListView(chatMessages);
    }

    /**
     * After new data arrives, the list selects the position equal to the item count, so it moves
     * to its end.
     */
    protected final void updateListView(List<SessionMsgDB> chatMessages) {
        mChatMessageAdapter.notifyDataSetChanged(chatMessages);
        if (mChatMessageAdapter.getCount() > 0) {
            mChatMessageListView.setSelection(mChatMessageAdapter.getCount());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        GKLog.d(TAG, "requestCode=" + requestCode + ",resultCode=" + resultCode);

        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 2000
                    || requestCode == 2011) {
                // The returned content URI is resolved to a file path through the media DATA
                // column. A null cursor means nothing is sent.
                Uri selectedImageUri = data.getData();
                Cursor cursor = getActivity().getContentResolver().query(selectedImageUri,
                        new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    // getColumnIndexOrThrow throws if the provider returns no DATA column. The
                    // cursor is closed before any image work starts.
                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    cursor.close();
                    Bitmap bitmap = PictureUtils.compressImageFromFile(imagePath);
                    PictureUtils.compressImage(bitmap, imagePath);
                    ImageMessageBody imageMessageBody = new ImageMessageBody(imagePath);
                    sendImageMessage(imageMessageBody);
                }
            } else if (requestCode == 2010) {
                // Expects a bitmap under the "data" extra, which assumes getExtras() is not null.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                if (bitmap != null) {
                    String path = FileUtil.getAppImagePath();
                    FileUtil.createDir(path);
                    // The file name is the current time in milliseconds plus ".png", placed in the
                    // app's image directory. That directory is created first if needed.
                    String photoPath = path + System.currentTimeMillis() + ".png";
                    FileUtil.createNewFile(photoPath);
                    PictureUtils.saveBitmap(new File(photoPath), bitmap);
                    PictureUtils.compressImageFromFile(photoPath);
                    ImageMessageBody imageMessageBody = new ImageMessageBody(photoPath);
                    sendImageMessage(imageMessageBody);
                }
            } else if (requestCode == 2013) {
                // This result carries text, which replaces the input box content.
                mChatBottomView.setSendMsg(data.getStringExtra("content"));
            }

        }
    }

    /**
     * Overridable; the default fills the list from ChatModel's cached messages for this chat.
     */
    public void initContentView() {
        initListView(ChatModel.getInstance().getChatMessageList(mChatID, mChatType));
    };

    public final void initBottomView() {
        // The more-options panel is built by ChatMoreViewFactory for this chat's ID and type, then
        // handed to the bottom bar together with the recording callback.
        IChatMoreView chatMoreViewFactory = ChatMoreViewFactory.create(
                getActivity(), mChatBottomView, mChatID, mChatType);
        mChatBottomView.init(mRecordCallback, chatMoreViewFactory);
    };

    protected void registBroadcast() {
        IntentFilter i = new IntentFilter();
        i.addAction("com.zenmevo.yipeng.base.data");
        mChatBroadcastReceiver = new ChatBroadcastReceiver();
        // From API 33 onward the receiver is registered as not exported, so other apps cannot
        // deliver this action to it. Earlier versions use plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mChatBroadcastReceiver, i, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mChatBroadcastReceiver, i);
        }
    }

    protected void unregistBroadcast() {
        getActivity().unregisterReceiver(mChatBroadcastReceiver);
    }

    /**
     * Chat types that ChatConstant treats as many-patient chats skip the server load entirely.
     */
    protected void updateData() {
        if (!ChatConstant.isManyPatients(mChatType)) {
            // 多患者会话不请求此接口
            long messageID = ChatModel.getInstance().getChatMessageUpdateFromID(
                    mChatID, mChatType);
            // 没有数据就重置为0
            if (ChatModel.getInstance().getChatMessageList(mChatID, mChatType).size() == 0) {
                // With no local messages, the start ID is forced to 0, so the load becomes a full
                // load with a loading dialog. For example, a stored start ID of 57 with an empty
                // list becomes 0.
                messageID = 0;
            }
            // Throws NumberFormatException if the chat ID is not numeric.
            updateMessage(Integer.parseInt(mChatID), messageID);
        }
    }

    /**
     * Handles broadcasts by their "tag" extra: 5001 reloads the conversation, 5003 resends and
     * 5004 deletes the message named by "msgId", which defaults to 0. Any other tag, including a
     * missing one read as -1, is ignored.
     */
    private class ChatBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int tag = intent.getIntExtra("tag", -1);
            switch (tag) {
            case 5001:
                updateData();
                break;
            case 5003:
                long messageID = intent.getLongExtra("msgId", 0);
                sendMessageAgain(messageID);
                break;
            case 5004:
                long messageID1 = intent.getLongExtra("msgId", 0);
                deleteChatMessageByID(messageID1);
                break;
            }
        }
    }
}
