/*
 * Wraps the list of stored schedule records; it is null until the field is filled.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.ScheduleDB;

import java.util.List;

/**
 * 医生的日程列表
 */
public class ScheduleEntity extends BaseEntity {

	private List<ScheduleDB> schedulelist;

	public List<ScheduleDB> getSchedulelist() {
		return schedulelist;
	}
}
