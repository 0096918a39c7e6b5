/*
 * Friday page: sets day code "5" and loads the record stored under FRIDAY.
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

import com.zenmevo.base.common.db.GkDBHelper;

public class FiveFragment extends BaseOutPatientFragment {

    @Override
    protected void initData() {
        WEEK1 = "5";
        sOutpatientTiemDB = GkDBHelper.getInstance().getWorkTimeByWeek(FRIDAY);


    }

}
