/*
 * An id and name pair; toString returns only the name, which is null when unset.
 */
package com.zenmevo.base.bean;

/**
 * 学校: id 和名称; 列表中显示学校名称
 */
public class School {

	private int id;
	private String schoolname;

	public int getId() {
		return id;
	}

	public String getSchoolname() {
		return schoolname;
	}

	@Override
	public String toString() {
		return schoolname;
	}
}
