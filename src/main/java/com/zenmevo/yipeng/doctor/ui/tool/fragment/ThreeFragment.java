/*
 * Supplies the Wednesday outpatient view by setting WEEK1 to "3" and loading WEDNESDAY work times.
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

import com.zenmevo.base.common.db.GkDBHelper;

/*
 * 星期三门诊
 */
public class ThreeFragment extends BaseOutPatientFragment {
    @Override
    protected void initData() {
        WEEK1="3";
        sOutpatientTiemDB=GkDBHelper.getInstance().getWorkTimeByWeek(WEDNESDAY);
    }
}
