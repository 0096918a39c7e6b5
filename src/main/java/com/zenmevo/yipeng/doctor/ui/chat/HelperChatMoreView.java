/*
 * Supplies the extra-actions panel of a chat input bar: parallel arrays of label strings and icon
 * drawables picked by the user type, plus a click callback that matches the clicked icon's
 * drawable ID and opens the camera, the gallery picker or ReplyActivity for a result. Results
 * return to the host activity's onActivityResult under request codes 2010, 2011 and 2013.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.abase.Interface.ChatMoreCallBack;
import com.zenmevo.yipeng.base.ui.chat.ChatBottomViewBase;
import com.zenmevo.yipeng.base.ui.factory.IChatMoreView;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.activitys.ReplyActivity;

public class HelperChatMoreView implements IChatMoreView {

	private Activity mActivity;
	private ChatBottomViewBase mChatBottomView;
	private String mChatID;
	private int mChatType;

	/**
	 * Every launch below goes through this activity, so it is the one that receives the results.
	 */
	public HelperChatMoreView(Activity mActivity,
			ChatBottomViewBase mChatBottomView,String friendID,int frientType) {
		super();
		this.mActivity = mActivity;
		this.mChatBottomView = mChatBottomView;
		this.mChatID = friendID;
		this.mChatType = frientType;
	}

	@Override
	public int[] createDescriptionResID() {
		// Labels and icons are paired by position, so this method and createImageResID must give
		// the same order and length for each user type; type 3002 gets photo and camera only, and
		// any other type also gets reply.
		if (AppModel.getInstance().getUserType() == 3001) {
			return new int[] { R.string.chat_photo, R.string.chat_camera,
					R.string.chat_reply };
		} else if (AppModel.getInstance().getUserType() == 3002) {
			return new int[] { R.string.chat_photo, R.string.chat_camera };
		} else {
			return new int[] { R.string.chat_photo, R.string.chat_camera,
					R.string.chat_reply };
		}
	}

	@Override
	public int[] createImageResID() {
		if (AppModel.getInstance().getUserType() == 3001) {
			return new int[] { R.drawable.chat_photo_selector,
					R.drawable.chat_camera_selector,
					R.drawable.chat_reply_selector };
		} else if (AppModel.getInstance().getUserType() == 3002) {
			return new int[] { R.drawable.chat_photo_selector,
					R.drawable.chat_camera_selector };
		} else {
			return new int[] { R.drawable.chat_photo_selector,
					R.drawable.chat_camera_selector,
					R.drawable.chat_reply_selector };
		}
	}

	@Override
	public ChatMoreCallBack createChatMoreCallBack() {
		return new ChatMoreCallBack() {

			@Override
			public void onItemClick(int srcID) {
				// Cases match drawable IDs from createImageResID, so a changed icon resource needs
				// its case changed too; an unmatched ID does nothing.
				switch (srcID) {
				case R.drawable.chat_camera_selector:// 照相
					Intent intent = new Intent();
					intent.setAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);  
					mActivity.startActivityForResult(intent, 2010);
					break;
				case R.drawable.chat_photo_selector:// 选择照片
					Intent intent_photo = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					mActivity.startActivityForResult(intent_photo, 2011);
					break;
				case R.drawable.chat_reply_selector:// 回复
					// ReplyActivity is started with an empty bundle, so it gets no extras.
					Bundle bundle = new Bundle();
					ActivitySkipUtil.startIntentForResult(mActivity,
					ReplyActivity.class, bundle,2013);
					break;
				default:
					break;
				}
			}
		};
	}

}
