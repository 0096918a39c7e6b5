/*
 * The incoming (left-side) variant of AChatMessageItemView: it supplies the left container layout,
 * the per-type left bubble layouts, and the left voice icon and voice animation.
 */
package com.zenmevo.yipeng.base.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenmevo.yipeng.R;

public class ChatMessageItemLeftView extends AChatMessageItemView {
    private final String TAG = getClass().getSimpleName();

    public ChatMessageItemLeftView(Context activity, AttributeSet attrs) {
        super(activity, attrs);
    }

    @Override
    protected View inflateView(Context context, ViewGroup parent) {
        return inflate(context, R.layout.chat_message_left_layout, parent);
    }

    @Override
    public int getChatMessageResID(String messageType) {
        return "image".equals(messageType) ? R.layout.chat_message_item_image_left
                : "plus".equals(messageType) ? R.layout.chat_message_item_plus_left
                        : "referral".equals(messageType) ? R.layout.chat_message_item_referral_left
                                : "share".equals(messageType) ? R.layout.chat_message_item_share_left
                                        : "text".equals(messageType) ? R.layout.chat_message_item_text_left
                                                : "voice".equals(messageType) ? R.layout.chat_message_item_voice_left
                                                        : 0;
    }

    @Override
    public int getVoiceImageViewResID() {
        return R.drawable.voice_play_left03;
    }

    @Override
    public int getVoiceAnimationResID() {
        return R.drawable.voice_play_anim_left;
    }

}
