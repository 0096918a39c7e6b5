/*
 * Base for the helper conversation screen. It reloads the message list from SessionModel on resume
 * and on each data-update message. It sets up the title bar with a back button, a title and a
 * clear-all button behind a confirmation dialog, and it builds outgoing messages with local IDs.
 * Back first collapses the bottom function panel. Only when that panel is already hidden does back
 * clear the unread count and fall through to the activity.
 */
package com.zenmevo.base.session;

import android.app.Dialog;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;

public abstract class HelperSessionFragment extends ASessionFragment {
	private final String TAG = getClass().getSimpleName();

	/**
	 * Static and pre-incremented for each created message, so it is shared by all instances. Two
	 * messages created in the same millisecond still get different IDs.
	 */
	private static long tmpMsgId;
	/**
	 * Dialog
	 */
	private Dialog mAlertDialog;

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// Re-reads the whole list for this session ID and type rather than applying only the
		// changed message.
		updateListView(SessionModel.getInstance().getSessionMsgList(sessionId, sessionType));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		updateListView(SessionModel.getInstance().getSessionMsgList(sessionId, sessionType));
	}
	
	@Override
	public void initTitleBar(BaseActivity mainActivity) {
		super.initTitleBar(mainActivity);

		// setUpLeftButton
		mainActivity.setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMainActivity().finish();
				
			}
		});

		// set up center title
		mainActivity.setCenterText(R.string.yipeng_helper);
		mainActivity.setRightLayout00Button(R.drawable.icon_richeng_del);
		// setup right button
		mainActivity.setRightLayout00OnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog's confirm callback dismisses the dialog first and then deletes, so
				// the dialog does not stay over the list while messages are cleared.
				mAlertDialog = DialogFactory
						.showMessageDialog(getMainActivity(), "是否确定清除所有消息",
								Gravity.CENTER, new View.OnClickListener() {
									// dismiss
									@Override
									public void onClick(View v) {
										mAlertDialog.dismiss();
										deleteChatMessage();
									}
								});
			}
		});
	}

	@Override
	public boolean onBackPressed() {
		// Returning true makes SessionActivity.dispatchKeyEvent consume the back key, so the
		// screen stays open while the panel closes.
		if (sessionBottomView.getFunctionVisibility() == View.VISIBLE) {
			sessionBottomView.setFunctionVisibility(View.GONE);
			return true;
		}
		// 退出时，将此会话的未读消息清零
		modifiUnReadNumber();
		return false;
	}

	@Override
	public void initContentView() {
		super.initContentView();
	}
	
	@Override
	public SessionMsgDB createMessage(int senderID,int senderType,String receiverID, int receiverType, String msgType,
			String content) {
		
		long createTime = System.currentTimeMillis();
		// Example: at createTime 1000 with tmpMsgId at 4, the counter becomes 5 and msgID is 1005.
		// A second call in the same millisecond gives 1006.
		long msgID = createTime+(++tmpMsgId);
		SessionMsgDB message = new SessionMsgDB();
		message.setContent(content);
		message.setMsgType(msgType);
		message.setCreationtime(createTime);
		message.setHeadpic(AppModel.getInstance().getLoginHeadPic());
		message.setMsgId(msgID);
		// Integer.parseInt throws NumberFormatException for a non-numeric receiverID. The same
		// receiverID and receiverType also become the session ID and session type.
		message.setReceiveid(Integer.parseInt(receiverID));
		message.setReceivetype(receiverType);
		message.setSenderid(senderID);
		message.setSendertype(senderType);
		message.setSessionId(receiverID);
		message.setSessionType(receiverType);
		message.setLoginId(AppModel.getInstance().getLoginID());
		message.setLoginType(AppModel.getInstance().getLoginType());
		message.setState(1);
		// A value of 0 keeps the row out of the system-message branch of ChatMessageItemView, so
		// it is drawn as a bubble.
		message.setIssystem(0);
		
		return message;
	}
}
