/*
 * Typed JSON parsing helpers. Each method passes the raw string and one bean class to parse,
 * inherited from JsonUtil, and returns the result typed as that bean. The class passed, not the
 * method name, decides which fields are read, so parsing a response of one kind needs the matching
 * method. How empty or malformed input is handled depends entirely on JsonUtil.parse. Adding a
 * response kind means adding one more one-line method with its bean class.
 */
package com.zenmevo.base.util;

import com.zenmevo.abase.util.JsonUtil;
import com.zenmevo.base.bean.AdviceInfo;
import com.zenmevo.base.bean.AnswerPhoneInfo;
import com.zenmevo.base.bean.DocIncomInfo;
import com.zenmevo.base.bean.DoctorOrderDetailBean;
import com.zenmevo.base.bean.DoctorOrderListBean;
import com.zenmevo.base.bean.GetPatientBookNum;
import com.zenmevo.base.bean.LoginInfo;
import com.zenmevo.base.bean.NurseAuthDiagnosisInfoBean;
import com.zenmevo.base.bean.NurseAuthEscordInfoBean;
import com.zenmevo.base.bean.OtherInfo;
import com.zenmevo.base.bean.PatientServiceInfo;
import com.zenmevo.base.bean.PatientTagEntity;
import com.zenmevo.base.bean.PhonenumbersInfo;
import com.zenmevo.base.bean.PlusInfo;
import com.zenmevo.base.bean.PlusListBean;
import com.zenmevo.base.bean.PlusMainResponse;
import com.zenmevo.base.bean.PlusTemplateResponse;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.ServiceCallTimeBean;
import com.zenmevo.base.bean.ServiceSummaryBean;
import com.zenmevo.base.bean.StudyEntity;
import com.zenmevo.base.bean.WorkListInfo;
import com.zenmevo.base.bean.WorkTimeInfo;
import com.zenmevo.base.bean.db.ServicePlanInfo;

/**
 * Extending JsonUtil lets these methods call its static parse without a class prefix.
 */
public class YpJsonUtil extends JsonUtil {

    public static ResultEntity parseResult(String json) {
        return parse(json, ResultEntity.class);
    }

    public static LoginInfo parseLoginResult(String json) {
        return parse(json, LoginInfo.class);
    }

    public static WorkListInfo parseJoblistInfo(String json) {
        return parse(json, WorkListInfo.class);
    }

    public static StudyEntity parseStudylistInfo(String json) {
        return parse(json, StudyEntity.class);
    }

    /**
     * The method name and bean name differ here; as shown, this call returns a PatientTagEntity.
     */
    public static PatientTagEntity parseBiaoqianInfo(String json) {
        return parse(json, PatientTagEntity.class);
    }

    public static AnswerPhoneInfo parseAnswerNmber(String json) {
        return parse(json, AnswerPhoneInfo.class);
    }

    public static WorkTimeInfo parseWorkTime(String json) {
        return parse(json, WorkTimeInfo.class);
    }

    public static AdviceInfo parseAdviceDocInfo(String json) {
        return parse(json, AdviceInfo.class);
    }

    public static ServiceCallTimeBean parseServiceCallTime(String json) {
        return parse(json, ServiceCallTimeBean.class);
    }

    public static PhonenumbersInfo parsePhonenumbersInfo(String json) {
        return parse(json, PhonenumbersInfo.class);
    }

    /**
     * This method and the next one use different bean classes, PlusMainResponse and
     * PlusTemplateResponse, so they are not interchangeable.
     */
    public static PlusMainResponse parseJiahaoInfo(String json) {
        return parse(json, PlusMainResponse.class);
    }

    public static PlusTemplateResponse parseJiahaoMoban(String json) {
        return parse(json, PlusTemplateResponse.class);
    }

    public static PatientServiceInfo parsePatientServiceInfo(String json) {
        return parse(json, PatientServiceInfo.class);
    }

    public static PlusListBean parseDocPayPlus(String json) {
        return parse(json, PlusListBean.class);
    }

    public static OtherInfo parseOtherInfo(String json) {
        return parse(json, OtherInfo.class);
    }

    /**
     * This returns a PlusInfo, which is a different class from the PlusListBean returned by
     * parseDocPayPlus.
     */
    public static PlusInfo parseGetNumByTimeInfo(String json) {
        return parse(json, PlusInfo.class);
    }

    public static GetPatientBookNum parseGetPatientBookNum(String json) {
        return parse(json, GetPatientBookNum.class);
    }


    public static DocIncomInfo parseDocIncomInfo(String json) {
        return parse(json, DocIncomInfo.class);
    }

    /**
     * The bean comes from the db bean package, unlike the others here.
     */
    public static ServicePlanInfo parseServicePlanBean(String json) {
        return parse(json, ServicePlanInfo.class);
    }
    
    public static ServiceSummaryBean parseServiceSummaryBean(String json) {
        return parse(json, ServiceSummaryBean.class);
    }

    /**
     * These two methods use underscore names and differ only in the bean they target: a list bean
     * or a detail bean.
     */
    public static DoctorOrderListBean parse_DoctorOrderListBean(String json) {
        return parse(json, DoctorOrderListBean.class);
    }

    public static DoctorOrderDetailBean parse_DoctorOrderDetailBean(String json) {
        return parse(json, DoctorOrderDetailBean.class);
    }

    /**
     * The last two methods target the diagnosis and escort information beans respectively.
     */
    public static NurseAuthDiagnosisInfoBean parseNurseAuthDiagnosisInfoBean(String json) {
        return parse(json, NurseAuthDiagnosisInfoBean.class);
    }
    public static NurseAuthEscordInfoBean parseNurseAuthEscordInfoBean(String json) {
        return parse(json, NurseAuthEscordInfoBean.class);
    }
}
