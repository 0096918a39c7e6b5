/*
 * Shows one row of the chat list from a SessionMsgDB. After inflation it looks up a time label and
 * the left and right message views, and setMessage then fills the label and shows one side.
 * Messages whose sender id equals the logged-in id go on the right and all others go on the left.
 * System messages hide both sides and put their parsed text in the time label instead. setMessage
 * depends on onFinishInflate having run first, because it uses the three child views found there.
 */
package com.zenmevo.yipeng.base.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.abase.session.TextMsgBody;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.base.utils.Utils;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.model.ChatModel;

/**
 * 自定义View（聊天的每一条消息采用自定义View来显示）
 *
 */
public class ChatMessageView extends LinearLayout
{
    private final String TAG = getClass().getSimpleName();

    /**
     * 两条消息的时间显示的TextView
     */
    private TextView mTimeTextView;

    /**
     * Left Chat View
     */
    private ChatMessageLeftView mChatLeftView;

    /**
     * Right Chat View
     */
    private ChatMessageRightView mChatRightView;

    /**
     * ChatMessage的封装,包含ChatMessage的所有属性
     */
    private SessionMsgDB mChatMessage;

    /**
     * Context
     *
     * @param context
     */
    public ChatMessageView(Context context)
    {
        super(context);
    }

    /**
     * Context AttributeSet
     *
     * @param context
     * @param attri
     */
    public ChatMessageView(Context context, AttributeSet attri)
    {
        super(context, attri);
    }

    /**
     * 布局加载完成后获取子控件
     */
    @Override
    protected void onFinishInflate()
    {
        // The layout must contain these ids, and the casts assume they hold a TextView, a
        // ChatMessageLeftView and a ChatMessageRightView.
        mTimeTextView = (TextView) findViewById(R.id.time_textView);
        mChatLeftView = (ChatMessageLeftView) findViewById(R.id.chat_left_view);
        mChatRightView = (ChatMessageRightView) findViewById(R.id.chat_right_view);
    }

    /**
     * 初始化ChatMessageList Item View
     *
     * @param messages ChatMessage对象
     */
    public void setMessage(SessionMsgDB messages)
    {
        // A null message is replaced by an empty SessionMsgDB, so the steps below read its fields
        // without checking the argument again.
        if (messages == null) {
            mChatMessage  = new SessionMsgDB();
        } else {
            mChatMessage = messages;
        }

        // A creation time of 0 shows a fixed placeholder text in place of a time; any other value
        // is formatted by Utils.calculate.
        long time = mChatMessage.getCreationtime();
        if(time == 0){
            mTimeTextView.setText("没有聊天信息");
        }else{
            mTimeTextView.setText(Utils.calculate(time));
        }


        // The side is chosen by comparing the sender id with the current login id. The chosen side
        // is filled through its own initChatMessageView, and the other side is set to GONE so a
        // reused row does not keep the previous side visible.
        if (mChatMessage.getSenderid().equals(AppModel.getInstance().getLoginID()))
        {
            // 显示右边的聊天项
            mChatLeftView.setVisibility(View.GONE);
            mChatRightView.setVisibility(View.VISIBLE);

            mChatRightView.initChatMessageView(mChatMessage);
        } else
        {
            // 显示左边的聊天项
            mChatLeftView.setVisibility(View.VISIBLE);
            mChatRightView.setVisibility(View.GONE);

            mChatLeftView.initChatMessageView(mChatMessage);
        }

        // This check runs after the side has been chosen, so for a system message it overrides the
        // visibility set above, even though initChatMessageView has already been called.
        if (mChatMessage.getIssystem() == 1) {
            // 系统消息：隐藏左右聊天项，只显示文本
            mChatLeftView.setVisibility(View.GONE);
            mChatRightView.setVisibility(View.GONE);

            // The content is parsed as a TextMsgBody. If parsing yields null or a body with no
            // text, the label keeps the time or placeholder set earlier.
            TextMsgBody body = IParseUtils.parse(mChatMessage.getContent(), TextMsgBody.class);
            if(body != null && body.getText() != null) {
                mTimeTextView.setText(body.getText());
            }
         }
    }
}
