/*
 * A single chat row made of a time line and a left and a right bubble view. setMessage writes the
 * time, shows the right bubble when the sender is the logged-in user and the left one otherwise,
 * and passes the message to that bubble. A system message hides both bubbles and puts its text in
 * the time line. The row must be inflated from XML first, because onFinishInflate is where the
 * child views are found.
 */
package com.zenmevo.yipeng.base.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.dao.ChatMessageDB;
import com.zenmevo.yipeng.base.message.bean.TextMessageBody;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.base.utils.Utils;
import com.zenmevo.yipeng.doctor.model.SessionModel;

public class ChatMessageItemView extends LinearLayout {

    private final String TAG = getClass().getSimpleName();

    private TextView mTimeTextView;

    private ChatMessageDB mChatMessage;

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

    public void setMessage(ChatMessageDB chatMessageDB) {
        // null is replaced by a new ChatMessageDB, so the rest of the method runs on a placeholder
        // instead of failing.
        if (chatMessageDB == null) {
            mChatMessage = new ChatMessageDB();
        } else {
            mChatMessage = chatMessageDB;
        }
        long creationTime = mChatMessage.getCreationtime();
        // A creation time of 0 is treated as having no message and shows placeholder text instead
        // of a time.
        if (creationTime == 0) {
            mTimeTextView.setText("没有聊天信息");
        } else {
            mTimeTextView.setText(Utils.calculate(creationTime));
        }
        // The sender id and sender type together decide the side: the user's own messages go on
        // the right, all others on the left.
        if (SessionModel.isLoginUser(mChatMessage.getSenderid(), mChatMessage.getSendertype())) {
            mChatLeftView.setVisibility(View.GONE);
            mChatRightView.setVisibility(View.VISIBLE);
            mChatRightView.initChatMessageView(mChatMessage);

        } else {
            mChatLeftView.setVisibility(View.VISIBLE);
            mChatRightView.setVisibility(View.GONE);
            mChatLeftView.initChatMessageView(mChatMessage);
        }
        // system messages show their text in the time line instead of a bubble
        if (mChatMessage.getIssystem() == 1) {
            // The bubble was already filled above and is now hidden.
            mChatLeftView.setVisibility(View.GONE);
            mChatRightView.setVisibility(View.GONE);
            // When parsing gives null or the body has no text, the time line keeps the time set
            // earlier.
            TextMessageBody body = (TextMessageBody) IParseUtils.parse(mChatMessage.getContent(),
                    TextMessageBody.class);
            if (body != null && body.getText() != null) {
                mTimeTextView.setText(body.getText());
            }
        }
    }

}
