/*
 * Turns the responses to doctor profile requests into updates on the model singletons. handle
 * reads the JSON text stored under "result" in the Bundle and switches on the request key. List
 * responses are parsed into beans and handed to LoginDoctorModel or ListInfoModel. Each
 * profile-field update passes one Bundle value under a fixed field name. Work and study item edits
 * are rebuilt from the Bundle fields sent with the request. Login responses also save the phone
 * number in shared preferences, and unmatched keys fall through to DoctorControllerStrategy.
 */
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
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;

import java.util.List;

public class LoginDoctorControllerStrategy implements IControllerStrategy {

    /**
     * The single shared instance, created on the first getInstance call and reused after that; the
     * private constructor stops other code from creating more.
     */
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
        // This is read once before the switch, and it is null when the Bundle has no "result".
        // Cases that rebuild their data from individual Bundle fields do not use it.
        String json = data.getString("result");
        switch (requestKey) {
            case RequestKey.DOCTOR_GET_STUDY_LIST_CODE:
            case RequestKey.DOCTOR_GET_WORK_LIST_CODE:
            case RequestKey.DOCTOR_GET_SPECIALTY_LIST_CODE:
                // The three list keys share this path. The inner switch picks the bean type to
                // parse, and the bean's getList result then goes to a model. The outer cases let
                // only these three keys reach here, so the inner default is never taken.
                IInfo bean = null;
                switch (requestKey) {
                    case RequestKey.DOCTOR_GET_WORK_LIST_CODE:
                        bean = YpJsonUtil.parse(json, WorkListInfo.class);
                        break;
                    case RequestKey.DOCTOR_GET_STUDY_LIST_CODE:
                        bean = YpJsonUtil.parse(json, StudyEntity.class);
                        break;
                    case RequestKey.DOCTOR_GET_SPECIALTY_LIST_CODE:
                        bean = YpJsonUtil.parse(json, SpecialtyInfo.class);
                        break;
                    default:
                        break;
                }
                // requestKey is compared with the raw literals 44 and 112 here. A key equal to
                // neither sends the list to ListInfoModel, stored under requestKey. The list is
                // cast to a raw List so it can be passed whatever its element type.
                if (44 == requestKey) {
                    LoginDoctorModel.getInstance().updateWorkList(requestKey, (List) bean.getList());
                } else if (112 == requestKey) {
                    LoginDoctorModel.getInstance().updateEducationList(requestKey, (List) bean.getList());
                } else {
                    ListInfoModel.getInstance().update(requestKey, bean.getList());
                }
                break;
            // Each profile-field case passes a field name and the matching Bundle value to
            // LoginDoctorModel.update. The Bundle key is not always the field name: "birthday"
            // comes from "birthdaytime", "headpic" from "file_headpic" and "deparment" from
            // "twoDepartmentName".
            case RequestKey.DOCTOR_LOGIN_UPDATE_DESCRIPTION_CODE:
                LoginDoctorModel.getInstance().update(requestKey, "description", data.getString("description"));
                break;
            case RequestKey.DOCTOR_LOGIN_UPDATE_NAME_CODE:
                LoginDoctorModel.getInstance().update(requestKey, "name", data.getString("name"));
                break;
            case RequestKey.DOCTOR_LOGIN_UPDATE_INTRODUCTION_CODE:
                LoginDoctorModel.getInstance().update(requestKey, "intro", data.getString("intro"));
                break;
            case RequestKey.DOCTOR_LOGIN_UPDATE_BIRTHDAY_CODE:
                LoginDoctorModel.getInstance().update(requestKey, "birthday", data.getString("birthdaytime"));
                break;
            case RequestKey.DOCTOR_LOGIN_UPDATE_EMAIL_CODE:
                LoginDoctorModel.getInstance().update(requestKey, "email", data.getString("email"));
                break;
            case RequestKey.DOCTOR_LOGIN_UPDATE_GENDER_CODE:
                LoginDoctorModel.getInstance().update(requestKey, "gender", data.getString("gender"));
                break;
            case RequestKey.DOCTOR_LOGIN_UPDATE_INTEREST_CODE:
                LoginDoctorModel.getInstance().update(requestKey, "interest", data.getString("interest"));
                break;
            case RequestKey.DOCTOR_LOGIN_UPDATE_HEAD_PIC_CODE:
                LoginDoctorModel.getInstance().update(requestKey, "headpic", data.getString("file_headpic"));
                break;
            case RequestKey.DOCTOR_LOGIN_UPDATE_HOSPITAL_CODE:
                LoginDoctorModel.getInstance().update(requestKey, "hospital", data.getString("hospital"));
                break;
            case RequestKey.DOCTOR_LOGIN_UPDATE_DEPARTMENT_CODE:
                LoginDoctorModel.getInstance().update(requestKey, "deparment", data.getString("twoDepartmentName"));
                break;
            case RequestKey.DOCTOR_LOGIN_UPDATE_JOB_CODE:
                LoginDoctorModel.getInstance().update(requestKey, "jobtitle", data.getString("jobtitle"));
                break;

            case RequestKey.DOCTOR_EDIT_WORK_ITEM_CODE:
                // The WorkDB record is built from the fields sent with the edit request, not from
                // the JSON result. getInt returns 0 when "id" is absent.
                int id = data.getInt("id");
                String hospital = data.getString("hospital");
                String departName = data.getString("department");
                String jobTitle = data.getString("jobtitle");
                String entrytime = data.getString("entrytime");
                String leavetime = data.getString("leavetime");
                // iscurrentjob is stored in the Bundle as a string and is parsed here. A null or
                // non-numeric value makes Integer.parseInt throw NumberFormatException out of
                // handle.
                int currentjob = Integer.parseInt(data.getString("iscurrentjob"));
                WorkDB work = new WorkDB(Integer.valueOf(id), hospital, departName, jobTitle, entrytime, leavetime, Integer.valueOf(currentjob));
                LoginDoctorModel.getInstance().updateWorkItem(requestKey, id, work);
                break;
            case RequestKey.DOCTOR_DELETE_WORK_ITEM_CODE:
                int workId = data.getInt("id");
                LoginDoctorModel.getInstance().removeWorkById(requestKey, workId);
                break;
            case RequestKey.DOCTOR_EDIT_STUDY_ITEM_CODE:
                // The study cases default a missing id to -1, while the work cases get getInt's
                // default of 0.
                int userEducationId = data.getInt("id", -1);
                String userSchool = data.getString("school");
                String userProfession = data.getString("profession");
                // Entry and graduation times arrive as strings and are parsed to long. A value
                // that does not parse throws NumberFormatException before the model is touched.
                long entrytimelong = Long.parseLong(data.getString("entrytime"));
                long graduatetime = Long.parseLong(data.getString("graduatetime"));
                EducationDB userEducation = new EducationDB(userEducationId, userSchool, userProfession, entrytimelong,
                        graduatetime);
                LoginDoctorModel.getInstance().updateStudyItem(requestKey, userEducationId, userEducation);
                break;
            case RequestKey.DOCTOR_DELETE_STUDY_ITEM_CODE:
                int studyId = data.getInt("id", -1);
                LoginDoctorModel.getInstance().removeStudyById(requestKey, studyId);
                break;

            // Add responses for work and study items end here with no model update, so they are
            // not passed to DoctorControllerStrategy.
            case RequestKey.DOCTOR_ADD_WORK_ITEM_CODE:
            case RequestKey.DOCTOR_ADD_STUDY_ITEM_CODE:
                break;
            case RequestKey.DOCTOR_EXPERIENCE_CODE:
            case RequestKey.DOCTOR_LOGIN_CODE:
                // The experience login and the normal login share the same parsing. Doctor info
                // and activities go to LoginDoctorModel, then the experience flag is set from the
                // key. Last, the doctor's phone is written under "phone" using the app context
                // held by AppModel.
                LoginInfo info = YpJsonUtil.parse(json, LoginInfo.class);
                LoginDoctorModel.getInstance().updateLoginDoctor(info.getDoctorinfo());
                LoginDoctorModel.getInstance().updateActivity(info.getActivitys());
                // 82 is the experience (trial) login
                LoginDoctorModel.getInstance().setExperience(82 == requestKey);
                SharedPreferencesUtil.setValue(AppModel.getInstance().getAppContext(), "phone", info.getDoctorinfo().getPhone());
                break;
            case RequestKey.DOCTOR_GET_DOCTOR_COLLEAGUE_CODE:
                // Only the colleague count from WorkerNum is passed on. The schoolfellow case
                // below passes the whole StudentEntity instead.
                WorkerNum workerNum = YpJsonUtil.parse(json, WorkerNum.class);
                LoginDoctorModel.getInstance().setColleaguenum(workerNum.getColleaguenum(), requestKey);
                break;
            case RequestKey.DOCTOR_GET_SCHOOLFELLOW_CODE:
                StudentEntity studentEntity = YpJsonUtil.parse(json, StudentEntity.class);
                LoginDoctorModel.getInstance().setStudentNum(studentEntity, requestKey);
                break;
            default:
                // Any key not listed above is delegated unchanged to DoctorControllerStrategy.
                DoctorControllerStrategy.getInstance().handle(requestKey, data);
                break;
        }
    }
}
