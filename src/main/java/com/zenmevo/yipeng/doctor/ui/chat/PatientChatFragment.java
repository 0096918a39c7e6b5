/*
 * One-to-one chat between the logged-in doctor and one patient. The session ID is the patient's
 * numeric ID; getPatient resolves it together with the session type into a PatientFriendDB, and
 * this is done again on each resume. When no patient is found, the activity is finished. The title
 * bar shows the patient's name and fee description, a phone button, and a menu popup that opens
 * the case book, schedule, patient detail and custom service screens. createMessage builds
 * outgoing messages addressed to a receiver ID, and onActivityResult turns results from other
 * screens into a referral message or a draft reply.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.base.constant.FeeType;
import com.zenmevo.yipeng.base.dao.ChatMessageDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.ui.chat.AChatFragment;
import com.zenmevo.yipeng.base.utils.DensityUtils;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.yipeng.doctor.activitys.PhoneCallActivity;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.patient.activity.CustomServiceActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.DoctorCaseBookListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientDetailActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SpecializedBookListActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.PatientScheduleActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 医生与患者一对一聊天
 */
public class PatientChatFragment extends AChatFragment {
	
	private final String TAG = this.getClass().getSimpleName();
	/** Added to the send time so that IDs made within one millisecond stay apart. */
	private static long tmpMsgId = 0;

	/**
	 * Null when the session ID is not a number or no matching patient exists; initTitleBar,
	 * initContentView and modifiUnReadNumber each check for null.
	 */
	private PatientFriendDB mPatientFriend;
	
	private PopupWindow mPopupWindow;
	
	public PatientChatFragment() {
		 mPatientFriend = getPatient(sessionId,sessionType);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume so that edits to the patient show up. finish() does not stop
		// this method, so the title bar and the list are still set up afterwards.
		mPatientFriend = getPatient(sessionId,sessionType);
		if (mPatientFriend == null) {
			getMainActivity().finish();
		}
		
		initTitleBar(getMainActivity());
		updateListView(SessionModel.getInstance().getChatMessageList(sessionId,sessionType));
	
	}
	
	private PatientFriendDB getPatient(String chatID,int chatType) {
		PatientFriendDB patient = null;
		// A session ID that StringUtils.isNumber rejects returns null instead of reaching
		// Integer.parseInt.
		if (StringUtils.isNumber(chatID)) {
			patient = PatientFriendModel.getInstance().getPatientFriendByID(Integer.parseInt(chatID), chatType);
		}
		return patient;
	}
	
