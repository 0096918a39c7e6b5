/*
 * Supplies the "more" panel of a doctor group chat with two actions, album and camera, given as
 * parallel label and icon arrays plus a callback that starts the matching screen. onItemClick
 * switches on the icon drawable IDs, so each icon listed in createImageResID selects its own
 * action. The label array must match the icon array in order and length. The constructor stores
 * the hosting activity, which the callback uses to launch photo selection or capture.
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
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientFriendListActivity;

import java.io.File;

public class DoctorGroupChatMoreView implements ISessionMoreView {

    private Activity mActivity;
    private SessionBottomView mSessionBottomView;
    private String mChatID;
    private int mChatType;

    public DoctorGroupChatMoreView(Activity activity, SessionBottomView chatFooterView, String id, int frientType) {
        mActivity = activity;
        mSessionBottomView = chatFooterView;
        mChatID = id;
        mChatType = frientType;
    }

    @Override
    public int[] createDescriptionResID() {
        // Position 0 labels the photo icon and position 1 labels the camera icon returned by
        // createImageResID.
        return new int[] { R.string.album, R.string.camera };
    }

    @Override
    public int[] createImageResID() {
        int[] resIDs = new int[] { R.drawable.chat_photo_selector, R.drawable.chat_camera_selector };
        return resIDs;
    }

    @Override
    public ChatMoreCallBack createChatMoreCallBack() {
        return new ChatMoreCallBack() {

            @Override
            public void onItemClick(int id) {
                switch (id) {
                    case R.drawable.chat_photo_selector: {
                        // Request code 10000 here and 10001 for the camera keep the two results
                        // distinguishable when they return to the activity.
                        PhotoUtil.requestSelectPhoto(mActivity, 10000);
                    }
                    break;
                    case R.drawable.chat_camera_selector: {
                        // Created before the camera starts so the capture has a destination file
                        // to write to.
                        File photoFile = PhotoFileUtil.getInstance().createPhotoFile(
                                ASessionFragment.class.getCanonicalName());
                        PhotoUtil.requestTakePhoto(mActivity, 10001, photoFile);
                    }
                    break;
                    case R.drawable.chat_referral_selector: {
                            Bundle bundle = new Bundle();
                            bundle.putString("skip_flag", "from_patient_zhuanjie");
                            // Throws NumberFormatException if mChatID does not hold a decimal int.
                            bundle.putInt("chatID", Integer.parseInt(mChatID));
                            bundle.putInt("chatType", 10);

                            ActivitySkipUtil.startIntentForResult(mActivity,
                                    PatientFriendListActivity.class, bundle, Key.Value.ACTIVITY_REQUEST_CODE_REFERRAL);
                        }
                        break;
                    case R.drawable.chat_reply_selector: {
                            ActivitySkipUtil.startIntent(mActivity, ReplyActivity.class);
                    }
                        break;
                    default:
                    break;
                }

            }
        };
    }
}
