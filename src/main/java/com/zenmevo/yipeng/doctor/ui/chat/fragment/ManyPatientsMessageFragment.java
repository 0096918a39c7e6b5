/*
 * Runs the screen for one message sent to several patients at once, on top of the shared
 * AChatFrament flow. The session ID holds comma-separated patient IDs. initListView turns those
 * IDs into a list header that shows the recipient count and the names found in ChatModel. Of the
 * four command tags, only sending returns a value other than -1. New messages name no single
 * receiver, because the recipients live in the session ID.
 */
package com.zenmevo.yipeng.doctor.ui.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;

import java.util.List;

public class ManyPatientsMessageFragment extends AChatFrament {

	private final String TAG = getClass().getSimpleName();
	/** Added to the send time so that IDs made within one millisecond stay apart. */
	private static long tmpMsgId = 0;
	private PopupWindow mPopupWindow;
	private TextView mPatientCountTextView;
	private TextView mPatientNameTextView;
	private View mListViewHeaderView;


	public ManyPatientsMessageFragment() {
		super();
	}

	public ManyPatientsMessageFragment(Bundle args){
		super(args);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the title bar on every resume, so the title and listeners are set again after
		// returning from another screen.
		initTitleBar((BaseActivity) getActivity());
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		updateListView(ChatModel.getInstance().getChatMessageList(mChatID, mChatType));
	}

	@Override
	public void initTitleBar(BaseActivity mainActivity) {
		super.initTitleBar(mainActivity);
		mainActivity.setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		mainActivity.setCenterText("发送消息");
		// Clicks on this right button are taken and ignored.
		mainActivity.setRightLayout01OnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
	}

	@Override
	protected int getTagForUpdateMessage() {
		return -1;
	}

	@Override
	protected int getTagForSendMessage() {
		return 321;
	}

	protected int getTagForDeleteChatMessage() {
		return -1;
	};

	protected int getTagForDeleteAllChatMessage() {
		return -1;
	};

	@Override
	protected void initListView(List<SessionMsgDB> messages) {
		// The header is inflated against the list view without being attached, then added as a
		// selectable header item.
		mListViewHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_content_head, mChatMessageListView, false);
		mChatMessageListView.addHeaderView(mListViewHeaderView, null, true);
		mPatientCountTextView = (TextView) mListViewHeaderView.findViewById(R.id.chat_mass_msg_title);
		mPatientNameTextView = (TextView) mListViewHeaderView.findViewById(R.id.chat_mass_msg_patient_name);
		// mChatID must be comma-separated decimal IDs; a non-numeric part makes Integer.parseInt
		// throw NumberFormatException.
		String[] patiendIDs =mChatID.split(",");
		StringBuffer sb = new StringBuffer();
		PatientFriendDB patientFriendDB;
		for (String patientID : patiendIDs) {
			// An ID with no stored patient adds no name but still counts toward the total shown
			// below.
			patientFriendDB = ChatModel.getInstance().getPatientFriendByID(Integer.parseInt(patientID), 1);
			if (patientFriendDB != null) {
				sb.append(patientFriendDB.getName()+"、");
			}
		}
		// Drops the trailing 、, so names A and B give "A、B、" and then "A、B"; no matches give an
		// empty string. For "5,7" with only 5 found, the count reads 2 patients and one name is
		// shown.
		String patientsName = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
		mPatientCountTextView.setText("消息分别发送给"+patiendIDs.length+"位患者");
		mPatientNameTextView.setText(patientsName);
		// Header setup finishes before the parent fills the list with messages.
		super.initListView(messages);
	}

	@Override
	public boolean onBackPressed() {
		// If the function panel is open, a back press only hides it and returns true; otherwise
		// the empty unread update runs and false is returned.
		if (mChatBottomView.getFunctionVisibility() == View.VISIBLE) {
			mChatBottomView.setFunctionVisibility(View.GONE);
			return true;
		} else {
			modifiUnReadNumber(); 
			return false;
		}
	}

	@Override
	protected void modifiUnReadNumber() {

	}

	@Override
	public boolean recordOnTouch(MotionEvent event) {
		return true;
	}

	@Override
	public void moreItemOnClick(int index) {
	}

	@Override
	public SessionMsgDB createMessage(int senderID, int senderType, String receiverID, int receiverType, String msgType, String content) {
		long currentTime = System.currentTimeMillis();
		// Adds a counter shared by all instances to the current time, so at 1000 ms two calls give
		// 1001 and then 1002.
		long msgID = currentTime + (++tmpMsgId);
		SessionMsgDB message = new SessionMsgDB();
		message.setContent(content);
		message.setMsgType(msgType);
		message.setCreationtime(currentTime);
		// The head picture always comes from the logged-in doctor, whatever the sender type.
		message.setHeadpic(LoginDoctorModel.getInstance().getLoginDoctor().getHeadpic());
		message.setMsgId(msgID);
		// No single receiver is named: receiveid is -1 and receivetype 0, because the recipients
		// are held in the session ID.
		message.setReceiveid(-1);
		message.setReceivetype(0);
		message.setSenderid(senderID);
		message.setSendertype(senderType);
		message.setSessionId(mChatID);
		message.setSessionType(mChatType);
		message.setLoginId(AppModel.getInstance().getLoginID());
		message.setLoginType(AppModel.getInstance().getLoginType());
		// 1: message is being sent
		message.setState(1);
		message.setIssystem(0);
		return message;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void send(String content, String msgType) {}
	
}