	/*
	 * 推荐消息
	 * (non-Javadoc)
	 * @see com.zenmevo.yipeng.base.ui.chat.AChatFragment#handleSuccessMessage(android.os.Message)
	 */
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		if (msg.what == 101) {
			showToastLong(R.string.chat_referral_success);
		}
	}
	
	/*
	 * 界面数据更新 
	 * 
	 * (non-Javadoc)
	 * @see com.zenmevo.yipeng.base.ui.chat.AChatFragment#handleDataUpdateMessage(android.os.Message)
	 */
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		if (msg.what == 158) {
			
			//患者资料更新后，更新标题栏上的数据
			initTitleBar(getMainActivity());
		} else {
			// Any update other than 158 reloads the message list for this session from
			// SessionModel.
			updateListView(SessionModel.getInstance().getChatMessageList(sessionId,sessionType));
		}
	}

	@Override
	public void initTitleBar(BaseActivity activity) {
		super.initTitleBar(activity);
		
		//左边返回
		activity.setLeftLayoutOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getMainActivity().finish();
			}
		});
		
		if (mPatientFriend == null) {
			getMainActivity().finish();
		} else {
			activity.setCenterText(mPatientFriend.getName());
			activity.setcenterTextSize(18);
			String feeTypeDescription = FeeType.getFeeTypeDescription(activity, mPatientFriend);
			// The small subtitle is set only when the fee description is non-empty.
			if (!StringUtils.isEmpty(feeTypeDescription)) {
				activity.setCenterSmallText(feeTypeDescription);
			}
			
			
			activity.setRightLayoutButton(R.drawable.chat_msg_more_selector);
			
			activity.setRightLayout01Button(R.drawable.telephone60);
			
			// Each tap builds a new popup through initPopupwindow, replacing the one held in
			// mPopupWindow.
			activity.setRightLayoutOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					initPopupwindow();
				}
			});
			
			//点击打电话
			activity.setRightLayout01OnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// An analytics event is recorded first; the call screen then receives the
					// patient's head picture, name and phone in a Bundle.
					MobclickAgent.onEvent(getMainActivity(), "free_phone");
					//电话
					Bundle bundle = new Bundle();
					bundle.putString("headpic", mPatientFriend.getHeadpic());
					bundle.putString("name", mPatientFriend.getName());
					bundle.putString("phone", mPatientFriend.getPhone());
					ISkipActivityUtil.startIntent(getMainActivity(), PhoneCallActivity.class, bundle);
				}
			});
		}
	}
	
	private void initPopupwindow() {
		View popupwindowView = LayoutInflater.from(getMainActivity()).inflate(R.layout.chat_message_popupwindow, null);
		LinearLayout msgMoreLayout = (LinearLayout) popupwindowView.findViewById(R.id.chat_msg_more_layout);
		LinearLayout medicalRecordLayout = (LinearLayout) popupwindowView.findViewById(R.id.chat_more_medical_record_layout);
		LinearLayout scheduleLayout = (LinearLayout) popupwindowView.findViewById(R.id.chat_more_schedule_layout);
		LinearLayout patientInfoLayout = (LinearLayout) popupwindowView.findViewById(R.id.chat_more_patient_info_layout);
		LinearLayout diyLayout = (LinearLayout) popupwindowView.findViewById(R.id.chat_msg_more_diy_layout);
		
		TextView mMedicalRecordTextView = (TextView) popupwindowView.findViewById(R.id.chat_msg_more_medical_record_textView);
		TextView mScheduleCountTextView = (TextView) popupwindowView.findViewById(R.id.chat_msg_more_schedule_text);
		
		mMedicalRecordTextView.setText(R.string.case_book);
		mScheduleCountTextView.setText(R.string.schedule);
		
		//病历本
		medicalRecordLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The session ID was numeric for mPatientFriend to be found, so it parses here.
				bundle.putInt("chatID", Integer.parseInt(sessionId));
				bundle.putInt("chatType", sessionType);
				
				int isSpecialist = LoginDoctorModel.getInstance().getLoginDoctor().getIsSpecialist();
				// 0 opens the ordinary case book; any other value opens the specialised one.
				if (isSpecialist == 0) {
					//普通病历本
					ISkipActivityUtil.startIntent(getMainActivity(), DoctorCaseBookListActivity.class, bundle);
				} else {
					//跳专科病历本
					ISkipActivityUtil.startIntent(getMainActivity(), SpecializedBookListActivity.class, bundle);
				}
				mPopupWindow.dismiss();
			}
		});
		
		//日程
		scheduleLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle pBundle = new Bundle();
				pBundle.putInt("chatID", Integer.parseInt(sessionId));
				ISkipActivityUtil.startIntent(getMainActivity(), PatientScheduleActivity.class, pBundle);
				mPopupWindow.dismiss();
			}
		});
		
		//病人信息
		patientInfoLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("chatID", Integer.parseInt(sessionId));
				bundle.putInt("chatType", sessionType);
				ISkipActivityUtil.startIntent(getMainActivity(), PatientDetailActivity.class,bundle);
				mPopupWindow.dismiss();
			}
		});
		
		//自定义功能
		diyLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//跳转客户服务界面
				Bundle bundle5 = new Bundle();
				bundle5.putString("clientId", String.valueOf(mPatientFriend.getPatientID()));
				// Started with request code 90, which onActivityResult passes to the default
				// branch and on to the base class.
				ISkipActivityUtil.startIntentForResult(getMainActivity(), CustomServiceActivity.class, bundle5, 90);
				mPopupWindow.dismiss();
			}
		});
		
        // Measuring with 0 specs (UNSPECIFIED) gives the layout its natural height, which is then
        // used as the popup height.
        msgMoreLayout.measure(0, 0);
		
		int screenWidth = DensityUtils.getScreenWidth(getMainActivity());
		// The popup is 40% of the screen width; for example, a 1080 px wide screen gives 432 px.
		int popWidth = (int) ((double)screenWidth * 0.4);
		mPopupWindow = MenuUtil.createPopupWindow(getMainActivity(), popupwindowView, popWidth, msgMoreLayout.getMeasuredHeight());
		// Anchored below the title bar's right view, the button that opens it.
		mPopupWindow.showAsDropDown(getMainActivity().getRightView());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissed and cleared so that no popup stays on screen after the fragment is destroyed.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}
	
	@Override
	public boolean onBackPressed() {
		if (mChatBottomView.getFunctionVisibility() == View.VISIBLE) {
			//表情布局或者音频布局可见,则先关闭掉
			mChatBottomView.setFunctionVisibility(View.GONE);
			return true;
		}
		// Before the back press goes ahead, the patient's unread message count is set to 0.
		modifiUnReadNumber();
		return false;
	}
	
	/**
	 * 清除病人未读消息数量
	 */
	@Override
	protected void modifiUnReadNumber() {
		if (mPatientFriend != null) {
			// Writes 0 to the "msgnum" field for this patient's ID and type.
			PatientFriendModel.getInstance().updatePatientFriendInfo(mPatientFriend.getPatientID(), mPatientFriend.getPatientType(), "msgnum", 0);
		}
	}
	
	@Override
	public void initContentView() {
		// Finishes when no patient was found, but the base content view is still built.
		if (mPatientFriend == null) {
			getMainActivity().finish();
		}
		
		super.initContentView();
	}
	
	@Override
	public ChatMessageDB createMessage(int senderID, int senderType,String receiverID, int receiverType, String msgType, String content) {
		//构造要发送的消息
		long sendTime = System.currentTimeMillis();
		// Worked example: counter 0 and time 1000 gives 1001; a second call in the same
		// millisecond gives 1002.
		long msgID = sendTime + (++tmpMsgId);
		
		ChatMessageDB message = new ChatMessageDB();
		message.setContent(content);
		message.setMsgType(msgType);
		message.setCreationtime(sendTime);
		message.setHeadpic(LoginDoctorModel.getInstance().getLoginDoctor().getHeadpic());
		
		message.setMsgId( msgID); 
		// The receiver ID must parse as an int; Integer.parseInt throws NumberFormatException for
		// null or non-numeric text.
		message.setReceiveid(Integer.parseInt(receiverID));  //接收者ID
		message.setReceivetype(receiverType);
		message.setSenderid(senderID); //senderID 表示我自己
		message.setSendertype(senderType);
		
		// The session comes from the receiver, so a referral message gets the doctor's ID and type
		// as its session.
		message.setSessionId(receiverID);
		message.setSessionType(receiverType); //如果是一对一我清楚对方的ID
		
		// Login ID and type are taken from the sender parameters, unlike the group screen, which
		// reads them from AppModel.
		message.setLoginid(senderID);
		message.setLogintype(senderType);
		message.setState(1); //此处设置为1表示消息发送中
		
		message.setIssystem(0); //是否是系统消息 1表示是系统消息 0表示非系统消息 ， 这里是一对一聊天 ，设置为0
		return message;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only RESULT_OK results are handled, so a cancelled result never reaches the base class,
		// even for request codes it owns.
		if (resultCode == Activity.RESULT_OK) {
				
			switch (requestCode) {
			case 2013:
				//转诊消息
				String doctorID = data.getStringExtra("dId");
				int doctorType = data.getIntExtra("type", 10);
				String referralMessage = data.getStringExtra("msg");
				// The doctor's ID ("dId"), type (10 if absent) and text ("msg") become a referral
				// message from the logged-in user, sent through sendReferraMessage.
				ChatMessageDB chatMessage = createMessage(AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType(), doctorID, doctorType, "referral", referralMessage);
				sendReferraMessage(chatMessage);
				break;
			case 2014:
				//自定义回复
				String content = data.getStringExtra("content");
				//提供姓名和问候语
				content = mPatientFriend.getName()+", 您好！\n"+content;
				SessionModel.getInstance().updateChatMessageToSend(sessionId,sessionType, content);
				break;
			default:
				//回调到父类
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}
	
	
	@Override
	protected String getClientKey() {
		// Key used by the one-to-one screen; the group screen uses "users".
		return "clientid";
	}

	@Override
	protected int getTagForDeleteAllChatMessage() {
		return 321;
	}

	@Override
	protected int getTagForDeleteChatMessage() {
		return 99;
	}

	@Override
	protected int getTagForSendMessage() {
		return 162;
	}

	@Override
	protected int getTagForUpdateMessage() {
		return 164;
	}

	@Override
	protected String getMessageIDKeyForDeleteMessage() {
		// Message ID key for deletes here is "id".
		return "id";
	}

}
