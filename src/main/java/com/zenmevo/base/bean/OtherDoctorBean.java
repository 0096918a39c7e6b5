/*
 * Describes another doctor with string fields plus an int status; it does not extend BaseEntity
 * and appears as an element inside OtherInfo and PhonenumbersInfo.
 */
package com.zenmevo.base.bean;

/**
 * 其他医生: id、姓名、电话、头像、医院、科室、大科室、简介、职称、医朋号, status 为与本人的关系 (3 = 已是好友)
 */
public class OtherDoctorBean {

	private String id;
	private String name;
	private String phone;
	private String headpic;
	private String hospital;
	private String department;
	private String bigdepname;
	private String introduction;
	private String jobtitle;
	private String yipenghao;
	/**
	 * Primitive int, so a missing value reads 0, never null; compare it against status codes, not
	 * null.
	 */
	private int status;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getHeadpic() {
		return headpic;
	}

	public String getHospital() {
		return hospital;
	}

	public String getDepartment() {
		return department;
	}

	public String getBigdepname() {
		return bigdepname;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getJobtitle() {
		return jobtitle;
	}

	public String getYipenghao() {
		return yipenghao;
	}

	public int getStatus() {
		return status;
	}
}
