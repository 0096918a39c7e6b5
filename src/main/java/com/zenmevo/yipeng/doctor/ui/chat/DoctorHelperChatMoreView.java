/*
 * Supplies the "more" panel of a doctor helper chat with album, camera and quick-reply actions,
 * given as parallel label and icon arrays plus a callback that starts the matching screen.
 * onItemClick switches on the icon drawable IDs, so the order and length of both arrays must stay
 * matched. Of the constructor arguments, the callback uses only the stored activity.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.app.Activity;
import android.os.Bundle;

import com.zenmevo.abase.Interface.ChatMoreCallBack;
import com.zenmevo.abase.session.ISessionMoreView;
import com.zenmevo.abase.session.SessionBottomView;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.session.ASessionFragment;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.ReplyActivity;

import java.io.File;

public class DoctorHelperChatMoreView implements ISessionMoreView {

    private Activity mActivity;
    private SessionBottomView mSessionBottomView;
    private String mChatID;
    private int mChatType;

    public DoctorHelperChatMoreView(Activity activity, SessionBottomView chatFooterView, String id, int frientType) {
        mActivity = activity;
        mSessionBottomView = chatFooterView;
        mChatID = id;
        mChatType = frientType;
    }

    @Override
    public int[] createDescriptionResID() {
        // Label i names icon i in createImageResID, so the third label pairs with the reply
        // selector drawable.
        return new int[] { R.string.album, R.string.camera, R.string.chat_reply};
    }

    @Override
    public int[] createImageResID() {
        int[] resIDs = new int[] { R.drawable.chat_photo_selector, R.drawable.chat_camera_selector,
                R.drawable.chat_reply_selector};
        return resIDs;
    }

    @Override
    public ChatMoreCallBack createChatMoreCallBack() {
        return new ChatMoreCallBack() {

            @Override
            public void onItemClick(int id) {
                switch(id) {
                    case R.drawable.chat_photo_selector: {
                        // Codes 10000 and 10001 separate album results from camera results when
                        // they return to the activity.
                        PhotoUtil.requestSelectPhoto(mActivity, 10000);
                    }
                    break;
                    case R.drawable.chat_camera_selector: {
                        // The target file exists before the camera is launched, so the capture has
                        // somewhere to be written.
                        File photoFile = PhotoFileUtil.getInstance().createPhotoFile(ASessionFragment.class.getCanonicalName());
                        PhotoUtil.requestTakePhoto(mActivity, 10001, photoFile);
                    }
                    break;
                    case R.drawable.chat_reply_selector: {
                        // The reply screen is started for a result with an empty bundle, and its
                        // result comes back under ACTIVITY_REQUEST_CODE_REPLY.
                        Bundle bundle1 = new Bundle();
                        ActivitySkipUtil.startIntentForResult(mActivity, ReplyActivity.class, bundle1,
                                Key.Value.ACTIVITY_REQUEST_CODE_REPLY);
                    }
                    break;
                    default:
                    break;
                }

            }
        };
    }
}
