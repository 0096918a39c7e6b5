/*
 * Binds the shared schedule fragment to Monday, day 2 in its Sunday-first numbering.
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

/**
 * 周一门诊时间fragment
 * 
 */
public class MondayClinicTimeFragment extends ClinicTimeFragment {

	@Override
	protected int getWeekday() {
		return 2;
	}
}
