/*
 * A reply that adds a news item list to the fields of BaseEntity. The list has a getter only.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.base.bean.BaseEntity;

import java.util.List;

/**
 * 资讯列表的应答
 */
public class InforMationInfo extends BaseEntity {

	private List<InforMationItem> newslist;

	public List<InforMationItem> getNewslist() {
		return newslist;
	}
}
