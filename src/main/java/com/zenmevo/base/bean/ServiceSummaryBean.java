/*
 * Wraps one ServiceSummaryInfo object, which stays null when never filled.
 */
package com.zenmevo.base.bean;

/**
 * 健康服务小结
 */
public class ServiceSummaryBean extends BaseEntity {

	private ServiceSummaryInfo serviceSummary;

	public ServiceSummaryInfo getServiceSummary() {
		return serviceSummary;
	}
}
