/*
 * Routes one network response to the SessionModel singleton, choosing the branch by the integer
 * request key. The raw JSON arrives in the Bundle under "result", and the original request's
 * parameters sit beside it in the same Bundle. Most branches parse that JSON with YpJsonUtil, and
 * several first unwrap an inner JSON string from DataEntity.getData(). Each branch then calls one
 * SessionModel method and passes the same key along. Keys 233, 140, 201 and 267 have empty
 * branches, and any key not listed falls through without effect.
 */
package com.zenmevo.yipeng.doctor.controller.strategy;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.bean.DataEntity;
import com.zenmevo.base.bean.DoctorFriendEntity;
import com.zenmevo.base.bean.DoctorGroupMemberEntity;
import com.zenmevo.base.bean.GetSessionDetailEntity;
import com.zenmevo.base.bean.GetSessionListEntity;
import com.zenmevo.base.bean.GetSessionMemberListEntity;
import com.zenmevo.base.bean.MsgSendEntity;
import com.zenmevo.base.bean.PatientChatEntity;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.SendSessionMessageEntity;
import com.zenmevo.base.bean.SessionMsgEntity;
import com.zenmevo.base.bean.UpdateSessionMessageListEntity;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.base.factory.IdFactory;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.app.model.UpdateTimeModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;

import java.util.ArrayList;
import java.util.List;

public class SessionControllerStrategy implements IControllerStrategy {
    private SessionControllerStrategy() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SessionControllerStrategy getInstance() {
        if (null == mSessionControllerStrategy) {
            mSessionControllerStrategy = new SessionControllerStrategy();
        }
        return mSessionControllerStrategy;
    }

    private static SessionControllerStrategy mSessionControllerStrategy = null;

