/*
 * Fetches the list of invited nurses and stores it in NurseInviteModel. processCommand sends state
 * 1 and starts an async task with only the command. The callback parses the invite reply. On
 * success it stores the list under the command code and sends state 3, otherwise it sends state 4
 * with a message. State 5 follows in both cases.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.yipeng.nurse.bean.InviteNurseInfo;
import com.zenmevo.yipeng.nurse.model.NurseInviteModel;
import com.zenmevo.yipeng.nurse.util.NurseUIAsnTask;
import com.zenmevo.yipeng.nurse.util.NurseUIAsynTaskManager;

/**
 * 功能 :邀请的护士
 */
public class NurseInviteController implements IController {
	private IView mView;
	private NurseInviteModel mNurseInviteModel;
	
	public NurseInviteController(IView view) {
		mView = view;
		mNurseInviteModel = NurseInviteModel.getInstance();
	}
	
	private IResponseCallback mResponseCallback = new IResponseCallback() {

		// Does nothing, so a failed request never sends state 4 or state 5.
		@Override
		public void errorResponse(int command, Bundle data) {

		}

		@Override
		public void response(int command, Bundle data) {
			switch (command) {
			case NurseUIAsynTaskManager.NURSE_GET_INVITE_NURSE_LIST_CODE: //邀请的护士
				String str = data.getString("result");
				InviteNurseInfo iInfo = IParseUtils.parse(str,
						InviteNurseInfo.class);
				if (iInfo == null) {
					ObserverUtil.notifyView(mView, command, 4, str);
					break;
				}

				if (iInfo.getErrorcode() != 0) {
					ObserverUtil.notifyView(mView, command, 4, iInfo.getErrormsg());
					break;
				}
				// The list is set before state 3, so the view finds the new list when it is told.
				mNurseInviteModel.set(command, iInfo.getmNurseList());
				ObserverUtil.notifyView(mView, command, 3, (Bundle) null);
				break;

			default:
				break;
			}
			// Runs for every command, including ones the switch ignores, so each handled reply
			// ends with state 5.
			ObserverUtil.notifyView(mView, command, 5, (Bundle) null);
		}
	};

	@Override
	public void processCommand(int command, Bundle data) {
		ObserverUtil.notifyView(mView, command, 1, (Bundle) null);
		// The data argument is not forwarded, so the request carries nothing from the caller
		// beyond the command.
		Controller.getInstance().execute(
				new NurseUIAsnTask(mResponseCallback, command));
	}
}
