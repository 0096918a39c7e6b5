/*
 * Runs a doctor group chat on top of AChatFragment. The group record for sessionId comes from
 * SessionModel and supplies a title built from the group name and member count, and a title-bar
 * button opens the group settings screen. Data updates are dispatched by message tag: some rebuild
 * the title, and the update, send and delete tags reload the message list. Each updateChatMessage
 * also sends the controller a group-member request, passing the stored member update time, or 0
 * when no members are stored.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.dao.ChatMessageDB;
import com.zenmevo.yipeng.base.dao.DoctorFriendDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.base.message.bean.ReferralMessageBody;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.ui.chat.AChatFragment;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupSetActivity;

/**
 * 
 * 医生群聊天
 * 
 */
public class DoctorGroupChatFragment extends AChatFragment
{
	private final String TAG = this.getClass().getSimpleName();
	/** Added to the send time so that IDs made within one millisecond stay apart. */
	private static long tmpMsgId = 0;
	private DoctorFriendDB mDoctorGroupInfo;

	public DoctorGroupChatFragment()
	{
		super();
		// The null check on the activity covers construction before a host is available.
		mDoctorGroupInfo = SessionModel.getInstance().getDoctorGroupByID(Integer.parseInt(sessionId));
		if (null == mDoctorGroupInfo && null != getMainActivity())
		{
			getMainActivity().finish();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		mDoctorGroupInfo = SessionModel.getInstance().getDoctorGroupByID(Integer.parseInt(sessionId));
		if (null == mDoctorGroupInfo)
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
		int tag = msg.what;
		// 258 matches the command updateDoctorGroupInfo sends; on it, and on tag 27, only the
		// title is rebuilt.
		if (tag == 258)
		{
			getMainActivity().setCenterText(getCenterTitle());
		}
		else if (tag == 45 
				|| tag == 119
				|| tag == 188) 
		{
			// 45, 119 and 188 are the values returned by getTagForUpdateMessage,
			// getTagForSendMessage and getTagForDeleteChatMessage, and each of them reloads the
			// list.
			updateListView(SessionModel.getInstance().getChatMessageList(sessionId, sessionType));
		}
		else if(tag == 27)
		{
			getMainActivity().setCenterText(getCenterTitle());
		}
	}

	@Override
	public ChatMessageDB createMessage(int senderID,
	                                   int senderType,
	                                   String receiverID,
	                                   int receiverType,
	                                   String msgType,
	                                   String content)
	{
		long sendTime = System.currentTimeMillis();
		// Same scheme as the one-to-one chat, with this class's own static counter; at time 5000
		// ms with the counter at 3, the next id is 5000 + 4 = 5004.
		long msgID = sendTime + (++tmpMsgId);
		
		ChatMessageDB message = new ChatMessageDB();
		message.setContent(content);
		message.setMsgType(msgType);
		message.setCreationtime(sendTime);
		message.setHeadpic(LoginDoctorModel.getInstance().getLoginDoctor().getHeadpic());
		message.setMsgId(msgID);
		message.setReceiveid(Integer.parseInt(receiverID));
		message.setReceivetype(receiverType);
		message.setSenderid(senderID);
		message.setSendertype(senderType);
		message.setSessionId(receiverID);
		message.setSessionType(receiverType);
		message.setLoginid(senderID);
		message.setLogintype(senderType);
		message.setState(1);
		message.setIssystem(0);
		
		return message;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initTitleBar(BaseActivity mainActivity)
	{
		super.initTitleBar(mainActivity);
		
		getMainActivity().setLeftLayoutOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getMainActivity().finish();
			}
		});
		getMainActivity().setCenterText(getCenterTitle());
		getMainActivity().setRightLayout01Button(R.drawable.chat_group);
		getMainActivity().setRightLayout01OnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The group may have been cleared on resume, so the click does nothing without it.
				if (null == mDoctorGroupInfo)
				{
					return;
				}
				Bundle bundle = new Bundle();
				// Unlike the one-to-one profile bundle, chatID and chatType go in as ints here.
				bundle.putInt("chatID", Integer.parseInt(sessionId));
				bundle.putInt("chatType", sessionType);
				bundle.putString("qun_name", mDoctorGroupInfo.getName());
				