    @Override
    public void handle(int urlKey, Bundle requestParams) {
        // Every branch that parses reads this one string, so all of them expect the response body
        // under the key "result".
        String result = requestParams.getString("result");
        if (urlKey == 151) {
            // Unlike the wrapped branches below, the parsed entity is handed to the model without
            // a null check.
            PatientChatEntity entity = YpJsonUtil.parse(result,
                    PatientChatEntity.class);
            SessionModel.getInstance().updatePatientSessionList(urlKey, entity);
        } else if (urlKey == 217) {
            // Two-step parse: the outer DataEntity carries the real payload as a JSON string, and
            // the branch is skipped when that wrapper is null or its data is empty.
            DataEntity data = YpJsonUtil.parse(result, DataEntity.class);
            if (data != null && !StrUtil.isEmpty(data.getData())) {
                GetSessionListEntity entity = YpJsonUtil.parse(data.getData(),
                        GetSessionListEntity.class);
                if (entity != null) {
                    SessionModel.getInstance()
                            .updateSessionList(urlKey, entity);
                }
            }
        } else if (urlKey == 241) {
            // Bundle.getLong without a default returns 0 for a missing key, so the sessionId > 0
            // test also rejects requests that never set it.
            long sessionId = requestParams.getLong("sessionId");
            DataEntity data = YpJsonUtil.parse(result, DataEntity.class);
            if (sessionId > 0 && data != null && !StrUtil.isEmpty(data.getData())) {
                GetSessionDetailEntity entity = YpJsonUtil.parse(
                        data.getData(), GetSessionDetailEntity.class);
                if (entity != null) {
                    SessionModel.getInstance().updateSessionDetail(urlKey,
                            sessionId, entity);
                }
            }
        } else if (urlKey == 166) {
            long sessionId = requestParams.getLong("sessionId");
            DataEntity data = YpJsonUtil.parse(result, DataEntity.class);
            if (sessionId > 0 && data != null && !StrUtil.isEmpty(data.getData())) {
                GetSessionMemberListEntity entity = YpJsonUtil.parse(
                        data.getData(), GetSessionMemberListEntity.class);
                if (entity != null) {
                    // Only the member list is passed on; the wrapper entity is dropped here.
                    SessionModel.getInstance().updateSessionMemberList(urlKey,
                            sessionId, entity.getMemberList());
                }
            }
        } else if (urlKey == 23) {
            long sessionId = requestParams.getLong("sessionId");
            // The session type is derived from a fixed -1, not from the request parameters.
            int sessionType = SessionConstant
                    .toSessionTypeFromPDSessionType(-1);
            DataEntity data = YpJsonUtil.parse(result, DataEntity.class);
            if (sessionId > 0 && data != null && !StrUtil.isEmpty(data.getData())) {
                UpdateSessionMessageListEntity entity = YpJsonUtil.parse(
                        data.getData(), UpdateSessionMessageListEntity.class);
                if (entity != null) {
                    SessionModel.getInstance().updateSessionMsgList(urlKey,
                            String.valueOf(sessionId), sessionType, entity);
                }
            }
        } else if (urlKey == 89) {
            // The -1 defaults make missing keys fail the positive checks below; the message is
            // updated only when both ids are positive.
            long sessionId = requestParams.getLong("sessionId", -1);
            long msgId = requestParams.getLong("msgId", -1);
            DataEntity data = YpJsonUtil.parse(result, DataEntity.class);
            if (sessionId > 0 && data != null && !StrUtil.isEmpty(data.getData())) {
                SendSessionMessageEntity entity = YpJsonUtil.parse(
                        data.getData(), SendSessionMessageEntity.class);
                if (sessionId > 0 && msgId > 0 && entity != null) {
                    SessionModel.getInstance().updateSessionMsg(urlKey,
                            sessionId, msgId, entity);
                }
            }
        } else if (urlKey == 233) {

        } else if (urlKey == 140 || urlKey == 201) {

        } else if (urlKey == 49
                || urlKey == 99
                || urlKey == 190
                || urlKey == 172
                || urlKey == 306
                || urlKey == 324
                || urlKey == 160
                || urlKey == 52) {
            // Integer.parseInt throws NumberFormatException if "chatType" is missing or not
            // numeric, and the same holds in every branch that parses it.
            String friendID = requestParams.getString("chatID");
            int friendType = Integer.parseInt(requestParams
                    .getString("chatType"));
            // A positive msgId deletes that single message; 0, which is also the default when the
            // key is absent, clears the whole conversation instead.
            Long messageID = requestParams.getLong("msgId", 0);
            if (messageID > 0) {
                SessionModel.getInstance().deleteChatMessageByID(urlKey,
                        friendID, friendType, messageID);
            } else {
                SessionModel.getInstance().deleteSessionMessage(urlKey,
                        friendID, friendType);
            }
        } else if (urlKey == 34) {
            DoctorFriendEntity entity = YpJsonUtil.parse(result,
                    DoctorFriendEntity.class);
            SessionModel.getInstance().updateDoctorFriendList(urlKey, entity);
        } else if (urlKey == 165
                || urlKey == 48
                || urlKey == 45
                || urlKey == 270) {
            SessionMsgEntity entity = YpJsonUtil.parse(result,
                    SessionMsgEntity.class);
            String chatID = requestParams.getString("chatID");
            int chatType = Integer.parseInt(requestParams.getString("chatType"));
            // A failed parse still reaches the model with a null list, so it is notified either
            // way.
            List<SessionMsgEntity.SessionMsg> list = entity == null ? null : entity.getList();
            SessionModel.getInstance().updateSessionMsg(urlKey,
                    String.valueOf(chatID), chatType, list);
            // The ID of the last message received is stored as the update marker for this chat.
            // For example, messages with IDs 10, 11 and 12 store 12 under the key built from
            // chatID and chatType.
            if (list != null && list.size() > 0) {
                UpdateTimeModel.getInstance().updateUpdateTime(
                        IdFactory.getUpdateTimeIdForSessionMsg(chatID,
                                chatType), list.get(list.size() - 1)
                                .getMessageID());
            }
        } else if (urlKey == 162
                || urlKey == 142
                || urlKey == 101
                || urlKey == 120
                || urlKey == 138) {
            MsgSendEntity entity = YpJsonUtil.parse(result, MsgSendEntity.class);
            String chatID = requestParams.getString("chatID");

            int chatType = Integer.parseInt(requestParams.getString("chatType"));

            // tmpMsgID is the local ID of the pending message; all three updates below find the
            // record by it.
            long tmpMsgID = requestParams.getLong("msgId");

            // isSuccess is set to 2 even when the response could not be parsed.
            SessionModel.getInstance().updateSessionMsg(urlKey, chatID,
                    chatType, tmpMsgID, "isSuccess", Integer.valueOf(2));
            // For key 142 only the isSuccess flag is written. For the other keys the server's
            // creation time goes into "state" and its message ID into "msgId".
            if (urlKey != 142 && entity != null) {
                SessionModel.getInstance().updateSessionMsg(urlKey, chatID,
                        chatType, tmpMsgID, "state", Long.valueOf(entity.getCreationtime()));
                SessionModel.getInstance().updateSessionMsg(urlKey, chatID,
                        chatType, tmpMsgID, "msgId", Long.valueOf(entity.getMessageID()));
            }
        } else if (urlKey == 260) {
            DoctorGroupMemberEntity entity = YpJsonUtil.parse(result,
                    DoctorGroupMemberEntity.class);
            // The group ID comes from the "chatID" string, so it must parse as an int.
            int groupId = Integer.parseInt(requestParams.getString("chatID"));
            SessionModel.getInstance().updateDoctorGroupMemberList(urlKey,
                    groupId, entity);
        } else if (urlKey == 267) {

        } else if (urlKey == 62) {
            ResultEntity entity = YpJsonUtil.parse(result, ResultEntity.class);
            if (null != entity) {
                int groupID = entity.getId();
                SessionModel.getInstance().updateNewDoctorGroupId(urlKey,
                        groupID);
                // Member IDs arrive as strings and are converted one by one; a non-numeric entry
                // throws before addDoctorGroup is reached.
                ArrayList<String> str_ids = requestParams
                        .getStringArrayList("ids");

                List<Integer> list_ids = new ArrayList<Integer>();
                for (int i = 0; i < str_ids.size(); i++) {
                    list_ids.add(Integer.parseInt(str_ids.get(i)));
                }
                String groupName = requestParams.getString("name");
                // The new group is added locally only after its server-assigned ID has been
                // recorded.
                SessionModel.getInstance().addDoctorGroup(urlKey, groupID,
                        groupName, list_ids);
            }
        }
    }
}
