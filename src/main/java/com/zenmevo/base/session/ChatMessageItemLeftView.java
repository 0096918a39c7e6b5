/*
 * Supplies the incoming-side resources for a chat message row: the left bubble container layout, a
 * content layout for each message type, and the still and animated voice drawables that the base
 * item view asks for. The container and image layouts come from the abase resource package and the
 * others from yipeng.
 */
package com.zenmevo.base.session;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmevo.abase.R;

public class ChatMessageItemLeftView extends AChatMessageItemView {
    private final String TAG = getClass().getSimpleName();

    public ChatMessageItemLeftView(Context activity, AttributeSet attri) {
        super(activity, attri);
    }

    /**
     * The parent is non-null here, so LayoutInflater attaches the left container layout to it and
     * returns the parent, not the inflated root.
     */
    @Override
    protected View inflateView(Context context, ViewGroup patient) {
        return LayoutInflater.from(context).inflate(
                R.layout.chat_message_left_layout, patient);
    }

    @Override
    public int getChatMessageResID(String type) {
        // Comparing on the literal makes a null type fall through to 0 instead of throwing. Any
        // unknown type also returns 0, which is never a valid Android resource ID.
        if ("text".equals(type)) {
            return com.zenmevo.yipeng.R.layout.chat_message_item_text_left;
        } else if ("image".equals(type)) {
            return R.layout.chat_message_item_image_left;
        } else if ("voice".equals(type)) {
            return com.zenmevo.yipeng.R.layout.chat_message_item_voice_left;
        }else if ("plus".equals(type)) {
			return com.zenmevo.yipeng.R.layout.chat_message_item_plus_left;
		}else if ("referral".equals(type)) {
			return com.zenmevo.yipeng.R.layout.chat_message_item_referral_left;
		}else if ("share".equals(type)) {
			return com.zenmevo.yipeng.R.layout.chat_message_item_share_left;
		}
        return 0;
    }

    @Override
    public int getVoiceImageViewResID() {
        return com.zenmevo.yipeng.R.drawable.voice_play_left03;
    }

    @Override
    public int getVoiceAnimationResID() {
        return com.zenmevo.yipeng.R.drawable.voice_play_anim_left;
    }
}
