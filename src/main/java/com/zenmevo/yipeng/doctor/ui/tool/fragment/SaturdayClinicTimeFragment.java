/*
 * Supplies weekday 7, Saturday where Calendar numbers Sunday 1.
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

/**
 * 周六门诊时间fragment
 * 
 */
public class SaturdayClinicTimeFragment extends ClinicTimeFragment {

	@Override
	protected int getWeekday() {
		return 7;
	}
}
