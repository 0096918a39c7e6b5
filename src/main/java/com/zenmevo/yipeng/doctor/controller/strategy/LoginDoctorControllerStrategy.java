package com.zenmevo.yipeng.doctor.controller.strategy;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.base.Interface.IInfo;
import com.zenmevo.base.bean.LoginInfo;
import com.zenmevo.base.bean.SpecialtyInfo;
import com.zenmevo.base.bean.StudentEntity;
import com.zenmevo.base.bean.StudyEntity;
import com.zenmevo.base.bean.WorkListInfo;
import com.zenmevo.base.bean.WorkerNum;
import com.zenmevo.base.dao.EducationDB;
import com.zenmevo.base.dao.WorkDB;
import com.zenmevo.base.model.ListInfoModel;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;

import java.util.List;

public class LoginDoctorControllerStrategy implements IControllerStrategy {

    private static LoginDoctorControllerStrategy instance;

    private LoginDoctorControllerStrategy() {
    };

    public static LoginDoctorControllerStrategy getInstance() {
        if (instance == null) {
            instance = new LoginDoctorControllerStrategy();
        }
        return instance;
    }

    @Override
    public void handle(int requestKey, Bundle data) {
        String json = data.getString("result");
        switch (requestKey) {
            case 112:
            case 44:
            case 299:
                IInfo bean = null;
                switch (requestKey) {
                    case 44:
                        bean = YpJsonUtil.parse(json, WorkListInfo.class);
                        break;
                    case 112:
                        bean = YpJsonUtil.parse(json, StudyEntity.class);
                        break;
                    case 299:
                        bean = YpJsonUtil.parse(json, SpecialtyInfo.class);
                        break;
                    default:
                        break;
                }
                if (44 == requestKey) {
                    LoginDoctorModel.getInstance().updateWorkList(requestKey, (List) bean.getList());
                } else if (112 == requestKey) {
                    LoginDoctorModel.getInstance().updateEducationList(requestKey, (List) bean.getList());
                } else {
                    ListInfoModel.getInstance().update(requestKey, bean.getList());
                }
                break;
            case 71:
                LoginDoctorModel.getInstance().update(requestKey, "description", data.getString("description"));
                break;
            case 182:
                LoginDoctorModel.getInstance().update(requestKey, "name", data.getString("name"));
                break;
            case 209:
                LoginDoctorModel.getInstance().update(requestKey, "intro", data.getString("intro"));
                break;
            case 290:
                LoginDoctorModel.getInstance().update(requestKey, "birthday", data.getString("birthdaytime"));
                break;
            case 161:
                LoginDoctorModel.getInstance().update(requestKey, "email", data.getString("email"));
                break;
            case 42:
                LoginDoctorModel.getInstance().update(requestKey, "gender", data.getString("gender"));
                break;
            case 30:
                LoginDoctorModel.getInstance().update(requestKey, "interest", data.getString("interest"));
                break;
            case 214:
                LoginDoctorModel.getInstance().update(requestKey, "headpic", data.getString("file_headpic"));
                break;
            case 281:
                LoginDoctorModel.getInstance().update(requestKey, "hospital", data.getString("hospital"));
                break;
            case 159:
                LoginDoctorModel.getInstance().update(requestKey, "deparment", data.getString("twoDepartmentName"));
                break;
            case 272:
                LoginDoctorModel.getInstance().update(requestKey, "jobtitle", data.getString("jobtitle"));
                break;

            case 164:
                int id = data.getInt("id");
                String hospital = data.getString("hospital");
                String departName = data.getString("department");
                String jobTitle = data.getString("jobtitle");
                String entrytime = data.getString("entrytime");
                String leavetime = data.getString("leavetime");
                int currentjob = Integer.parseInt(data.getString("iscurrentjob"));
                WorkDB work = new WorkDB(Integer.valueOf(id), hospital, departName, jobTitle, entrytime, leavetime, Integer.valueOf(currentjob));
                LoginDoctorModel.getInstance().updateWorkItem(requestKey, id, work);
                break;
            case 53:
                int workId = data.getInt("id");
                LoginDoctorModel.getInstance().removeWorkById(requestKey, workId);
                break;
            case 314:
                int userEducationId = data.getInt("id", -1);
                String userSchool = data.getString("school");
                String userProfession = data.getString("profession");
                long entrytimelong = Long.parseLong(data.getString("entrytime"));
                long graduatetime = Long.parseLong(data.getString("graduatetime"));
                EducationDB userEducation = new EducationDB(userEducationId, userSchool, userProfession, entrytimelong,
                        graduatetime);
                LoginDoctorModel.getInstance().updateStudyItem(requestKey, userEducationId, userEducation);
                break;
            case 152:
                int studyId = data.getInt("id", -1);
                LoginDoctorModel.getInstance().removeStudyById(requestKey, studyId);
                break;

            case 47:
            case 258:
                break;
            case 82:
            case 171:
                LoginInfo info = YpJsonUtil.parse(json, LoginInfo.class);
                LoginDoctorModel.getInstance().updateLoginDoctor(info.getDoctorinfo());
                LoginDoctorModel.getInstance().updateActivity(info.getActivitys());
                // 82 is the experience (trial) login
                LoginDoctorModel.getInstance().setExperience(82 == requestKey);
                SharedPreferencesUtil.setValue(AppModel.getInstance().getAppContext(), "phone", info.getDoctorinfo().getPhone());
                break;
            case 109:
                WorkerNum workerNum = YpJsonUtil.parse(json, WorkerNum.class);
                LoginDoctorModel.getInstance().setColleaguenum(workerNum.getColleaguenum(), requestKey);
                break;
            case 286:
                StudentEntity studentEntity = YpJsonUtil.parse(json, StudentEntity.class);
                LoginDoctorModel.getInstance().setStudentNum(studentEntity, requestKey);
                break;
            default:
                DoctorControllerStrategy.getInstance().handle(requestKey, data);
                break;
        }
    }
}
