package com.zenmevo.yipeng.base.bean;

/**
 * 我的收入中的一笔订单
 */
public class Mymoney {

	private String name; // 患者姓名
	private long paytime;
	private String service; // 服务名称
	private String amount; // 金额
}
