/*
 * Adds a list of follow-up templates, as TemplateDB records, to the shared reply fields.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.TemplateDB;

import java.util.List;

/**
 * 随访模板列表
 */
public class FollowUpTemplateInfo extends BaseEntity {

	private List<TemplateDB> vts;

	public List<TemplateDB> getVts() {
		return vts;
	}
}
