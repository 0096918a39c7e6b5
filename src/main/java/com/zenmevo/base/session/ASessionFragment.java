/*
 * An abstract chat-session screen that shows the stored messages of one session, keeps a draft,
 * and sends, resends and deletes messages through an IController, using request keys that
 * subclasses supply. Every send first writes a local SessionMsgDB record with
 * SessionModel.updateSessionMsg, so the message appears before the network step. Only then is a
 * Bundle built for mChatController.processCommand. Failed commands come back through
 * handleFailMessage, which updates the matching stored message. A broadcast receiver and a
 * SessionModel observer are attached in onCreate and removed in onDestroy. onResume and onPause
 * move the draft between the bottom view and SessionModel.
 */
package com.zenmevo.base.session;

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
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.RecordCallback;
import com.zenmevo.abase.Interface.SessionBottomCallBack;
import com.zenmevo.abase.R;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.session.IMsgBody;
import com.zenmevo.abase.session.ISessionMoreView;
import com.zenmevo.abase.session.ImageMsgBody;
import com.zenmevo.abase.session.SessionBottomView;
import com.zenmevo.abase.session.ShareMsgBody;
import com.zenmevo.abase.session.TextMsgBody;
import com.zenmevo.abase.session.VoiceMsgBody;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.adapter.ChatMessageAdapter;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.factory.IdFactory;
import com.zenmevo.base.factory.SessionFactory;
import com.zenmevo.base.message.ReferralMsgBody;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.app.model.UpdateTimeModel;
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.lidroid.xutils.ViewUtils;

import java.io.File;
import java.util.List;

/**
 * Subclasses must supply the request keys for send, delete-one, delete-all and update, and build
 * the SessionMsgDB record in createMessage.
 */
@SuppressLint("ValidFragment")
public abstract class ASessionFragment extends BaseFragment implements SessionBottomCallBack {

  /**
   * Uses the runtime class name, so log lines name the concrete subclass rather than this abstract
   * one.
   */
  private final String TAG = getClass().getSimpleName();

  /**
   * Captured from SessionModel when the fragment is constructed; onResume writes it back as the
   * current session type.
   */
  protected int sessionType = SessionModel.getInstance().getCurrentSessionType();

  protected ChatMessageListView mChatMessageListView;
  /**
   * Created only in initListView, so updateListView must not run before onCreateView has called
   * initContentView.
   */
  private ChatMessageAdapter mChatMessageAdapter;
  /**
   * Created in onCreate before any command is issued; every network request in this class goes
   * through its processCommand.
   */
  protected IController mChatController;
  private ChatBroadcastReceiver mChatBroadcastReceiver;
  /**
   * Registered with SessionModel in onCreate and removed in onDestroy, so the two calls must stay
   * paired.
   */
  private ObserverWizard mObserverWizard;

  protected TextView mRecordTextView;
  private ImageView mRecordImageView;
  private RelativeLayout mRecordRelativeLayout;
  /**
   * Set by recordButtonDown and recordButtonMoveIn, and stopped by recordButtonUp.
   */
  private AnimationDrawable animationDrawable;
  protected SessionBottomView sessionBottomView;

  private BaseActivity mainActivity = null;

  /**
   * Refreshed from YpApp on each onPause, so playback that the app shares can be stopped when this
   * screen leaves the foreground.
   */
  private MediaPlayer mPlayer;

  /**
   * Holds the draft read in onResume; it is cleared in SessionModel right after it is read.
   */
  private String sendMsg;

  public BaseActivity getMainActivity() {
    return mainActivity;
  }

  /**
   * Like sessionType, taken from SessionModel at construction; onResume makes this fragment's
   * session current again, even if another screen changed it.
   */
  protected String sessionId = SessionModel.getInstance().getCurrentSessionId();

