/*
 * A reply that adds the list of daily paper items to the fields of BaseEntity.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.base.bean.BaseEntity;

import java.util.List;

/**
 * 医朋日报列表的应答
 */
public class RiBaoInfo extends BaseEntity {

	private List<RiBaoItem> dailys;

	public List<RiBaoItem> getDailys() {
		return dailys;
	}
}
