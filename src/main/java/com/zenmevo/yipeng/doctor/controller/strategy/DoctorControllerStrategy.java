/*
 * Turns doctor-side network replies into updates on several model singletons, choosing the model
 * and the parse type by request key. The reply JSON in "result" is parsed with YpJsonUtil into the
 * matching bean, and its list or object is handed to the model with the request key. A few keys
 * take their data from the request bundle instead. Several write-only keys are acknowledged with
 * no model call. Any key not listed is passed on to GKControllerStrategy, so this class sits
 * between the case-book strategy and the base strategy.
 */
package com.zenmevo.yipeng.doctor.controller.strategy;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.base.bean.BlackInfo;
import com.zenmevo.base.bean.FollowUpTemplateDetailInfo;
import com.zenmevo.base.bean.FollowUpTemplateInfo;
import com.zenmevo.base.bean.GetPatientBookNum;
import com.zenmevo.base.bean.IncomeDetailInfo;
import com.zenmevo.base.bean.MyGiftEntity;
import com.zenmevo.base.bean.OtherDoctorEntity;
import com.zenmevo.base.bean.PlusInfo;
import com.zenmevo.base.bean.PlusListBean;
import com.zenmevo.base.bean.PlusMainResponse;
import com.zenmevo.base.bean.PlusStatusEntity;
import com.zenmevo.base.bean.PlusTemplateResponse;
import com.zenmevo.base.bean.PriceListBean;
import com.zenmevo.base.bean.ScheduleEntity;
import com.zenmevo.base.bean.SpecialistPatientInfo;
import com.zenmevo.base.bean.WorkTimeInfo;
import com.zenmevo.base.constant.ControllerConstant;
import com.zenmevo.base.controller.GKControllerStrategy;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.ClinicModel;
import com.zenmevo.yipeng.doctor.model.DoctorModel;
import com.zenmevo.yipeng.doctor.model.DoctorModelHWJ;
import com.zenmevo.yipeng.doctor.model.FollowUpModel;
import com.zenmevo.yipeng.doctor.model.IncomeDetailModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.SpecialistPatientModel;

public class DoctorControllerStrategy implements IControllerStrategy{
	/**
	 * Holds the single instance, assigned once by getInstance.
	 */
	private static DoctorControllerStrategy mDoctorControllerStrategy;

    //单例构造
    private DoctorControllerStrategy() {}

    /**
     * Lazily creates one shared instance on the first call; later calls return it.
     */
    public static DoctorControllerStrategy getInstance() {
    	if (mDoctorControllerStrategy == null) {
    		mDoctorControllerStrategy = new DoctorControllerStrategy();
        }

    	return mDoctorControllerStrategy;
    }

