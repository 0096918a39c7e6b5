package com.zenmevo.yipeng.doctor.controller.strategy;

import com.zenmevo.base.network.RequestKey;
import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.base.bean.PriceListBean;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.doctor.model.PriceListModel;

import java.util.List;

/**
 * Only request type DOCTOR_GET_PRICE_LIST_CODE is handled here; any other request type is ignored and the price model
 * keeps its current list.
 */
public class PriceListControllerStrategy implements IControllerStrategy {

	@Override
	public void handle(int requestType, Bundle resultBundle) {
		String result = resultBundle.getString("result");
		switch (requestType) {
		
		case RequestKey.DOCTOR_GET_PRICE_LIST_CODE://加号获取费用列表
			PriceListBean priceListBean = IParseUtils.parse(result, PriceListBean.class);
			List<PriceListBean.Price> prices = priceListBean.getPrices();
			// The parsed list replaces the model's list and observers are told under the same
			// request type.
			PriceListModel.getInstance().setPrices(prices, requestType);
			break;
		}
		
	}

}
