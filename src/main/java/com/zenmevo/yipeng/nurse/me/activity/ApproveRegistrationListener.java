/*
 * Reacts to a choice in a popup menu by starting a photo request for the registration-auth
 * activity: position 0 calls PhotoUtil.requestSelectPhoto, and position 1 first creates a photo
 * file named by that activity's TAG and passes it to PhotoUtil.requestTakePhoto.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.base.Interface.PopupWindowCallBack;

import java.io.File;

public class ApproveRegistrationListener implements PopupWindowCallBack {

    private YiPeiRegistrationAuthActivity mActivity;

    public ApproveRegistrationListener() {
    }

    public ApproveRegistrationListener(YiPeiRegistrationAuthActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onItemClick(int position, String tag) {
        // The tag argument is unused, and any other position does nothing.
        switch (position) {
            case 0:
                PhotoUtil.requestSelectPhoto(mActivity);
                break;
            case 1:
                File photoFile = PhotoFileUtil.getInstance().createPhotoFile(YiPeiRegistrationAuthActivity.TAG);
                PhotoUtil.requestTakePhoto(mActivity, photoFile);
                break;
        }
    }
}
