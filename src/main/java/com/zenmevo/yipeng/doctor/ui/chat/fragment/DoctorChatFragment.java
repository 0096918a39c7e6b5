/*
 * Specializes the shared chat screen for a one-to-one conversation with another doctor. The friend
 * record is looked up by the numeric chat ID in setArguments, initContentView and onResume, and
 * onResume and initContentView close the hosting activity when that lookup returns null. Outgoing
 * messages are built by createMessage with a time-based ID, and the session is set to the
 * receiver. A receiver registered for the doctor-data action reads a tag extra and then refreshes
 * the list, closes the screen, fills the input box, removes or resends a message, or sends a
 * referral. Title-bar buttons open the friend's profile or a call screen, or close the chat.
 */
package com.zenmevo.yipeng.doctor.ui.chat.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.base.message.bean.ReferralMessageBody;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.activitys.PhoneCallWaitActivity;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorFriendInfoActivity;
import com.umeng.analytics.MobclickAgent;

public class DoctorChatFragment extends AChatFrament {
	private DoctorFriendDB mDoctorFriend;
	private DoctorChatBroadcastReceiver mDoctorChatBroadcastReceiver;
	private Bundle mBundle;
	private final String TAG = this.getClass().getSimpleName();
	/** Added to the send time so that IDs made within one millisecond stay apart. */
	private static long tmpMsgId = 0;

	public DoctorChatFragment() {
		super();
	}

	public DoctorChatFragment(Bundle mBundle) {
		super(mBundle);
		this.mBundle = mBundle;
	}

	/** Runs from the constructor with a bundle too, and when the system re-creates the fragment. */
	@Override
	public void setArguments(Bundle arguments) {
		super.setArguments(arguments);
		// Integer.parseInt throws NumberFormatException if mChatID is not a decimal integer. The
		// friend may come back null here; initContentView and onResume check for that case.
		mDoctorFriend = ChatModel.getInstance().getDoctorFriendByID(
				Integer.parseInt(mChatID));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The friend is looked up again on every resume, so a friend who was removed while the
		// screen was hidden closes the chat instead of leaving stale data on screen. Otherwise the
		// list is reloaded from ChatModel.
		mDoctorFriend = ChatModel.getInstance().getDoctorFriendByID(
				Integer.parseInt(mChatID));
		if (mDoctorFriend == null) {
			getActivity().finish();
		} else {
			updateListView(ChatModel.getInstance().getChatMessageList(mChatID,
					mChatType));
		}
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);

