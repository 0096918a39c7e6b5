/*
 * Holds one invited doctor's profile as read-only fields: identity, contact details, hospital and
 * departments, introduction and title, plus two integer codes.
 */
package com.zenmevo.base.bean;

/**
 * @description 邀请的医生: 认证状态 authstatus (0 未认证, 1 认证中, 2 认证失败, 3 已认证), 与本人的关系 status
 */
public class AdviceDocItems {

	/**
	 * There are no setters or constructor arguments, so every field keeps its default (0 or null)
	 * unless written from outside the class.
	 */
	private long id;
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
	 * Nothing here maps or validates either code; callers compare the raw int.
	 */
	private int status;
	private int authstatus;

	public long getId() {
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

	public int getAuthstatus() {
		return authstatus;
	}
}
