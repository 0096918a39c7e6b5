/*
 * Supplies the Tuesday outpatient view by setting WEEK1 to "2" and loading TUESDAY work times.
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

import com.zenmevo.base.common.db.GkDBHelper;

/*
 * 星期二门诊
 */
public class TwoFragment extends BaseOutPatientFragment {
    @Override
    protected void initData() {
        WEEK1="2";
        sOutpatientTiemDB=GkDBHelper.getInstance().getWorkTimeByWeek(TUESDAY);
    }
}
