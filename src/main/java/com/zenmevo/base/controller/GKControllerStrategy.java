/*
 * Stores the data of successful replies in shared models, chosen by request key. For eight listed
 * keys it parses the "result" JSON into a list-holding entity and passes its list to ListInfoModel
 * with the key. For key 244 it parses a VersionEntity and passes its version to VersionModel. Any
 * other key is ignored.
 */
package com.zenmevo.base.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.base.Interface.IInfo;
import com.zenmevo.base.bean.CityInfo;
import com.zenmevo.base.bean.DepartmentInfo;
import com.zenmevo.base.bean.HospitalInfo;
import com.zenmevo.base.bean.JobEntity;
import com.zenmevo.base.bean.ProvinceInfo;
import com.zenmevo.base.bean.SchoolInfo;
import com.zenmevo.base.bean.VersionEntity;
import com.zenmevo.base.model.ListInfoModel;
import com.zenmevo.base.model.VersionModel;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;

public class GKControllerStrategy implements IControllerStrategy {

	/**
	 * Created on the first getInstance call and returned unchanged on every later call.
	 */
	private static GKControllerStrategy mGkControllerStrategy;

	private GKControllerStrategy() {

	}

	public static GKControllerStrategy getInstance() {
		if (mGkControllerStrategy == null)
			mGkControllerStrategy = new GKControllerStrategy();

		return mGkControllerStrategy;
	}

	@Override
	public void handle(int requestKey, Bundle bundle) {
		// Both branches parse this same string; only the target class differs.
		String result = bundle.getString("result");
		// request keys whose responses are stored as list info
		if (requestKey == 203
				|| requestKey == 289
				|| requestKey == 213
				|| requestKey == 185
				|| requestKey == 67
				|| requestKey == 300
				|| requestKey == 174
				|| requestKey == 21) {
			IInfo info = null;
			// The case picks the entity class for the reply's shape: two cases share JobEntity and
			// two share DepartmentInfo, so those pairs differ only in the key sent to
			// ListInfoModel.
			switch (requestKey) {
			case RequestKey.NURSE_GET_JOB_LIST_CODE:
				info = YpJsonUtil.parse(result, JobEntity.class);
				break;
			case RequestKey.BASE_GET_SCHOOL_LIST_CODE:
				info = YpJsonUtil.parse(result, SchoolInfo.class);
				break;
			case RequestKey.DOCTOR_GET_JOB_TITLE_LIST_CODE:
				info = YpJsonUtil.parse(result, JobEntity.class);
				break;
			case RequestKey.BASE_GET_HOSPITAL_LIST_CODE:
				info = YpJsonUtil.parse(result, HospitalInfo.class);
				break;
			case RequestKey.BASE_GET_BIG_DEPARTMENT_LIST_CODE:
				info = YpJsonUtil.parse(result, DepartmentInfo.class);
				break;
			case RequestKey.BASE_GET_CITY_LIST_CODE:
				info = YpJsonUtil.parse(result, CityInfo.class);
				break;
			case RequestKey.BASE_GET_SMALL_DEPARTMENT_LIST_CODE:
			    info = YpJsonUtil.parse(result, DepartmentInfo.class);
			    break;
			case RequestKey.BASE_GET_PROVINCE_LIST_CODE:
			    info = YpJsonUtil.parse(result, ProvinceInfo.class);
			    break;
			}

			// The request key goes along with the list, so update receives both which list arrived
			// and its items.
			ListInfoModel.getInstance().update(requestKey, info.getList());
		} else if (requestKey == 244) {
			VersionEntity entity = YpJsonUtil.parse(result, VersionEntity.class);
			// A version reply that fails to parse leaves VersionModel unchanged.
			if (entity != null)
				VersionModel.getInstance().updateVersion(requestKey, entity.getVerison());
		} 
	}

}