  /**
   * Marks the stored message of a failed send with isSuccess 3, after finding the message from the
   * request's Bundle.
   */
  @Override
  protected void handleFailMessage(Message msg) {
    super.handleFailMessage(msg);
    if (msg.obj != null && msg.obj instanceof Bundle) {
      Bundle data = (Bundle) msg.obj;
      int requestKey = data.getInt("requestKey");
      // Request key 101 takes the chat id from "chatID" and the others take it from
      // getClientKey(). For example, sendReferralMessage uses 101 for patient sessions and puts
      // "friendid" instead of the client key, so only "chatID" is present there. chatType must be
      // a numeric string, as every send method writes it.
      if (requestKey == 162
          || requestKey == 142
          || requestKey == 101
          || requestKey == 120
          || requestKey == 138) {
        String chatID = requestKey == 101 ? data.getString("chatID") : data.getString(getClientKey());
        int chatType = Integer.parseInt(data.getString("chatType"));
        long tmpMsgID = data.getLong("msgId");
        SessionModel.getInstance().updateSessionMsg(requestKey, chatID, chatType, tmpMsgID, "isSuccess",
                3);
      } else if (requestKey == 89) {
        long clientId = data.getLong("sessionId");
        int chatType = SessionConstant.toSessionTypeFromPDSessionType(-1);
        long tmpMsgID = data.getLong("msgId", -1);
        SessionModel.getInstance().updateSessionMsg(requestKey, String.valueOf(clientId), chatType, tmpMsgID,
                "isSuccess", 3);
      }
    }
  }

  /**
   * The order matters: the controller and observer must exist before registerBroadcast and
   * updateInfo, since updateInfo already issues a command through mChatController.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mainActivity = (BaseActivity) getActivity();
    mChatController = new GKController(this, SessionControllerStrategy.getInstance());
    mObserverWizard = new ObserverWizard(this, null);
    SessionModel.getInstance().add(mObserverWizard);
    registerBroadcast();
    updateInfo();
  }

  /**
   * Undoes onCreate's registrations; unregisterBroadcast uses getActivity, so this runs while the
   * fragment is still attached.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    SessionModel.getInstance().remove(mObserverWizard);
    unregisterBroadcast();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                           @Nullable final Bundle savedInstanceState) {
    // Inflated without a parent; the view is returned to the host, which attaches it.
    View view = inflater.inflate(com.zenmevo.yipeng.R.layout.session_fragment, null);
    // Binds any injection-annotated members of this fragment to views in the inflated layout.
    ViewUtils.inject(this, view);
    mChatMessageListView = (ChatMessageListView) view.findViewById(com.zenmevo.yipeng.R.id.chat_listview);

    // The layout's bottom container must be a YpSessionBottomView, or this cast throws.
    sessionBottomView = (YpSessionBottomView) view.findViewById(com.zenmevo.yipeng.R.id.chat_bottom_container);

    mRecordImageView = (ImageView) view.findViewById(com.zenmevo.yipeng.R.id.record_imageView);
    mRecordTextView = (TextView) view.findViewById(com.zenmevo.yipeng.R.id.record_textView);
    mRecordRelativeLayout = (RelativeLayout) view.findViewById(com.zenmevo.yipeng.R.id.chat_record_layout);
    // Views are looked up first because initContentView needs mChatMessageListView and
    // initBottomView needs sessionBottomView.
    initTitleBar((BaseActivity) getActivity());
    initContentView();
    initBottomView();
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Set before reading the draft, because the getSendMsg call below keys on the current session
    // id and type.
    SessionModel.getInstance().setCurrentSessionId(sessionId);
    SessionModel.getInstance().setCurrentSessionType(sessionType);
    // The draft is consumed: it is read and then cleared to "", so it is not applied twice on a
    // later resume. Drafts written by onActivityResult are picked up here.
    sendMsg = SessionModel.getInstance().getSendMsg(SessionModel.getInstance().getCurrentSessionId(),
            SessionModel.getInstance().getCurrentSessionType());
    SessionModel.getInstance().updateSendMsg(SessionModel.getInstance().getCurrentSessionId(),
            SessionModel.getInstance().getCurrentSessionType(), "");
    if (!StrUtil.isEmpty(sendMsg)) {
      // A draft that parses as a ShareMsgBody is sent at once; any other text goes into the input
      // box.
      ShareMsgBody messageBody = YpJsonUtil.parse(sendMsg, ShareMsgBody.class);
      if (messageBody == null) {
        sessionBottomView.setSendMessage(sendMsg);
      } else {
        send(messageBody);
      }
    }
    sessionBottomView.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    GKLog.d(TAG, "onPause");
    // Stops the shared player if it is playing; errors from stop are only printed so the pause
    // still finishes.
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
    // Saves the unsent input as the session's draft, which onResume restores or sends.
    SessionModel.getInstance().updateSendMsg(SessionModel.getInstance().getCurrentSessionId(),
            SessionModel.getInstance().getCurrentSessionType(), sessionBottomView.getSendMessage());
    modifiUnReadNumber();
    sessionBottomView.onPause();
  }

  /**
   * Resends a stored message by id; when no message matches, nothing happens.
   */
  public void sendMessageAgain(long messageID) {
    SessionMsgDB chatMessage = SessionModel.getInstance().getMessageByID(sessionId, sessionType, messageID);
    if (chatMessage != null) {
      sendMessage(chatMessage);
    }
  }

