/*
 * Chat screen for sending the same message to several patients at once. The session ID holds
 * comma-separated patient IDs: initListView splits it, looks up each patient and shows a list
 * header with the patient count and their names. createMessage builds each outgoing message with a
 * message ID taken from a class-wide counter held under a class lock. Data updates reload the
 * session's message list from SessionModel. A back press first closes the bottom function panel;
 * otherwise it clears the unread count and lets the back go ahead.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.dao.ChatMessageDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.ui.chat.AChatFragment;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;

import java.util.List;

/**
 * 群发消息
 */
public class ManyPatientsMessageFragment extends AChatFragment{

	private final String TAG = this.getClass().getSimpleName();
	
	/**
	 * Shared by every instance and read or written only inside the class lock in createMessage; it
	 * holds the last message ID given out, and starts at 0 so the first ID is simply the current
	 * time.
	 */
	private static long sLastMsgID = 0;
	
	private TextView mPatientCountTextView;
	
	private TextView mPatientNameTextView;
	
	private View mListViewHeaderView;
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reapplied on every resume so the activity's title bar again shows this screen's title
		// and click listeners.
		initTitleBar(getMainActivity());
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
		// After the base class has handled the message, the whole list for the current session ID
		// and type is reloaded, not patched.
		updateListView(SessionModel.getInstance().getChatMessageList(sessionId,sessionType));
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
		
		activity.setCenterText("发送消息");
		
		activity.setRightLayout01OnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
	}
	
	@Override
	protected void initListView(List<ChatMessageDB> list) {
		// Inflated against the list view with attachToRoot false, so the list supplies the layout
		// params; the header is added before the base class's initListView is called.
		mListViewHeaderView = LayoutInflater.from(getMainActivity()).inflate(R.layout.chat_content_head, mChatMessageListView, false);
		mChatMessageListView.addHeaderView(mListViewHeaderView,null,true);
		
		mPatientCountTextView = (TextView) mListViewHeaderView.findViewById(R.id.chat_mass_msg_title);
		mPatientNameTextView = (TextView) mListViewHeaderView.findViewById(R.id.chat_mass_msg_patient_name);
		
		// For example "12,34" gives two IDs; each piece goes through Integer.parseInt, so a
		// non-numeric piece throws NumberFormatException.
		String[] patiendIDs = sessionId.split(",");
		
		StringBuffer buffer = new StringBuffer();
		
		for (String id : patiendIDs) {
			PatientFriendDB patientFriendDB = PatientFriendModel.getInstance().getPatientFriendByID(Integer.parseInt(id));
			if (patientFriendDB != null) {
				buffer.append(patientFriendDB.getName()+"、");
			}
		}
		
		//去掉末尾的分隔符
		String patientsName = buffer.length() > 0 ? buffer.substring(0, buffer.length()-1) : "";
		
		// The count is the number of split IDs, not the number of names found, so "12,34" with
		// only patient 12 known shows 2 patients and a single name.
		mPatientCountTextView.setText("消息分别发送给"+patiendIDs.length+"位患者");
		mPatientNameTextView.setText(patientsName);
		super.initListView(list);
	}
	
	@Override
	public boolean onBackPressed() {
		if (mChatBottomView.getFunctionVisibility() == View.VISIBLE) {
			//表情布局或者音频布局可见,则先关闭掉
			mChatBottomView.setFunctionVisibility(View.GONE);
			return true;
		}
		// Returning false leaves the back press to the caller once the unread count has been
		// updated.
		modifiUnReadNumber();
		return false;
	}
	
	@Override
	public ChatMessageDB createMessage(int senderID, int senderType, String receiverID, int receiverType, String msgType,String content) {
		//构造要发送的消息
		long sendTime = System.currentTimeMillis();
		
		// The ID is the send time in milliseconds, moved past the last ID handed out so that two
		// messages created in the same millisecond do not share an ID.
		long msgID;
		synchronized (ManyPatientsMessageFragment.class) {
			// Worked example: last ID 1000 and time 1000 gives 1001; a second call in the same
			// millisecond gives 1002; a call at time 1500 gives 1500.
			msgID = Math.max(sendTime, sLastMsgID + 1);
			sLastMsgID = msgID;
		}
		
		ChatMessageDB message = new ChatMessageDB();
		message.setContent(content);
		message.setMsgType(msgType);
		message.setCreationtime(sendTime);
		message.setHeadpic(AppModel.getInstance().getLoginHeadPic());
		message.setMsgId(msgID);
		// The receiver is fixed at -1 with type 0; the recipients are carried by the session ID
		// set below.
		message.setReceiveid(-1);
		message.setReceivetype(0);
		message.setSenderid(senderID); //senderID 表示我自己
		message.setSendertype(senderType);
		
		message.setSessionId(sessionId);
		message.setSessionType(sessionType);
		
		// Login ID and type come from AppModel rather than from the sender parameters.
		message.setLoginid(AppModel.getInstance().getLoginID());
		message.setLogintype(AppModel.getInstance().getLoginType());
		message.setState(1); //此处设置为1表示消息发送中
		
		message.setIssystem(0); //是否是系统消息 1表示是系统消息 0表示非系统消息
		return message;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected int getTagForUpdateMessage() {
		return -1;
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
		return 142;
	}

	@Override
	protected String getClientKey() {
		// The group screen uses "users" here, while the one-to-one screen uses "clientid".
		return "users";
	}

}
