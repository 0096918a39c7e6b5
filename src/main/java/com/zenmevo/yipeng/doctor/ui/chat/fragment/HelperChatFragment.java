/*
 * Runs the chat screen titled by R.string.yipeng_helper for a logged-in doctor or nurse, on top of
 * the shared AChatFrament flow. The parent drives the lifecycle and calls back into this class to
 * reload the list, to build outgoing SessionMsgDB records and to get command tags chosen by user
 * type. A private receiver is registered in registBroadcast and removed in unregistBroadcast.
 * While registered, it lets other parts of the app reload the list, drop one message, prefill the
 * input or close the screen. The title bar's right button clears the whole history after a confirm
 * dialog.
 */
package com.zenmevo.yipeng.doctor.ui.chat.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.common.ChatConstant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;

public class HelperChatFragment extends AChatFrament {

	private final String TAG = getClass().getSimpleName();
	/** Added to the send time so that IDs made within one millisecond stay apart. */
	private static long tmpMsgId = 0;
	/**
	 * Created in registBroadcast, and that same instance is passed to unregisterReceiver, so
	 * registration must happen before unregistration.
	 */
	private DoctorHelperChatBroadcastReceiver mDoctorHelperBroadcastReceiver;
	/**
	 * Kept in a field so the dialog's own confirm listener can dismiss it.
	 */
	private Dialog mAlertDialog;

	public HelperChatFragment() {
		super();
	}

	public HelperChatFragment(Bundle args){
		super(args);
	}
	
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// After the parent handles the message, the whole list is reloaded from ChatModel rather
		// than patched.
		updateListView(ChatModel.getInstance().getChatMessageList(mChatID, mChatType));
	}

	@Override
	public void onResume() {
		super.onResume();
		// On every resume, nurse-helper sessions send command 312 to the controller with the
		// session ID under clientid, before the list is reloaded.
		if(ChatConstant.isNurseHelper(mChatType)){
			Bundle bundle = new Bundle();
			bundle.putString("clientid", mChatID);
			mChatController.processCommand(312, bundle);
		}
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
			mainActivity.setCenterText(R.string.yipeng_helper);
			mainActivity.setRightLayoutButton(R.drawable.icon_richeng_del);
			mainActivity.setRightLayoutOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mAlertDialog = DialogFactory.showMessageDialog(getActivity(), "是否确定清除所有消息", 
							Gravity.CENTER, new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									// Confirming dismisses the dialog first and then clears the
									// history through deleteAllChatMessage.
									mAlertDialog.dismiss();
									deleteAllChatMessage();
								}
							});
					
				}
			});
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
		// Returns true for every touch event without reading it.
		return true;
	}

	@Override
	public void moreItemOnClick(int index) {
	}

	
	
	@Override
	public void initContentView() {
		super.initContentView();
	}

	@Override
	public SessionMsgDB createMessage(int senderID, int senderType, String receiverID, int receiverType, String msgType, String content) {
		long currentTime = System.currentTimeMillis();
		// Adds a counter shared by all instances to the current time. At 1000 ms with the counter
		// at 4, the ID is 1005, and a second call in the same millisecond gives 1006.
		long msgID = currentTime + (++tmpMsgId);
		SessionMsgDB message = new SessionMsgDB();
		message.setContent(content);
		message.setMsgType(msgType);
		message.setCreationtime(currentTime);
		// The head picture comes from the doctor or nurse login model, chosen by sender type; any
		// other sender type leaves it unset.
		if(ChatConstant.isDoctor(senderType)){
			message.setHeadpic(LoginDoctorModel.getInstance().get("headpic").toString());
		}else if(ChatConstant.isNurse(senderType)){
			message.setHeadpic(LoginNurseModel.getInstance().get("headpic").toString());
		}
		message.setMsgId(msgID);
		// receiverID must be a decimal integer, or Integer.parseInt throws NumberFormatException.
		message.setReceiveid(Integer.parseInt(receiverID));
		message.setReceivetype(receiverType);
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
	protected void registBroadcast() {
		super.registBroadcast();
		IntentFilter intentFIlter = new IntentFilter();
		intentFIlter.addAction("com.zenmevo.yp.data");
		mDoctorHelperBroadcastReceiver = new DoctorHelperChatBroadcastReceiver();
		// From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
		// from this app reach it; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(mDoctorHelperBroadcastReceiver, intentFIlter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(mDoctorHelperBroadcastReceiver, intentFIlter);
		}
	}
	
	@Override
	protected void unregistBroadcast() {
		super.unregistBroadcast();
		getActivity().unregisterReceiver(mDoctorHelperBroadcastReceiver);

	}
	
	private class DoctorHelperChatBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String str = intent.getStringExtra("tag");
			if("empty".equals(str)){
				messages = ChatModel.getInstance().getChatMessageList(mChatID,
					mChatType);
				updateListView(messages);
			}else if("delete".equals(str)){
				getActivity().finish();
			}else if ("addCode".equals(str)){
				String msg = intent.getStringExtra("msg");
				mChatBottomView.setSendMsg(msg);
			}else if ("reply".equals(str)){
				String msg = intent.getStringExtra("content");
				mChatBottomView.setSendMsg(msg);
			}else if("update".equals(str)){
				messages = ChatModel.getInstance().getChatMessageList(
						mChatID, mChatType);
				updateListView(messages);
			}else if("deleteMsg".equals(str)){
				// Reads mId as a long and falls back to an int-typed mId when the sender stored it
				// as an int; an absent extra gives 0. Only the first message with that ID is
				// removed.
				long mId = intent.getLongExtra("mId", intent.getIntExtra("mId", 0));
				GKLog.e(TAG, "mId="+mId);
				for(int i=0;i<messages.size();i++){
					if(mId == messages.get(i).getMsgId()){
						messages.remove(i);
						break;
					}
				}
				updateListView(messages);
			}
		}
	
	}
	
	// user type 3001: doctor, 3002: nurse
	@Override
	protected int getTagForUpdateMessage() {
		// User type 3001 and every type other than 3002 both get 343.
		if (AppModel.getInstance().getUserType() == 3001) {
			return 343;
		} else if (AppModel.getInstance().getUserType() == 3002) {
			return 298;
		}

		return 343;
	}

	@Override
	protected int getTagForSendMessage() {
		// Each of the three tag getters from here down returns -1 for any user type other than
		// 3001 or 3002.
		if (AppModel.getInstance().getUserType() == 3001) {
			return 320;
		} else if (AppModel.getInstance().getUserType() == 3002) {
			return 299;
		}

		return -1;
	}

	@Override
	protected int getTagForDeleteChatMessage() {
		if (AppModel.getInstance().getUserType() == 3001) {
			return 253;
		} else if (AppModel.getInstance().getUserType() == 3002) {
			return 300;
		}

		return -1;
	}

	@Override
	protected int getTagForDeleteAllChatMessage() {
		if (AppModel.getInstance().getUserType() == 3001) {
			return 254;
		} else if (AppModel.getInstance().getUserType() == 3002) {
			return 301;
		}

		return -1;
	}

	@Override
	public void send(String content, String msgType) {
	}

}
