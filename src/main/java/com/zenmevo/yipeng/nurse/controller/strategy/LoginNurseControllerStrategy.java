/*
 * Turns server responses for the logged-in nurse into updates on the LoginNurseModel singleton.
 * handle parses the raw JSON in the bundle's "result" entry only for the login response. For
 * profile edits it copies the other bundle entries into the model field by field, tagged with
 * requestCode. Codes it does not recognise go to YipeiControllerStrategy, which in turn falls back
 * to GKControllerStrategy, so one call here can reach the whole chain.
 */
package com.zenmevo.yipeng.nurse.controller.strategy;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.bean.LoginInfo;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;

/**
 * 登陆护士的策略管理者
 * @model LoginNurseModel
 */
public class LoginNurseControllerStrategy implements IControllerStrategy {
	private LoginNurseControllerStrategy() {
	}

	private static LoginNurseControllerStrategy mLoginNurseControllerStrategy;

	public static LoginNurseControllerStrategy getInstance() {
		if (mLoginNurseControllerStrategy == null) {
			mLoginNurseControllerStrategy = new LoginNurseControllerStrategy();
		}
		return mLoginNurseControllerStrategy;
	}

	@Override
	public void handle(int requestCode, Bundle data) {
		// The raw response body; only the login branch parses it, while the profile-edit branches
		// read the other bundle entries instead.
		String result = data.getString("result");
		// Code 264 is tested before the switch; its response is parsed into LoginInfo and the
		// nurse part replaces the model's stored nurse as a whole rather than one field at a time.
		if (requestCode == 264) {
			LoginInfo loginInfo = YpJsonUtil.parseLoginResult(result);
			LoginNurseModel.getInstance().updateLoginNurse(
					loginInfo.getNurseinfo());
		} else {
			switch (requestCode) {
			case RequestKey.NURSE_LOGIN_UPDATE_HEAD_PID_CODE:
				// Bundle keys and model field names differ in several cases below: file_headpic
				// becomes headpic, birthdaytime becomes birthday and twoDepartmentName becomes
				// deparment; each model key must be passed exactly as written.
				String headpic = data.getString("file_headpic");
				LoginNurseModel.getInstance().update(requestCode, "headpic",
						headpic);
				break;
			case RequestKey.NURSE_LOGIN_UPDATE_NAME_CODE:
				String name = data.getString("name");
				LoginNurseModel.getInstance().update(requestCode, "name", name);
				break;
			case RequestKey.NURSE_LOGIN_UPDATE_GENDER_CODE:
				String gender = data.getString("gender");
				LoginNurseModel.getInstance().update(requestCode, "gender",
						gender);
				break;
			case RequestKey.NURSE_LOGIN_UPDATE_BIRTHDAY_CODE:
				String birthday = data.getString("birthdaytime");
				LoginNurseModel.getInstance().update(requestCode, "birthday",
						birthday);
				break;
			case RequestKey.NURSE_LOGIN_UPDATE_HOSPITAL_CODE:
				String hospital = data.getString("hospital");
				LoginNurseModel.getInstance().update(requestCode, "hospital",
						hospital);
				break;
			case RequestKey.NURSE_LOGIN_UPDATE_DEPARTMENT_CODE:
				String deparment = data.getString("twoDepartmentName");
				LoginNurseModel.getInstance().update(requestCode, "deparment",
						deparment);
				break;
			case RequestKey.NURSE_LOGIN_UPDATE_JOB_CODE:
				String jobtitle = data.getString("jobtitle");
				LoginNurseModel.getInstance().update(requestCode, "jobtitle",
						jobtitle);
				break;
			case RequestKey.NURSE_LOGIN_UPDATE_INTRODUCTION_CODE:
				String intro = data.getString("intro");
				LoginNurseModel.getInstance()
						.update(requestCode, "intro", intro);
				break;
			case RequestKey.NURSE_LOGIN_UPDATE_INTEREST_CODE:
				String interest = data.getString("interest");
				LoginNurseModel.getInstance().update(requestCode, "interest",
						interest);
				break;
			case RequestKey.YIPEI_LOGIN_UPDATE_ALL_INFO_CODE:
			//护士信息修改
				String name3 = data.getString("name");
				String gender3 = data.getString("gender");
				String birthday3 = data.getString("birthdaytime");
				String headpic3 = data.getString("file_headpic");
				String interest3 = data.getString("interest");
				String intro3 = data.getString("intro");
			    // Only non-empty values are written, so a field left out keeps its stored value;
			    // for example with only name and intro set, exactly two update calls are made.
			    // Hospital, department and job title are not part of this combined edit.
			    if (!StrUtil.isEmpty(name3)) {
			    	LoginNurseModel.getInstance().update(requestCode, "name", name3);
				}
			    if (!StrUtil.isEmpty(gender3)) {
			    	LoginNurseModel.getInstance().update(requestCode, "gender", gender3);
				}
			    if (!StrUtil.isEmpty(birthday3)) {
			    	LoginNurseModel.getInstance().update(requestCode, "birthday", birthday3);
				}
			    if (!StrUtil.isEmpty(headpic3)) {
			    	LoginNurseModel.getInstance().update(requestCode, "headpic", headpic3);
				}
				if (!StrUtil.isEmpty(interest3)) {
					LoginNurseModel.getInstance().update(requestCode, "interest",  interest3);
				}
				if (!StrUtil.isEmpty(intro3)) {
					LoginNurseModel.getInstance().update(requestCode, "intro", intro3);
				}
				break;
			default:
				// Unmatched codes go to the shared nurse strategy with the bundle unchanged.
				YipeiControllerStrategy.getInstance().handle(requestCode, data);
				break;
			}
		}
	}
}
