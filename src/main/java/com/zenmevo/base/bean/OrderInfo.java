/*
 * Wraps the list of stored order records; the list is null when never set.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.YipeiOrderDB;

import java.util.List;

/**
 * 护士的陪诊订单列表
 */
public class OrderInfo extends BaseEntity {

	private List<YipeiOrderDB> records;

	public List<YipeiOrderDB> getRecords() {
		return records;
	}
}
