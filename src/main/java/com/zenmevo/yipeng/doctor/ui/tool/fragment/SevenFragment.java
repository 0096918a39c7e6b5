/*
 * Supplies the Sunday outpatient view by setting WEEK1 to "7" and loading SUNDAY work times.
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

import com.zenmevo.base.common.db.GkDBHelper;

/*
 * 星期日门诊
 */
public class SevenFragment extends BaseOutPatientFragment {
    @Override
    protected void initData() {
        WEEK1="7";
        sOutpatientTiemDB=GkDBHelper.getInstance().getWorkTimeByWeek(SUNDAY);
        
    }
}