  @Override
  public boolean onBackPressed() {
    boolean interceptBackPressed = false;
    // Returns true only when the back press closes the function panel. Otherwise it updates unread
    // state and returns false so the host handles back.
    if (sessionBottomView.getFunctionVisibility() == View.VISIBLE) {
      sessionBottomView.setFunctionVisibility(View.GONE);
      interceptBackPressed = true;
    } else {
      modifiUnReadNumber();
    }
    return interceptBackPressed;
  }

  protected abstract int getRequestKeyForSendMsg();

  @Override
  public void send(IMsgBody messageBody) {
    // Only text and share bodies are told apart; any other body type keeps the "text" default.
    String messageType = "text";
    if (messageBody instanceof TextMsgBody) {
      messageType = "text";
    } else if (messageBody instanceof ShareMsgBody) {
      messageType = "share";
    }
    SessionMsgDB chatMessage = createMessage(
            AppModel.getInstance().getLoginID(),
            AppModel.getInstance().getLoginType(),
            sessionId,
            sessionType,
            messageType,
            messageBody.toString());
    // Stores the outgoing message locally under the send request key before it goes to the
    // network.
    SessionModel.getInstance().updateSessionMsg(getRequestKeyForSendMsg(), sessionId, sessionType, chatMessage);

    if (messageType == "share") {
      sendShareMessage(chatMessage);
    } else if (messageType == "text") {
      sendTextMessage(chatMessage);
    }
  }

  private void sendShareMessage(SessionMsgDB chatMessage) {
    ShareMsgBody messageBody = YpJsonUtil.parse(
            chatMessage.getContent(),
            ShareMsgBody.class);
    Bundle data = new Bundle();
    // The receiver id and type are turned into strings, because handleFailMessage reads chatType
    // back with Integer.parseInt.
    data.putString(getClientKey(), "" + chatMessage.getReceiveid());
    data.putString("chatID", "" + chatMessage.getReceiveid());
    data.putString("chatType", "" + chatMessage.getReceivetype());
    data.putLong("msgId", chatMessage.getMsgId());
    data.putString("msgtype", chatMessage.getMsgType());
    // Empty title, description or URL is replaced by the app name string, so none of the three
    // share fields is sent empty.
    String defaultValue = getContext().getString(com.zenmevo.yipeng.R.string.app_name);
    String title = messageBody.getTitle();
    if (StrUtil.isEmpty(title)) {
      title = defaultValue;
    }
    String description = messageBody.getDescription();
    if (StrUtil.isEmpty(description)) {
      description = defaultValue;
    }
    String url = messageBody.getUrl();
    if (StrUtil.isEmpty(url)) {
      url = defaultValue;
    }
    data.putString("shareTitle", title);
    data.putString("shareDescription", description);
    data.putString("shareLinked", url);
    mChatController.processCommand(getRequestKeyForSendMsg(), data);
  }

  protected void sendTextMessage(SessionMsgDB chatMessage) {
    // The body is parsed again from the stored JSON content, so resends from sendMessage rebuild
    // the same request.
    TextMsgBody messageBody = YpJsonUtil.parse(
            chatMessage.getContent(),
            TextMsgBody.class);
    Bundle data = new Bundle();
    data.putString(getClientKey(), chatMessage.getSessionId());
    data.putString("chatID", chatMessage.getSessionId());
    data.putString("chatType", "" + chatMessage.getSessionType());
    data.putLong("msgId", chatMessage.getMsgId());
    data.putString("msgtype", chatMessage.getMsgType());
    data.putString("content", messageBody.getText());
    mChatController.processCommand(getRequestKeyForSendMsg(), data);
  }

