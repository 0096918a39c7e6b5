/*
 * Hands out one shared factory that builds the chat fragment for a conversation from the integer
 * "type" in the bundle. It tests the ChatConstant patient, doctor and doctor-helper checks in that
 * order and passes the bundle to the chosen fragment's constructor.
 */
package com.zenmevo.yipeng.nurse.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenmevo.yipeng.base.Interface.IChatFragmentFactory;
import com.zenmevo.yipeng.base.common.ChatConstant;
import com.zenmevo.yipeng.doctor.ui.chat.fragment.DoctorChatFragment;
import com.zenmevo.yipeng.doctor.ui.chat.fragment.HelperChatFragment;
import com.zenmevo.yipeng.doctor.ui.chat.fragment.PatientChatFragment;

public class ChatFragmentFactory implements IChatFragmentFactory {

	private static ChatFragmentFactory sInstance = new ChatFragmentFactory();

	public static ChatFragmentFactory getInstance() {
		return sInstance;
	}

	@Override
	public Fragment createChatFragment(Bundle bundle) {
		Fragment mFragment = null;
		// A missing "type" reads as -1, and when no check accepts the value the method returns
		// null.
		int mClientType = bundle.getInt("type", -1);
		if (ChatConstant.isPatient(mClientType)) {
			mFragment = new PatientChatFragment(bundle);
		} else if (ChatConstant.isDoctor(mClientType)) {
			mFragment = new DoctorChatFragment(bundle);
		} else if (ChatConstant.isDoctorHelper(mClientType)) {
			mFragment = new HelperChatFragment(bundle);
		}
		return mFragment;
	}
}
