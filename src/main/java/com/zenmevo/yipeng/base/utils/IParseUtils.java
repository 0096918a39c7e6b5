/*
 * Converts between JSON text and the app's bean classes with Gson. toJsonString serialises any
 * object, and createResponseInfo builds on it to wrap a payload with an error code and message.
 * parse accepts any class, while each parseX method is fixed to one bean type. Every parser makes
 * its own default Gson, catches only JsonSyntaxException, prints its stack trace and returns the
 * still-null local. So null means the input was null or did not fit the type, and callers must
 * check for it.
 */
package com.zenmevo.yipeng.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenmevo.base.bean.AdviceInfo;
import com.zenmevo.base.bean.AnswerPhoneInfo;
import com.zenmevo.base.bean.BlackInfo;
import com.zenmevo.base.bean.DocIncomInfo;
import com.zenmevo.base.bean.DoctorOrderDetailBean;
import com.zenmevo.base.bean.DoctorOrderListBean;
import com.zenmevo.base.bean.OtherDoctorEntity;
import com.zenmevo.yipeng.base.bean.GetNumByTimeInfo;
import com.zenmevo.base.bean.GetPatientBookNum;
import com.zenmevo.yipeng.base.bean.InforMationInfo;
import com.zenmevo.yipeng.base.bean.JiahaoInfo;
import com.zenmevo.base.bean.PlusTemplateResponse;
import com.zenmevo.base.bean.LoginInfo;
import com.zenmevo.base.bean.MyGiftEntity;
import com.zenmevo.base.bean.NurseAuthDiagnosisInfoBean;
import com.zenmevo.base.bean.NurseAuthEscordInfoBean;
import com.zenmevo.base.bean.OtherInfo;
import com.zenmevo.base.bean.PatientServiceInfo;
import com.zenmevo.base.bean.PatientTagEntity;
import com.zenmevo.base.bean.PhonenumbersInfo;
import com.zenmevo.base.bean.PlusListBean;
import com.zenmevo.yipeng.base.bean.ResponseInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.bean.RiBaoInfo;
import com.zenmevo.yipeng.base.bean.ScheduleInfo;
import com.zenmevo.base.bean.ServiceCallTimeBean;
import com.zenmevo.base.bean.ServiceSummaryBean;
import com.zenmevo.base.bean.StudyEntity;
import com.zenmevo.base.bean.WorkListInfo;
import com.zenmevo.base.bean.WorkTimeInfo;
import com.zenmevo.base.bean.VersionEntity;
import com.zenmevo.base.bean.YpSystemMsgEntity;
import com.zenmevo.base.bean.db.ServicePlanInfo;

public class IParseUtils {

    /**
     * Gson leaves out null fields by default, so unset properties vanish from the output, and a
     * null obj yields the text null rather than a null reference.
     */
    public static String toJsonString(Object obj) {
        Gson gson = new Gson();
        String result = gson.toJson(obj);
        return result;
    }

    /**
     * The result is of type cl; null means missing or malformed input.
     */
    public static <T> T parse(String msg, Class<T> cl) {
        Gson gson = new Gson();
        T info = null;
        try {
            // Gson matches JSON keys to field names, ignores keys with no matching field and
            // leaves fields without a key unset.
            info = gson.fromJson(msg, cl);

        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught; other runtime exceptions thrown by Gson still
            // reach the caller.
            e.printStackTrace();
        }
        return info;
    }

    /**
     * obj is serialised first and that JSON text becomes the content string, so the result holds
     * it as a quoted, escaped string rather than a nested object; a null obj gives the text null
     * as content.
     */
    public static String createResponseInfo(int errorCode, String errorMessage, Object obj) {
        ResponseInfo responseInfo = new ResponseInfo();

        responseInfo.setErrorCode(errorCode);
        responseInfo.setErrorMessage(errorMessage);
        responseInfo.setContent(toJsonString(obj));
        return toJsonString(responseInfo);
    }

