/*
 * Chat row for messages shown on the left side. It gives AChatMessageItemView the left-side frame
 * layout, the content layout for each message type and the left-side voice drawables.
 */
package com.zenmevo.yipeng.base.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.session.AChatMessageItemView;

/**
 * FileName: ChatMessageLeftView.java
 * Description:聊天消息左侧显示界面
 */
public class ChatMessageLeftView extends AChatMessageItemView {

    private final String TAG = getClass().getSimpleName();

    public ChatMessageLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateView(Context context, ViewGroup patient) {
        // Because a parent is passed, inflate attaches the frame layout to it and returns the
        // parent rather than the new layout.
        return LayoutInflater.from(context).inflate(R.layout.chat_message_left_layout, patient);
    }

    @Override
    public int getChatMessageResouceID(String messageType) {
        // Maps each of the six known type strings to its left-side layout. Any other string
        // returns 0, and so does null, since the literal is the receiver of equals. Example:
        // "voice" gives chat_message_item_voice_left.
        int resouceID = 0;
        if ("image".equals(messageType)) {
            resouceID = R.layout.chat_message_item_image_left;
        } else if ("plus".equals(messageType)) {
            resouceID = R.layout.chat_message_item_plus_left;
        } else if ("referral".equals(messageType)) {
            resouceID = R.layout.chat_message_item_referral_left;
        } else if ("share".equals(messageType)) {
            resouceID = R.layout.chat_message_item_share_left;
        } else if ("text".equals(messageType)) {
            resouceID = R.layout.chat_message_item_text_left;
        } else if ("voice".equals(messageType)) {
            resouceID = R.layout.chat_message_item_voice_left;
        }
        return resouceID;
    }

    @Override
    public int getVoiceImageViewResourceID() {
        // Left-side voice drawables, the counterparts of the pair returned by
        // ChatMessageRightView.
        return R.drawable.voice_play_left03;
    }

    @Override
    public int getVoiceAnimationResouceID() {
        return R.drawable.voice_play_anim_left;
    }

}
