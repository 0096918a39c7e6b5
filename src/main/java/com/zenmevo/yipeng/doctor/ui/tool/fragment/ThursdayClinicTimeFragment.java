/*
 * Supplies weekday 5, Thursday where Calendar numbers Sunday 1.
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

/**
 * 周四门诊时间fragment
 * 
 */
public class ThursdayClinicTimeFragment extends ClinicTimeFragment {

	@Override
	protected int getWeekday() {
		return 5;
	}
}
