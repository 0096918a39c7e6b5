/*
 * Shows one doctor chat message as a timestamp line plus either a left or a right bubble view,
 * both taken from the inflated layout. setMessage picks the bubble by comparing the message's
 * doctor id with the static id in ChatDocFrament, then hands the message to that bubble. Image and
 * head clicks from either bubble come back through this view's ChatMsgItemCallback methods and go
 * on to the listener given to setListener.
 */
package com.zenmevo.yipeng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.Interface.ChatMsgItemCallback;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.db.ChatDocMessage;
import com.zenmevo.yipeng.ui.chat.fragment.ChatDocFrament;
import com.zenmevo.yipeng.base.utils.Utils;

public class ChatDocMessageView extends LinearLayout implements ChatMsgItemCallback {

    private final String TAG = getClass().getSimpleName();
    private ChatMsgItemCallback callback;
    private ChatDocMessage messages;
    private View rootView;
    private ChatDocMessageLeftView mLeftMesgView;
    private ChatDocMessageRightView mRightMesgView;
    private TextView showTimeTextView;

    public ChatDocMessageView(Context context) {
        super(context);
    }

    public ChatDocMessageView(Context context, AttributeSet attri) {
        super(context, attri);
    }

    /**
     * Looks up children from the inflated XML, so setMessage must only run after inflation; the
     * view registers itself on both bubbles so their clicks reach the outer listener.
     */
    @Override
    protected void onFinishInflate() {
        showTimeTextView = (TextView) findViewById(R.id.show_time);
        mLeftMesgView = (ChatDocMessageLeftView) findViewById(R.id.chat_msg_left_view);
        mRightMesgView = (ChatDocMessageRightView) findViewById(R.id.chat_msg_right_view);
        mLeftMesgView.setListenter(this);
        mRightMesgView.setListenter(this);
    }

    public void setListener(ChatMsgItemCallback callback) {
        this.callback = callback;
    }

    /**
     * A null message is replaced by a new empty ChatDocMessage, so the getters below always have
     * an object to read.
     */
    public void setMessage(ChatDocMessage messages) {
        if (messages == null) {
            this.messages = new ChatDocMessage();
        } else {
            this.messages = messages;
        }
        long time = this.messages.getCreationtime();
        // A creation time of 0 is treated as no message and shows a fixed placeholder text; any
        // other value is formatted by Utils.calculate.
        if (time == 0) {
            showTimeTextView.setText("没有聊天信息");
        } else {
            showTimeTextView.setText(Utils.calculate(time));
        }
        // Messages from the current doctor are shown on the right side
        if (this.messages.getDoctorId() == ChatDocFrament.doctorid) {
            mLeftMesgView.setVisibility(View.GONE);
            mRightMesgView.setVisibility(View.VISIBLE);
            mRightMesgView.initView(this.messages);
        } else {
            mLeftMesgView.setVisibility(View.VISIBLE);
            mRightMesgView.setVisibility(View.GONE);
            mLeftMesgView.initView(this.messages);
        }
    }

    /**
     * Forwards to the listener from setListener, which must be set before a bubble reports a
     * click.
     */
    @Override
    public void onclickImageView(String path) {
        callback.onclickImageView(path);
    }

    @Override
    public void onClickHead() {
        callback.onClickHead();
    }

}
