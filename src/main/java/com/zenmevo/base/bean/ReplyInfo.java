/*
 * Wraps the list of stored reply records, which is null when never filled.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.ReplyDB;

import java.util.List;

/**
 * 医生的快捷回复列表
 */
public class ReplyInfo extends BaseEntity {

	private List<ReplyDB> fastreplys;

	public List<ReplyDB> getFastreplys() {
		return fastreplys;
	}
}