  protected void sendImageMessage(ImageMsgBody messageBody) {
    SessionMsgDB chatMessage = createMessage(
            AppModel.getInstance().getLoginID(),
            AppModel.getInstance().getLoginType(),
            sessionId,
            sessionType,
            "image",
            messageBody.toString());
    SessionModel.getInstance().updateSessionMsg(getRequestKeyForSendMsg(), sessionId, sessionType, chatMessage);
    // Compresses the picked file before upload; the second call takes the first call's result
    // together with the original path.
    String gifPath = PhotoUtil.compress(messageBody.getPath());
    PhotoUtil.compress(gifPath, messageBody.getPath());
    sendImageMessage(chatMessage);
  }

  /**
   * Overload shared by first sends and resends; it uploads the file at the path stored in the
   * message body.
   */
  protected void sendImageMessage(SessionMsgDB chatMessage) {
    ImageMsgBody messageBody = YpJsonUtil.parse(chatMessage.getContent(), ImageMsgBody.class);
    Bundle data = new Bundle();
    data.putString(getClientKey(), chatMessage.getSessionId());
    data.putString("chatID", chatMessage.getSessionId());
    data.putString("chatType", "" + chatMessage.getSessionType());
    data.putLong("msgId", chatMessage.getMsgId());
    data.putString("msgtype", chatMessage.getMsgType());
    data.putString("file_content", messageBody.getPath());
    mChatController.processCommand(getRequestKeyForSendMsg(), data);
  }

  private void sendVoiceMessage(VoiceMsgBody messageBody) {
    SessionMsgDB chatMessage = createMessage(
            AppModel.getInstance().getLoginID(),
            AppModel.getInstance().getLoginType(),
            sessionId,
            sessionType,
            "voice",
            messageBody.toString());
    SessionModel.getInstance().updateSessionMsg(getRequestKeyForSendMsg(), sessionId, sessionType, chatMessage);
    // After the local record is stored, it delegates to the overload that builds the request.
    sendVoiceMessage(chatMessage);
  }

  protected void sendVoiceMessage(SessionMsgDB chatMessage) {
    VoiceMsgBody messageBody = YpJsonUtil.parse(chatMessage.getContent(), VoiceMsgBody.class);
    Bundle data = new Bundle();
    data.putString(getClientKey(), chatMessage.getSessionId());
    data.putString("chatID", chatMessage.getSessionId());
    data.putString("chatType", "" + chatMessage.getSessionType());
    data.putLong("msgId", chatMessage.getMsgId());
    data.putString("msgtype", chatMessage.getMsgType());
    // The length stored in the body is sent as a string next to the file path.
    data.putString("length", String.valueOf(messageBody.getLength()));
    data.putString("file_content", messageBody.getPath());
    mChatController.processCommand(getRequestKeyForSendMsg(), data);
  }

  /**
   * Public entry for creating and sending a referral; it follows the same store-then-send pattern
   * as the other types.
   */
  public void sendReferralMessage(ReferralMsgBody messageBody) {
    SessionMsgDB chatMessage = createMessage(
            AppModel.getInstance().getLoginID(),
            AppModel.getInstance().getLoginType(),
            sessionId,
            sessionType,
            "referral",
            messageBody.toString());
    SessionModel.getInstance().updateSessionMsg(getRequestKeyForSendMsg(), sessionId, sessionType, chatMessage);
    sendReferralMessage(chatMessage);
  }

  protected void sendReferralMessage(SessionMsgDB chatMessage) {
    ReferralMsgBody messageBody = YpJsonUtil.parse(chatMessage.getContent(),
            ReferralMsgBody.class);
    int commandID = getRequestKeyForSendMsg();
    Bundle data = new Bundle();
    // Patient sessions use command 101 and put the id under "friendid" instead of the client key.
    // The other sessions keep the subclass send key.
    if (SessionConstant.isPatient(sessionType)) {
      commandID = 101;
      data.putString("friendid", chatMessage.getSessionId());
    } else {
      data.putString(getClientKey(), chatMessage.getSessionId());
    }
    data.putString("chatID", chatMessage.getSessionId());
    data.putString("chatType", "" + chatMessage.getSessionType());
    data.putLong("msgId", chatMessage.getMsgId());
    data.putString("msgtype", chatMessage.getMsgType());
    data.putString("content", "");
    data.putString("clientheadpic", messageBody.getPatientHeadPic());
    data.putString("clientid", "" + messageBody.getPatientID());
    data.putString("clientname", messageBody.getPatientName());
    data.putString("remark", messageBody.getRemark());
    mChatController.processCommand(commandID, data);
  }

