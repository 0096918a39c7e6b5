/*
 * Adds the list of follow-up template entries, as TemplateItemDB records, to the shared error code
 * and message.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.TemplateItemDB;

import java.util.List;

/**
 * 随访模板的条目列表
 */
public class FollowUpTemplateDetailInfo extends BaseEntity {

	private List<TemplateItemDB> vtis;

	public List<TemplateItemDB> getVtis() {
		return vtis;
	}
}
