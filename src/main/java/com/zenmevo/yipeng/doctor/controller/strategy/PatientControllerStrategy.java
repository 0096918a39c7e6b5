/*
 * Applies the results of patient-management requests to PatientFriendModel, and for a deleted
 * patient to SessionModel as well. handle switches on the request key. Some cases parse the JSON
 * under "result" into a bean. Others rebuild the change from the fields sent with the request,
 * such as chatID, chatType, groupid and name, and keys not matched go to DoctorControllerStrategy.
 */
package com.zenmevo.yipeng.doctor.controller.strategy;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.base.bean.ClientMsg;
import com.zenmevo.base.bean.PatientFriendEntity;
import com.zenmevo.base.bean.PatientGroupEntity;
import com.zenmevo.base.bean.PatientTagEntity;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.dao.PatientGroupDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;

import java.util.List;

public class PatientControllerStrategy implements IControllerStrategy {

    /**
     * The shared instance, created lazily by getInstance and reused on later calls.
     */
    private static PatientControllerStrategy mPatientControllerStrategy;

    private PatientControllerStrategy() {


    }

    public static PatientControllerStrategy getInstance() {
        if (mPatientControllerStrategy == null) {
            mPatientControllerStrategy = new PatientControllerStrategy();
        }
        return mPatientControllerStrategy;
    }

    @Override
    public void handle(int requestKey, Bundle data) {
        String jsonstr = data.getString("result");
        switch (requestKey) {
            case RequestKey.DOCTOR_UPDATE_PATIENT_LIST_CODE:
                PatientFriendEntity patientFriendEntity = YpJsonUtil.parse(jsonstr, PatientFriendEntity.class);
                PatientFriendModel.getInstance().updatePatientFriendList(requestKey, patientFriendEntity);
                break;
            case RequestKey.DOCTOR_GET_PATIENT_GROUP_CODE: {
                PatientGroupEntity patientGroupEntity = YpJsonUtil.parse(jsonstr, PatientGroupEntity.class);
                // The group list is cast to a raw List and goes to the list overload of
                // updatePatientGroup. The edit and add cases call the overload that takes a single
                // PatientGroupDB.
                PatientFriendModel.getInstance().updatePatientGroup(requestKey, (List) patientGroupEntity.getList());
            }
            break;
            case RequestKey.DOCTOR_GET_PATIENT_TAG_LIST_CODE: {
                // chatID is sent as a string and parsed to int, so a missing or non-numeric value
                // throws NumberFormatException. Tags are parsed with YpJsonUtil.parseBiaoqianInfo
                // rather than the generic parse.
                int chatID = Integer.parseInt(data.getString("chatID"));
                PatientTagEntity patientTagEntity = YpJsonUtil.parseBiaoqianInfo(jsonstr);
                PatientFriendModel.getInstance().updatePatientTagList(requestKey, chatID, patientTagEntity.getTags());
            }
            break;
            case RequestKey.DOCTOR_UPDATE_GROUP_OF_PATIENT_CODE: {
                int chatID = Integer.parseInt(data.getString("chatID"));
                int chatType = Integer.parseInt(data.getString("chatType"));
                // Unlike chatID and chatType, groupid is read directly as an int. It becomes the
                // patient's "groupid" field.
                int groupID = data.getInt("groupid");
                PatientFriendModel.getInstance().updatePatientFriendInfo(requestKey, chatID, chatType, "groupid", groupID);
            }
            break;
            case RequestKey.DOCTOR_DELETE_PATIENT_FRIEND_CODE: {
                int chatID = Integer.parseInt(data.getString("chatID"));
                int chatType = Integer.parseInt(data.getString("chatType"));
                // A deleted patient is removed from the friend model first, then its session
                // messages are removed using the same chatID and chatType.
                PatientFriendModel.getInstance().deletePatient(requestKey, chatID, chatType);
                SessionModel.getInstance().deleteSessionMessage(requestKey, chatID, chatType);
                break;
            }
            case RequestKey.DOCTOR_EDIT_PATIENT_GROUP_CODE: {
                // The edited group is rebuilt from the groupid, name and count sent with the
                // request and passed to the single-group updatePatientGroup.
                ResultEntity updateResultEntity = YpJsonUtil.parse(jsonstr, ResultEntity.class);
                PatientGroupDB patientGroupDB = new PatientGroupDB();
                patientGroupDB.setGroupid(data.getInt("groupid"));
                patientGroupDB.setGroupname(data.getString("name"));
                patientGroupDB.setCount(data.getInt("count"));
                PatientFriendModel.getInstance().updatePatientGroup(requestKey, patientGroupDB);
            }
            break;
            case RequestKey.DOCTOR_ADD_PATIENT_GROUP_CODE: {
                // For a new group the id comes from the server result and the name from the
                // request. The member count starts at 0.
                ResultEntity resultEntity = YpJsonUtil.parse(jsonstr, ResultEntity.class);
                PatientGroupDB patientGroupDB = new PatientGroupDB();
                patientGroupDB.setGroupid(resultEntity.getGroupid());
                patientGroupDB.setGroupname(data.getString("name"));
                patientGroupDB.setCount(0);
                PatientFriendModel.getInstance().updatePatientGroup(requestKey, patientGroupDB);
            }
            break;
            case RequestKey.DOCTOR_DELETE_PATIENT_GROUP_CODE: {
                ResultEntity deleteresultEntity = YpJsonUtil.parse(jsonstr, ResultEntity.class);
                // The group to delete is identified by the groupid sent with the request.
                int groupID = data.getInt("groupid");
                PatientFriendModel.getInstance().deletePatientGroupID(requestKey, groupID);
            }
            break;
            case RequestKey.DOCTOR_BLACK_PATIENT_FRIEND_CODE: {
                int chatID = Integer.parseInt(data.getString("chatID"));
                int chatType = Integer.parseInt(data.getString("chatType"));
                PatientFriendModel.getInstance().blackPatient(requestKey, chatID, chatType);
            }
            break;
            case RequestKey.DOCTOR_SET_PATIENT_TAG_LIST_CODE: {
                int chatID = Integer.parseInt(data.getString("chatID"));
                int chatType = Integer.parseInt(data.getString("chatType"));
                // The tag string from the request becomes the patient's "tag" field, through the
                // same updatePatientFriendInfo overload the group change uses.
                String tag = data.getString("tag");
                PatientFriendModel.getInstance().updatePatientFriendInfo(requestKey, chatID, chatType, "tag", tag);
            }
            break;
            // Adding a tag ends here with no model update and is not delegated.
            case RequestKey.DOCTOR_ADD_PATIENT_TAG_CODE:
                break;
            case RequestKey.DOCTOR_GET_PATIENT_INFO_CODE: {
                int chatID = Integer.parseInt(data.getString("chatID"));
                int chatType = Integer.parseInt(data.getString("chatType"));
                // The parsed client object is stored for this chatID and chatType through the
                // overload of updatePatientFriendInfo that takes the client.
                ClientMsg clientMsg = YpJsonUtil.parse(jsonstr, ClientMsg.class);
                PatientFriendModel.getInstance().updatePatientFriendInfo(requestKey, chatID, chatType, clientMsg.getClient());
            }
            break;
            default:
                // Unmatched keys are passed on to DoctorControllerStrategy.
                DoctorControllerStrategy.getInstance().handle(requestKey, data);
                break;
        }
    }
}
