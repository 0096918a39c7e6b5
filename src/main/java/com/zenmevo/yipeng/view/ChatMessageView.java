/*
 * Shows one chat row: a time label plus a left bubble and a right bubble, of which the sender type
 * chooses one. Image-tap and head-tap events from both bubbles are relayed to the listener set on
 * this row.
 */
package com.zenmevo.yipeng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.Interface.ChatMsgItemCallback;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.db.ChatMessage;
import com.zenmevo.yipeng.ui.chat.fragment.ChatFrament;
import com.zenmevo.yipeng.base.utils.Utils;

/**
 * setListener must be called before a bubble raises an event, because both relays call callback
 * directly.
 */
public class ChatMessageView extends LinearLayout  implements ChatMsgItemCallback{
	private final String TAG = getClass().getSimpleName();
	private ChatMessageLeftView mLeftMesgView;
	private ChatMessageRightView mRightMesgView;
	private View rootView;
	private ChatMessage messages;
	private TextView showTimeTextView;
	private ChatMsgItemCallback callback;
    public ChatMessageView(Context context) {
		super(context);
	}
    public ChatMessageView(Context context,AttributeSet attri){
    	super(context, attri);
    }
	/**
	 * Needs a layout containing show_time and both bubble ids; the children register this row as
	 * their listener here.
	 */
	@Override
	protected void onFinishInflate() {
		showTimeTextView=(TextView)findViewById(R.id.show_time);
		mLeftMesgView=(ChatMessageLeftView) findViewById(R.id.chat_msg_left_view);
		mRightMesgView=(ChatMessageRightView)findViewById(R.id.chat_msg_right_view);
		mLeftMesgView.setListenter(this);
		mRightMesgView.setListenter(this);
	}
	
	public void setListener(ChatMsgItemCallback callback){
		this.callback=callback;
	}
	
	/**
	 * A null message becomes an empty ChatMessage. A creation time of 0 shows the no-messages text
	 * instead of a time. A sender type that is neither patient nor doctor leaves bubble visibility
	 * unchanged.
	 */
	public void setMessage(ChatMessage messages) {
		if(messages==null){
			this.messages = new ChatMessage();
		}else{
			this.messages =messages;
		}
		long cTime = this.messages.getCreationtime();
		if (cTime == 0) {
			showTimeTextView.setText("没有聊天信息");
		} else {
			showTimeTextView.setText(Utils.calculate(cTime));
		}
		if (this.messages.getSendertype()== ChatFrament.SenderType.PATIENT) {
			mLeftMesgView.setVisibility(View.VISIBLE);
			mRightMesgView.setVisibility(View.GONE);
			mLeftMesgView.initView(this.messages);
		} else if (this.messages.getSendertype() == ChatFrament.SenderType.DOCTORT) {
			mLeftMesgView.setVisibility(View.GONE);
			mRightMesgView.setVisibility(View.VISIBLE);
			mRightMesgView.initView(this.messages);
		}
		
		// A system message hides both bubbles and replaces the time text with its content,
		// overriding the choices made above.
		if(this.messages.getIssystem() == 1){
			mLeftMesgView.setVisibility(GONE);
			mRightMesgView.setVisibility(GONE);
			showTimeTextView.setText(this.messages.getContent());
		} 
	}
	
	@Override
	public void onclickImageView(String uri) {
		callback.onclickImageView(uri);
	}
	@Override
	public void onClickHead() {
		callback.onClickHead();
	}
	
}
