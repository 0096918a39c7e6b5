/*
 * Adapts the shared income list screen for doctors by supplying a controller built on
 * DoctorControllerStrategy and a fixed income-detail code.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.ui.IncomeListActivity;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;

/**
 * 医生收入列表
 *
 */
public class DoctorIncomeListActivity extends IncomeListActivity{

    @Override
    protected IController getController() {
        return new GKController(this, DoctorControllerStrategy.getInstance());
    }

    @Override
    protected int getIncomeDetailCode() {
        return 195;
    }
}
