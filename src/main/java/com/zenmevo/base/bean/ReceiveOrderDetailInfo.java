/*
 * Response wrapper around one stored order record, null when absent.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.ReceiveOrderDB;

/**
 * 抢单中心的订单详情
 */
public class ReceiveOrderDetailInfo extends BaseEntity {

	private ReceiveOrderDB record;

	public ReceiveOrderDB getRecord() {
		return record;
	}
}
