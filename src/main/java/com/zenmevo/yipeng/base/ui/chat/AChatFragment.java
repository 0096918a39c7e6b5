/*
 * Runs an abstract chat screen that shows one session's messages, sends new ones and re-sends
 * failed ones. Sessions of every message type follow the same path: the subclass builds a
 * SessionMsgDB in createMessage, ChatModel stores it so the list shows it at once, and a
 * type-specific method packs its fields into a Bundle for mChatController.processCommand under a
 * subclass-supplied tag. Failures return through handleFailMessage, which marks the stored message
 * with isSuccess 3, and a resend marks it 1 before dispatching again. A broadcast receiver
 * registered with the view turns "tag" extras into refresh, delete, resend or redraw calls.
 * sessionId and sessionType come from the app-wide current chat when the instance is built and are
 * written back on every resume.
 */
package com.zenmevo.yipeng.base.ui.chat;
import com.zenmevo.base.session.ChatMessageListView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.abase.Interface.SessionBottomCallBack;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.RecordCallback;
import com.zenmevo.base.adapter.ChatMessageAdapter;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.PictureUtils;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.base.controller.GKController;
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
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.lidroid.xutils.ViewUtils;

import java.io.File;
import java.util.List;

@SuppressLint("ValidFragment")
public abstract class AChatFragment extends BaseFragment implements SessionBottomCallBack
{
	/**
	 * Uses the runtime class, so log lines name the concrete subclass rather than this abstract
	 * type.
	 */
	private final String TAG = getClass().getSimpleName();
	protected TextView mRecordTextView;
	private RelativeLayout mRecordRelativeLayout;
	private ImageView mRecordImageView;
	private AnimationDrawable animationDrawable;

	private MediaPlayer mPlayer;

	private ChatMessageAdapter mChatMessageAdapter;
	protected ChatMessageListView mChatMessageListView;
	protected ChatBottomView mChatBottomView;

	private ObserverWizard mObserverWizard;
	protected IController mChatController;

	/**
	 * Set in onCreate from getActivity(), so it is null before that callback.
	 */
	private BaseActivity mMainActivity;

	/**
	 * Read once at construction from the app-wide current chat; onResume writes these back so the
	 * app-wide values point at this session again after another chat screen changed them.
	 */
	protected String sessionId = YpApp.getInstance().getChatID();
	protected int sessionType = YpApp.getInstance().getChatType();
	/**
	 * Pending text taken from YpApp on each resume; either a plain draft or a serialized
	 * ShareMessageBody.
	 */
	private String mSendMessage;

	/**
	 * Created in registBroadcast and released in onDestroyView, so both calls must pair up on the
	 * same activity.
	 */
	private ChatBroadcastReceiver mChatBroadcastReceiver;

	public BaseActivity getMainActivity()
	{
		return mMainActivity;
	}

	/** 录音回调接口实现类 */
	protected RecordCallback mRecordCallback = new RecordCallback()
	{
		/** 录音完成执行接口方法 */
		@Override
		public void recordComplete(String path, long voiceDuration)
		{
			// The cast applies before the division, so it is integer division: a duration of 3500
			// gives 3, and anything under 1000 gives 0.
			VoiceMsgBody voiceMessageBody = new VoiceMsgBody(path, (int) voiceDuration / 1000);
			// Goes to the private overload, which creates and stores the message before
			// dispatching it.
			sendVoiceMessage(voiceMessageBody);
		}

		/** 录音按钮按下 */
		@Override
		public void recordButtonDown()
		{
			// setImageResource yields a fresh drawable, so animationDrawable is re-read after each
			// set before start is called.
			mRecordRelativeLayout.setVisibility(View.VISIBLE);
			mRecordImageView.setImageResource(R.drawable.voice_record_anim);
			animationDrawable = (AnimationDrawable) mRecordImageView.getDrawable();
			animationDrawable.start();
		}

		/** 录音按钮从外部移动到按钮区域执行接口方法 */
		@Override
		public void recordButtonMoveIn()
		{
			// Moving back in restores the transparent hint background and restarts the recording
			// animation.
			mRecordTextView.setText("上滑取消语音发送");
			mRecordTextView.setBackgroundColor(getResources().getColor(R.color.tran));
			mRecordImageView.setImageResource(R.drawable.voice_record_anim);
			animationDrawable = (AnimationDrawable) mRecordImageView.getDrawable();
			animationDrawable.start();
		}

		/** 录音按钮从外部移动出按钮区域执行接口方法 */
		@Override
		public void recordButtonMoveOut()
		{
			// The cancel icon replaces the animated drawable; animationDrawable still refers to
			// the previous animation, which recordButtonUp stops.
			mRecordTextView.setText("松开取消语音发送");
			mRecordTextView.setBackgroundColor(getResources().getColor(R.color.bg_red));
			mRecordImageView.setImageResource(R.drawable.voice_calcel);
		}

		/** 录音按钮抬起 */
		@Override
		public void recordButtonUp()
		{
			// Relies on recordButtonDown having run first so that animationDrawable is not null.
			mRecordRelativeLayout.setVisibility(View.GONE);
			animationDrawable.stop();
		}

	};

