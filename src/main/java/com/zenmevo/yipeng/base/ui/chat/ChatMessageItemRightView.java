/*
 * The outgoing (right-side) variant of AChatMessageItemView: it supplies the right container
 * layout, the per-type right bubble layouts, and the right voice icon and voice animation.
 */
package com.zenmevo.yipeng.base.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenmevo.yipeng.R;

public class ChatMessageItemRightView extends AChatMessageItemView {
    private final String TAG = getClass().getSimpleName();

    public ChatMessageItemRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateView(Context context, ViewGroup parent) {
        return inflate(context, R.layout.chat_message_right_layout, parent);
    }

    @Override
    public int getChatMessageResID(String messageType) {
        return "image".equals(messageType) ? R.layout.chat_message_item_image_right
                : "plus".equals(messageType) ? R.layout.chat_message_item_plus_right
                        : "referral".equals(messageType) ? R.layout.chat_message_item_referral_right
                                : "share".equals(messageType) ? R.layout.chat_message_item_share_right
                                        : "text".equals(messageType) ? R.layout.chat_message_item_text_right
                                                : "voice".equals(messageType) ? R.layout.chat_message_item_voice_right
                                                        : 0;
    }

    @Override
    public int getVoiceImageViewResID() {
        return R.drawable.voice_paly_right03;
    }

    @Override
    public int getVoiceAnimationResID() {
        return R.drawable.voice_play_anim_right;
    }
}