  public void sendMessage(SessionMsgDB chatMessage) {
    // requestKey stays -1 for share, plus or unknown types, and that value is passed to
    // updateSessionMsg.
    int requestKey = -1;
    if (chatMessage.getMsgType().equals("image")
            || chatMessage.getMsgType().equals("voice")) {
      requestKey = getRequestKeyForSendMsg();
    } else if (chatMessage.getMsgType().equals("text")) {
      requestKey = getRequestKeyForSendMsg();
    } else if (chatMessage.getMsgType().equals("referral")) {
      requestKey = getRequestKeyForSendMsg();
    }
    // Sets the message's isSuccess field to 1 before the resend, whatever its type.
    SessionModel.getInstance().updateSessionMsg(
            requestKey,
            chatMessage.getSessionId(),
            chatMessage.getSessionType(),
            chatMessage.getMsgId(),
            "isSuccess",
            1);
    // Each type is dispatched to the matching overload that takes a stored message; an unknown
    // type only gets the status update.
    if (chatMessage.getMsgType().equals("text")) {
      sendTextMessage(chatMessage);
    } else if (chatMessage.getMsgType().equals("image")) {
      sendImageMessage(chatMessage);
    } else if (chatMessage.getMsgType().equals("plus")) {
      // "plus" messages are not sent again
    } else if (chatMessage.getMsgType().equals("referral")) {
      sendReferralMessage(chatMessage);
    } else if (chatMessage.getMsgType().equals("share")) {
      sendShareMessage(chatMessage);
    } else if (chatMessage.getMsgType().equals("voice")) {
      sendVoiceMessage(chatMessage);
    }
  }

  protected abstract int getRequestKeyForDeleteAllMsg();

  /**
   * Asks the server to delete every message of this session; the loading text is shown until the
   * command's response is handled.
   */
  public void deleteChatMessage() {
    setLoadingDialogText(R.string.deleting);
    Bundle data = new Bundle();
    data.putString(getClientKey(), "" + sessionId);
    data.putString("chatID", "" + sessionId);
    data.putString("chatType", "" + sessionType);
    mChatController.processCommand(getRequestKeyForDeleteAllMsg(), data);
  }

  protected abstract int getRequestKeyForDeleteMsg();

  public void deleteChatMessageByID(long messageID) {
    // An id of 0 or less means delete all. A delete broadcast without "msgId" reads 0, so it
    // clears the whole session.
    if (messageID <= 0) {
      deleteChatMessage();
    } else {
      SessionMsgDB chatMessage = SessionModel.getInstance().getMessageByID(sessionId, sessionType, messageID);
      if (chatMessage != null) {
        setLoadingDialogText(R.string.deleting);
        Bundle data = new Bundle();
        data.putString(getClientKey(), "" + sessionId);
        data.putString("chatID", "" + sessionId);
        data.putString("chatType", "" + sessionType);
        // The id goes under the subclass key and under "msgId"; the default key is "msgId", so
        // both writes then hit the same entry.
        data.putLong(getMsgIDKeyForDeleteMsg(), chatMessage.getMsgId());
        data.putLong("msgId", chatMessage.getMsgId());
        mChatController.processCommand(getRequestKeyForDeleteMsg(), data);
      }
    }
  }

  /**
   * Bundle key for the session id in requests; subclasses can rename it, and handleFailMessage
   * reads the same key.
   */
  protected String getClientKey() {
    return "clientid";
  }

  protected String getMsgIDKeyForDeleteMsg() {
    return "msgId";
  }

  protected void initListView(List<SessionMsgDB> chatMessageList) {
    mChatMessageAdapter = new ChatMessageAdapter(getActivity());
    mChatMessageListView.setAdapter(mChatMessageAdapter);
    updateListView(chatMessageList);
  }

