/*
 * Wraps a list of price entries, each a price string paired with a description string; the list
 * stays null until filled.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 可选的价格列表
 */
public class PriceListBean extends BaseEntity {

	private List<Price> prices;

	public List<Price> getPrices() {
		return prices;
	}

	/**
	 * 一个价格及其说明
	 */
	public static class Price {
		private String price;
		private String pricedesc;

		public String getPrice() {
			return price;
		}

		public String getPricedesc() {
			return pricedesc;
		}
	}
}
