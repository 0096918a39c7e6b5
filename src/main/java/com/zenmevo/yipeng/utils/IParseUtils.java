/*
 * Turns JSON text into bean objects, with one static method per bean type. Every method follows
 * the same steps: build a default Gson, deserialize the string into the target type through a
 * TypeToken, and on a JsonSyntaxException print the stack trace and return null. No state is
 * shared between calls, since each call makes and drops its own Gson, so the methods can be called
 * in any order. A null result can mean the input was null, empty, the JSON literal null, or text
 * that did not fit the bean, and callers cannot tell these cases apart.
 */
package com.zenmevo.yipeng.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenmevo.yipeng.bean.AdviceInfo;
import com.zenmevo.yipeng.bean.AnswerNmberInfo;
import com.zenmevo.yipeng.bean.BankList;
import com.zenmevo.yipeng.bean.BankMsg;
import com.zenmevo.yipeng.bean.BiaoqianInfo;
import com.zenmevo.yipeng.bean.BlackInfo;
import com.zenmevo.yipeng.bean.CaseBookEntity;
import com.zenmevo.yipeng.bean.ChatDocMsgInfo;
import com.zenmevo.yipeng.bean.ChatMsgInfo;
import com.zenmevo.yipeng.bean.ChatQunMsgInfo;
import com.zenmevo.yipeng.bean.CityInfo;
import com.zenmevo.base.bean.ClientMsg;
import com.zenmevo.yipeng.bean.DepartmentInfo;
import com.zenmevo.yipeng.bean.FindOtherDocInfo;
import com.zenmevo.yipeng.bean.FollDetail;
import com.zenmevo.yipeng.bean.FollowNew;
import com.zenmevo.yipeng.bean.GetNumByTimeInfo;
import com.zenmevo.yipeng.bean.GetPatientBookNum;
import com.zenmevo.yipeng.bean.GroupInfo;
import com.zenmevo.yipeng.bean.HospitalInfo;
import com.zenmevo.yipeng.bean.InforMationInfo;
import com.zenmevo.yipeng.bean.JiahaoInfo;
import com.zenmevo.yipeng.bean.JiahaoMoban;
import com.zenmevo.yipeng.bean.JobInfo;
import com.zenmevo.yipeng.bean.JoblistInfo;
import com.zenmevo.base.bean.LoginInfo;
import com.zenmevo.yipeng.bean.MsgSendEntity;
import com.zenmevo.yipeng.bean.MyMoneyInfo;
import com.zenmevo.yipeng.bean.MygiftInfo;
import com.zenmevo.yipeng.bean.OtherDoctorInfo;
import com.zenmevo.yipeng.bean.OtherInfo;
import com.zenmevo.yipeng.bean.PatientInfo;
import com.zenmevo.base.bean.PatientServiceInfo;
import com.zenmevo.yipeng.bean.PhonenumbersInfo;
import com.zenmevo.base.bean.PlusListBean;
import com.zenmevo.yipeng.bean.PlusPatien2DoctInfo;
import com.zenmevo.yipeng.bean.ProvinceInfo;
import com.zenmevo.base.bean.PushBean;
import com.zenmevo.yipeng.bean.QunmenberInfo;
import com.zenmevo.yipeng.bean.ReplyInfo;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.RiBaoInfo;
import com.zenmevo.yipeng.bean.ScheduleInfo;
import com.zenmevo.yipeng.bean.SchoolInfo;
import com.zenmevo.yipeng.bean.SelectPrice;
import com.zenmevo.yipeng.bean.SpecialtyInfo;
import com.zenmevo.yipeng.bean.StudentNum;
import com.zenmevo.yipeng.bean.StudylistInfo;
import com.zenmevo.yipeng.bean.VersionInfo;
import com.zenmevo.yipeng.bean.WorkTimeInfo;
import com.zenmevo.yipeng.bean.WorkerNum;

