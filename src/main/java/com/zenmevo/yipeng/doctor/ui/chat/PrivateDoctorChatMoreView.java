/*
 * Supplies a chat's extra-actions panel with two entries, album and camera. The description and
 * image arrays are parallel, so index 0 is album and index 1 is camera in both. The click callback
 * identifies an entry by its image resource id. Camera creates a photo file named from
 * ASessionFragment's class name and starts capture with request code 10001; album starts picking
 * with 10000.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.app.Activity;

import com.zenmevo.abase.Interface.ChatMoreCallBack;
import com.zenmevo.abase.session.ISessionMoreView;
import com.zenmevo.abase.session.SessionBottomView;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.base.session.ASessionFragment;
import com.zenmevo.yipeng.R;

import java.io.File;

public class PrivateDoctorChatMoreView implements ISessionMoreView {
    /**
     * This is the only constructor argument kept; both photo requests are started from this
     * activity.
     */
    private Activity mActivity;

    public PrivateDoctorChatMoreView(Activity activity, SessionBottomView sessionBottomView, String friendID, int friendType) {
        mActivity = activity;
    }

    @Override
    public int[] createDescriptionResID() {
        int[] descriptions = {R.string.album, R.string.camera};
        return descriptions;
    }

    @Override
    public int[] createImageResID() {
        int[] imageIDs = {R.drawable.chat_photo_selector, R.drawable.chat_camera_selector};
        return imageIDs;
    }

    @Override
    public ChatMoreCallBack createChatMoreCallBack() {
        return new ChatMoreCallBack() {

            @Override
            public void onItemClick(int imageResID) {
                // An image id other than these two does nothing.
                switch (imageResID) {
                    case R.drawable.chat_camera_selector:
                        File file = PhotoFileUtil.getInstance().createPhotoFile(ASessionFragment.class.getCanonicalName());
                        PhotoUtil.requestTakePhoto(mActivity, 10001, file);
                        break;
                    case R.drawable.chat_photo_selector:
                        PhotoUtil.requestSelectPhoto(mActivity, 10000);
                        break;
                }

            }
        };
    }
}
