/*
 * Extends UIAsyncTask, passing both constructors straight to the base class, and overrides
 * getUIAsynTaskManager to return a new NurseUIAsyncTaskManager on every call, whose createParams
 * adds nurse-specific request parameters.
 */
package com.zenmevo.yipeng.nurse.util;

import android.os.Bundle;

import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.yipeng.base.utils.UIAsyncTask;
import com.zenmevo.yipeng.base.utils.UIAsyncTaskManager;

public class NurseUIAsncTask extends UIAsyncTask {

    public NurseUIAsncTask(IResponseCallback callback, int request_code) {
        super(callback, request_code);
    }

    public NurseUIAsncTask(IResponseCallback callback, Bundle data, int request_code) {
        super(callback, data, request_code);
    }

    @Override
    protected UIAsyncTaskManager getUIAsynTaskManager() {
        return new NurseUIAsyncTaskManager();
    }
}
