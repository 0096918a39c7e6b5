/*
 * Draws one chat row: a time line plus the left or the right bubble, chosen by whether the
 * logged-in user sent the message. The child views are found in onFinishInflate, so setMessage
 * needs an instance inflated from XML that holds those three IDs. A system message hides both
 * bubbles and shows its text in the time line.
 */
package com.zenmevo.base.session;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.session.TextMsgBody;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;

public class ChatMessageItemView extends LinearLayout {
	private final String TAG = getClass().getSimpleName();
	private TextView mTimeTextView;
	private SessionMsgDB mChatMessage;

	private ChatMessageItemLeftView mChatLeftView;

	private ChatMessageItemRightView mChatRightView;

	public ChatMessageItemView(Context context) {
		super(context);
	}

	public ChatMessageItemView(Context context, AttributeSet attri) {
		super(context, attri);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTimeTextView = (TextView) findViewById(R.id.time_textView);
		mChatLeftView = (ChatMessageItemLeftView) findViewById(R.id.chat_left_view);
		mChatRightView = (ChatMessageItemRightView) findViewById(R.id.chat_right_view);
	}

	/**
	 * A null message is replaced by a fresh SessionMsgDB, so the getters below run on an object
	 * instead of on null.
	 */
	public void setMessage(SessionMsgDB sessionMsgDB) {
		if(sessionMsgDB == null) {
			mChatMessage = new SessionMsgDB();
		} else {
			mChatMessage = sessionMsgDB;
		}

		long time = mChatMessage.getCreationtime();
		// A creation time of 0 counts as no message, so a placeholder text is shown instead of a
		// formatted date.
		if(time == 0){
			mTimeTextView.setText("没有聊天信息");
		}else{
			mTimeTextView.setText(DateUtil.calculate(time));
		}
		
		// Messages sent by the logged-in user are shown on the right side
		if (LoginDoctorModel.isLoginUser(mChatMessage.getSenderid(),mChatMessage.getSendertype())) {
			mChatLeftView.setVisibility(View.GONE);
			mChatRightView.setVisibility(View.VISIBLE);
			mChatRightView.initChatMessageView(mChatMessage);
		} else {
			mChatLeftView.setVisibility(View.VISIBLE);
			mChatRightView.setVisibility(View.GONE);
			mChatLeftView.initChatMessageView(mChatMessage);
		}
		// System messages show only their text in the time line
		if(mChatMessage.getIssystem().intValue() == 1){
			mChatLeftView.setVisibility(View.GONE);
			mChatRightView.setVisibility(View.GONE);
			TextMsgBody messageBody = YpJsonUtil.parse(mChatMessage.getContent(), TextMsgBody.class);
			if(messageBody != null && messageBody.getText() != null){
				mTimeTextView.setText(messageBody.getText());
			}
		}
	}

}
