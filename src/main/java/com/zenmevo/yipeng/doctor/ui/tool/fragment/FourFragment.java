/*
 * Thursday page: sets day code "4" and loads the record stored under THURSDAY.
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

import com.zenmevo.base.common.db.GkDBHelper;

public class FourFragment extends BaseOutPatientFragment {

    @Override
    protected void initData() {
        WEEK1 = "4";
        sOutpatientTiemDB = GkDBHelper.getInstance().getWorkTimeByWeek(THURSDAY);
    }

}
