/*
 * Binds one group chat message to a row holding a time label and two bubble views: one for
 * messages sent by the current doctor and one for everyone else. onFinishInflate finds these
 * children and registers this view as their item callback, so setMessage must not run before
 * inflation. Image and head clicks inside either bubble come back here and are passed on to the
 * listener given to setListener.
 */
package com.zenmevo.yipeng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.Interface.ChatMsgItemCallback;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.db.ChatQunMessage;
import com.zenmevo.yipeng.ui.chat.fragment.ChatDocFrament;
import com.zenmevo.yipeng.base.utils.Utils;

public class ChatQunMessageView extends LinearLayout implements ChatMsgItemCallback{

    private ChatMsgItemCallback callback;
    
	private View rootView;
	
	private TextView showTimeTextView;	
	private ChatQunMessageLeftView mLeftMesgView;
	private ChatQunMessageRightView mRightMesgView;
	
	private ChatQunMessage messages;
	
	private final String TAG = this.getClass().getSimpleName();

	public ChatQunMessageView(Context context) {
		super(context);
	}

	public ChatQunMessageView(Context context, AttributeSet attri) {
		super(context, attri);
	}

	@Override
	protected void onFinishInflate() {
		showTimeTextView = (TextView)findViewById(R.id.show_time);
		mLeftMesgView = (ChatQunMessageLeftView)findViewById(R.id.chat_msg_left_view);
		mRightMesgView = (ChatQunMessageRightView)findViewById(R.id.chat_msg_right_view);
		
		// Both bubbles report their clicks to this view, which relays them to the outer callback
		// in the two methods at the end.
		mLeftMesgView.setListenter(this);
		mRightMesgView.setListenter(this);
		
	}


	public void setListener(ChatMsgItemCallback callback) {
	    this.callback = callback;
	}

	public void setMessage(ChatQunMessage messages) {
		// A null message is replaced with an empty ChatQunMessage, so the rest of the method
		// always has an object to read.
		if(messages == null) {
			this.messages = new ChatQunMessage();
		}else {
			this.messages = messages;
		}
		
		long time = this.messages.getCreationtime();
		// A creation time of 0 shows the fixed placeholder text instead of a formatted time.
		if(time==0){
			showTimeTextView.setText("没有聊天信息");
		}else{
			showTimeTextView.setText(Utils.calculate(time));
		}

		// A message whose member id equals ChatDocFrament.doctorid goes to the right bubble and
		// any other goes to the left. The unused side is hidden so its earlier content does not
		// stay visible when the view is bound again.
		if(this.messages.getMemberid() == ChatDocFrament.doctorid) {
		    mLeftMesgView.setVisibility(View.GONE);
            mRightMesgView.setVisibility(View.VISIBLE);
			mRightMesgView.initView(this.messages);
		}else {
		    mLeftMesgView.setVisibility(View.VISIBLE);
            mRightMesgView.setVisibility(View.GONE);
			mLeftMesgView.initView(this.messages);
		}
		
		// A system message (issystem 1) overrides the choice above: both bubbles are hidden and
		// the content is added to the time label, two spaces after the time.
		if(this.messages.getIssystem()==1){
			mLeftMesgView.setVisibility(View.GONE);
			mRightMesgView.setVisibility(View.GONE);
			showTimeTextView.setText(Utils.calculate(time)+"  "+this.messages.getContent());
		}
		
	}

	@Override
	public void onclickImageView(String path) {
		callback.onclickImageView(path);
	}

	@Override
	public void onClickHead() {
	    callback.onClickHead();
	}
	
}
