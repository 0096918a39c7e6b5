/*
 * Supplies the Saturday outpatient view by setting WEEK1 to "6" and loading SATURDAY work times.
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

import com.zenmevo.base.common.db.GkDBHelper;

/*
 * 星期六门诊
 */
public class SixFragment extends BaseOutPatientFragment {

    @Override
    protected void initData() {
        WEEK1="6";
        sOutpatientTiemDB=GkDBHelper.getInstance().getWorkTimeByWeek(SATURDAY);
    }
}