    /**
     * The TypeToken wraps a non-generic type, so this matches fromJson(msg, ResultEntity.class);
     * null on bad input.
     */
    public static ResultEntity parseResult(String msg) {
        Gson gson = new Gson();
        ResultEntity info = null;
        try {
            // A top-level JSON array or primitive cannot fill ResultEntity and ends in the catch
            // below, leaving null.
            info = gson.fromJson(msg, new TypeToken<ResultEntity>() {
            }.getType());

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Callers get null both when msg is null and when its JSON does not parse, and cannot tell the
     * two apart.
     */
    public static LoginInfo parseLoginResult(String msg) {
        Gson gson = new Gson();
        LoginInfo info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<LoginInfo>() {
            }.getType());

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Same pattern for MyGiftEntity: null on null or malformed msg.
     */
    public static MyGiftEntity parseMygiftInfo(String msg) {
        Gson gson = new Gson();
        MyGiftEntity info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<MyGiftEntity>() {
            }.getType());

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The failure is reported only through printStackTrace; the return value carries no error
     * detail.
     */
    public static BlackInfo parseBlackInfo(String msg) {
        Gson gson = new Gson();
        BlackInfo info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<BlackInfo>() {
            }.getType());

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Returns WorkListInfo; extra JSON keys with no matching field are dropped without error.
     */
    public static WorkListInfo parseJoblistInfo(String msg) {
        Gson gson = new Gson();
        WorkListInfo info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<WorkListInfo>() {
            }.getType());

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }


    /**
     * Null when msg does not match StudyEntity.
     */
    public static StudyEntity parseStudylistInfo(String msg) {
        Gson gson = new Gson();
        StudyEntity info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<StudyEntity>() {
            }.getType());

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }


