/*
 * Runs a chat screen between the signed-in doctor and another doctor, and also a multi-recipient
 * mode chosen by clientType 4. History is read from the local database through DBFactory and shown
 * through ChatDocAdapter. It is then topped up from the server, starting after the newest stored
 * server id. Each new text, voice, image or referral message is built with msgId -1 and state 1,
 * stored unless in multi-recipient mode, appended to messages and usually posted as a UIAsnTask
 * tagged with its send time. handleMessage turns each reply into a success or failure code that
 * rewrites the matching row. A receiver registered in onCreateView and removed in onDestroyView
 * lets other screens reload, edit or resend entries in the same list.
 */
package com.zenmevo.yipeng.ui.chat.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.Interface.ChatBottomCallBack;
import com.zenmevo.yipeng.Interface.RecordCallback;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.adapter.ChatDocAdapter;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.bean.ChatDocMsgInfo;
import com.zenmevo.yipeng.base.bean.ForOtherStritem;
import com.zenmevo.yipeng.bean.MassMsgBen;
import com.zenmevo.base.bean.MsgSendEntity;
import com.zenmevo.yipeng.bean.db.ChatDocMessage;
import com.zenmevo.yipeng.bean.db.OtherDoctorDB;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.PictureUtils;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.abase.session.RecordController;
import com.zenmevo.yipeng.ui.doctor.activity.OtherDoctorInfoActivity;
import com.zenmevo.yipeng.ui.doctor.activity.PatientsListActivity;
import com.zenmevo.yipeng.ui.patient.activity.PatienPhoneCallWaitActivity;
import com.zenmevo.abase.util.DisplayUtil;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.yipeng.view.ChatBottomView;
import com.zenmevo.base.session.ChatMessageListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * ValidFragment is suppressed because the class has a constructor with arguments. When the system
 * recreates the fragment it uses the no-argument constructor, so friendid stays -1 and clientType
 * stays 0.
 */
