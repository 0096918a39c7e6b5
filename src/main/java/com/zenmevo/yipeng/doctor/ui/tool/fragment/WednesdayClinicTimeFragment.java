/*
 * Supplies weekday 4, Wednesday where Calendar numbers Sunday 1.
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

/**
 * 周三门诊时间fragment
 * 
 */
public class WednesdayClinicTimeFragment extends ClinicTimeFragment {

	@Override
	protected int getWeekday() {
		return 4;
	}
}
