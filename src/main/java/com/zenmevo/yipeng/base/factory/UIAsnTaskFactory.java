/*
 * Picks the doctor or nurse async task for the user type stored in AppModel.
 */
package com.zenmevo.yipeng.base.factory;

import android.os.Bundle;

import com.zenmevo.base.constant.Key;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.yipeng.base.utils.UIAsyncTask;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsyncTask;
import com.zenmevo.yipeng.nurse.util.NurseUIAsncTask;

public class UIAsnTaskFactory {

    // 3001: doctor user, 3002: nurse user
    public static UIAsyncTask createUIAsnTask(int what, Bundle bundle, IResponseCallback responseCallback) {
        // Both tasks take callback, bundle and request code in that order, unlike this method's
        // parameters. Any user type other than the two constants returns null.
        return AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR ? new DoctorUIAsyncTask(responseCallback, bundle, what) :
               AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE ? new NurseUIAsncTask(responseCallback, bundle, what) :
               null;
    }
}