  /**
   * Hands the list to the adapter and, when it has rows, selects position getCount() so the list
   * is positioned at its newest end.
   */
  protected final void updateListView(List<SessionMsgDB> chatMessageList) {
    mChatMessageAdapter.notifyDataSetChanged(chatMessageList);
    if (mChatMessageAdapter.getCount() > 0) {
      mChatMessageListView.setSelection(mChatMessageAdapter.getCount());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      // Code 10001 reads the image from the file that PhotoFileUtil keeps under this class's name.
      // Code 10000 reads it from the result Intent. A null path sends nothing.
      if (requestCode == 10000
              || requestCode == 10001) {
        String imagePath = null;
        if (requestCode == 10001) {
          File photoFile = PhotoFileUtil.getInstance().getPhotoFile(ASessionFragment.class.getCanonicalName());
          imagePath = PhotoUtil.saveImageAs(photoFile.getAbsolutePath(), true);
        } else if (requestCode == 10000) {
          imagePath = PhotoUtil.responseSelectPhoto(getActivity(), data, true);
        }
        if (imagePath != null) {
          ImageMsgBody messageBody = new ImageMsgBody(imagePath);
          sendImageMessage(messageBody);
        }
      } else if (requestCode == Key.Value.ACTIVITY_REQUEST_CODE_REPLY) {
        // These results store the returned "content" as the draft; the onResume that follows the
        // result then fills the input or sends it.
        SessionModel.getInstance().updateSendMsg(
                sessionId,
                sessionType,
                data.getStringExtra("content"));
      } else if (requestCode == Key.Value.ACTIVITY_REQUEST_CODE_ADD_CODE) {
        SessionModel.getInstance().updateSendMsg(
                sessionId,
                sessionType,
                data.getStringExtra("content"));
      } else if (requestCode == Key.Value.ACTIVITY_REQUEST_CODE_SCHEDULE) {
        SessionModel.getInstance().updateSendMsg(
                sessionId,
                sessionType,
                data.getStringExtra("content"));
      } else if (requestCode == Key.Value.ACTIVITY_REQUEST_CODE_WORK_TIME) {
        SessionModel.getInstance().updateSendMsg(
                sessionId,
                sessionType,
                data.getStringExtra("content"));
      }

    } else {
      // When the 10001 request does not return RESULT_OK, the prepared photo file is deleted.
      if (requestCode == 10001) {
        File photoFile = PhotoFileUtil.getInstance().getPhotoFile(ASessionFragment.class.getCanonicalName());
        photoFile.delete();
      }
    }
  }

  /* 初始化聊天内容窗口 */
  public void initContentView() {
    // Loads the stored messages of this session and id type into a new adapter.
    initListView(SessionModel.getInstance().getSessionMsgList(sessionId, sessionType));
  }

  /* 初始化底部窗口 */
  public void initBottomView() {
    // The factory builds the extra-function panel for this session; the recording callback and
    // this fragment's send handling are then wired into the bottom view.
    ISessionMoreView sessionMoreView = SessionFactory.getInstance().createMoreView(getActivity(),
            sessionBottomView,
            sessionId,
            sessionType);
    sessionBottomView.init(recordCallback, sessionMoreView);
    sessionBottomView.setListenerCallBack(this);
  }

  /**
   * Empty hook that onPause and onBackPressed call; subclasses can override it to update unread
   * counts.
   */
  protected void modifiUnReadNumber() {
  }

  /**
   * Listens for one app-defined action. From API 33 the receiver is registered as not exported, so
   * other apps cannot deliver to it; older versions use the overload without flags.
   */
  protected void registerBroadcast() {
    IntentFilter intentFilter = new IntentFilter("com.zenmevo.yipeng.updateChateMessage");
    mChatBroadcastReceiver = new ChatBroadcastReceiver();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      getActivity().registerReceiver(mChatBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      getActivity().registerReceiver(mChatBroadcastReceiver, intentFilter);
    }
  }

  protected void unregisterBroadcast() {
    getActivity().unregisterReceiver(mChatBroadcastReceiver);
  }

