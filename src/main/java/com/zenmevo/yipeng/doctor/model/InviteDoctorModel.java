/*
 * Holds one AdviceInfo in a process-wide singleton and notifies observers by id whenever it is
 * replaced. Observers then read the value back through getParseAdviceInfo.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.base.bean.AdviceInfo;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.Observable;

public class InviteDoctorModel extends Observable {
	private static InviteDoctorModel mInviteDoctorModel = new InviteDoctorModel();
	private AdviceInfo mAdviceInfo;

	public static InviteDoctorModel getInstance() {
		if (mInviteDoctorModel == null) {
			mInviteDoctorModel = new InviteDoctorModel();

		}

		return mInviteDoctorModel;
	}

	private InviteDoctorModel() {

	}

	public void set(int observerId, AdviceInfo mAdviceInfo) {
		this.mAdviceInfo = mAdviceInfo;
		GKLog.e("查看数据tag2",
				observerId + "=====================");
		// The notification carries a null payload, so observers must pull the stored value
		// themselves.
		notify(observerId, null);
	}

	public AdviceInfo getParseAdviceInfo() {
		return mAdviceInfo;
	}

}