    @Override
	public void handle(int requestKey, Bundle bundle) {
		// Read once for all cases; keys that only use bundle values never touch it.
		String result = bundle.getString("result", null);
		switch (requestKey) {
		case RequestKey.DOCTOR_BUSY_STATUS_CODE:
			// The busy status comes from the request bundle, not from the server reply, and is
			// stored under the field name busystatus.
			String busystatus = bundle.getString("busystatus");
			LoginDoctorModel.getInstance().update(requestKey,"busystatus", busystatus);
			break;
		case RequestKey.DOCTOR_GET_SCHEDULE_CODE:
			ScheduleEntity scheduleEntity = YpJsonUtil.parse(result, ScheduleEntity.class);
			DoctorModel.getInstance().updateScheduleList(requestKey, scheduleEntity);
			break;
		case RequestKey.DOCTOR_MYGIFT_CODE:
			MyGiftEntity myGiftEntity = YpJsonUtil.parse(result, MyGiftEntity.class);
			// Only this case and the doctor-search case guard against a null parse. Cases that
			// call a getter on the parsed bean throw NullPointerException when it is null, while
			// cases that pass the bean whole hand null to the model.
			if(myGiftEntity != null) {
				DoctorModel.getInstance().updateGiftList(requestKey, myGiftEntity.getGiftList());
			}
			break;
		case RequestKey.DOCTOR_GET_INCOME_DETAIL_CODE:
			IncomeDetailInfo incomDetailInfo = YpJsonUtil.parse(result, IncomeDetailInfo.class);
			// Income details and patient book counts are reported with ControllerConstant codes
			// rather than the request key.
			IncomeDetailModel.getInstance().set(ControllerConstant.DOC_GET_INCOME_DETAILS_SUCCESS, incomDetailInfo);
			break;
		case RequestKey.DOCTOR_GET_SPECIALIST_PATIENT_LIST_CODE:
			SpecialistPatientInfo specialistInfo = YpJsonUtil.parse(result,SpecialistPatientInfo.class);
			SpecialistPatientModel.getInstance().addSpecialistPaientList(requestKey,specialistInfo.getPatientList());
			break;
		case RequestKey.DOCTOR_GET_PATIENT_BOOK_NUM_CODE:
			GetPatientBookNum getPatientBookNum = YpJsonUtil.parse(result,GetPatientBookNum.class);
			DoctorModelHWJ.getInstance().setGetPatientBookNum(ControllerConstant.DOC_TOOL_GETNUM_SUCCESS,getPatientBookNum);
			break;
		case RequestKey.DOCTOR_GET_PRICE_LIST_CODE:
			PriceListBean priceListBean = YpJsonUtil.parse(result, PriceListBean.class);
			ClinicModel.getInstance().setPriceList(requestKey, priceListBean.getPrices());
			break;
		case RequestKey.DOCTOR_FIND_DOCTOR_BY_WORK_CODE:
		// Three search variants share one parse and one model list, keyed by whichever request key
		// arrived.
		case RequestKey.DOCTOR_FIND_DOCTOR_LIST_CODE:
		case RequestKey.DOCTOR_FIND_DOCTOR_BY_STUDY_CODE:
			//搜索医生的方法
			OtherDoctorEntity tempEntity = YpJsonUtil.parse(result,OtherDoctorEntity.class);
			if(tempEntity != null) {
				DoctorModel.getInstance().updateSearchDoctorList(requestKey, tempEntity.getDoctorlist());
			}
			break;
		case RequestKey.DOCTOR_CREATE_DOCTOR_GROUP_CODE:
		case RequestKey.DOCTOR_MODIFY_PASSWORD_CODE:
		case RequestKey.DOCTOR_FOLLOW_UP_PLAN_CODE:
		case RequestKey.DOCTOR_ACCEPT_PATIENT_REFERRAL_CODE:
		case RequestKey.DOCTOR_REMIND_PATIENT_BY_MESSAGE_CODE:
		case RequestKey.DOCTOR_DELETE_BLACK_CODE:
		case RequestKey.DOCTOR_ADD_FOLLOW_UP_CODE:
		case RequestKey.DOCTOR_NEW_BLOG_CODE:
			//以上请求不需要解析数据
			break;
		case RequestKey.DOCTOR_BLACK_LIST_CODE:
			BlackInfo blackInfo = YpJsonUtil.parse(result, BlackInfo.class);
			// The blacklist, price, plus template, paid plus list and follow-up template cases
			// keep only one list or part of their reply, not the whole bean.
			DoctorModel.getInstance().updateBlackList(requestKey, blackInfo.getBlacklist());
			break;
		case RequestKey.DOCTOR_GET_WORK_TIME_CODE:
			WorkTimeInfo workTimeInfo = YpJsonUtil.parse(result, WorkTimeInfo.class);
			ClinicModel.getInstance().updateClinicTime(requestKey, workTimeInfo);
			break;
		case RequestKey.DOCTOR_ADDNUM_MAIN_CODE:
			PlusMainResponse plusMainResponse = YpJsonUtil.parse(result, PlusMainResponse.class);
			ClinicModel.getInstance().updatePlusMainResponse(requestKey, plusMainResponse);
			break;
		case RequestKey.DOCTOR_ADDNUM_BIANJI_CODE:
			PlusTemplateResponse templateResponse = YpJsonUtil.parse(result, PlusTemplateResponse.class);
			ClinicModel.getInstance().updatePlusTemplate(requestKey, templateResponse.getPlustemplate());
			break;
		case RequestKey.DOCTORE_GETPAYPLUS_CODE:
			PlusListBean plusListBean = YpJsonUtil.parse(result, PlusListBean.class);
			ClinicModel.getInstance().updatePlusPayList(requestKey, plusListBean.getPluslist());
			break;
		case RequestKey.DOCTOR_GET_FOLLOW_UP_CODE:
			FollowUpTemplateInfo followUpTemplateInfo = YpJsonUtil.parse(result, FollowUpTemplateInfo.class);
			FollowUpModel.getInstance().updateTemplateList(requestKey, followUpTemplateInfo.getVts());
			break;
		case RequestKey.DOCTOR_GET_FOLLOW_UP_DETAIL_CODE:
			// templateid comes from the request bundle; Bundle.getInt gives 0 when it is absent,
			// so a missing id targets template 0.
			int templateID = bundle.getInt("templateid");
			FollowUpTemplateDetailInfo followUpTemplateDetailInfo = YpJsonUtil.parse(result, FollowUpTemplateDetailInfo .class);
			FollowUpModel.getInstance().updateTemplateItemsByID(requestKey, templateID, followUpTemplateDetailInfo.getVtis());
			break;
		case RequestKey.DOCTOR_DELETE_FOLLOW_UP_CODE:
			int templateID2 = bundle.getInt("templateid");
			// Deletion uses only the bundle id and ignores the reply body.
			FollowUpModel.getInstance().deleteTemplateByID(requestKey, templateID2);
			break;
		case RequestKey.DOCTOR_GET_PLUS_STATUS:
			PlusStatusEntity plusStatusEntity = YpJsonUtil.parse(result, PlusStatusEntity.class);
			ClinicModel.getInstance().updatePlusStatus(requestKey, plusStatusEntity);
			break;
		case RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE:
			PlusInfo plusInfo = YpJsonUtil.parse(result, PlusInfo.class);
			ClinicModel.getInstance().updatePlusInfo(requestKey, plusInfo);
			break;
		default:
			// Unlisted keys fall through to the shared base strategy.
			GKControllerStrategy.getInstance().handle(requestKey, bundle);
			break;
		}
	}
}