		// Every data-update message, whatever its what value, reloads the whole message list for
		// this chat from ChatModel.
		updateListView(ChatModel.getInstance().getChatMessageList(mChatID,
				mChatType));
	}

	@Override
	public SessionMsgDB createMessage(int senderID, int senderType,
			String receiverID, int receiverType, String msgType, String content) {
		SessionMsgDB message = new SessionMsgDB();
		message.setContent(content);
		message.setMsgType(msgType);
		long sendTime = System.currentTimeMillis();
		message.setCreationtime(sendTime);
		message.setHeadpic(LoginDoctorModel.getInstance().getLoginDoctor()
				.getHeadpic());
		// Example: two messages built at send time 1000 with the counter at 0 get IDs 1001 and
		// 1002. The counter is static, so every instance of this class shares it, and it is never
		// reset.
		long msgID = sendTime + (++tmpMsgId);
		message.setMsgId(msgID);
		// receiverID must parse as an integer. In this chat the session ID and type are the
		// receiver's, and the login fields are the sender's.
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
	public void initTitleBar(BaseActivity mainActivity) {
		super.initTitleBar(mainActivity);

		((BaseActivity) getActivity()).setLeftLayoutButton(R.drawable.title_back_selector);
		((BaseActivity) getActivity()).setCenterText(mDoctorFriend.getName());
		((BaseActivity) getActivity()).setRightLayoutButton(R.drawable.zl_lt);
		((BaseActivity) getActivity()).setRightLayout01Button(R.drawable.telephone60);
		((BaseActivity) getActivity())
				.setRightLayoutOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// clientid and type go into the bundle as strings, not ints.
						Bundle b = new Bundle();
						b.putString("clientid", mChatID + "");
						b.putString("type", mChatType + "");
						b.putInt("Status", 3);
						b.putInt("purpose", 5);
						ActivitySkipUtil.startIntent(getActivity(),
								DoctorFriendInfoActivity.class, b);
					}
				});
		((BaseActivity) getActivity())
				.setRightLayout01OnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An analytics event named free_phone is recorded before the call-wait
						// screen opens with the friend's picture, name and phone number.
						MobclickAgent.onEvent(getActivity(), "free_phone");
						Bundle b = new Bundle();
						b.putString("head",mDoctorFriend.getHeadpic());
						b.putString("name", mDoctorFriend.getName());
						b.putString("number", mDoctorFriend.getPhone());
						ActivitySkipUtil.startIntent(getActivity(),
								PhoneCallWaitActivity.class, b);
					}
				});
		((BaseActivity) getActivity())
				.setLeftLayoutOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// modifiUnReadNumber is empty in this class, so the back button in effect
						// only closes the activity.
						modifiUnReadNumber();
						getActivity().finish();
					}
				});
	}

	@Override
	public void initContentView() {
		mDoctorFriend = ChatModel.getInstance().getDoctorFriendByID(
				Integer.parseInt(mChatID));
		// finish only asks for the activity to close, so super.initContentView below still runs
		// even when the friend is missing.
		if (mDoctorFriend == null) {
			getActivity().finish();
		}
		super.initContentView();
	}

	@Override
	protected void modifiUnReadNumber() {
	}

	@Override
	protected void registBroadcast() {
		super.registBroadcast();
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.zenmevo.yp.docdata");
		mDoctorChatBroadcastReceiver = new DoctorChatBroadcastReceiver();
		// On API 33 and later the receiver is registered as not exported, so broadcasts from other
		// apps do not reach it. Older versions use the two-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(mDoctorChatBroadcastReceiver, intent,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(mDoctorChatBroadcastReceiver, intent);
		}
	}

	@Override
	protected void unregistBroadcast() {
		super.unregistBroadcast();
		// This must pair with registBroadcast, because unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(mDoctorChatBroadcastReceiver);
	}

	private class DoctorChatBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The tag extra picks the action. A missing or unknown tag does nothing, and so do the
			// word and wordforriqi tags.
			String flag = intent.getStringExtra("tag");
			if ("empty".equals(flag)) {
				updateListView(ChatModel.getInstance().getChatMessageList(
						mChatID, mChatType));
			} else if ("delete".equals(flag)) {
				getActivity().finish();
			}else if ("addCode".equals(flag)){
				String msg = intent.getStringExtra("msg");
				mChatBottomView.setSendMsg(msg);
			}else if ("reply".equals(flag)){
				String content = intent.getStringExtra("content");
				mChatBottomView.setSendMsg(content);
			}else if ("update".equals(flag)) {
				GKLog.i(TAG,"mes="+messages.size());
				updateListView(ChatModel.getInstance().getChatMessageList(
						mChatID, mChatType));
			}else if ("deleteMsg".equals(flag)) {
				// The ID is read as a long, with an int extra under the same key as the fallback,
				// so senders may put either type. It is 0 when neither is present.
				long  mId = intent.getLongExtra("mId", intent.getIntExtra("mId", 0));
				GKLog.e(TAG, "DOCmId="+mId);
				// Only the first message with that ID is removed from the in-memory list. The list
				// is then redrawn from that list, not reloaded from ChatModel.
				for (int i = 0; i < messages.size(); i++) {
					if (mId == messages.get(i).getMsgId()) {
						messages.remove(i);
						break;
					}
				}
				updateListView(messages);
			}
			else if ("senMsgAgain".equals(flag)) {
				long mId = intent.getLongExtra("mId", intent.getIntExtra("mId", 0));
				String content = intent.getStringExtra("content");
				sendMessageAgain(mId);
			}
			else if("word".equals(flag)){
				
			}
			else if("wordforriqi".equals(flag)){
				
			}
			else if("referra".equals(flag)){
				String patientRemark=intent.getStringExtra("patientRemark");
				int patientId=intent.getIntExtra("patient_id",0);
				int patientType=intent.getIntExtra("patient_type",-1);
				// The patient is looked up by the ID and type from the intent, which default to 0
				// and -1. The patient's ID, name and picture go into the referral body together
				// with the remark.
				PatientFriendDB info =ChatModel.getInstance().getPatientFriendByID(patientId,patientType);
				ReferralMessageBody body=new ReferralMessageBody(info.getPatientID(),info.getName(),info.getHeadpic(),patientRemark);
				sendReferraMessage(body);
			}
		}
	}

	@Override
	protected int getTagForUpdateMessage() {
		// Each getTagFor method returns a fixed code, and these values differ from the group
		// chat's.
		return 159;
	}

	@Override
	protected int getTagForSendMessage() {
		return 154;
	}

	@Override
	protected int getTagForDeleteChatMessage() {
		return 251;
	}

	@Override
	protected int getTagForDeleteAllChatMessage() {
		return 252;
	}

	@Override
	public void send(String messageContent, String messageType) {

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// a patient was picked for referral
		 if(resultCode==Activity.RESULT_OK&&requestCode==2012){
			Bundle data1 = data.getExtras();
			int patient_id=data1.getInt("clientid",0 );
			int patient_type=data1.getInt("patienttype",-1); 
			String patientRemark=data1.getString("patientRemark");
			
			PatientFriendDB patientinfo=ChatModel.getInstance().getPatientFriendByID(patient_id, patient_type);
			ReferralMessageBody body=new ReferralMessageBody(patientinfo.getPatientID(), patientinfo.getName(), patientinfo.getHeadpic(), patientRemark);
			sendReferraMessage(body);
		
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
		
	}

}
