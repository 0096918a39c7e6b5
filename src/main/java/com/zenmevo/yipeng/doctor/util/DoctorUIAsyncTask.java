/*
 * Specializes UIAsyncTask for the doctor side: both constructors only pass their arguments to the
 * base task, which is handed a DoctorUIAsyncTaskManager.
 */
package com.zenmevo.yipeng.doctor.util;

import android.os.Bundle;

import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.yipeng.base.utils.UIAsyncTask;
import com.zenmevo.yipeng.base.utils.UIAsyncTaskManager;

public class DoctorUIAsyncTask extends UIAsyncTask {


	public DoctorUIAsyncTask(IResponseCallback callback, int request_code) {
		super(callback, request_code);
	}

	public DoctorUIAsyncTask(IResponseCallback callback, Bundle bundle,
			int request_code) {
		super(callback, bundle, request_code);
	}

	/**
	 * Each call builds a new manager instead of sharing one instance.
	 */
	@Override
	protected UIAsyncTaskManager getUIAsynTaskManager() {
		return new DoctorUIAsyncTaskManager();
	}

}