				GKLog.d("kff>>>mFriendID", ""+sessionId);
				
				ISkipActivityUtil.startIntent(getMainActivity(), DoctorGroupSetActivity.class, bundle);
			}
		});
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void initContentView()
	{
		mDoctorGroupInfo = SessionModel.getInstance().getDoctorGroupByID(Integer.parseInt(sessionId));
		if (null == mDoctorGroupInfo)
		{
			getMainActivity().finish();
		}
		super.initContentView();
	}

	private void updateDoctorGroupInfo()
	{
		Bundle bundle = new Bundle();
		bundle.putString(getClientKey(), "" + sessionId);
		bundle.putString("chatID", "" + sessionId);
		long updateTime = SessionModel.getInstance().getDoctorGroupMemberUpdateTime( Integer.parseInt(sessionId));
		int doctorGroupMemberSize = SessionModel.getInstance().getDoctorGroupMemberList(
				Integer.parseInt(sessionId)).size();
		// With no members stored locally, the stored update time is replaced by 0; a saved time of
		// 1500 with zero members is sent as "0".
		if (0 == doctorGroupMemberSize)
		{
			updateTime = 0;
		}
		bundle.putString("doctor_group_member_list_lastupdatetime", "" + updateTime);
		// Uses tag 258, the same value handleDataUpdateMessage checks to rebuild the title.
		mChatController.processCommand(258, bundle);
	}

	/**
	 * The empty body means the base class's unread-count handling never runs for this fragment.
	 */
	@Override
	protected void modifiUnReadNumber()
	{
	}

	@Override
	protected void registBroadcast()
	{
		super.registBroadcast();
	}
	
	@Override
	protected void unregistBroadcast()
	{
		super.unregistBroadcast();
	}

	@Override
	protected String getClientKey()
	{
		return "qunid";
	}

	@Override
	protected String getMessageIDKeyForDeleteMessage()
	{
		return "messageid";
	}

	@Override
	protected int getTagForUpdateMessage()
	{
		return 45;
	}

	@Override
	protected int getTagForSendMessage()
	{
		return 119;
	}

	@Override
	protected int getTagForDeleteChatMessage()
	{
		return 188;
	}
	
	@Override
	protected int getTagForDeleteAllChatMessage()
	{
		return 160;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The base result handler runs first for every result; a referral is added only for an OK
		// result with request code 2013.
		if (resultCode == Activity.RESULT_OK && requestCode == 2013) {
			Bundle bundle = data.getExtras();
			
			// Missing ids default to -1 before the patient lookup.
			int patient_id = bundle.getInt("patient_id", -1);
			int patient_type = bundle.getInt("patient_type", -1);
			PatientFriendModel patientFriendModel = PatientFriendModel.getInstance();
			PatientFriendDB patientFriendDB = patientFriendModel.getPatientFriendByID(patient_id, patient_type);

			// 构造消息体,发转诊消息
			String remark = bundle.getString("patientRemark");
			ReferralMessageBody messageBody = new ReferralMessageBody(patientFriendDB.getPatientID(), patientFriendDB.getName(), patientFriendDB.getHeadpic(), remark);
			sendReferraMessage(messageBody);
		}
	}
	
	/**
	 * Returns an empty title when no group is loaded; otherwise a group named "Cardio" with 12
	 * members shows "Cardio(12)".
	 */
	private String getCenterTitle()
	{
		if(null == mDoctorGroupInfo)
		{
			return "";
		}
		int groupMemberSize = SessionModel.getInstance().getDoctorGroupMemberCount(Integer.parseInt(sessionId));
		return mDoctorGroupInfo.getName() + "(" + groupMemberSize + ")";
	}
	
	@Override
	protected void updateChatMessage()
	{
		// Every message refresh from the base class is followed by the group-member request.
		super.updateChatMessage();
		updateDoctorGroupInfo();
	}
}
