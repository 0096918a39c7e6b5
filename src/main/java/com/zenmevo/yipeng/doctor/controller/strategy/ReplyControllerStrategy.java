/*
 * Keeps ReplyModel's quick-reply list in step with reply requests. A list response replaces the
 * list, add and edit both go through updateReply with an id and content, and delete removes a
 * reply by id. Tags not matched are passed to DoctorControllerStrategy.
 */
package com.zenmevo.yipeng.doctor.controller.strategy;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.base.bean.ReplyInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.ReplyModel;

public class ReplyControllerStrategy implements IControllerStrategy {

    private static ReplyControllerStrategy mReplyControllerStrategy;

    private ReplyControllerStrategy() {

    }

    public static ReplyControllerStrategy getInstance() {
        if (mReplyControllerStrategy == null) {
            mReplyControllerStrategy = new ReplyControllerStrategy();
        }
        return mReplyControllerStrategy;
    }


    @Override
    public void handle(int tag, Bundle data) {
        String jsonstr = data.getString("result");
        switch (tag) {
            case RequestKey.DOCTOR_UPDATE_REPLY_LIST_CODE: {
                ReplyInfo replyInfo = YpJsonUtil.parse(jsonstr, ReplyInfo.class);
                ReplyModel.getInstance().updateReplyList(tag, replyInfo.getFastreplys());
            }
            break;
            case RequestKey.DOCTOR_ADD_REPLY_ITEM_CODE: {
                ResultEntity resultEntity = YpJsonUtil.parse(jsonstr, ResultEntity.class);
                // For an add, the new reply's id is known only from the server result, while the
                // content is the text sent with the request. That lets add and edit share
                // updateReply.
                int replyID = resultEntity.getId();
                String content = data.getString("content");
                ReplyModel.getInstance().updateReply(tag, replyID, content);
            }
            break;
            case RequestKey.DOCTOR_DELETE_REPLY_ITEM_CODE: {
                // Delete and edit take the reply id from the request under "fastreplayid"; getInt
                // returns 0 if that key is absent.
                int replyID = data.getInt("fastreplayid");
                ReplyModel.getInstance().deleteReplyByID(tag, replyID);
            }
            break;
            case RequestKey.DOCTOR_EDIT_REPLY_ITEM_CODE: {
                int replyID = data.getInt("fastreplayid");
                String content = data.getString("content");
                ReplyModel.getInstance().updateReply(tag, replyID, content);
            }
            break;
            default:
                DoctorControllerStrategy.getInstance().handle(tag, data);
                break;
        }
    }

}
