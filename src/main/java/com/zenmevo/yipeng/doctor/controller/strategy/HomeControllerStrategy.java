/*
 * Sends home-screen replies to HomeModel. The banner and news keys each parse "result" into their
 * bean and pass it whole with the request key, with no null check, so a null from the parser is
 * passed on as is. Any other key is ignored.
 */
package com.zenmevo.yipeng.doctor.controller.strategy;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.base.bean.DoctorBannerEntity;
import com.zenmevo.base.bean.NewsEntity;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.HomeModel;

public class HomeControllerStrategy implements IControllerStrategy{
	@Override
	public void handle(int requestKey, Bundle bundle) {
		String result = bundle.getString("result");
		switch (requestKey) {
		case RequestKey.DOCTOR_GET_DOCTORACTIVITY://获取医生轮播图
			DoctorBannerEntity tempBanner = YpJsonUtil.parse(result, DoctorBannerEntity.class);
			HomeModel.getInstance().updateDoctorBanners(requestKey, tempBanner);
			break;
		case RequestKey.DOCTOR_GET_NEWSANDDAILYPAPER://获取资讯
			NewsEntity tempNews = YpJsonUtil.parse(result, NewsEntity.class);
			HomeModel.getInstance().updateNews(requestKey, tempNews);
			break;


		}
	}
}
