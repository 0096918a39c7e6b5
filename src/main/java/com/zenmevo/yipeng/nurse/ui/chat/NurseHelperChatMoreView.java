/*
 * Gives the nurse helper chat's "more" panel two items, album and camera, and the callback for
 * them. The callback gets the tapped item as its drawable ID, so the IDs in createImageResID and
 * the switch cases must match. Album asks PhotoUtil to pick a photo with request code 10000.
 * Camera makes a photo file through PhotoFileUtil and asks PhotoUtil to take a picture into it
 * with code 10001.
 */
package com.zenmevo.yipeng.nurse.ui.chat;

import android.app.Activity;

import com.zenmevo.abase.Interface.ChatMoreCallBack;
import com.zenmevo.abase.session.ISessionMoreView;
import com.zenmevo.abase.session.SessionBottomView;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.base.session.ASessionFragment;
import com.zenmevo.yipeng.R;

import java.io.File;

/**
 * Supplies the "more" panel items for the nurse's helper chat: album and camera. Unlike the
 * doctor's helper chat there is no quick reply.
 */
public class NurseHelperChatMoreView implements ISessionMoreView {

    private Activity mActivity;
    private SessionBottomView mSessionBottomView;
    private String mChatID;
    private int mChatType;

    public NurseHelperChatMoreView(Activity activity, SessionBottomView chatFooterView, String id, int frientType) {
        mActivity = activity;
        mSessionBottomView = chatFooterView;
        mChatID = id;
        mChatType = frientType;
    }

    @Override
    public int[] createDescriptionResID() {
        // Parallel to createImageResID: entry i here labels entry i there.
        return new int[] { R.string.album, R.string.camera };
    }

    @Override
    public int[] createImageResID() {
        return new int[] { R.drawable.chat_photo_selector, R.drawable.chat_camera_selector };
    }

    @Override
    public ChatMoreCallBack createChatMoreCallBack() {
        return new ChatMoreCallBack() {

            @Override
            public void onItemClick(int id) {
                // Any ID that matches neither drawable, such as a label's string ID, falls to
                // default and does nothing.
                switch (id) {
                    case R.drawable.chat_photo_selector: {
                        PhotoUtil.requestSelectPhoto(mActivity, 10000);
                    }
                    break;
                    case R.drawable.chat_camera_selector: {
                        // The name passed to createPhotoFile is ASessionFragment's canonical name,
                        // not this class's.
                        File photoFile = PhotoFileUtil.getInstance().createPhotoFile(ASessionFragment.class.getCanonicalName());
                        PhotoUtil.requestTakePhoto(mActivity, 10001, photoFile);
                    }
                    break;
                    default:
                        break;
                }
            }
        };
    }
}