@SuppressLint("ValidFragment")
public class ChatDocFrament extends BaseFragment implements ChatBottomCallBack,
	View.OnClickListener, RecordCallback {
    /**
     * Request code for the gallery picker; onActivityResult pairs it with RESULT_OK before reading
     * the chosen image's path from the media store.
     */
    private static final int REQUEST_CODE = 10;
    private final String TAG = getClass().getSimpleName();
    /**
     * Request code for the camera intent; the photo is written to photoPath, which must still hold
     * that path when the result arrives.
     */
    private final int TAKE_PHOTOS = 123;
    private final int ALBULE = 124;
    /**
     * Id of the conversation partner and the database key for its history; -1 until the argument
     * constructor copies it from the application object.
     */
    private int friendid = -1;
    /**
     * Send mode; the value 4 makes every send path skip the database and address the comma-joined
     * ids in massMsgBeans instead of friendid.
     */
    private int clientType;
    private String sendMsg;
    private RecordController mRecordController;
    /**
     * Absolute path of the .amr file for the current recording, set by getVoicePath just before
     * each recording starts.
     */
    private String voicePath;
    private String photoPath;
    /**
     * Uptime stamps of press and release on the record button; their difference decides whether a
     * clip is long enough to keep.
     */
    private long startVoiceTime;
    private long endVoiceTime;
    /**
     * Length of the last kept recording in milliseconds; divided by 1000 for the length shown and
     * sent.
     */
    private long voiceDuration;
    private List<ChatDocMessage> messages = new ArrayList<ChatDocMessage>();
    private List<NameValuePair> params;
    private RequestParams par;
    /**
     * parseChatDocMessage carries the history reply from case 17 of handleMessage to case 200.
     */
    private ChatDocMsgInfo msg,parseChatDocMessage;
    /**
     * Shared by the reply cases and the success cases; it must hold the reply being handled when a
     * success case reads its msgid and creationtime.
     */
    private MsgSendEntity sendEntity;
    private ChatDocAdapter adapter;
    private PopupWindow mPopupWindow;
    /**
     * The other doctor's record, loaded in onCreateView; its name, photo and phone fill the title
     * bar and the call screen.
     */
    private OtherDoctorDB patient;
    /**
     * Cleared when the finger slides off the record button or the clip is too short;
     * recordComplete sends only while it is true.
     */
    private boolean isSendVoice = true;
    /**
     * Time of the last accepted press, used to ignore a new press within 500 ms once a recorder
     * exists.
     */
    private long lastClickTime;
    /**
     * Recipients for multi-recipient sends; their client ids are joined with commas into the
     * friendid parameter.
     */
    private List<MassMsgBen> massMsgBeans = new ArrayList<MassMsgBen>();
    private int[] intforweek = new int[] { 0, 7, 1, 2, 3, 4, 5, 6 };
    /**
     * Both arrays receive the record button's window position; isTouchInView subtracts one top
     * from the other.
     */
    private int[] location = new int[2];
    private int[] locationRoot = new int[2];
    /**
     * Read once when the class loads, from the "dcotor_id" preference; the send paths read that
     * preference again each time.
     */
    public static int doctorid = Integer.parseInt(SharedPreferencesUtil.getValue(
	    YpApp.getInstance(), "dcotor_id", 0).toString());
	private Dialog dialog;
	/**
	 * Loading dialog shown by getMessage and dismissed when the history reply is handled.
	 */
	private Dialog mLoding;
	private long sendTime_zhuanjie;
	/**广播接收者*/
	private MsgBroadCaset broadCaset;

	/**聊天内容ListView*/
    @ViewInject(R.id.chat_listview)
    private ChatMessageListView mChatListView;
    /**发送框Layout*/
    @ViewInject(R.id.chat_bottom_container)
    private ChatBottomView mBottomView;
    
    
    /**群发消息*/
	@ViewInject(R.id.chat_mass_msg_layout)
	private LinearLayout massMsgLayout;
	/**群发人数*/
	@ViewInject(R.id.chat_mass_msg_title)
	private TextView patientCount;
	/**群发的患者名字*/
	@ViewInject(R.id.chat_mass_msg_patient_name)
	private TextView patientName;
	
	private MediaPlayer mPlayer;
	/**录音View*/
	@ViewInject(R.id.record_iv)
	private ImageView recordIV;
	@ViewInject(R.id.chat_record_layout)
	private RelativeLayout recordLayout;
	@ViewInject(R.id.record_text)
	private TextView recordTextView;
	/**
	 * Recording animation, started on press and stopped on release or cancel; ACTION_UP calls stop
	 * on it, so an earlier press must have set it.
	 */
	private AnimationDrawable animationDrawable;

    /** 聊天消息类型 */
    public static class DataType {
	/**
	 * These strings are both the msgtype sent to the server and the type stored on each row;
	 * SendMsgAgain switches on them to choose how to resend.
	 */
	public static String TEXT_TYPE = "text";
	public static String VOICE_TYPE = "voice";
	public static String IMAGE_TYPE = "image";
	public static String REFERRAL_TYPE = "referral";
    }

    /**
     * friendid and the recipient list are read from the application object rather than the
     * arguments; msg becomes the starting draft.
     */
    public ChatDocFrament(int clientid, int clientType, String msg) {
	friendid = YpApp.getInstance().getFriendid();
	this.clientType = clientType;
	sendMsg = msg;
	massMsgBeans = YpApp.getInstance().getMassMsgBeans();
    }
    
    public ChatDocFrament() {
		
	}
    
	/**
	 * Builds the view, loads the partner record, the local history and the draft, then registers
	 * the receiver. initData needs the injected list view, and initTitle reads patient, so this
	 * order is required.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v1_chat_content_layout,
			null);
		ViewUtils.inject(this, view);
		GKLog.e(TAG, "friendid====" + friendid);
		GKLog.e(TAG, "doctorid====" + Integer.parseInt(SharedPreferencesUtil.getValue(
				YpApp.getInstance(), "dcotor_id", 0).toString()));
		
		// With no record the activity is asked to finish, but setup still runs to the end with
		// patient null.
		patient = DBFactory.findOtherDoctor(friendid, 1);
		if (patient == null) {
			getActivity().finish();
		}
		initData();
		initTitle();
		// Restores a draft that onDestroy saved for this partner; stored ids are strings, so
		// friendid is compared as decimal text, and the last matching entry wins.
		List<ForOtherStritem> forotherstr = YpApp.getInstance()
				.getForotherstrdoc();
		if (forotherstr != null && forotherstr.size() > 0) {
			for (int i = 0; i < forotherstr.size(); i++) {
				if (forotherstr.get(i).getId().equals(String.valueOf(friendid))) {
					mBottomView.setSendMsg(forotherstr.get(i).getStr());
				}
			}
		}
		mBottomView.setListenerCallBack(this);
		registBrocast();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		GKLog.d(TAG, "onResume");
	}

	/**
	 * Stops any clip playing through the app-wide player and rebuilds the list with a new adapter
	 * so its rows are redrawn.
	 */
	@Override
	public void onPause() {
		super.onPause();
		GKLog.d(TAG, "onPause");
		mPlayer = YpApp.getInstance().getMPlayer();
		if (mPlayer != null && mPlayer.isPlaying()) {
			try {
				mPlayer.stop();
				initListView(messages);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A non-empty draft is stored under the friendid text, an empty one removes any stored draft
	 * for this partner, and a null draft changes nothing. Then the unread count is reset and the
	 * contact screen is notified.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mBottomView.getsendMsg() != null ){
			if(!mBottomView.getsendMsg().equals("")){
			ForOtherStritem item = new ForOtherStritem();
			item.setId(new StringBuilder().append(friendid).toString());
			item.setStr(mBottomView.getsendMsg());
			YpApp.getInstance().addForotherstrdoc(item);
			}else{
				List<ForOtherStritem> forotherstr = YpApp.getInstance()
						.getForotherstrdoc();
				if (forotherstr != null && forotherstr.size() > 0) {
					for (int i = 0; i < forotherstr.size(); i++) {
						if (forotherstr.get(i).getId().equals(String.valueOf(friendid))) {
							YpApp.getInstance().deleteForotherstrdoc(String.valueOf(friendid));
						}
					}
				}
			}
		}
		modifiUnReadNumber();
		updatePatientView();
	}
	
    @Override
    public void onStop() {
    	super.onStop();
    }
	
	/**
	 * Undoes the registration made in onCreateView, so the receiver lives only as long as the
	 * view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//取消注册广播
		getActivity().unregisterReceiver(broadCaset);
	}

    /**注册广播*/
    private void registBrocast(){
    	IntentFilter intent = new IntentFilter();
    	intent.addAction("com.zenmevo.yp.docdata");
    	broadCaset = new MsgBroadCaset();
    	// From Android 13 the export flag is accepted; RECEIVER_NOT_EXPORTED keeps other apps from
    	// delivering to this receiver.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    		getActivity().registerReceiver(broadCaset, intent, Context.RECEIVER_NOT_EXPORTED);
    	} else {
    		getActivity().registerReceiver(broadCaset, intent);
    	}
    }
    
    /**
     * Send replies carry the original send time in their data bundle under "time". It is copied as
     * obj into a new Message, so the success and failure cases can locate the stored row.
     */
    @Override
    public void handleMessage(Message msg) {
    	switch (msg.what) {
		/**消息发送成功*/
		case 13:
			// A null reply object skips the case entirely, so that send gets neither success nor
			// failure.
			if (msg.obj != null) {
			Message msg1 = new Message();
			msg1.obj = msg.getData().getLong("time");
			sendEntity = (MsgSendEntity) msg.obj;
			if (sendEntity == null) {
				showToastShort(R.string.login_error);
				msg1.what = Constant.MSG_SEND_FAILURE;
				mHandler.sendMessage(msg1);
				return;
			}
			if (sendEntity.getErrorcode() == 0) {
				GKLog.e("走的这里吗？", "----------getErrorcode == 0-------?");
				msg1.what = Constant.MSG_SEND_SUCCESS;
				// Handled at once, while sendEntity still holds this reply.
				handleMessage(msg1);
			} else {
				GKLog.e("走的这里吗？", "--------getErrorcode != 0---------?");
				msg1.what = Constant.MSG_SEND_FAILURE;
				mHandler.sendMessage(msg1);
			}
		      }
			break;
			/**获取聊天信息*/
        case 17:
            // On a good history reply, case 200 is queued to merge the rows; the loading dialog is
            // dismissed whether or not the reply succeeded.
            if (msg.obj!=null) {
            	GKLog.e("我这里是聊天信息接收的handler", "我接收到了handler  并且msg.obj不为null");
            	parseChatDocMessage = (ChatDocMsgInfo) msg.obj;
                if (parseChatDocMessage == null) {
                    ChatDocFrament.this.showToastShort(R.string.login_error);
                    return;
                }
                if (parseChatDocMessage != null) {
				if (parseChatDocMessage.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(200);
				} else {
					mHandler.sendEmptyMessage(2006);
				}
				DialogFactory.dismissDialog(mLoding);
              }
			}
			break;
			/**根据id获取未读消息*/
		case 200:
			// A missing or empty list returns early and leaves the history from initData on
			// screen.
			List<ChatDocMsgInfo.ChatMsg> mList = parseChatDocMessage.getMsglist();
			if (mList == null || mList.size() == 0) {
				return;
			}
			messages = new ArrayList<ChatDocMessage>();
			GKLog.e(TAG, "mList====" + mList.size());
			int size = mList.size();
			for (int i = 0; i < size; i++) {
				ChatDocMsgInfo.ChatMsg ms = mList.get(i);
				// Server rows are marked sent (success, state 0) and filed under this partner;
				// clientidtwo takes the server's clientid, which referral rows use for the
				// referred patient.
				ChatDocMessage cMsg = new ChatDocMessage();
				cMsg.setDoctorId(ms.getDoctorid());
				cMsg.setContent(ms.getContent());
				cMsg.setCreationtime(ms.getCreationtime());
				cMsg.setHeadpic(ms.getHeadpic());
				cMsg.setMsgId(ms.getId());
				cMsg.setMsgType(ms.getMsgtype());
				cMsg.setFriendid(ms.getFriendid());
				cMsg.setClientid(friendid);
				cMsg.setSuccess(true);
				cMsg.setState(0);
				cMsg.setLength(ms.getLength());
				cMsg.setClientidtwo(ms.getClientid());
				cMsg.setClientheadpic(ms.getClientheadpic());
				cMsg.setClientname(ms.getClientname());
				cMsg.setRemark(ms.getRemark());
				messages.add(cMsg);
			}
			// After saving, the list is reloaded from the database, so fetched rows join the older
			// history instead of replacing it.
			DBFactory.savaChatDocMessage(messages);
			if (messages.size() != 0) {
				messages = DBFactory.findAllDocMsgToId(friendid);
			}
			adapter.notifyDataSetChanged(messages);
			// Selecting index size, one past the last row, scrolls to the end.
			mChatListView.setSelection(messages.size());
			break;
			/**网络访问失败*/
		case 404:
			showToastShort("当前网络不可用，请检查网络设置!");
			break;
			/**文字消息发送成功*/
		case Constant.MSG_SEND_SUCCESS:
			// Only the named columns of the row stored at sendTime1 are written: the server id,
			// the server time and state 0. The list is then reloaded. Multi-recipient rows are not
			// stored, so the last entry in memory is flagged instead.
			if (clientType != 4) {
			long sendTime1 = (Long) msg.obj;
			ChatDocMessage message = new ChatDocMessage();
			message.setMsgId(sendEntity.getMsgid());
			message.setCreationtime(sendEntity.getCreationtime());
			message.setSuccess(true);
			message.setState(0);
			DBFactory.updateChatDocMsgTime(message, sendTime1, "msgId",
					"isSuccess", "state", "creationtime");
			messages = DBFactory.findAllDocMsgToId(friendid);
			} else {
				messages.get(messages.size() - 1).setSuccess(true);
				messages.get(messages.size() - 1).setState(0);
			}
			adapter.notifyDataSetChanged(messages);
			break;
			/**文字消息发送失败*/
		case Constant.MSG_SEND_FAILURE:
			// A failure keeps the local time and sets msgId -1 and isSuccess false; msgId -1 and
			// the content are what SendMsgAgain later matches on.
			if (clientType != 4) {
			long sendTime1 = (Long) msg.obj;
			ChatDocMessage message = new ChatDocMessage();
			message.setFriendid(friendid);
			message.setCreationtime(sendTime1);
			message.setSuccess(false);
			message.setState(0);
			message.setMsgId(-1);
			DBFactory.updateChatDocMsgTime(message, sendTime1, "msgId",
					"isSuccess", "state", "creationtime");
			messages = DBFactory.findAllDocMsgToId(friendid);
			} else {
				messages.get(messages.size() - 1).setSuccess(false);
				messages.get(messages.size() - 1).setState(0);
			}
			adapter.notifyDataSetChanged(messages);
			break;
			/**语音消息发送成功*/
		case Constant.VOIECE_SEND_SUCCESS:
			// Same update as the text success case, applied to a voice row.
			if (clientType != 4) {
			long sendTime1 = (Long) msg.obj;
			ChatDocMessage message1 = new ChatDocMessage();
			message1.setMsgId(sendEntity.getMsgid());
			message1.setCreationtime(sendEntity.getCreationtime());
			message1.setSuccess(true);
			message1.setState(0);
			DBFactory.updateChatDocMsgTime(message1, sendTime1, "msgId",
					"isSuccess", "state", "creationtime");
			messages = DBFactory.findAllDocMsgToId(friendid);
			} else {
				messages.get(messages.size() - 1).setSuccess(true);
				messages.get(messages.size() - 1).setState(0);
			}
			adapter.notifyDataSetChanged(messages);
			break;
			/**语音消息发送失败*/
		case Constant.VOIECE_SEND_FAILURE:
			// Same as the text failure case, applied to a voice row.
			if (clientType != 4) {
			long sendTime1 = (Long) msg.obj;
			ChatDocMessage message1 = new ChatDocMessage();
			message1.setMsgId(-1);
			message1.setCreationtime(sendTime1);
			message1.setSuccess(false);
			message1.setState(0);
			DBFactory.updateChatDocMsgTime(message1, sendTime1, "msgId",
					"isSuccess", "state", "creationtime");
			messages = DBFactory.findAllDocMsgToId(friendid);
			} else {
				messages.get(messages.size() - 1).setSuccess(false);
				messages.get(messages.size() - 1).setState(0);
			}
			adapter.notifyDataSetChanged(messages);
			break;
			/**图片消息发送成功*/
		case Constant.IMAGE_SEND_SUCCESS:
			// Image version of the success update.
			if (clientType != 4) {
			long sendTime1 = (Long) msg.obj;
			ChatDocMessage message1 = new ChatDocMessage();
			message1.setMsgId(sendEntity.getMsgid());
			message1.setCreationtime(sendEntity.getCreationtime());
			message1.setSuccess(true);
			message1.setState(0);
			DBFactory.updateChatDocMsgTime(message1, sendTime1, "msgId",
					"isSuccess", "state", "creationtime");
			messages = DBFactory.findAllDocMsgToId(friendid);
			} else {
				messages.get(messages.size() - 1).setSuccess(true);
				messages.get(messages.size() - 1).setState(0);
			}
			adapter.notifyDataSetChanged(messages);
			break;
			/**图片消息发送失败*/
		case Constant.IMAGE_SEND_FAILURE:
			// Image version of the failure update.
			if (clientType != 4) {
			long sendTime1 = (Long) msg.obj;
			ChatDocMessage message1 = new ChatDocMessage();
			message1.setMsgId(-1);
			message1.setCreationtime(sendTime1);
			message1.setSuccess(false);
			message1.setState(0);
			DBFactory.updateChatDocMsgTime(message1, sendTime1, "msgId",
					"isSuccess", "state", "creationtime");
			messages = DBFactory.findAllDocMsgToId(friendid);
			} else {
				messages.get(messages.size() - 1).setSuccess(false);
				messages.get(messages.size() - 1).setState(0);
			}
			adapter.notifyDataSetChanged(messages);
			break;
		/**免费拨打以朋的电话*/
		case 2013:
			// Logs a "free_phone" event and opens the call screen with the partner's photo, name
			// and phone, as the second title button does.
			MobclickAgent.onEvent(getActivity(), "free_phone");
			Bundle bundle3 = new Bundle();
			bundle3.putString("head", patient.getHeadpic());
			bundle3.putString("name", patient.getName());
			bundle3.putString("number", patient.getPhone());
			ActivitySkipUtil.startIntent(getActivity(),
					PatienPhoneCallWaitActivity.class, bundle3);
			break;
		// Reply to uploadImage: a success is handled at once and a failure is posted. A null reply
		// posts the text failure code, which writes the same columns as the image failure.
		case 30027:// 图片
			if (msg.obj != null) {
			try {
				sendEntity = (MsgSendEntity) msg.obj;
				Message msg1 = new Message();
				msg1.obj = msg.getData().getLong("time");
				if (sendEntity == null) {
					showToastShort(R.string.login_error);
					msg1.what = Constant.IMAGE_SEND_FAILURE;
					mHandler.sendMessage(msg1);
					return;
				}
				GKLog.e("---------", "------发送成功1-----");
				if (sendEntity.getErrorcode() == 0) {
					msg1.what = Constant.IMAGE_SEND_SUCCESS;
					// Handled at once, while sendEntity still holds this reply.
					handleMessage(msg1);
				} else {
					msg1.what = Constant.IMAGE_SEND_FAILURE;
					mHandler.sendMessage(msg1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Message msg1 = new Message();
			msg1.obj = msg.getData().getLong("time");
			msg1.what = Constant.MSG_SEND_FAILURE;
			mHandler.sendMessage(msg1);
		}
			break;
		// Reply to the voice upload, routed like the image reply but to the voice codes.
		case 30028:// 语音
			if (msg.obj != null) {
			try {
				sendEntity = (MsgSendEntity) msg.obj;
				Message msg1 = new Message();
				msg1.obj = msg.getData().getLong("time");
				if (sendEntity == null) {
					showToastShort(R.string.login_error);
					msg1.what = Constant.VOIECE_SEND_FAILURE;
					mHandler.sendMessage(msg1);
					return;
				}
				GKLog.e("---------", "------发送成功1-----");
				if (sendEntity.getErrorcode() == 0) {
					msg1.what = Constant.VOIECE_SEND_SUCCESS;
					// Handled at once, while sendEntity still holds this reply.
					handleMessage(msg1);
				} else {
					msg1.what = Constant.VOIECE_SEND_FAILURE;
					mHandler.sendMessage(msg1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			} else {
				Message msg1 = new Message();
				msg1.obj = msg.getData().getLong("time");
				msg1.what = Constant.VOIECE_SEND_FAILURE;
				mHandler.sendMessage(msg1);
			}
			break;
		// Reply to sendreferr, whose task code is 30030 + 1; the results reuse the text success
		// and failure codes.
		case 30031:// 转借转发
			if (msg.obj != null) {
			try {
				sendEntity = (MsgSendEntity) msg.obj;
				Message msg1 = new Message();
				msg1.obj = msg.getData().getLong("time");
				if (sendEntity == null) {
					showToastShort(R.string.login_error);
					msg1.what = Constant.MSG_SEND_FAILURE;
					mHandler.sendMessage(msg1);
					return;
				}
				if (sendEntity.getErrorcode() == 0) {
					msg1.what = Constant.MSG_SEND_SUCCESS;
					// Handled at once, while sendEntity still holds this reply.
					handleMessage(msg1);
				} else {
					msg1.what = Constant.MSG_SEND_FAILURE;
					mHandler.sendMessage(msg1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			} else {
				Message msg1 = new Message();
				msg1.obj = msg.getData().getLong("time");
				msg1.what = Constant.MSG_SEND_FAILURE;
				mHandler.sendMessage(msg1);
			}
			break;
		default:
			break;
		}
    }
    
	/**重发消息，save本地表，并且删除sqlite库表中的数据*/
	public void SendMsgAgain(int mId, String content) {
		// A row is chosen when its msgId equals mId and the field for its type matches content:
		// voice path, image path, referral remark or text. The content check separates failed
		// rows, which all share msgId -1. A match is required, because msg is dereferenced after
		// the loop.
		ChatDocMessage msg = null;
		for (int i = 0; i < messages.size(); i++) {
			if (mId == messages.get(i).getMsgId()) {
				if (messages.get(i).getMsgType().equals(DataType.VOICE_TYPE)) {
					if (content.equals(messages.get(i).getVoicePath())) {
						msg = messages.get(i);
						messages.remove(i);
					}
				} else if (messages.get(i).getMsgType()
						.equals(DataType.IMAGE_TYPE)) {
					if (content.equals(messages.get(i).getImagePath())) {
						msg = messages.get(i);
						messages.remove(i);
					}
				} else if (messages.get(i).getMsgType()
						.equals(DataType.REFERRAL_TYPE)) {
					if (content.equals(messages.get(i).getRemark())) {
						msg = messages.get(i);
						messages.remove(i);
					}
				} else if (content.equals(messages.get(i).getContent())) {
					msg = messages.get(i);
					messages.remove(i);
				}

				adapter.notifyDataSetChanged(messages);
			}
		}
		// The old row is deleted and the same object gets a new send time and state 1, so the
		// upcoming reply is matched by the new time.
		DBFactory.deleteChatDocMsg(msg);
		long sendTime = new Date().getTime();
		msg.setCreationtime(sendTime);
		msg.setSuccess(true);
		msg.setState(1);
		if (msg.getMsgType().equals(DataType.VOICE_TYPE)) {
			if (clientType != 4) {
			DBFactory.savaChatDocMessage(msg);
			}
			messages.add(msg);
			if (clientType != 4) {
				adapter.notifyDataSetChanged(messages);
				mChatListView.setSelection(messages.size());
			} else {
				initListView(messages);
			}
			// For multi-recipient sends, substring drops the trailing comma, so ids 5 and 9 become
			// "5,9"; at least one recipient is needed.
			if (clientType == 4) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < massMsgBeans.size(); i++) {
					buffer.append(massMsgBeans.get(i).getClientId()).append(",");
				}
				uploadVoice(msg.getVoicePath(), buffer.toString().substring(0,
						buffer.length() - 1), msg.getCreationtime(),
						msg.getLength());
			} else {
				// Uses the stored clip length, because voiceDuration may now hold a later
				// recording.
				uploadVoice(msg.getVoicePath(), String.valueOf(friendid),
						msg.getCreationtime(), msg.getLength());
			}
		} else if (msg.getMsgType().equals(DataType.IMAGE_TYPE)) {
			if (clientType != 4) {
			DBFactory.savaChatDocMessage(msg);
			}
			messages.add(msg);
			if (clientType != 4) {
				adapter.notifyDataSetChanged(messages);
				mChatListView.setSelection(messages.size());
			} else {
				initListView(messages);
			}
			// Recompresses the image file in place before uploading it again.
			PictureUtils.compressImage(PictureUtils.compressImageFromFile(msg.getImagePath()), msg.getImagePath());
			if (clientType == 4) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < massMsgBeans.size(); i++) {
					buffer.append(massMsgBeans.get(i).getClientId()).append(",");
				}
				uploadImage(msg.getImagePath(), buffer.toString().substring(0,
						buffer.length() - 1), msg.getCreationtime());
			} else {
				uploadImage(msg.getImagePath(), String.valueOf(friendid),
						msg.getCreationtime());
			}
		} else if (msg.getMsgType().equals(DataType.TEXT_TYPE)) {
			if (clientType != 4) {
			DBFactory.savaChatDocMessage(msg);
			}
			messages.add(msg);
			if (clientType != 4) {
				adapter.notifyDataSetChanged(messages);
				mChatListView.setSelection(messages.size());
			} else {
				initListView(messages);
			}
			if (clientType == 4) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < massMsgBeans.size(); i++) {
					buffer.append(massMsgBeans.get(i).getClientId()).append(",");
				}
				sendMessage(msg.getContent(), buffer.toString().substring(0,
						buffer.length() - 1), msg.getCreationtime());
			} else {
				sendMessage(msg.getContent(), String.valueOf(friendid),
						msg.getCreationtime());
			}
		} else if (msg.getMsgType().equals(DataType.REFERRAL_TYPE)) {
			if (clientType != 4) {
			DBFactory.savaChatDocMessage(msg);
			}
			messages.add(msg);
			if (clientType != 4) {
				adapter.notifyDataSetChanged(messages);
				mChatListView.setSelection(messages.size());
			} else {
				initListView(messages);
			}
			// A referral is resent through sendreferra, which builds and stores its own row; in
			// multi-recipient mode referrals are not resent.
			if (clientType != 4) {
				sendreferra(msg.getClientidtwo(), msg.getRemark());
			}
		}
	}
	
    /** 初始化界面数据*/
    private void initData() {
	// Shows the stored history at once, then asks the server only for newer rows. The scan runs
	// back from the newest row to the first with msgId 0 or more, skipping unsent rows at -1; with
	// ids 3, 7, -1 it stops at 7 and fetches from 7. If no row qualifies, or the id found is 0,
	// nothing is fetched. An empty or null history fetches from 0.
	messages = DBFactory.findAllDocMsgToId(friendid);
	initListView(messages);
	if (messages != null && messages.size() > 0) {
	    int msgId = -1;
	    for (int i = messages.size() - 1; i >= 0; i--) {
		msgId = Integer.parseInt(new StringBuilder().append(
			messages.get(i).getMsgId()).toString());
		if (msgId >= 0)
		    break;
	    }
	    if (msgId > 0) {
		GKLog.d(TAG, "最近的消息ID＝" + msgId);
		getMessage(friendid, msgId);
	    }
	} else {
	    getMessage(friendid, 0);
	}
    }

    /** 初始化title数据*/
    private void initTitle() {
	// Sets the starting draft, then wires the title bar: back clears the unread count and closes,
	// button one opens the partner's profile, button two opens the call screen.
	mBottomView.setSendMsg(sendMsg);
	((BaseActivity) getActivity())
		.setLeftBtnOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	modifiUnReadNumber();
		    	updatePatientView();
		    	getActivity().finish();
		    }
		});
	// With patient null, reading its name throws and the activity is finished instead.
	try {
		((BaseActivity) getActivity()).setCenterText(patient.getName());
	} catch (Exception e) {
		getActivity().finish();
	}
	((BaseActivity) getActivity()).setRightBtn01Background(R.drawable.zl_lt);
	((BaseActivity) getActivity())
		.setRightBtn01OnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// The profile screen receives the partner's fields; the department fills both
		    	// department keys, and Status and WHERE are both fixed at 3.
		    	Bundle bundle = new Bundle();
		    	bundle.putString("Headpic", patient.getHeadpic());
	    		bundle.putString("Hospital", patient.getHospital());
	    		bundle.putString("Name", patient.getName());
	    		bundle.putString("Id", new StringBuilder().append(
	    				patient.getFriendid()).toString());
	    		bundle.putInt("Status", 3);
	    		bundle.putString("Department", patient.getDepartment());
	    		bundle.putString("Bigdepname", patient.getDepartment());
	    		bundle.putString("Introduction", patient.getIntroduction());
	    		bundle.putString("Jobtitle", patient.getJobtitle());
	    		bundle.putString("Yipenghao", patient.getYipenghao());
	    		bundle.putString("Phone", patient.getPhone());
	    		bundle.putInt("WHERE", 3);
		    	ActivitySkipUtil.startIntent(getActivity(), OtherDoctorInfoActivity.class, bundle);
		    }
		});
	
	((BaseActivity) getActivity()).setRightBtn02Background(R.drawable.telephone60);
		((BaseActivity) getActivity()).setRightBtn02OnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "free_phone");
				Bundle bundle3 = new Bundle();
				bundle3.putString("head", patient.getHeadpic());
				bundle3.putString("name", patient.getName());
				bundle3.putString("number", patient.getPhone());
				ActivitySkipUtil.startIntent(getActivity(),PatienPhoneCallWaitActivity.class, bundle3);
			}

		});
    }

    /**
     * Builds YiPeng/voice/<current millis>.amr under the SD root, creating the folder and an empty
     * file. The absolute path goes into voicePath for the recorder and the later send.
     */
    private void getVoicePath() {
	File file = null;
	String photoNames = "", photoPaths = "";
	String se = String.valueOf(new Date().getTime());
	photoNames = String.format("%s.amr", se);
	photoPaths = FileUtil.getSDRoot() + "/" + "YiPeng" + "/"
		+ "voice";
	file = new File(photoPaths);
	if (!file.exists()) {
	    file.mkdirs();
	}
	file = new File(file.getAbsolutePath() + "/" + photoNames);
	if (!file.exists()) {
	    try {
		file.createNewFile();
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	photoPaths = file.getAbsolutePath();
	voicePath = photoPaths;
    }
    
    /** 初始化listview*/
    private void initListView(List<ChatDocMessage> list) {
	// A new adapter is made on every call, which multi-recipient mode uses in place of
	// notifyDataSetChanged; the selection scrolls to the newest row.
	adapter = new ChatDocAdapter(getActivity(), list);
	mChatListView.setAdapter(adapter);
	if (list != null)
	    mChatListView.setSelection(list.size());
    }
    
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	}
    }

    /**
     * The branches are separate ifs keyed on the request code, the result code or both, so a
     * single result may match more than one branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	GKLog.d(TAG, "requestCode=" + requestCode + ",resultCode="
		+ resultCode);
	// The camera wrote to photoPath; a null decode means there is no usable photo, so nothing is
	// sent.
	if (requestCode == TAKE_PHOTOS) {
	    GKLog.d(TAG, "拍照成功 path=" + photoPath);
	    Bitmap bm = PictureUtils.compressImageFromFile(photoPath);
	    if (bm == null) {
		return;
	    }
	    savaImageURL(photoPath);
	}
	// Result code 1003 delivers a list of image paths; only the first is compressed in place and
	// sent, and data must be non-null here.
	if (resultCode == 1003) {
	    List<String> list = data.getStringArrayListExtra("list");
	    GKLog.d(TAG, "list=" + list.size());
	    photoPath = list.get(0);
	    PictureUtils.compressImage(PictureUtils.compressImageFromFile(photoPath), photoPath);
	    savaImageURL(photoPath);
	}
	// Result code 900 puts the returned "reply" text into the input box.
	if (resultCode == 900) {
	    mBottomView.setSendMsg(data.getStringExtra("reply"));
	}
	if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK
		&& null != data) {
	    Uri selectedImage = data.getData();

	    // The picked image is resolved to a file path through the media store's DATA column. It is
	    // then compressed into a new png under YiPeng/image, and that copy is sent.
	    Cursor cursor = getActivity().getContentResolver().query(
		    selectedImage, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
	    if (cursor != null) {
		cursor.moveToFirst();
		String picturePath = cursor.getString(0);
		cursor.close();
		BitmapFactory.decodeFile(picturePath);
		String path = FileUtil.getSDRoot() + "/" + "YiPeng" + "/" + "image" + "/";
		FileUtil.createDir(path);
		String copyPath = path + System.currentTimeMillis() + ".png";
		FileUtil.createNewFile(copyPath);
		PictureUtils.compressImage(PictureUtils.compressImageFromFile(picturePath), copyPath);
		savaImageURL(copyPath);
	    }
	}
    }

    /** 将图片添加到聊天界面,并将图片的本地路径保存至数据库*/
    private void savaImageURL(String photoPath) {
	// Adds an outgoing image row stamped with the current time and uploads it. That time travels
	// with the upload and comes back in the reply so the row can be updated.
	long sendTime = new Date().getTime();
	ChatDocMessage message = new ChatDocMessage();
	message.setDoctorId(Integer.parseInt(SharedPreferencesUtil.getValue(
		YpApp.getInstance(), "dcotor_id", 0).toString()));
	message.setImagePath(photoPath);
	message.setCreationtime(sendTime);
	message.setHeadpic(SharedPreferencesUtil.getValue(getActivity(), "head_url", "").toString());
	message.setMsgId(-1);
	message.setMsgType(DataType.IMAGE_TYPE);
	message.setFriendid(friendid);
	message.setClientid(friendid);
	message.setSuccess(true);
	message.setState(1);
	if (clientType != 4) {
		DBFactory.savaChatDocMessage(message);
	}
	messages.add(message);
	if (clientType != 4) {
	adapter.notifyDataSetChanged(messages);
	mChatListView.setSelection(messages.size());
	} else {
		initListView(messages);
	}
	// The file is compressed in place after the row is already visible and before the upload
	// starts.
	PictureUtils.compressImage(PictureUtils.compressImageFromFile(photoPath), photoPath);
	if (clientType == 4) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < massMsgBeans.size(); i++) {
			buffer.append(massMsgBeans.get(i).getClientId()).append(",");
		}
		uploadImage(photoPath, buffer.toString().substring(0,
				buffer.length() - 1), sendTime);
	} else {
		uploadImage(photoPath, String.valueOf(friendid), sendTime);
	}
    }

    /** 点击更多出的弹窗列表*/
    private void initPopupwindow() {
    	// Builds a popup showing record and schedule counts from the patient record for friendid.
    	// Its width is 40% of the screen, so 1080 px gives 432 px, and its height is the layout
    	// measured without constraints.
    	PatientDB mPatientDB = DBFactory.findPatient(friendid);
	View view = LayoutInflater.from(getActivity()).inflate(R.layout.chat_message_popupwindow, null);
	LinearLayout layout = (LinearLayout) view.findViewById(R.id.chat_msg_more_layout);
	LinearLayout caseLayout = (LinearLayout) view.findViewById(R.id.chat_more_medical_record_layout);
	LinearLayout scheduleLayout= (LinearLayout) view.findViewById(R.id.chat_more_schedule_layout);
	LinearLayout setLayout = (LinearLayout) view.findViewById(R.id.chat_more_patient_info_layout);
	LinearLayout callLayout = (LinearLayout) view.findViewById(R.id.chat_msg_more_call_layout);

	TextView caseCount = (TextView) view.findViewById(R.id.chat_msg_more_medical_record_textView);
	TextView scheduleCount = (TextView) view.findViewById(R.id.chat_msg_more_schedule_text);
	caseCount.setText("病例本[" + mPatientDB.getMrcount() + "]");
	scheduleCount.setText("日程[" + mPatientDB.getSchedulecount() + "]");
	caseLayout.setOnClickListener(this);
	scheduleLayout.setOnClickListener(this);
	callLayout.setOnClickListener(this);
	setLayout.setOnClickListener(this);
	layout.measure(0, 0);
	mPopupWindow = PopupWindowUtil.createPopupWindow(getActivity(), view,
		(int) (DisplayUtil.getScreenWidth(getActivity()) * 0.4),
		layout.getMeasuredHeight());
	mPopupWindow
		.showAsDropDown(((BaseActivity) getActivity()).getRightView());
    }

	/**
	 * Returns true, consuming back, when the bottom function panel was open and is now hidden;
	 * otherwise clears the unread count and returns false so the host handles back.
	 */
	@Override
	public boolean onBackPressed() {
		if (mBottomView.getFacuntionVisibility() == View.VISIBLE) {
			mBottomView.goneFacuntion();
		} else {
			modifiUnReadNumber();
			
			return false;
		}
		return true;

	}

    /** 修改user未读消息数*/
    private void modifiUnReadNumber() {
	// Only single-partner chats keep an unread count; it is set to 0, only the msgnum column is
	// written, and errors are logged and ignored.
	if (patient != null) {
		try {
			if(clientType != 4){
			patient.setMsgnum(0);
			DBFactory.updateOtherDoctor(patient, "msgnum");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    }

    /**
     * Drives hold-to-record. A press inside the button starts recording and the animation; sliding
     * out marks the clip for cancel and sliding back keeps it. Release stops the recorder, and
     * recordComplete sends only a kept clip.
     */
    @Override
    public boolean recordOnTouch(MotionEvent event) {
	int x = Math.round(event.getX());
	int y = Math.round(event.getY());
	mBottomView.getRecordView().getLocationInWindow(location);
	mBottomView.getRecordView().getLocationInWindow(locationRoot);
	switch (event.getAction()) {
	case MotionEvent.ACTION_DOWN:
	    isSendVoice = true;
	    GKLog.d(TAG, "action_down");
	    // A press within 500 ms of the last accepted one is ignored once a recorder exists.
	    if (mRecordController != null
		    && SystemClock.uptimeMillis() - lastClickTime < 500)
		return false;
	    if (isTouchInView(mBottomView.getRecordView(), x, y, location,
		    locationRoot[1])) {
		startVoiceTime = endVoiceTime = lastClickTime = SystemClock.uptimeMillis();
		recordLayout.setVisibility(View.VISIBLE);
		recordIV.setImageResource(R.drawable.voice_record_anim);
		animationDrawable = (AnimationDrawable) recordIV.getDrawable();
		animationDrawable.start();
		startRecord();
	    } else {
		return false;
	    }
	    break;
	case MotionEvent.ACTION_MOVE:
	    if (isTouchInView(mBottomView.getRecordView(), x, y, location,
		    locationRoot[1])) {
		recordTextView.setText("上滑取消语音发送");
		recordTextView.setBackgroundColor(getResources().getColor(
			R.color.tran));
		recordIV.setImageResource(R.drawable.voice_record_anim);
		animationDrawable = (AnimationDrawable) recordIV.getDrawable();
		animationDrawable.start();
		isSendVoice = true;
	    } else {
		recordTextView.setText("松开取消语音发送");
		recordTextView.setBackgroundColor(getResources().getColor(
			R.color.bg_red));
		recordIV.setImageResource(R.drawable.voice_calcel);
		isSendVoice = false;
	    }
	    break;
	case MotionEvent.ACTION_UP:
	    endVoiceTime = SystemClock.uptimeMillis();
	    recordLayout.setVisibility(View.GONE);
	    animationDrawable.stop();
	    // A clip of 1500 ms or less is dropped: its file is deleted and sending is turned off, but
	    // the recorder is still stopped below. A 2600 ms hold is kept and later sent as length 2.
	    if (endVoiceTime - startVoiceTime > 1500) {
		voiceDuration = endVoiceTime - startVoiceTime;
	    } else {
		showToastShort("录音时间太短");
		new File(voicePath).delete();
		isSendVoice = false;
	    }
	    endRecord();
	    break;
	case MotionEvent.ACTION_CANCEL:
	    // A cancelled gesture discards the recording only if one is running.
	    if (mRecordController != null && mRecordController.isRecording()) {
		recordLayout.setVisibility(View.GONE);
		animationDrawable.stop();
		mRecordController.cancelRecord();
	    }
	    break;
	}
	return true;
    }

    /**
     * Each recording gets a new file and a new controller that reports back through
     * recordComplete.
     */
    private void startRecord() {
	getVoicePath();
	mRecordController = new RecordController(voicePath);
	mRecordController.setReordListener(this);
	mRecordController.startRecord();
    }

    private void endRecord() {
	mRecordController.stopRecord();
    }

    /**
     * x must lie in 0..width. Both arrays hold the same view's window position, so location[1] -
     * rootTop is 0 and y must lie in 0..height. With height 120, a y of -30 after the finger moves
     * up is outside.
     */
    private boolean isTouchInView(View view, int x, int y, int[] location,
	    int rootTop) {
	return x >= 0
		&& x <= view.getWidth()
		&& y >= location[1] - rootTop
		&& y <= location[1] + view.getHeight() - rootTop;
    }

	/**
	 * Builds a referral row showing the referred patient's photo and name with the remark, and
	 * does nothing if that patient is not stored locally. In multi-recipient mode the row is shown
	 * but neither stored nor sent.
	 */
	public void sendreferra(int patientid, String remak) {
		PatientDB patientdb = DBFactory.findPatient(patientid);
		if (patientdb != null) {
			long sendTime = new Date().getTime();
			ChatDocMessage message = new ChatDocMessage();
			message.setDoctorId(Integer.parseInt(SharedPreferencesUtil.getValue(
					YpApp.getInstance(), "dcotor_id", 0).toString()));
			message.setContent("");
			message.setCreationtime(sendTime);
			message.setHeadpic(SharedPreferencesUtil.getValue(getActivity(), "head_url", "").toString());
			message.setMsgId(-1);
			message.setMsgType(DataType.REFERRAL_TYPE);
			message.setFriendid(friendid);
			message.setClientid(friendid);
			message.setSuccess(true);
			message.setState(1);
			message.setClientheadpic(patientdb.getHeadpic());
			message.setClientidtwo(patientid);
			message.setClientname(patientdb.getName());
			message.setRemark(remak);
			if(clientType != 4){
				DBFactory.savaChatDocMessage(message);
			}
			if (messages == null) {
				messages = new ArrayList<ChatDocMessage>();
			}
			messages.add(message);
			if (clientType == 4) {
				initListView(messages);
			} else {
				adapter.notifyDataSetChanged(messages);
				mChatListView.setSelection(messages.size());
			}
			if(clientType != 4){
				sendreferr("", String.valueOf(friendid),
					String.valueOf(patientid), patientdb.getHeadpic(), patientdb.getName(), remak,sendTime);
			}
		}
	}

    /**
     * Builds a text row of the given type, stores it for a single partner, shows it, and sends it
     * to the partner or to every recipient under one send time.
     */
    @Override
    public void send(String msg, String type) {
    long sendTime = new Date().getTime();
	ChatDocMessage message = new ChatDocMessage();
	message.setDoctorId(Integer.parseInt(SharedPreferencesUtil.getValue(
		YpApp.getInstance(), "dcotor_id", 0).toString()));
	message.setContent(msg);
	message.setCreationtime(sendTime);
	message.setHeadpic(SharedPreferencesUtil.getValue(getActivity(), "head_url", "").toString());
	message.setMsgId(-1);
	message.setMsgType(type);
	message.setFriendid(friendid);
	message.setClientid(friendid);
	message.setSuccess(true);
	message.setState(1);
	if(clientType != 4){
		DBFactory.savaChatDocMessage(message);
	}
	if (messages == null) {
		messages = new ArrayList<ChatDocMessage>();
	}
	messages.add(message);
	if (clientType==4) {
		initListView(messages);
	} else {
		adapter.notifyDataSetChanged(messages);
		mChatListView.setSelection(messages.size());
	}
	if (clientType==4) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < massMsgBeans.size(); i++) {
			buffer.append(massMsgBeans.get(i).getClientId()).append(",");
		}
		sendMessage(msg, buffer.toString().substring(0,
				buffer.length() - 1), sendTime);
	} else {
		sendMessage(msg, String.valueOf(friendid),
				sendTime);
	}
	}

    /**
     * Called when the recorder stops. A kept clip becomes a voice row, and the upload uses the
     * result path and voiceDuration.
     */
    @Override
    public void recordComplete(String result) {
	if (isSendVoice) {
	    GKLog.i(TAG, "录音完成  voicePath=" + result);
	    long sendTiem = System.currentTimeMillis();
	    ChatDocMessage message = new ChatDocMessage();
	    message.setDoctorId(Integer.parseInt(SharedPreferencesUtil.getValue(
		    YpApp.getInstance(), "dcotor_id", 0).toString()));
	    message.setDoctorId(Integer.parseInt(SharedPreferencesUtil.getValue(
		    YpApp.getInstance(), "dcotor_id", 0).toString()));
	    message.setVoicePath(voicePath);
	    message.setCreationtime(sendTiem);
	    message.setHeadpic(SharedPreferencesUtil.getValue(getActivity(), "head_url", "").toString());
	    message.setMsgId(-1);
	    message.setMsgType(DataType.VOICE_TYPE);
	    message.setFriendid(friendid);
	    // The cast binds before the division, so milliseconds become int and are then divided;
	    // 2600 gives 2.
	    message.setLength((int) voiceDuration / 1000);
	    message.setClientid(friendid);
	    message.setSuccess(true);
	    message.setState(1);
		if (clientType != 4) {
			DBFactory.savaChatDocMessage(message);
		}
	    messages.add(message);
	    if (clientType != 4) {
	    adapter.notifyDataSetChanged(messages);
	    mChatListView.setSelection(messages.size());
	    } else {
	    	initListView(messages);
	    }
	    if (clientType != 4) {
		uploadVoice(result, String.valueOf(friendid), sendTiem);
	} else {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < massMsgBeans.size(); i++) {
			buffer.append(massMsgBeans.get(i).getClientId()).append(",");
		}
		uploadVoice(result, buffer.toString().substring(0,
				buffer.length() - 1), sendTiem);
	}
	}
    }

    @Override
    public void palyRecordComplete() {
    }

    @Override
    public void playRecordError() {
    }

    /**
     * Menu items are told apart by comparing their display text with string resources.
     */
    @Override
    public void moreItemOnClick(String name) {
	if (getResources().getString(R.string.chat_take_photos).equals(name)) {
	    String path = FileUtil.getSDRoot() + "/" + "YiPeng"
		    + "/" + "image" + "/";
	    FileUtil.createDir(path);
	    // photoPath is set before the camera starts; the camera writes its output there, and
	    // onActivityResult reads it.
	    photoPath = path + System.currentTimeMillis() + ".png";
	    FileUtil.createNewFile(photoPath);
	    Intent intent = new Intent();
	    intent.setAction("android.media.action.IMAGE_CAPTURE");
	    Uri uri = Uri.fromFile(new File(photoPath));
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
	    startActivityForResult(intent, TAKE_PHOTOS);
	} else if (getResources().getString(R.string.chat_album).equals(name)) {
	    Intent intent = new Intent(
		    Intent.ACTION_PICK,
		    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    startActivityForResult(intent, REQUEST_CODE);
	} else if (getResources().getString(R.string.zj_patient).equals(name)) {
	    ActivitySkipUtil.startIntent(getActivity(), PatientsListActivity.class);
	}

    }

    /** 转借转发*/
    private void sendreferr(final String content, String friendid,
	    String clientid, String clientheadpic, String clientname,
	    String remark,long sendTime) {
	// friendid is the partner and clientid the referred patient; task code 30031 routes the reply
	// to that case in handleMessage.
	List<NameValuePair> params = new ArrayList<NameValuePair>();
	params.add(new BasicNameValuePair("friendid", "" + friendid));
	params.add(new BasicNameValuePair("msgtype", "" + DataType.REFERRAL_TYPE));
	params.add(new BasicNameValuePair("content", content));
	params.add(new BasicNameValuePair("clientheadpic", clientheadpic));
	params.add(new BasicNameValuePair("clientid", "" + clientid));
	params.add(new BasicNameValuePair("clientname", clientname));
	params.add(new BasicNameValuePair("remark", remark));
	mController.execute(new UIAsnTask(mHandler, params, sendTime, 30030 + 1));
    }

	/**发送txt消息*/
    private void sendMessage(String content, String friendid, long sendTime) {
	// Sends text to one id or a comma-joined list, with the send time so the reply can be matched
	// to its row; it overwrites the params field.
	params = new ArrayList<NameValuePair>();
	params.add(new BasicNameValuePair("friendid", friendid));
	GKLog.e("查看msgtype", new StringBuilder().append(DataType.TEXT_TYPE).append(
			"============").append("?").toString());
	params.add(new BasicNameValuePair("msgtype", DataType.TEXT_TYPE));
	params.add(new BasicNameValuePair("content", content));
	mController.execute(new UIAsnTask(mHandler, params, sendTime, 2097162));
    }

	/**上传图片*/
    private void uploadImage(String imagePath, String clientid, long sendTime) {
	// The image file goes as the task's file argument, and the reply arrives as 30027 together
	// with the send time.
	List<NameValuePair> params = new ArrayList<NameValuePair>();
	params.add(new BasicNameValuePair("friendid", "" + clientid));
	params.add(new BasicNameValuePair("msgtype", "" + DataType.IMAGE_TYPE));
	mController.execute(new UIAsnTask(mHandler, params, imagePath, sendTime, 30027));
    }

	/**上传语音*/
    private void uploadVoice(String voicePath, String clientid, long sendTime) {
	// Sends the last recording's voiceDuration as length in whole seconds, so it suits only a clip
	// just recorded.
	List<NameValuePair> params = new ArrayList<NameValuePair>();
	params.add(new BasicNameValuePair("friendid", "" + clientid));
	params.add(new BasicNameValuePair("msgtype", "" + DataType.VOICE_TYPE));
	params.add(new BasicNameValuePair("length", String
		.valueOf((voiceDuration / 1000))));
	mController.execute(new UIAsnTask(mHandler, params, voicePath, sendTime, 30028));
    }

    /**
     * Takes the stored length instead, for resending an older clip.
     */
    private void uploadVoice(String voicePath, String clientid, long sendTime,
	    int voiceLength) {
	List<NameValuePair> params = new ArrayList<NameValuePair>();
	params.add(new BasicNameValuePair("friendid", "" + clientid));
	params.add(new BasicNameValuePair("msgtype", "" + DataType.VOICE_TYPE));
	params.add(new BasicNameValuePair("length", String.valueOf(
		voiceLength)));
	mController.execute(new UIAsnTask(mHandler, params, voicePath, sendTime, 30028));
    }

	/**根据id获取未读消息*/
    private void getMessage(int clientid, int fromid) {
	// Requests this partner's rows after fromid, with 0 meaning all; the loading dialog stays up
	// until the history reply is handled.
	params = new ArrayList<NameValuePair>();
	params.add(new BasicNameValuePair("friendid", new StringBuilder().append(clientid).toString()));
	params.add(new BasicNameValuePair("fromid", new StringBuilder()
		.append(fromid).toString()));
	mLoding = DialogFactory.lodingDialog(getActivity(), "正在加载聊天记录");
	mController.execute(new UIAsnTask(mHandler, params,
		2097166));
    }
    
    private class MsgBroadCaset extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
		String flag = intent.getStringExtra("tag");
		if ("empty".equals(flag)) {
			// "empty" reloads this partner's rows and refreshes the adapter without scrolling.
			messages = DBFactory.findAllDocMsgToId(friendid);
			adapter.notifyDataSetChanged(messages);
		} else if ("delete".equals(flag)) {
			getActivity().finish();
		} else if ("addCode".equals(flag)) {
			mBottomView.setSendMsg(intent.getStringExtra("msg"));
		} else if ("reply".equals(flag)) {
			mBottomView.setSendMsg(intent.getStringExtra("content"));
		} else if ("update".equals(flag)) {
			GKLog.i(TAG, "mes=" + messages.size());
			// "update" reloads the rows for the clientId extra, defaulting to 0, and scrolls to
			// the end.
			messages = DBFactory.findAllDocMsgToId(intent.getIntExtra(
					"clientId", 0));
			GKLog.i(TAG, "mes_nes=" + messages.size());
			adapter.notifyDataSetChanged(messages);
			mChatListView.setSelection(messages.size());
		} else if ("deleteMsg".equals(flag)) {
			int mId = intent.getIntExtra("mId", 0);
			GKLog.e(TAG, "DOCmId=" + mId);
			// "deleteMsg" removes only the first row whose msgId equals mId; the database is not
			// touched here.
			for (int i = 0; i < messages.size(); i++) {
				if (mId == messages.get(i).getMsgId()) {
					messages.remove(i);
				} else {
					continue;
				}
				break;
			}
			adapter.notifyDataSetChanged(messages);
		} else if ("senMsgAgain".equals(flag)) {
			int mId = intent.getIntExtra("mId", 0);
			String content = intent.getStringExtra("content");
			SendMsgAgain(mId, content);
		} else if ("word".equals(flag)) {

		} else if ("wordforriqi".equals(flag)) {

		} else if ("referra".equals(flag)) {
			// "referra" starts a referral for the patient in the clientId extra, with the remark
			// taken from "remak".
			String remak = intent.getStringExtra("remak");
			int patientid = intent.getIntExtra("clientId", 0);
			sendreferra(patientid, remak);
		  }
		}
    }
    
	// 修改当前联系人信息
	private void updatePatientView() {
		// Tells the contact screen, through a broadcast, that this doctor's entry changed.
		Intent intent = new Intent("com.zenmevo.yp.otherdoc.view");
		intent.putExtra("tag", "update_otherdoctor");
		getActivity().sendBroadcast(intent);
	}

    /**
     * Sender kinds: 1 for patient, 2 for doctor.
     */
    public static class SenderType {
	public static int PATIENT = 1;
	public static int DOCTORT = 2;
    }
	
}
