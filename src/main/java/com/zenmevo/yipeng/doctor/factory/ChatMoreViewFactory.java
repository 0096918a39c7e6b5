/*
 * Builds the "more" panel attached to a chat's bottom bar, choosing the implementation from the
 * chat type. The activity, bottom view, chat id and type are passed through unchanged. Doctor is
 * tested before patient here, and each branch returns at once, so the first predicate that accepts
 * the type decides.
 */
package com.zenmevo.yipeng.doctor.factory;

import android.app.Activity;

import com.zenmevo.yipeng.base.common.ChatConstant;
import com.zenmevo.yipeng.base.ui.chat.ChatBottomViewBase;
import com.zenmevo.yipeng.base.ui.factory.IChatMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.DoctorChatMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.DoctorGroupChatMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.HelperChatMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.ManyPatientsMessageMoreView;
import com.zenmevo.yipeng.doctor.ui.chat.PatientChatMoreView;

public class ChatMoreViewFactory {
	public static IChatMoreView create(Activity activity, ChatBottomViewBase chatBottomView , String chat_id, int type) {
		if (ChatConstant.isDoctor(type)) {
			return new DoctorChatMoreView(activity , chatBottomView ,chat_id, type);
		} else if (ChatConstant.isPatient(type)) {
			return new PatientChatMoreView(activity , chatBottomView, chat_id, type);
		}else if (ChatConstant.isManyPatients(type)) {
			return new ManyPatientsMessageMoreView(activity , chatBottomView, chat_id, type);
		}
		else if (ChatConstant.isDoctorHelper(type) || ChatConstant.isNurseHelper(type)) {
			return new HelperChatMoreView(activity , chatBottomView, chat_id, type);
		} else if (ChatConstant.isDoctorGroup(type)) {
			return new DoctorGroupChatMoreView(activity, chatBottomView,chat_id, type);
		}
		 // A type that matches none of the predicates yields null.
		 return null;
	}
}