	/**
	 * Only Bundle payloads are handled; the requestKey inside picks how the chat ID is read, and
	 * the stored message is then flagged isSuccess 3.
	 */
	@Override
	protected void handleFailMessage(Message message)
	{
		super.handleFailMessage(message);
		if (message.obj != null && message.obj instanceof Bundle)
		{
			Bundle bundle = (Bundle) message.obj;
			int requestKey = bundle.getInt("requestKey");
			switch (requestKey)
			{
				case 162:
				case 142:
				case 101:
				case 119:
				case 138:
					// Key 101 reads "chatID", every other listed key reads the subclass client
					// key; sendReferraMessage puts both under 101, so either path finds the ID.
					String chatID = requestKey == 101 ? bundle.getString("chatID") : bundle.getString(getClientKey());
					// Bundles carry chatType as a string, so it is parsed back; a missing value
					// makes Integer.parseInt throw NumberFormatException.
					int sessionType = Integer.parseInt(bundle.getString("chatType"));
					long tmpMsgID = bundle.getLong("msgId");
					ChatModel.getInstance().updateChatMessage(requestKey, chatID,
							sessionType, tmpMsgID, "isSuccess", 3);
					break;
				case 89:
					// Key 89 carries sessionId as a long and has no chatType, so the type comes
					// from SessionConstant with -1, and msgId falls back to -1.
					long sessionId2 = bundle.getLong("sessionId");
					int sessionType2 = SessionConstant.toSessionTypeFromPDSessionType(-1);
					long msgId = bundle.getLong("msgId", -1);
					ChatModel.getInstance().updateChatMessage(requestKey, String.valueOf(sessionId2),
							sessionType2, msgId, "isSuccess", 3);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Order matters: updateInfo ends in mChatController.processCommand, so the controller must
	 * exist before it runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mMainActivity = (BaseActivity) getActivity();
		mChatController = new GKController(this, SessionControllerStrategy.getInstance());
		mObserverWizard = new ObserverWizard(this, null);
		updateInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)
	{
		// Inflated without a parent, so the layout's root params are not applied by the container
		// here.
		View view = inflater.inflate(R.layout.chat_message_layout, null);
		// xUtils injects any annotated fields first; the views this class needs are then looked up
		// explicitly.
		ViewUtils.inject(this, view);
		mChatMessageListView = (ChatMessageListView) view.findViewById(R.id.chat_listview);
		mChatBottomView = (ChatBottomView) view.findViewById(R.id.chat_bottom_container);
		mRecordImageView = (ImageView) view.findViewById(R.id.record_imageView);
		mRecordTextView = (TextView) view.findViewById(R.id.record_textView);
		mRecordRelativeLayout = (RelativeLayout) view.findViewById(R.id.chat_record_layout);
		// initContentView needs mChatMessageListView and initBottomView needs mChatBottomView, so
		// both run after the lookups above.
		initTitleBar((BaseActivity) getActivity());
		initContentView();
		initBottomView();
		// Text and share input from the bottom view comes back to this fragment's
		// send(MessageBody).
		mChatBottomView.setListenerCallBack(this);
		registBroadcast();
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		GKLog.d(TAG, "onResume");
		// The observer is registered only while resumed and removed again in onPause.
		ChatModel.getInstance().add(mObserverWizard);
		YpApp.getInstance().setChatID(sessionId);
		YpApp.getInstance().setChatType(sessionType);
		// An empty pending message restores the saved draft; otherwise it is tried as a
		// ShareMessageBody, sent at once if it parses, and else shown as plain text in the input.
		mSendMessage = YpApp.getInstance().getChatSendMessage();
		if (StrUtil.isEmpty(mSendMessage))
		{
			String message = ChatModel.getInstance().getChatMessageToSend(sessionId, sessionType);
			mChatBottomView.setSendMessage(message);
		}
		else
		{
			ShareMessageBody messageBody = IParseUtils.parse(mSendMessage, ShareMessageBody.class);
			if (messageBody == null)
				mChatBottomView.setSendMessage(mSendMessage);
			else
				send(messageBody);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		GKLog.d(TAG, "onPause");
		ChatModel.getInstance().remove(mObserverWizard);
		// Any voice playback from the shared player is stopped on pause; a failure to stop is only
		// printed.
		mPlayer = YpApp.getInstance().getMPlayer();
		if (mPlayer != null && mPlayer.isPlaying())
		{
			try
			{
				mPlayer.stop();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Clears the saved draft for this session, then runs the unread-count hook, which does
		// nothing unless a subclass overrides it.
		ChatModel.getInstance().updateChatMessageToSend(sessionId, sessionType, "");
		modifiUnReadNumber();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		unregistBroadcast();
	}

	/**
	 * @param messageID 消息ID
	 */
	public void sendMessageAgain(long messageID)
	{
		// An ID not found in ChatModel for this session does nothing.
		SessionMsgDB chatMessage = ChatModel.getInstance().getMessageByID(sessionId, sessionType,
				messageID);
		if (chatMessage != null)
		{
			sendMessage(chatMessage);
		}
	}

	@Override
	public boolean onBackPressed()
	{
		// Returns true only when the press was used to close the function panel; otherwise the
		// unread hook runs and false lets the host handle back.
		boolean back = false;
		if (mChatBottomView.getFunctionVisibility() == View.VISIBLE)
		{
			mChatBottomView.setFunctionVisibility(View.GONE);
			back = true;
		}
		else
			modifiUnReadNumber();
		return back;
	}

	@Override
	public void send(MessageBody messageBody)
	{
		// Any body that is not a ShareMessageBody is sent as "text".
		String messageType = "text";
		if (messageBody instanceof TextMsgBody)
			messageType = "text";
		else if (messageBody instanceof ShareMessageBody)
			messageType = "share";

		// Stored before dispatch so the list shows it immediately; content is
		// messageBody.toString(), which the send methods parse back with IParseUtils.
		SessionMsgDB chatMessage = createMessage(AppModel.getInstance().getLoginID(),
				AppModel.getInstance().getLoginType(), sessionId, sessionType, messageType,
				messageBody.toString());
		ChatModel.getInstance().updateChatMessage(getTagForSendMessage(), sessionId, sessionType,
				chatMessage);
		// Share messages are only dispatched; text messages also clear the stored draft after
		// dispatch.
		if (messageType == "share")
		{
			sendShareMessage(chatMessage);
		}
		else if (messageType == "text")
		{
			sendTextMessage(chatMessage);
			ChatModel.getInstance().updateChatMessageToSend(sessionId, sessionType, "");
		}
	}

	/**
	 * Unlike the other senders, this reads the receiver ID and type rather than the session
	 * getters.
	 */
	private void sendShareMessage(SessionMsgDB chatMessage)
	{
		ShareMessageBody messageBody = IParseUtils.parse(chatMessage.getContent(),
				ShareMessageBody.class);
		Bundle bundle = new Bundle();
		bundle.putString(getClientKey(), "" + chatMessage.getReceiveid());
		bundle.putString("chatID", "" + chatMessage.getReceiveid());
		bundle.putString("chatType", "" + chatMessage.getReceivetype());
		// msgId travels with every send so handleFailMessage can locate the stored message.
		bundle.putLong("msgId", chatMessage.getMsgId());
		bundle.putString("msgtype", chatMessage.getMsgType());
		bundle.putString("shareTitle", messageBody.getTitle());
		bundle.putString("shareDescription", messageBody.getDescription());
		bundle.putString("shareLinked", messageBody.getUrl());

		mChatController.processCommand(getTagForSendMessage(), bundle);
	}

	/**
	 * 发送文本消息
	 * 
	 * @param chatMessage
	 */
	protected void sendTextMessage(SessionMsgDB chatMessage)
	{
		// Re-parses the stored content so a resend from the database produces the same Bundle as a
		// first send.
		TextMsgBody messageBody = IParseUtils.parse(chatMessage.getContent(),
				TextMsgBody.class);
		Bundle bundle = new Bundle();
		bundle.putString(getClientKey(), chatMessage.getSessionId());
		bundle.putString("chatID", chatMessage.getSessionId());
		bundle.putString("chatType", "" + chatMessage.getSessionType());
		bundle.putLong("msgId", chatMessage.getMsgId());
		bundle.putString("msgtype", chatMessage.getMsgType());
		bundle.putString("content", messageBody.getText());
		mChatController.processCommand(getTagForSendMessage(), bundle);
	}

	/**
	 * 发送图片消息
	 * 
	 * @param messageBody
	 */
	protected void sendImageMessage(ImageMsgBody messageBody)
	{
		// Creates and stores the message, then decodes a reduced bitmap from the path and hands it
		// with the same path to compressImage, before the upload that reads the file at that path.
		SessionMsgDB chatMessage = createMessage(AppModel.getInstance().getLoginID(),
				AppModel.getInstance().getLoginType(), sessionId, sessionType, "image",
				messageBody.toString());
		ChatModel.getInstance().updateChatMessage(getTagForSendMessage(), sessionId, sessionType,
				chatMessage);
		String path = messageBody.getPath();
		Bitmap bitmap = PictureUtils.compressImageFromFile(path);
		PictureUtils.compressImage(bitmap, path);
		sendImageMessage(chatMessage);
	}

	/**
	 * 发送图片消息
	 * 
	 * @param chatMessage
	 */
	protected void sendImageMessage(SessionMsgDB chatMessage)
	{
		ImageMsgBody messageBody = IParseUtils.parse(chatMessage.getContent(),
				ImageMsgBody.class);
		Bundle bundle = new Bundle();
		bundle.putString(getClientKey(), chatMessage.getSessionId());
		bundle.putString("chatID", chatMessage.getSessionId());
		bundle.putString("chatType", "" + chatMessage.getSessionType());
		bundle.putLong("msgId", chatMessage.getMsgId());
		bundle.putString("msgtype", chatMessage.getMsgType());
		// The upload sends the local file path, so the file must still exist when the controller
		// runs.
		bundle.putString("file_content", messageBody.getPath());
		mChatController.processCommand(getTagForSendMessage(), bundle);
	}

	/**
	 * 发送音频消息
	 * 
	 * @param messageBody
	 */
	private void sendVoiceMessage(VoiceMsgBody messageBody)
	{
		// Same store-then-dispatch order as the text and image paths.
		SessionMsgDB chatMessage = createMessage(AppModel.getInstance().getLoginID(),
				AppModel.getInstance().getLoginType(), sessionId, sessionType, "voice",
				messageBody.toString());
		ChatModel.getInstance().updateChatMessage(getTagForSendMessage(), sessionId, sessionType,
				chatMessage);
		sendVoiceMessage(chatMessage);
	}

	/**
	 * 发送音频消息
	 * 
	 * @param chatMessage
	 */
	protected void sendVoiceMessage(SessionMsgDB chatMessage)
	{
		VoiceMsgBody messageBody = IParseUtils.parse(chatMessage.getContent(),
				VoiceMsgBody.class);
		Bundle bundle = new Bundle();
		bundle.putString(getClientKey(), chatMessage.getSessionId());
		bundle.putString("chatID", chatMessage.getSessionId());
		bundle.putString("chatType", "" + chatMessage.getSessionType());
		bundle.putLong("msgId", chatMessage.getMsgId());
		bundle.putString("msgtype", chatMessage.getMsgType());
		// length is the whole-second value computed in recordComplete, sent as a string.
		bundle.putString("length", String.valueOf(messageBody.getLength()));
		bundle.putString("file_content", messageBody.getPath());
		mChatController.processCommand(getTagForSendMessage(), bundle);
	}

	/**
	 * 发送推荐消息
	 * 
	 * @param messageBody
	 */
	public void sendReferraMessage(ReferralMessageBody messageBody)
	{
		SessionMsgDB chatMessage = createMessage(AppModel.getInstance().getLoginID(),
				AppModel.getInstance().getLoginType(), sessionId, sessionType,
				"referral", messageBody.toString());
		ChatModel.getInstance().updateChatMessage(getTagForSendMessage(), sessionId, sessionType,
				chatMessage);
		sendReferraMessage(chatMessage);
	}

	/**
	 * 发送推荐消息
	 * 
	 * @param chatMessage
	 */
	protected void sendReferraMessage(SessionMsgDB chatMessage)
	{
		// Patient sessions replace the subclass tag with 101 and key the ID as "friendid"; other
		// sessions use the subclass tag and client key.
		ReferralMessageBody messageBody = IParseUtils.parse(chatMessage.getContent(),
				ReferralMessageBody.class);
		int controllerTag = getTagForSendMessage();
		Bundle bundle = new Bundle();
		if (SessionConstant.isPatient(sessionType))
		{
			controllerTag = 101;
			bundle.putString("friendid", chatMessage.getSessionId());
		}
		else
		{
			bundle.putString(getClientKey(), chatMessage.getSessionId());
		}
		bundle.putString("chatID", chatMessage.getSessionId());
		bundle.putString("chatType", "" + chatMessage.getSessionType());
		bundle.putLong("msgId", chatMessage.getMsgId());
		bundle.putString("msgtype", chatMessage.getMsgType());
		// Content is sent empty; the referral data travels in the client and remark fields.
		bundle.putString("content", "");
		bundle.putString("clientheadpic", messageBody.getPatientHeadPic());
		bundle.putString("clientid", "" + messageBody.getPatientID());
		bundle.putString("clientname", messageBody.getPatientName());
		bundle.putString("remark", messageBody.getRemark());
		mChatController.processCommand(controllerTag, bundle);
	}

	/**
	 * 重发消息
	 * 
	 * @param chatMessage
	 */
	public void sendMessage(SessionMsgDB chatMessage)
	{
		// tag stays -1 for types other than image, voice, text and referral; every message is
		// marked isSuccess 1 before its resend, and getMsgType() must not be null.
		int tag = -1;
		if (chatMessage.getMsgType().equals("image")
				|| chatMessage.getMsgType().equals("voice"))
		{
			tag = getTagForSendMessage();
		}
		else if (chatMessage.getMsgType().equals("text")
				|| chatMessage.getMsgType().equals("referral"))
		{
			tag = getTagForSendMessage();
		}
		ChatModel.getInstance().updateChatMessage(tag, chatMessage.getSessionId(),
				chatMessage.getSessionType(), chatMessage.getMsgId(),
				"isSuccess", 1);

		if (chatMessage.getMsgType().equals("text"))
		{
			sendTextMessage(chatMessage);
		}
		else if (chatMessage.getMsgType().equals("image"))
		{
			sendImageMessage(chatMessage);
		}
		else if (chatMessage.getMsgType().equals("plus"))
		{
			// plus 类型消息不重发
		}
		else if (chatMessage.getMsgType().equals("referral"))
		{
			sendReferraMessage(chatMessage);
		}
		else if (chatMessage.getMsgType().equals("share"))
		{
			sendShareMessage(chatMessage);
		}
		else if (chatMessage.getMsgType().equals("voice"))
		{
			sendVoiceMessage(chatMessage);
		}
	}

	/**
	 * 删除所有信息
	 */
	public void deleteChatMessage()
	{
		// Asks the controller to delete every message of this session under the subclass tag.
		setLoadingDialogText(R.string.deleting);
		Bundle bundle = new Bundle();
		bundle.putString(getClientKey(), "" + sessionId);
		bundle.putString("chatID", "" + sessionId);
		bundle.putString("chatType", "" + sessionType);
		mChatController.processCommand(getTagForDeleteAllChatMessage(), bundle);
	}

	/**
	 * 删除指定ID消息
	 * 
	 * @param messageID
	 *            消息ID
	 */
	public void deleteChatMessageByID(long messageID)
	{
		// Zero or negative IDs delete the whole session: a broadcast with no msgId defaults to 0
		// and so clears everything.
		if (messageID <= 0)
			deleteChatMessage();
		else
		{
			SessionMsgDB message = ChatModel.getInstance().getMessageByID(sessionId, sessionType,
					messageID);
			if (message != null)
			{
				setLoadingDialogText(R.string.deleting);
				Bundle bundle = new Bundle();
				bundle.putString(getClientKey(), "" + sessionId);
				bundle.putString("chatID", "" + sessionId);
				bundle.putString("chatType", "" + sessionType);
				// With the default key "msgId" both puts write the same entry with the same value;
				// a subclass key adds a second entry.
				bundle.putLong(getMessageIDKeyForDeleteMessage(), message.getMsgId());
				bundle.putLong("msgId", message.getMsgId());
				mChatController.processCommand(getTagForDeleteChatMessage(), bundle);
			}
		}
	}

	/**
	 * @return 获取聊天的Clientkey
	 */
	protected String getClientKey()
	{
		// Subclasses may override this; every Bundle here and handleFailMessage use it to store
		// and read the session ID.
		return "clientid";
	}

	/**
	 * @return 获取删除消息的消息ID key
	 */
	protected String getMessageIDKeyForDeleteMessage()
	{
		return "msgId";
	}

	/**
	 * 由子类提供发送消息的Tag
	 * 
	 * @return Tag
	 */
	protected abstract int getTagForSendMessage();

	/**
	 * 由子类提供删除全部消息的Tag
	 * 
	 * @return Tag
	 */
	protected abstract int getTagForDeleteAllChatMessage();

	/**
	 * 由子类提供删除单条消息的Tag
	 * 
	 * @return Tag
	 */
	protected abstract int getTagForDeleteChatMessage();

	/**
	 * 由子类提供更新消息的Tag
	 * 
	 * @return Tag
	 */
	protected abstract int getTagForUpdateMessage();

	/**
	 * 创建子类特定的消息的对象
	 * 
	 * @return 子类消息
	 */
	public abstract SessionMsgDB createMessage(int senderId, int senderType, String sessionId,
			int sessionType, String msgType, String content);

	/**
	 * 初始化消息列表
	 * 
	 * @param dataList
	 */
	protected void initListView(List<SessionMsgDB> dataList)
	{
		// Each call builds a new adapter, discarding the previous one.
		mChatMessageAdapter = new ChatMessageAdapter(getActivity());
		mChatMessageListView.setAdapter(mChatMessageAdapter);
		updateListView(dataList);
	}

	/**
	 * 更新数据列表
	 * 
	 * @param dataList
	 */
	protected final void updateListView(List<SessionMsgDB> dataList)
	{
		// Selecting index count, one past the last row, scrolls to the bottom; with 0 items no
		// selection is made.
		mChatMessageAdapter.notifyDataSetChanged(dataList);
		if (mChatMessageAdapter.getCount() > 0)
			mChatMessageListView.setSelection(mChatMessageAdapter.getCount());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 2010 and 2011 yield an image path to send, skipped when null; codes 2015 and 2017
		// to 2019 save the returned "content" extra as the draft.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				case 2010:
				case 2011:
					String path = null;
					if (requestCode == 2010)
					{
						File file = PhotoFileUtil.getInstance().getPhotoFile(
								(AChatFragment.class.getCanonicalName()));
						path = PhotoUtil.saveImageAs(file.getAbsolutePath(), true);
					}
					else if (requestCode == 2011)
					{
						path = PhotoUtil.responseSelectPhoto(getActivity(), data, true);
					}
					if (path != null)
					{
						ImageMsgBody imageMessageBody = new ImageMsgBody(path);
						sendImageMessage(imageMessageBody);
					}
					break;
				case 2015:
					ChatModel.getInstance().updateChatMessageToSend(sessionId, sessionType,
							data.getStringExtra("content"));
					break;
				case 2019:
				case 2018:
				case 2017:
					ChatModel.getInstance().updateChatMessageToSend(sessionId, sessionType,
							data.getStringExtra("content"));
					break;
				default:
					break;
			}
		}
		else
		{
			// When 2010 does not return RESULT_OK, the file kept for it is deleted.
			if (requestCode == 2010)
			{
				File file = PhotoFileUtil.getInstance().getPhotoFile(
						(AChatFragment.class.getCanonicalName()));
				file.delete();
			}
		}
	}

	/**
	 * 初始化内容列表
	 */
	public void initContentView()
	{
		// Fills the list from the locally stored messages only; remote updates come through
		// updateChatMessage.
		initListView(ChatModel.getInstance().getChatMessageList(sessionId, sessionType));
	}

	/** 初始化会话底部操作面板 */
	public final void initBottomView()
	{
		// The more-actions panel comes from a factory keyed by session ID and type; the record
		// callback drives the overlay above.
		IChatMoreView chatMoreView = ChatMoreViewFactory.create(getActivity(), mChatBottomView, sessionId,
				sessionType);
		mChatBottomView.init(mRecordCallback, chatMoreView);
	}

	/** 更新未读消息数量 */
	protected void modifiUnReadNumber()
	{

	}

	protected void registBroadcast()
	{
		// From API 33 the receiver is registered as not exported, so only broadcasts from this app
		// reach it.
		IntentFilter intent = new IntentFilter("com.zenmevo.yipeng.updateChateMessage");
		mChatBroadcastReceiver = new ChatBroadcastReceiver();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			getActivity().registerReceiver(mChatBroadcastReceiver, intent, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			getActivity().registerReceiver(mChatBroadcastReceiver, intent);
		}
	}

	protected void unregistBroadcast()
	{
		// Needs registBroadcast to have run on the same still-attached activity.
		getActivity().unregisterReceiver(mChatBroadcastReceiver);
	}

	/**
	 * Hook that subclasses can extend; by default it only requests a message update.
	 */
	protected void updateInfo()
	{
		updateChatMessage();
	}

	protected void updateChatMessage()
	{
		// 非群组时，更新会话消息
		if (!SessionConstant.isManyPatients(sessionType))
		{
			// fromid is where the incremental fetch starts; with an empty local list it becomes 0
			// and a loading text is shown, so the full history is fetched.
			long fromid = ChatModel.getInstance().getChatMessageUpdateFromID(sessionId, sessionType);
			if (ChatModel.getInstance().getChatMessageList(sessionId, sessionType).size() == 0)
			{
				fromid = 0;
				setLoadingDialogText("正在加载咨询记录");
			}
			Bundle bundle = new Bundle();
			bundle.putString(getClientKey(), sessionId);
			bundle.putString("chatID", sessionId);
			bundle.putString("chatType", "" + sessionType);
			bundle.putString("fromid", "" + fromid);
			mChatController.processCommand(getTagForUpdateMessage(), bundle);
		}
	}

	/**
	 * Dispatches on the int "tag" extra; a missing tag reads as -1 and is ignored.
	 */
	private class ChatBroadcastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			int tag = intent.getIntExtra("tag", -1);
			switch (tag)
			{
				case -4999:
					updateChatMessage();
					break;

				case 23:
					// The local variable shadows the field; an extra of 42 matches a session "42",
					// while 0 or a missing value never matches.
					long sessionId = intent.getLongExtra("sessionId", -1);
					if (sessionId > 0 && AChatFragment.this.sessionId.equals(String.valueOf(sessionId)))
						updateChatMessage();
					break;
				case -4996:
					// A missing msgId reads as 0, which deleteChatMessageByID treats as delete
					// all.
					long messageID = intent.getLongExtra("msgId", 0);
					deleteChatMessageByID(messageID);
					break;

				case -4997:
					messageID = intent.getLongExtra("msgId", 0);
					sendMessageAgain(messageID);
					break;

				case -4995:
					// Redraws from the stored list without any controller request.
					updateListView(ChatModel.getInstance().getChatMessageList(AChatFragment.this.sessionId,
							AChatFragment.this.sessionType));
					break;

				default:
					break;
			}
		}

	}
}
