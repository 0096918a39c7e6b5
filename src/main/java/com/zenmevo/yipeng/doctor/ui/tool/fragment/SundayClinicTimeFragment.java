/*
 * Supplies weekday 1, Sunday in Calendar numbering (Saturday 7).
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

/**
 * 周日门诊时间fragment
 * 
 */
public class SundayClinicTimeFragment extends ClinicTimeFragment {

	@Override
	protected int getWeekday() {
		return 1;
	}
}
