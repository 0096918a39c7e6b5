/*
 * A tag with an int id, a name and an int system flag; absent ints read 0.
 */
package com.zenmevo.base.bean;

/**
 * 患者标签: id、名称, issystem 为 1 时是系统标签
 */
public class PatientTagItem {

	private int id;
	private String tagname;
	private int issystem;

	public int getId() {
		return id;
	}

	public String getTagname() {
		return tagname;
	}

	public int getIssystem() {
		return issystem;
	}
}
