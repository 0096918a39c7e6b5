/*
 * Specializes the shared chat screen for a doctor group chat. The group record is fetched by the
 * numeric chat ID in setArguments, initContentView and onResume, and the activity is closed when
 * the group is missing. Data-update messages either reload the message list or refresh the title,
 * which shows the group name and its member count. After the base refresh, updateData asks the
 * chat controller for the member list, sending the last update time, or 0 when no members are
 * cached. A broadcast receiver for the group-data action can close the screen, and title-bar
 * buttons close the chat or open group settings.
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
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.base.message.bean.ReferralMessageBody;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.qun.activity.QunSetActivity;

public class DoctorGroupChatFragment extends AChatFrament {
	private DoctorFriendDB mDoctorGroupInfo;
	private DoctorChatBroadcastReceiver mDoctorChatBroadcastReceiver;
	private Bundle mBundle;
	private final String TAG =this.getClass().getSimpleName();
	/** Added to the send time so that IDs made within one millisecond stay apart. */
	private static long tmpMsgId = 0;

	public DoctorGroupChatFragment() {
		super();
	}

	public DoctorGroupChatFragment(Bundle mBundle) {
		super(mBundle);
		this.mBundle = mBundle;
	}

	/** Runs from the constructor with a bundle too, and when the system re-creates the fragment. */
	@Override
	public void setArguments(Bundle arguments) {
		super.setArguments(arguments);
		mDoctorGroupInfo = ChatModel.getInstance().getDoctorGroupByID(
				Integer.parseInt(mChatID));
		// getActivity can be null here, so finish is only tried when the fragment has an activity.
		// initContentView and onResume repeat the lookup and the null check.
		if (mDoctorGroupInfo == null && getActivity() != null) {
			getActivity().finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mDoctorGroupInfo = ChatModel.getInstance().getDoctorGroupByID(
				Integer.parseInt(mChatID));
		if (mDoctorGroupInfo == null) {
			getActivity().finish();
		} else {
			updateListView(ChatModel.getInstance().getChatMessageList(mChatID,
					mChatType));
		}
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// Codes 174, 175 and 255 equal this class's update, send and delete-message codes, and
		// they reload the list. Codes 173 and 207 only rebuild the title. Any other code does
		// nothing beyond the base handling.
		switch (msg.what) {
		case 174:
		case 175:
		case 255:
			updateListView(ChatModel.getInstance().getChatMessageList(mChatID,
					mChatType));
			break;
		case 173:
			((BaseActivity) getActivity()).setCenterText(getCenterTitle());
			break;
		case 207:
			((BaseActivity) getActivity()).setCenterText(getCenterTitle());
			break;

		default:
			break;
		}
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
		// Example: a message built at 2000 with the counter at 4 gets ID 2005. The static counter
		// is separate from the one in the one-to-one chat class.
		long msgID = sendTime + (++tmpMsgId);
		message.setMsgId(msgID);
		message.setReceiveid(Integer.parseInt(receiverID));
		message.setReceivetype(receiverType);
		message.setSenderid(senderID);
		message.setSendertype(senderType);
		// Unlike the one-to-one chat, the session is this group rather than the receiver, and the
		// login fields come from AppModel instead of the sender arguments.
		message.setSessionId(mChatID);
		message.setSessionType(mChatType);
		message.setLoginId(AppModel.getInstance().getLoginID());
		message.setLoginType(AppModel.getInstance().getLoginType());
		message.setState(1);
		message.setIssystem(0);
		return message;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public void initTitleBar(BaseActivity mainActivity) {
		super.initTitleBar(mainActivity);
		((BaseActivity) getActivity())
				.setLeftLayoutOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
		((BaseActivity) getActivity()).setCenterText(getCenterTitle());
		((BaseActivity) getActivity()).setRightLayout01Button(R.drawable.jy);
		((BaseActivity) getActivity())
				.setRightLayout01OnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle args = new Bundle();
						// Here clientid and type are passed as ints, while the one-to-one chat
						// passes them as strings.
						args.putInt("clientid", Integer.parseInt(mChatID));
						args.putInt("type", mChatType);
						args.putString("qun_name", mDoctorGroupInfo.getName());
						GKLog.d("kff>>>mFriendID",mChatID+"");
						ActivitySkipUtil.startIntent(getActivity(),
								QunSetActivity.class, args);
					}
				});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initContentView() {
		mDoctorGroupInfo = ChatModel.getInstance().getDoctorGroupByID(
				Integer.parseInt(mChatID));
		// finish only asks for the activity to close, so super.initContentView still runs when the
		// group is missing.
		if (mDoctorGroupInfo == null) {
			getActivity().finish();
		}
		super.initContentView();
	}

	private void updateDoctorGroupInfo() {
		Bundle args = new Bundle();
		args.putString(getClientKey(), mChatID + "");

		// Example: with a stored time of 5000 and an empty cached member list, 0 is sent. With
		// members cached, 5000 is sent.
		long lastUpdateTime = ChatModel.getInstance()
				.getDoctorGroupMemberUpdateTime(Integer.parseInt(mChatID));
		// no cached members: request the full list
		if (ChatModel.getInstance().getDoctorGroupMemberList(
				Integer.parseInt(mChatID)).size() == 0) {
			lastUpdateTime = 0;
		}
		args.putString("doctor_group_member_list_lastupdatetime", lastUpdateTime
				+ "");
		// The update time travels as a string under the lastupdatetime key, together with the chat
		// ID under the key from getClientKey.
		mChatController.processCommand(173,
				args);
	}

	@Override
	protected void modifiUnReadNumber() {
	}

	@Override
	protected void registBroadcast() {
		super.registBroadcast();
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.zenmevo.yp.qundata");
		mDoctorChatBroadcastReceiver = new DoctorChatBroadcastReceiver();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// On API 33 and later the receiver is registered as not exported, so broadcasts from
			// other apps do not reach it.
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
			String flag = intent.getStringExtra("tag");
			String finish = intent.getStringExtra("finish");
			// The screen closes only when the finish extra equals the string finish. No other
			// extra starts any action.
			if ("finish".equals(finish)) {
				getActivity().finish();
			}
		}
	}

	@Override
	protected int getTagForUpdateMessage() {
		return 174;
	}

	@Override
	protected int getTagForSendMessage() {
		return 175;
	}

	@Override
	protected int getTagForDeleteChatMessage() {
		return 255;
	}

	@Override
	protected int getTagForDeleteAllChatMessage() {
		return 256;
	}

	@Override
	public void send(String messageContent, String messageType) {

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Unlike the one-to-one chat, super runs for every result, including the referral case
		// below.
		super.onActivityResult(requestCode, resultCode, data);

		// a patient was picked for referral
		if(resultCode==Activity.RESULT_OK&&requestCode==2012){
			Bundle data1 = data.getExtras();
			// The patient ID comes from patient_id with a default of -1, while the one-to-one chat
			// reads clientid.
			int patient_id=data1.getInt("patient_id",-1); 
			int patient_type=data1.getInt("patient_type",-1); 
			
			
			PatientFriendDB patientinfo=ChatModel.getInstance().getPatientFriendByID(patient_id, patient_type);
			ReferralMessageBody body=new ReferralMessageBody(patientinfo.getPatientID(), patientinfo.getName(), patientinfo.getHeadpic(), data1.getString("patientRemark"));
			
			
			sendReferraMessage(body);
		}
		
	}
	private String getCenterTitle() {
		// Example: a group named Cardio with 12 members gives Cardio(12). An empty string is
		// returned while no group record is loaded.
		return mDoctorGroupInfo == null ? ""
				: mDoctorGroupInfo.getName()
						+ "("
						+ ChatModel.getInstance().getDoctorGroupMemberCount(
								Integer.parseInt(mChatID)) + ")";
	}
	
	@Override
	protected void updateData() {
		super.updateData();
		// Every base data refresh is followed by a member-list request for this group.
		updateDoctorGroupInfo();
	}
}
