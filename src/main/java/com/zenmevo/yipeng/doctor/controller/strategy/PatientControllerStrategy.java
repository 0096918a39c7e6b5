package com.zenmevo.yipeng.doctor.controller.strategy;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.base.bean.ClientMsg;
import com.zenmevo.base.bean.PatientFriendEntity;
import com.zenmevo.base.bean.PatientGroupEntity;
import com.zenmevo.base.bean.PatientTagEntity;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.dao.PatientGroupDB;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;

import java.util.List;

public class PatientControllerStrategy implements IControllerStrategy {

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
            case 158:
                PatientFriendEntity patientFriendEntity = YpJsonUtil.parse(jsonstr, PatientFriendEntity.class);
                PatientFriendModel.getInstance().updatePatientFriendList(requestKey, patientFriendEntity);
                break;
            case 189: {
                PatientGroupEntity patientGroupEntity = YpJsonUtil.parse(jsonstr, PatientGroupEntity.class);
                PatientFriendModel.getInstance().updatePatientGroup(requestKey, (List) patientGroupEntity.getList());
            }
            break;
            case 250: {
                int chatID = Integer.parseInt(data.getString("chatID"));
                PatientTagEntity patientTagEntity = YpJsonUtil.parseBiaoqianInfo(jsonstr);
                PatientFriendModel.getInstance().updatePatientTagList(requestKey, chatID, patientTagEntity.getTags());
            }
            break;
            case 140: {
                int chatID = Integer.parseInt(data.getString("chatID"));
                int chatType = Integer.parseInt(data.getString("chatType"));
                int groupID = data.getInt("groupid");
                PatientFriendModel.getInstance().updatePatientFriendInfo(requestKey, chatID, chatType, "groupid", groupID);
            }
            break;
            case 144: {
                int chatID = Integer.parseInt(data.getString("chatID"));
                int chatType = Integer.parseInt(data.getString("chatType"));
                PatientFriendModel.getInstance().deletePatient(requestKey, chatID, chatType);
                SessionModel.getInstance().deleteSessionMessage(requestKey, chatID, chatType);
                break;
            }
            case 25: {
                ResultEntity updateResultEntity = YpJsonUtil.parse(jsonstr, ResultEntity.class);
                PatientGroupDB patientGroupDB = new PatientGroupDB();
                patientGroupDB.setGroupid(data.getInt("groupid"));
                patientGroupDB.setGroupname(data.getString("name"));
                patientGroupDB.setCount(data.getInt("count"));
                PatientFriendModel.getInstance().updatePatientGroup(requestKey, patientGroupDB);
            }
            break;
            case 134: {
                ResultEntity resultEntity = YpJsonUtil.parse(jsonstr, ResultEntity.class);
                PatientGroupDB patientGroupDB = new PatientGroupDB();
                patientGroupDB.setGroupid(resultEntity.getGroupid());
                patientGroupDB.setGroupname(data.getString("name"));
                patientGroupDB.setCount(0);
                PatientFriendModel.getInstance().updatePatientGroup(requestKey, patientGroupDB);
            }
            break;
            case 121: {
                ResultEntity deleteresultEntity = YpJsonUtil.parse(jsonstr, ResultEntity.class);
                int groupID = data.getInt("groupid");
                PatientFriendModel.getInstance().deletePatientGroupID(requestKey, groupID);
            }
            break;
            case 207: {
                int chatID = Integer.parseInt(data.getString("chatID"));
                int chatType = Integer.parseInt(data.getString("chatType"));
                PatientFriendModel.getInstance().blackPatient(requestKey, chatID, chatType);
            }
            break;
            case 283: {
                int chatID = Integer.parseInt(data.getString("chatID"));
                int chatType = Integer.parseInt(data.getString("chatType"));
                String tag = data.getString("tag");
                PatientFriendModel.getInstance().updatePatientFriendInfo(requestKey, chatID, chatType, "tag", tag);
            }
            break;
            case 311:
                break;
            case 230: {
                int chatID = Integer.parseInt(data.getString("chatID"));
                int chatType = Integer.parseInt(data.getString("chatType"));
                ClientMsg clientMsg = YpJsonUtil.parse(jsonstr, ClientMsg.class);
                PatientFriendModel.getInstance().updatePatientFriendInfo(requestKey, chatID, chatType, clientMsg.getClient());
            }
            break;
            default:
                DoctorControllerStrategy.getInstance().handle(requestKey, data);
                break;
        }
    }
}
