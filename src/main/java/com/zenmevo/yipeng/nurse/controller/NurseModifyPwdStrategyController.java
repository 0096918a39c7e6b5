/*
 * Implements a controller strategy whose handle method ignores every tag, since its switch holds
 * only an empty default case.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;

/** <p>Title: NurseModifyPwdStrategyController.java</p>
  * <p>Description: 护士修改密码的控制类</p>
  */
public class NurseModifyPwdStrategyController implements IControllerStrategy {

	@Override
	public void handle(int tag, Bundle data) {
		switch (tag) {
		default:
			break;
		}
	}

}
