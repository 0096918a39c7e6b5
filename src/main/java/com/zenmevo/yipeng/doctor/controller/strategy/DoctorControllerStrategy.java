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
import com.zenmevo.base.controller.GKControllerStrategy;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.ClinicModel;
import com.zenmevo.yipeng.doctor.model.DoctorModel;
import com.zenmevo.yipeng.doctor.model.DoctorModelHWJ;
import com.zenmevo.yipeng.doctor.model.FollowUpModel;
import com.zenmevo.yipeng.doctor.model.IncomeDetailModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.SpecialistPatientModel;

/**
 * Handles doctor responses by key. Any key not listed falls through to GKControllerStrategy.
 */
public class DoctorControllerStrategy implements IControllerStrategy{
	private static DoctorControllerStrategy mDoctorControllerStrategy;

    //单例构造
    private DoctorControllerStrategy() {}

    /**
     * Created on first call; later calls return the same instance.
     */
    public static DoctorControllerStrategy getInstance() {
    	if (mDoctorControllerStrategy == null) {
    		mDoctorControllerStrategy = new DoctorControllerStrategy();
        }

    	return mDoctorControllerStrategy;
    }

    @Override
	public void handle(int requestKey, Bundle bundle) {
		// The result is null when the bundle has no "result". Keys 32, 275 and the no-parse keys
		// never read it.
		String result = bundle.getString("result", null);
		switch (requestKey) {
		case 32:
			// Busy status is read from the bundle, not from the parsed result.
			String busystatus = bundle.getString("busystatus");
			LoginDoctorModel.getInstance().update(requestKey,"busystatus", busystatus);
			break;
		case 235:
			ScheduleEntity scheduleEntity = YpJsonUtil.parse(result, ScheduleEntity.class);
			DoctorModel.getInstance().updateScheduleList(requestKey, scheduleEntity);
			break;
		case 229:
			MyGiftEntity myGiftEntity = YpJsonUtil.parse(result, MyGiftEntity.class);
			// Only this key and the doctor search keys check for a null parse. On null, the model
			// is left unchanged.
			if(myGiftEntity != null) {
				DoctorModel.getInstance().updateGiftList(requestKey, myGiftEntity.getGiftList());
			}
			break;
		case 195:
			IncomeDetailInfo incomDetailInfo = YpJsonUtil.parse(result, IncomeDetailInfo.class);
			// The model is updated under the fixed key 2024, not under requestKey 195.
			IncomeDetailModel.getInstance().set(2024, incomDetailInfo);
			break;
		case 122:
			SpecialistPatientInfo specialistInfo = YpJsonUtil.parse(result,SpecialistPatientInfo.class);
			SpecialistPatientModel.getInstance().addSpecialistPaientList(requestKey,specialistInfo.getPatientList());
			break;
		case 206:
			GetPatientBookNum getPatientBookNum = YpJsonUtil.parse(result,GetPatientBookNum.class);
			DoctorModelHWJ.getInstance().setGetPatientBookNum(2038,getPatientBookNum);
			break;
		case 118:
			PriceListBean priceListBean = YpJsonUtil.parse(result, PriceListBean.class);
			ClinicModel.getInstance().setPriceList(requestKey, priceListBean.getPrices());
			break;
		case 40:
		case 76:
		case 170:
			//搜索医生的方法
			OtherDoctorEntity tempEntity = YpJsonUtil.parse(result,OtherDoctorEntity.class);
			if(tempEntity != null) {
				DoctorModel.getInstance().updateSearchDoctorList(requestKey, tempEntity.getDoctorlist());
			}
			break;
		// These keys need no parsing and stop here, so GKControllerStrategy never sees them.
		case 62:
		case 68:
		case 116:
		case 212:
		case 223:
		case 225:
		case 249:
		case 253:
			//以上请求不需要解析数据
			break;
		case 236:
			BlackInfo blackInfo = YpJsonUtil.parse(result, BlackInfo.class);
			DoctorModel.getInstance().updateBlackList(requestKey, blackInfo.getBlacklist());
			break;
		case 87:
			WorkTimeInfo workTimeInfo = YpJsonUtil.parse(result, WorkTimeInfo.class);
			ClinicModel.getInstance().updateClinicTime(requestKey, workTimeInfo);
			break;
		case 293:
			PlusMainResponse plusMainResponse = YpJsonUtil.parse(result, PlusMainResponse.class);
			ClinicModel.getInstance().updatePlusMainResponse(requestKey, plusMainResponse);
			break;
		case 279:
			PlusTemplateResponse templateResponse = YpJsonUtil.parse(result, PlusTemplateResponse.class);
			ClinicModel.getInstance().updatePlusTemplate(requestKey, templateResponse.getPlustemplate());
			break;
		case 222:
			PlusListBean plusListBean = YpJsonUtil.parse(result, PlusListBean.class);
			ClinicModel.getInstance().updatePlusPayList(requestKey, plusListBean.getPluslist());
			break;
		case 315:
			FollowUpTemplateInfo followUpTemplateInfo = YpJsonUtil.parse(result, FollowUpTemplateInfo.class);
			FollowUpModel.getInstance().updateTemplateList(requestKey, followUpTemplateInfo.getVts());
			break;
		case 167:
			// The template id comes from the bundle, not from the result. Key 275 reads it the
			// same way for deletion.
			int templateID = bundle.getInt("templateid");
			FollowUpTemplateDetailInfo followUpTemplateDetailInfo = YpJsonUtil.parse(result, FollowUpTemplateDetailInfo .class);
			FollowUpModel.getInstance().updateTemplateItemsByID(requestKey, templateID, followUpTemplateDetailInfo.getVtis());
			break;
		case 275:
			int templateID2 = bundle.getInt("templateid");
			FollowUpModel.getInstance().deleteTemplateByID(requestKey, templateID2);
			break;
		case 29:
			PlusStatusEntity plusStatusEntity = YpJsonUtil.parse(result, PlusStatusEntity.class);
			ClinicModel.getInstance().updatePlusStatus(requestKey, plusStatusEntity);
			break;
		case 317:
			PlusInfo plusInfo = YpJsonUtil.parse(result, PlusInfo.class);
			ClinicModel.getInstance().updatePlusInfo(requestKey, plusInfo);
			break;
		default:
			// Anything not listed here goes to the shared handler, including keys forwarded from
			// DoctorCaseBookControllerStrategy.
			GKControllerStrategy.getInstance().handle(requestKey, bundle);
			break;
		}
	}
}
