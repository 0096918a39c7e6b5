/*
 * Fills in the two hooks the base income list screen needs: a fixed income-detail code of 119 and
 * a controller bound to the shared strategy singleton.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.ui.IncomeListActivity;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiControllerStrategy;

/**
 * 收入记录
 */
public class YipeiIncomeListActivity extends IncomeListActivity {

	@Override
	protected int getIncomeDetailCode() {
		return 119;
	}

	@Override
	protected IController getController() {
		return new GKController(this, YipeiControllerStrategy.getInstance());
	}


}
