/*
 * Supplies weekday 3, Tuesday where Calendar numbers Sunday 1.
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

/**
 * 周二门诊时间fragment
 * 
 */
public class TuesdayClinicTimeFragment extends ClinicTimeFragment {

	@Override
	protected int getWeekday() {
		return 3;
	}
}
