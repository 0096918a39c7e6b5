/*
 * Keeps the most recent price list on one instance and reports each update through ObserverUtil
 * with the request type and status 2.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.base.bean.PriceListBean;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;

import java.util.List;

public class PriceListModel extends Observable {

	private static PriceListModel mInstance;
	private List<PriceListBean.Price> mList_Price;

	static {
		mInstance = new PriceListModel();
	}

	private PriceListModel() {
	}

	public static PriceListModel getInstance() {
		return mInstance;
	}

	/**
	 * Returns null until setPrices has run.
	 */
	public List<PriceListBean.Price> getPrices() {
		
		return mList_Price;
	}

	public void setPrices(List<PriceListBean.Price> prices, int requestType) {
		mList_Price = prices;
		ObserverUtil.notifyObserver(this, requestType, 2, null);
		
	}

}
