/*
 * Chooses the chat screen fragment for a conversation from the integer "type" in the given
 * arguments and passes the same Bundle to the chosen fragment's constructor. The ChatConstant
 * predicates are checked in a fixed order, so the first one that accepts the type decides. A
 * single shared instance is created eagerly and returned by getInstance.
 */
package com.zenmevo.yipeng.doctor.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenmevo.yipeng.base.Interface.IChatFragmentFactory;
import com.zenmevo.yipeng.base.common.ChatConstant;
import com.zenmevo.yipeng.doctor.ui.chat.fragment.DoctorChatFragment;
import com.zenmevo.yipeng.doctor.ui.chat.fragment.DoctorGroupChatFragment;
import com.zenmevo.yipeng.doctor.ui.chat.fragment.HelperChatFragment;
import com.zenmevo.yipeng.doctor.ui.chat.fragment.ManyPatientsMessageFragment;
import com.zenmevo.yipeng.doctor.ui.chat.fragment.PatientChatFragment;

public class ChatFragmentFactory implements IChatFragmentFactory {
	private static ChatFragmentFactory sInstance = new ChatFragmentFactory();

	public static ChatFragmentFactory getInstance() {
		return sInstance;
	}

	@Override
	public Fragment createChatFragment(Bundle arguments) {
		// A Bundle without "type" reads as -1.
		int type = arguments.getInt("type", -1);
		if (ChatConstant.isPatient(type)) {
			return new PatientChatFragment(arguments);
		}else if (ChatConstant.isManyPatients(type)) {
			return new ManyPatientsMessageFragment(arguments);
		}
		else if (ChatConstant.isDoctor(type)) {
			return new DoctorChatFragment(arguments);
		} else if (ChatConstant.isDoctorHelper(type) || ChatConstant.isNurseHelper(type)) {
			return new HelperChatFragment(arguments);
		} else if (ChatConstant.isDoctorGroup(type)) {
			return new DoctorGroupChatFragment(arguments);
		}

		// Reached when no predicate matches, so callers get null instead of a fragment.
		return null;
	}

}
