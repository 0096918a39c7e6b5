/*
 * Carries the charge type as a boxed Integer, so absence reads null.
 */
package com.zenmevo.base.bean;

/**
 * 保存服务价格的结果: 新的收费类型
 */
public class SetServiceBean extends BaseEntity {

	private Integer chargeType;

	public Integer getChargeType() {
		return chargeType;
	}
}
