/*
 * Parses the patient plus-info response and passes its payplus part, with the tag, to
 * PlusInfoModel. Every other tag is ignored.
 */
package com.zenmevo.yipeng.doctor.controller.strategy;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.base.bean.PlusInfoBean;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.PlusInfoModel;

/**
 * Unlike the other strategies shown, it has no singleton accessor and does not delegate to
 * DoctorControllerStrategy, so unmatched tags are dropped.
 */
public class PlusInfoCntrollerStrategy implements IControllerStrategy {
    @Override
    public void handle(int tag, Bundle data) {
        String jsonstr = data.getString("result");
        switch (tag) {
            case RequestKey.DOCTOR_GET_PAITENT_PLUS_INFO_CODE:
                PlusInfoBean plusInfoBean = YpJsonUtil.parse(jsonstr, PlusInfoBean.class);
                PlusInfoModel.getInstance().setPlusInfo(plusInfoBean.getPayplus(), tag);
                break;
            default:
                break;
        }
    }
}