public class IParseUtils {
	/**
	 * Parses into ResultInfo. Traced cases: "{}" gives a ResultInfo with every field at its Java
	 * default, "[]" makes Gson throw because an array cannot fill an object (caught below, null
	 * returned), and keys with no matching field are skipped.
	 */
	public static ResultInfo parseResult(String msg){
		// A default Gson has no custom adapters or naming policy, so JSON keys must equal the
		// bean's field names exactly; fields absent from the JSON keep their default values.
		Gson gson = new Gson();
		ResultInfo info = null;
		try {
			// The anonymous TypeToken subclass captures the target type; for a plain, non-generic
			// bean this behaves the same as passing the class itself.
			info = gson.fromJson(msg, new TypeToken<ResultInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			// Only syntax and shape errors are caught here; the error is printed, not rethrown,
			// and info stays null.
			e.printStackTrace();
		}
		// Callers must null-check this before use, as any failure above ends here as null.
		return info;		
	}
	
	/**
	 * LoginInfo comes from the base bean package rather than the yipeng one; the parse-or-null
	 * contract is the same as parseResult.
	 */
	public static LoginInfo parseLoginResult(String msg){
		Gson gson = new Gson();
		LoginInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<LoginInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * An empty msg yields null with no stack trace, because Gson returns null for an empty
	 * document instead of throwing.
	 */
	public static SpecialtyInfo parseSpecialtyInfo(String msg){
		Gson gson = new Gson();
		SpecialtyInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<SpecialtyInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * A null msg makes Gson return null directly, so nothing is printed for it.
	 */
	public static ProvinceInfo parseProvinceInfo(String msg){
		Gson gson = new Gson();
		ProvinceInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<ProvinceInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * A non-numeric string where a CityInfo field is numeric makes Gson throw, which ends as a
	 * null result.
	 */
	public static CityInfo parseCityInfo(String msg){
		Gson gson = new Gson();
		CityInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<CityInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * Because the whole result is dropped on error, one bad field makes the entire SchoolInfo null
	 * rather than a partly filled bean.
	 */
	public static SchoolInfo parseSchoolInfo(String msg){
		Gson gson = new Gson();
		SchoolInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<SchoolInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * The Gson built here is local and dropped on return, so nothing carries over between calls.
	 */
	public static HospitalInfo parseHospitalInfo(String msg){
		Gson gson = new Gson();
		HospitalInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<HospitalInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * Despite the method name, the target type is DepartmentInfo; a JSON null literal also comes
	 * back as null.
	 */
	public static DepartmentInfo parseDeparmentInfo(String msg){
		Gson gson = new Gson();
		DepartmentInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<DepartmentInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * JobInfo and JoblistInfo are separate beans with separate parsers, so each response must be
	 * passed to the one matching its shape.
	 */
	public static JobInfo parseJobInfo(String msg){
		Gson gson = new Gson();
		JobInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<JobInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * Returns a new GroupInfo on every successful call; nothing is cached between calls.
	 */
	public static GroupInfo parseGroupInfo(String msg){
		Gson gson = new Gson();
		GroupInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<GroupInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * Any text after the JSON value, as in "{}x", makes Gson throw for not consuming the whole
	 * input, so this returns null.
	 */
	public static PatientInfo parsePatientInfo(String msg){
		Gson gson = new Gson();
		PatientInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<PatientInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * OtherDoctorInfo is a different bean from the FindOtherDocInfo handled by
	 * parseFindOtherDocInfo.
	 */
	public static OtherDoctorInfo parseOtherDoctorInfo(String msg){
		Gson gson = new Gson();
		OtherDoctorInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<OtherDoctorInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * A number too large for an int field of MyMoneyInfo makes Gson throw, and the method returns
	 * null.
	 */
	public static MyMoneyInfo parseMymoneyInfo(String msg){
		Gson gson = new Gson();
		MyMoneyInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<MyMoneyInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * Same steps as parseResult, targeting MygiftInfo; no JsonSyntaxException ever leaves this
	 * method.
	 */
	public static MygiftInfo parseMygiftInfo(String msg){
		Gson gson = new Gson();
		MygiftInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<MygiftInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * JSON keys that match no BlackInfo field are skipped, not treated as errors.
	 */
	public static BlackInfo parseBlackInfo(String msg){
		Gson gson = new Gson();
		BlackInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<BlackInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * JoblistInfo has its own parser, separate from parseJobInfo, with the same null-on-error
	 * rule.
	 */
	public static JoblistInfo parseJoblistInfo(String msg){
		Gson gson = new Gson();
		JoblistInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<JoblistInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	/**
	 * Same steps as parseResult, targeting StudylistInfo.
	 */
	public static StudylistInfo parseStudylistInfo(String msg){
		Gson gson = new Gson();
		StudylistInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<StudylistInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	/**
	 * Same steps as parseResult, targeting BiaoqianInfo; whitespace around the JSON is accepted.
	 */
	public static BiaoqianInfo parseBiaoqianInfo(String msg){
		Gson gson = new Gson();
		BiaoqianInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<BiaoqianInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	/**
	 * ClientMsg comes from the base bean package, as do LoginInfo, PushBean, PatientServiceInfo
	 * and PlusListBean.
	 */
	public static ClientMsg parseClientMsgInfo(String msg){
		Gson gson = new Gson();
		ClientMsg info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<ClientMsg>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * Same steps as parseResult, targeting SelectPrice.
	 */
	public static SelectPrice parseSelectPrice(String msg){
		Gson gson = new Gson();
		SelectPrice info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<SelectPrice>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * The three chat parsers here differ only in their target bean, so a message has to be routed
	 * to the right one before calling.
	 */
	public static ChatMsgInfo parseChatMessage(String msg){
		Gson gson = new Gson();
		ChatMsgInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<ChatMsgInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * Targets ChatDocMsgInfo; a body that fits another chat bean may still parse here, with
	 * unmatched keys dropped.
	 */
	public static ChatDocMsgInfo parseChatDocMessage(String msg){
		Gson gson = new Gson();
		ChatDocMsgInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<ChatDocMsgInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * Targets ChatQunMsgInfo, with the same null-on-error rule as the other chat parsers.
	 */
	public static ChatQunMsgInfo parseChatQunMsgInfo(String msg){
		Gson gson = new Gson();
		ChatQunMsgInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<ChatQunMsgInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		
		return info;
	}
	
	/**
	 * Despite the method name, the target type is MsgSendEntity.
	 */
	public static MsgSendEntity parseSendMsgResult(String msg){
		Gson gson = new Gson();
		MsgSendEntity info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<MsgSendEntity>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * Despite the method name, the target type is CaseBookEntity.
	 */
	public static CaseBookEntity parseCaseInfo(String msg){
		Gson gson = new Gson();
		CaseBookEntity info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<CaseBookEntity>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * Same steps as parseResult, targeting FollowNew.
	 */
	public static FollowNew parseFollowNew(String msg){
		Gson gson = new Gson();
		FollowNew info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<FollowNew>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * Despite the method name, the target type is ScheduleInfo.
	 */
	public static ScheduleInfo parseAllSchedule(String msg){
		Gson gson = new Gson();
		ScheduleInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<ScheduleInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Same steps as parseResult, targeting ReplyInfo.
	 */
	public static ReplyInfo parseReply(String msg){
		Gson gson = new Gson();
		ReplyInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<ReplyInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Same steps as parseResult, targeting AnswerNmberInfo.
	 */
	public static AnswerNmberInfo parseAnswerNmber(String msg){
		Gson gson = new Gson();
		AnswerNmberInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<AnswerNmberInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * PushBean comes from the base bean package; null and empty input both return null without a
	 * stack trace.
	 */
	public static PushBean parsePush(String msg){
		Gson gson = new Gson();
		PushBean info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<PushBean>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Despite the method name, the target type is FollDetail.
	 */
	public static FollDetail parseFollowDetails(String msg){
		Gson gson = new Gson();
		FollDetail info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<FollDetail>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Same steps as parseResult, targeting WorkTimeInfo.
	 */
	public static WorkTimeInfo parseWorkTime(String msg){
		Gson gson = new Gson();
		WorkTimeInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<WorkTimeInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Despite the method name, the target type is VersionInfo; nothing here compares versions.
	 */
	public static VersionInfo parseCheckVersion(String msg){
		Gson gson = new Gson();
		VersionInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<VersionInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Despite the method name, the target type is BankMsg.
	 */
	public static BankMsg parseBanckInfo(String msg){
		Gson gson = new Gson();
		BankMsg info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<BankMsg>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	/**
	 * Targets BankList, which is a different bean from the BankMsg returned by parseBanckInfo.
	 */
	public static BankList parseBanckListInfo(String msg){
		Gson gson = new Gson();
		BankList info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<BankList>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Same steps as parseResult, targeting FindOtherDocInfo.
	 */
	public static FindOtherDocInfo parseFindOtherDocInfo(String msg){
		Gson gson = new Gson();
		FindOtherDocInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<FindOtherDocInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Despite the method name, the target type is AdviceInfo.
	 */
	public static AdviceInfo parseAdviceDocInfo(String msg){
		Gson gson = new Gson();
		AdviceInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<AdviceInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
		
	/**
	 * Same steps as parseResult, targeting InforMationInfo.
	 */
	public static InforMationInfo parseInformationInfo(String msg){
		Gson gson = new Gson();
		InforMationInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<InforMationInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Same steps as parseResult, targeting RiBaoInfo.
	 */
	public static RiBaoInfo parseRiBaoInfo(String msg){
		Gson gson = new Gson();
		RiBaoInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<RiBaoInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Same steps as parseResult, targeting WorkerNum.
	 */
	public static WorkerNum parseWorkerNum(String msg){
		Gson gson = new Gson();
		WorkerNum info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<WorkerNum>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Same steps as parseResult, targeting StudentNum.
	 */
	public static StudentNum parseStudentNum(String msg){
		Gson gson = new Gson();
		StudentNum info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<StudentNum>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Same steps as parseResult, targeting PhonenumbersInfo.
	 */
	public static PhonenumbersInfo parsePhonenumbersInfo(String msg){
		Gson gson = new Gson();
		PhonenumbersInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<PhonenumbersInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Same steps as parseResult, targeting QunmenberInfo.
	 */
	public static QunmenberInfo parseQunmenberInfo(String msg){
		Gson gson = new Gson();
		QunmenberInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<QunmenberInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	/**
	 * Same steps as parseResult, targeting JiahaoInfo.
	 */
	public static JiahaoInfo parseJiahaoInfo(String msg){
		Gson gson = new Gson();
		JiahaoInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<JiahaoInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Same steps as parseResult, targeting JiahaoMoban.
	 */
	public static JiahaoMoban parseJiahaoMoban(String msg){
		Gson gson = new Gson();
		JiahaoMoban info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<JiahaoMoban>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * PatientServiceInfo comes from the base bean package; the result is null on any caught error.
	 */
	public static PatientServiceInfo parsePatientServiceInfo(String msg){
		Gson gson = new Gson();
		PatientServiceInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<PatientServiceInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Despite the method name, the target type is PlusListBean from the base bean package.
	 */
	public static PlusListBean parseDocPayPlus(String msg){
		Gson gson = new Gson();
		PlusListBean info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<PlusListBean>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Same steps as parseResult, targeting PlusPatien2DoctInfo.
	 */
	public static PlusPatien2DoctInfo parsePlusPatien2DoctInfo(String msg){
		Gson gson = new Gson();
		PlusPatien2DoctInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<PlusPatien2DoctInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Same steps as parseResult, targeting OtherInfo.
	 */
	public static OtherInfo parseOtherInfo(String msg){
		Gson gson = new Gson();
		OtherInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<OtherInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Same steps as parseResult, targeting GetNumByTimeInfo.
	 */
	public static GetNumByTimeInfo parseGetNumByTimeInfo(String msg){
		Gson gson = new Gson();
		GetNumByTimeInfo info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<GetNumByTimeInfo>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Same steps as parseResult, targeting GetPatientBookNum.
	 */
	public static GetPatientBookNum parseGetPatientBookNum(String msg){
		Gson gson = new Gson();
		GetPatientBookNum info = null;
		try {
			info = gson.fromJson(msg, new TypeToken<GetPatientBookNum>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}
	
}