  /**
   * 录音完毕回调处理
   */
  protected RecordCallback recordCallback = new RecordCallback() {
    // The duration is divided by 1000 with integer division, so 2500 becomes 2.
    @Override
    public void recordComplete(String framPath, long duration) {
      VoiceMsgBody voiceMessageBody = new VoiceMsgBody(framPath, duration / 1000);
      sendVoiceMessage(voiceMessageBody);
    }

    @Override
    public void recordButtonDown() {
      // Shows the recording overlay and starts the frame animation from the drawable just set.
      mRecordRelativeLayout.setVisibility(View.VISIBLE);
      mRecordImageView.setImageResource(com.zenmevo.yipeng.R.drawable.voice_record_anim);
      animationDrawable = (AnimationDrawable) mRecordImageView.getDrawable();
      animationDrawable.start();
    }

    @Override
    public void recordButtonMoveIn() {
      // Sliding back in restores the normal hint, clears the background colour and restarts the
      // animation.
      mRecordTextView.setText("上滑取消语音发送");
      mRecordTextView.setBackgroundColor(getResources().getColor(R.color.tran));
      mRecordImageView.setImageResource(com.zenmevo.yipeng.R.drawable.voice_record_anim);
      animationDrawable = (AnimationDrawable) mRecordImageView.getDrawable();
      animationDrawable.start();
    }

    @Override
    public void recordButtonMoveOut() {
      // Sliding out shows the cancel hint on red and a static cancel image.
      mRecordTextView.setText("松开取消语音发送");
      mRecordTextView.setBackgroundColor(getResources().getColor(R.color.bg_red));
      mRecordImageView.setImageResource(com.zenmevo.yipeng.R.drawable.voice_calcel);
    }

    @Override
    public void recordButtonUp() {
      // Hides the overlay and stops the animation that Down or MoveIn started.
      mRecordRelativeLayout.setVisibility(View.GONE);

      animationDrawable.stop();

    }
  };

  private class ChatBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Broadcasts without a "tag" read -1 and fall through to default.
      int type = intent.getIntExtra("tag", -1);
      switch (type) {
        case Key.Value.BROADCAST_TAG_DELETE_MESSAGE:
          long messageID = intent.getLongExtra("msgId", 0);
          deleteChatMessageByID(messageID);
          break;
        case Key.Value.BROADCAST_TAG_SEND_MESSAGE_AGAIN:
          messageID = intent.getLongExtra("msgId", 0);
          sendMessageAgain(messageID);
          break;
        case Key.Value.BROADCAST_TAG_RECIEVE_CHAT_MESSAGE:
          updateChatMessage();
          break;
        case Key.Value.BROADCAST_TAG_UPDATE_CHAT_MESSAGE:
          updateListView(SessionModel.getInstance().getSessionMsgList(sessionId, sessionType));
          break;
        case 23:
          // Refreshes only when the broadcast's positive id equals this session, for example
          // sessionId "42" with extra 42.
          long clientId = intent.getLongExtra("sessionId", -1);
          if (clientId > 0 && sessionId.equals(String.valueOf(clientId))) {
            updateChatMessage();
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Called from onCreate; subclasses can override it to fetch more than the messages.
   */
  protected void updateInfo() {
    updateChatMessage();
  }

  protected void updateChatMessage() {
    // Skipped when there is no session id or the type counts as many patients.
    if (sessionId != null && !SessionConstant.isManyPatients(sessionType)) {
      long updateTime = UpdateTimeModel.getInstance().getUpdateTime(
              IdFactory.getUpdateTimeIdForSessionMsg(sessionId, sessionType));
      int listSize = SessionModel.getInstance().getSessionMsgList(sessionId, sessionType).size();
      // An empty local list forces fromid 0 and shows a loading message, which requests the full
      // history. Otherwise only messages after the stored update time are asked for.
      if (listSize == 0) {
        updateTime = 0;
        setLoadingDialogText("正在加载咨询记录");
      }
      Bundle bundle = new Bundle();
      bundle.putString(getClientKey(), sessionId);
      bundle.putString("chatID", sessionId);
      bundle.putString("chatType", "" + sessionType);
      bundle.putString("fromid", "" + updateTime);
      mChatController.processCommand(getRequestKeyForUpdateMsg(), bundle);
    }
  }

  /**
   * Request key used by updateChatMessage to fetch messages.
   */
  protected abstract int getRequestKeyForUpdateMsg();

  /**
   * Builds the local record for an outgoing message; the send methods and the resend path rely on
   * its id, type and JSON content.
   */
  public abstract SessionMsgDB createMessage(int loginID, int loginType, String receiveID, int receiveType,
                                             String msgType, String msgBody);
}
