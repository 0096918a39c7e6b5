/*
 * Wraps a plus template holding an int on/off flag, a price string and a list of per-slot strings.
 * The flag and the price have setters, so a caller can edit them before sending the template back,
 * while the slot list can only be read.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 加号模板
 */
public class PlusTemplateResponse extends BaseEntity {

	private PlusTemplate plustemplate;

	public PlusTemplate getPlustemplate() {
		return plustemplate;
	}

	/**
	 * 加号设置: 是否开启私人加号 isprovateplus (1 = 开启)、价格, tempalte 为一周 14 个时段 (上午、下午) 的加号数
	 */
	public static class PlusTemplate {
		private int isprovateplus;
		private String price;
		private List<String> tempalte;

		public int getIsprovateplus() {
			return isprovateplus;
		}

		public void setIsprovateplus(int isprovateplus) {
			this.isprovateplus = isprovateplus;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public List<String> getTempalte() {
			return tempalte;
		}
	}
}
