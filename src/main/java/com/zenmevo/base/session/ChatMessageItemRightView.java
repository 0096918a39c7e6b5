/*
 * Mirrors the left item view for messages sent by the logged-in user. It returns the right bubble
 * container, right-hand content layouts for each message type and right-facing voice drawables.
 * Keep its type keys in step with the left view so both sides can draw the same message types.
 */
package com.zenmevo.base.session;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmevo.abase.R;

public class ChatMessageItemRightView extends AChatMessageItemView {
	private final String TAG = getClass().getSimpleName();

	public ChatMessageItemRightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View inflateView(Context context, ViewGroup patient) {
		// Inflates into the given parent, so the parent itself is returned with the right
		// container layout attached.
		return LayoutInflater.from(context).inflate(
				R.layout.chat_message_right_layout, patient);
	}

	@Override
	public int getChatMessageResID(String type) {
		// Uses the same six type keys as the left view, and a null or unrecognised type gives 0.
		if ("text".equals(type)) {
			return com.zenmevo.yipeng.R.layout.chat_message_item_text_right;
		} else if ("image".equals(type)) {
			return R.layout.chat_message_item_image_right;
		} else if ("voice".equals(type)) {
			return com.zenmevo.yipeng.R.layout.chat_message_item_voice_right;
		}else if ("plus".equals(type)) {
			return com.zenmevo.yipeng.R.layout.chat_message_item_plus_right;
		}else if ("referral".equals(type)) {
			return com.zenmevo.yipeng.R.layout.chat_message_item_referral_right;
		}else if ("share".equals(type)) {
			return com.zenmevo.yipeng.R.layout.chat_message_item_share_right;
		}
		return 0;
	}

	@Override
	public int getVoiceImageViewResID() {
		return com.zenmevo.yipeng.R.drawable.voice_play_right03;
	}

	@Override
	public int getVoiceAnimationResID() {
		return com.zenmevo.yipeng.R.drawable.voice_play_anim_right;
	}

}
