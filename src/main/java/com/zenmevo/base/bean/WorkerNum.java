/*
 * Carries a single int count that reads 0 when absent.
 */
package com.zenmevo.base.bean;

/**
 * 医生的同事数
 */
public class WorkerNum extends BaseEntity {

	private int colleaguenum;

	public int getColleaguenum() {
		return colleaguenum;
	}
}
