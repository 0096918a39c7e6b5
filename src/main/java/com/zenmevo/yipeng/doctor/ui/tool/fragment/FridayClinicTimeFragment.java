/*
 * Binds the shared schedule fragment to Friday, day 6 in its Sunday-first numbering.
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

/**
 * 周五门诊时间fragment
 * 
 */
public class FridayClinicTimeFragment extends ClinicTimeFragment {

	@Override
	protected int getWeekday() {
		return 6;
	}
}