    /**
     * A JSON value whose kind conflicts with a field, such as an object where a string is
     * expected, makes Gson throw JsonSyntaxException, and null is returned.
     */
    public static PatientTagEntity parseBiaoqianInfo(String msg) {
        Gson gson = new Gson();
        PatientTagEntity info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<PatientTagEntity>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Default Gson settings apply, with no field naming policy, so JSON keys map to ScheduleInfo's
     * field names as written or as its own annotations direct.
     */
    public static ScheduleInfo parseAllSchedule(String msg) {
        Gson gson = new Gson();
        ScheduleInfo info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<ScheduleInfo>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The caught exception is printed and then swallowed, so the caller never sees it and gets
     * null instead.
     */
    public static AnswerPhoneInfo parseAnswerNmber(String msg) {
        Gson gson = new Gson();
        AnswerPhoneInfo info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<AnswerPhoneInfo>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * An input of the literal JSON null also gives null, without passing through the catch.
     */
    public static WorkTimeInfo parseWorkTime(String msg) {
        Gson gson = new Gson();
        WorkTimeInfo info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<WorkTimeInfo>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Returns a new OtherDoctorEntity per call, or null; nothing is cached between calls.
     */
    public static OtherDoctorEntity parseFindOtherDocInfo(String msg) {
        Gson gson = new Gson();
        OtherDoctorEntity info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<OtherDoctorEntity>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Returns AdviceInfo; the Gson instance is discarded when the call ends.
     */
    public static AdviceInfo parseAdviceDocInfo(String msg) {
        Gson gson = new Gson();
        AdviceInfo info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<AdviceInfo>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Passes the class literal instead of a TypeToken; for a non-generic bean both give the same
     * result.
     */
    public static ServiceCallTimeBean parseServiceCallTime(String str) {
        Gson gson = new Gson();
        ServiceCallTimeBean info = null;
        try {
            info = gson.fromJson(str, ServiceCallTimeBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * A partly valid document yields null rather than a partly filled object, because the
     * exception discards the half-built result.
     */
    public static InforMationInfo parseInformationInfo(String msg) {
        Gson gson = new Gson();
        InforMationInfo info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<InforMationInfo>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Gson's default number adapters also accept quoted numbers such as "5" for numeric fields, if
     * RiBaoInfo has any.
     */
    public static RiBaoInfo parseRiBaoInfo(String msg) {
        Gson gson = new Gson();
        RiBaoInfo info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<RiBaoInfo>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The catch only prints, so a caller that must react to bad data has to test the result for
     * null.
     */
    public static PhonenumbersInfo parsePhonenumbersInfo(String msg) {
        Gson gson = new Gson();
        PhonenumbersInfo info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<PhonenumbersInfo>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Touches no static state; each call works only on its own locals.
     */
    public static JiahaoInfo parseJiahaoInfo(String msg) {
        Gson gson = new Gson();
        JiahaoInfo info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<JiahaoInfo>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Null when msg is not valid PlusTemplateResponse JSON.
     */
    public static PlusTemplateResponse parseJiahaoMoban(String msg) {
        Gson gson = new Gson();
        PlusTemplateResponse info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<PlusTemplateResponse>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Nested objects and lists inside PatientServiceInfo are built by Gson recursively from the
     * declared field types.
     */
    public static PatientServiceInfo parsePatientServiceInfo(String msg) {
        Gson gson = new Gson();
        PatientServiceInfo info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<PatientServiceInfo>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Gives a PlusListBean or null; a stack trace is printed for each failed call, so repeated bad
     * input repeats the output.
     */
    public static PlusListBean parseDocPayPlus(String msg) {
        Gson gson = new Gson();
        PlusListBean info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<PlusListBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Returns a new OtherInfo on every call, never shared with earlier results, or null.
     */
    public static OtherInfo parseOtherInfo(String msg) {
        Gson gson = new Gson();
        OtherInfo info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<OtherInfo>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * GetNumByTimeInfo is one of six beans here imported from com.zenmevo.yipeng.base.bean rather
     * than com.zenmevo.base.bean.
     */
    public static GetNumByTimeInfo parseGetNumByTimeInfo(String msg) {
        Gson gson = new Gson();
        GetNumByTimeInfo info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<GetNumByTimeInfo>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Gson also reads superclass fields, so inherited properties of GetPatientBookNum are filled
     * from the same JSON object.
     */
    public static GetPatientBookNum parseGetPatientBookNum(String msg) {
        Gson gson = new Gson();
        GetPatientBookNum info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<GetPatientBookNum>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Transient and static fields of the bean are skipped by Gson's default exclusions.
     */
    public static YpSystemMsgEntity parseYiPeiSystemBean(String msg) {
        Gson gson = new Gson();
        YpSystemMsgEntity info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<YpSystemMsgEntity>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Returns VersionEntity or null; any comparison made with the result must check for that null
     * first.
     */
    public static VersionEntity parseCheckVersion(String msg) {
        Gson gson = new Gson();
        VersionEntity info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<VersionEntity>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * A decimal such as 1.5 given for an int or long field makes Gson throw JsonSyntaxException,
     * so null comes back.
     */
    public static DocIncomInfo parseDocIncomInfo(String msg) {
        Gson gson = new Gson();
        DocIncomInfo info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<DocIncomInfo>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * ServicePlanInfo comes from the bean.db package; this method only builds the object from JSON
     * and does not store it.
     */
    public static ServicePlanInfo parseServicePlanBean(String msg) {
        Gson gson = new Gson();
        ServicePlanInfo info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<ServicePlanInfo>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Gives the same outcome as parse(msg, ServiceSummaryBean.class) above.
     */
    public static ServiceSummaryBean parseServiceSummaryBean(String msg) {
        Gson gson = new Gson();
        ServiceSummaryBean info = null;
        try {
            info = gson.fromJson(msg, new TypeToken<ServiceSummaryBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * List-typed fields declared as List are filled with ArrayList instances by Gson's default
     * collection handling.
     */
    public static DoctorOrderListBean parse_DoctorOrderListBean(String msg) {
        Gson gson = new Gson();
        DoctorOrderListBean bean = null;
        try {
            bean = gson.fromJson(msg, new TypeToken<DoctorOrderListBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Enum fields, if any, must match constant names; Gson reads unknown names as null.
     */
    public static DoctorOrderDetailBean parse_DoctorOrderDetailBean(String msg) {
        Gson gson = new Gson();
        DoctorOrderDetailBean bean = null;
        try {
            bean = gson.fromJson(msg, new TypeToken<DoctorOrderDetailBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Returns NurseAuthDiagnosisInfoBean or null; a JsonSyntaxException never reaches the caller.
     */
    public static NurseAuthDiagnosisInfoBean parseNurseAuthDiagnosisInfoBean(String msg) {
        Gson gson = new Gson();
        NurseAuthDiagnosisInfoBean bean = null;
        try {
            bean = gson.fromJson(msg, new TypeToken<NurseAuthDiagnosisInfoBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Returns NurseAuthEscordInfoBean or null, with the same catch, print and return steps as the
     * parser just above.
     */
    public static NurseAuthEscordInfoBean parseNurseAuthEscordInfoBean(String msg) {
        Gson gson = new Gson();
        NurseAuthEscordInfoBean bean = null;
        try {
            bean = gson.fromJson(msg, new TypeToken<NurseAuthEscordInfoBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return bean;
    }

}
