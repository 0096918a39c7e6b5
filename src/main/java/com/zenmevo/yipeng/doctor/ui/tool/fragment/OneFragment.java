/*
 * Supplies the Monday outpatient view by setting WEEK1 to "1" and loading MONDAY work times.
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

import com.zenmevo.base.common.db.GkDBHelper;

/*
 * 星期一门诊
 */
public class OneFragment extends BaseOutPatientFragment {
    @Override
    protected void initData() {
        WEEK1="1";
        sOutpatientTiemDB=GkDBHelper.getInstance().getWorkTimeByWeek(MONDAY);
    }
}
