/*
 * Runs a one-to-one chat with a doctor friend on top of AChatFragment. The friend for the current
 * sessionId is looked up in SessionModel and fills the title bar with the friend's name, plus
 * buttons for the friend's profile and a phone call. The message list is redrawn from SessionModel
 * on resume and after every data update. createMessage builds outgoing messages, and the key and
 * tag getters supply this chat kind's values to the base class. If the friend can no longer be
 * found, initContentView and onResume finish the host activity.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.dao.ChatMessageDB;
import com.zenmevo.yipeng.base.dao.DoctorFriendDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.base.message.bean.ReferralMessageBody;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.ui.chat.AChatFragment;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.doctor.activitys.PhoneCallActivity;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorFriendInfoActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 医生好友聊天
 * 
 */
public class DoctorChatFragment extends AChatFragment
{
	private final String TAG = this.getClass().getSimpleName();
	/** Added to the send time so that IDs made within one millisecond stay apart. */
	private static long tmpMsgId = 0;
	private DoctorFriendDB mDoctorFriend;

	public DoctorChatFragment()
	{
		super();
		mDoctorFriend = SessionModel.getInstance().getDoctorFriendByID(Integer.parseInt(sessionId));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Re-reads the friend on each resume, so a friend removed while the screen was hidden
		// closes the chat instead of showing stale data.
		mDoctorFriend = SessionModel.getInstance().getDoctorFriendByID(Integer.parseInt(sessionId));
		if (null == mDoctorFriend)
		{
			getMainActivity().finish();
		}
		else
		{
			updateListView(SessionModel.getInstance().getChatMessageList(sessionId, sessionType));
		}
	}
	
	@Override
	protected void handleDataUpdateMessage(Message msg)
	{
		super.handleDataUpdateMessage(msg);
		// After the base handling, reloads the whole list for this session, whatever the update
		// was.
		updateListView(SessionModel.getInstance().getChatMessageList(sessionId, sessionType));
	}

	@Override
	public ChatMessageDB createMessage(int senderID, int senderType, String receiverID, int receiverType, String msgType, String content)
	{
		long sendTime = System.currentTimeMillis();
		// The counter is static, so it grows across every instance of this class; with the counter
		// at 0, two messages sent at millisecond 1000 get ids 1001 and 1002. The group chat
		// fragment keeps its own separate counter.
		long msgID = sendTime + (++tmpMsgId);
		
		ChatMessageDB message = new ChatMessageDB();
		message.setContent(content);
		message.setMsgType(msgType);
		message.setCreationtime(sendTime);
		message.setHeadpic(LoginDoctorModel.getInstance().getLoginDoctor().getHeadpic());
		message.setMsgId(msgID);
		// receiverID must be a decimal integer string, because a non-number throws
		// NumberFormatException here; the string form also becomes the session id.
		message.setReceiveid(Integer.parseInt(receiverID));
		message.setReceivetype(receiverType);
		message.setSenderid(senderID);
		message.setSendertype(senderType);
		message.setSessionId(receiverID);
		message.setSessionType(receiverType);
		// The login id and type repeat the sender's, matching the head picture taken from the
		// logged-in doctor.
		message.setLoginid(senderID);
		message.setLogintype(senderType);
		message.setState(1);
		message.setIssystem(0);

		return message;
	}

	@Override
	public void initTitleBar(BaseActivity mainActivity)
	{
		super.initTitleBar(mainActivity);
		
		getMainActivity().setLeftLayoutButton(R.drawable.title_back_selector);
		// Reads mDoctorFriend directly, so this relies on the friend having been found.
		getMainActivity().setCenterText(mDoctorFriend.getName());
		getMainActivity().setRightLayoutButton(R.drawable.zl_lt);
		getMainActivity().setRightLayout01Button(R.drawable.telephone60);
		getMainActivity().setRightLayoutOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Bundle bundle = new Bundle();
				bundle.putString("chatID", "" + sessionId);
				bundle.putString("chatType", "" + sessionType);
				bundle.putInt("Status", 3);
				bundle.putInt("purpose", 5);
				ISkipActivityUtil.startIntent(getMainActivity(), DoctorFriendInfoActivity.class, bundle);
			}
		});
		getMainActivity().setRightLayout01OnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MobclickAgent.onEvent(getMainActivity(), "free_phone");
				Bundle bundle = new Bundle();
				bundle.putString("headpic", mDoctorFriend.getHeadpic() );
				bundle.putString("name", mDoctorFriend.getName());
				bundle.putString("phone", mDoctorFriend.getPhone());				
				ISkipActivityUtil.startIntent(getMainActivity(), PhoneCallActivity.class, bundle);
			}
		});
		getMainActivity().setLeftLayoutOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Calls modifiUnReadNumber before finishing; the group fragment overrides that
				// method with an empty body.
				modifiUnReadNumber();
				getMainActivity().finish();
			}
		});
	}

	@Override
	public void initContentView()
	{
		mDoctorFriend = SessionModel.getInstance().getDoctorFriendByID(Integer.parseInt(sessionId));
		if (null == mDoctorFriend)
		{
			getMainActivity().finish();
			return;
		}
		// The base view is set up only once the friend exists; otherwise the method returns right
		// after finishing the activity.
		super.initContentView();
	}

	@Override
	protected String getClientKey()
	{
		return "friendid";
	}

	@Override
	protected String getMessageIDKeyForDeleteMessage()
	{
		return "messageid";
	}

	@Override
	protected int getTagForUpdateMessage()
	{
		return 48;
	}

	@Override
	protected int getTagForDeleteChatMessage()
	{
		return 49;
	}

	@Override
	protected int getTagForDeleteAllChatMessage()
	{
		return 303;
	}

	@Override
	protected int getTagForSendMessage()
	{
		return 101;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result with request code 2013 sends a referral; every other result goes to
		// the base class. The patient is looked up by the returned id and type, and its id, name
		// and head picture, plus the returned remark, form the message body.
		if (resultCode == Activity.RESULT_OK && requestCode == 2013) {
			Bundle bundle = data.getExtras();
			int patientID = bundle.getInt("patientid", 0);
			int patientType = bundle.getInt("patienttype", -1);
			String remark = bundle.getString("patientRemark");
			PatientFriendDB patientFriendDB = PatientFriendModel.getInstance().getPatientFriendByID(patientID, patientType);
			ReferralMessageBody messageBody = new ReferralMessageBody(patientFriendDB.getPatientID(), patientFriendDB.getName(), patientFriendDB.getHeadpic(), remark);
			sendReferraMessage(messageBody);
		}
		else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
