/*
 * Handles two session responses whose JSON wraps a second JSON string in a data field. The outer
 * text is parsed into DataEntity, its data string is parsed again into the detail bean, and the
 * result is stored in SessionModel. The raw tag values 77 and 136 select the bean type, and any
 * other tag is ignored. Nothing is stored unless sessionId is positive, the data string is
 * non-empty and both parses yield a bean.
 */
package com.zenmevo.yipeng.doctor.controller.strategy;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.bean.DataEntity;
import com.zenmevo.base.bean.GetSessionDetailEntity;
import com.zenmevo.base.bean.GetSessionMemberDetailForYipengEntity;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.SessionModel;

public class PdControllerStrategy implements IControllerStrategy {

    private static PdControllerStrategy instance;

    private PdControllerStrategy() {
    }

    public static PdControllerStrategy getInstance() {
        if (instance == null) {
            instance = new PdControllerStrategy();
        }
        return instance;
    }

    @Override
    public void handle(int tag, Bundle data) {
        String jsonstr = data.getString("result");
        if (tag == 77) {
            // getLong returns 0 when "sessionId" is absent, and the sessionId > 0 test then
            // rejects it.
            long sessionId = data.getLong("sessionId");
            DataEntity dataEntity = YpJsonUtil.parse(jsonstr, DataEntity.class);
            if (sessionId > 0 && dataEntity != null && !StrUtil.isEmpty(dataEntity.getData())) {
                GetSessionDetailEntity getSessionInfoEntity = YpJsonUtil.parse(dataEntity.getData(),
                        GetSessionDetailEntity.class);
                if (getSessionInfoEntity != null) {
                    SessionModel.getInstance().updateSessionDetail(tag, sessionId, getSessionInfoEntity);
                }
            }
        } else if (tag == 136) {
            long sessionId = data.getLong("sessionId");
            DataEntity dataEntity = YpJsonUtil.parse(jsonstr, DataEntity.class);
            if (sessionId > 0 && dataEntity != null && !StrUtil.isEmpty(dataEntity.getData())) {
                // The member detail is stored without the sessionId; here a positive sessionId is
                // only a precondition.
                GetSessionMemberDetailForYipengEntity getSessionMemberDetailForYipengEntity = YpJsonUtil.parse(
                        dataEntity.getData(), GetSessionMemberDetailForYipengEntity.class);
                if (getSessionMemberDetailForYipengEntity != null) {
                    SessionModel.getInstance().setSessionMemberDetailForYipengEntity(tag, getSessionMemberDetailForYipengEntity);
                }
            }
        }
    }
}
