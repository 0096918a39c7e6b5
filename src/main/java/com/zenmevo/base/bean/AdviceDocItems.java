package com.zenmevo.base.bean;

/**
 * @description 邀请的医生: 认证状态 authstatus (0 未认证, 1 认证中, 2 认证失败, 3 已认证), 与本人的关系 status
 */
public class AdviceDocItems {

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
	private int status;
	private int authstatus;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getBigdepname() {
		return bigdepname;
	}

	public void setBigdepname(String bigdepname) {
		this.bigdepname = bigdepname;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getJobtitle() {
		return jobtitle;
	}

	public void setJobtitle(String jobtitle) {
		this.jobtitle = jobtitle;
	}

	public String getYipenghao() {
		return yipenghao;
	}

	public void setYipenghao(String yipenghao) {
		this.yipenghao = yipenghao;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getAuthstatus() {
		return authstatus;
	}

	public void setAuthstatus(int authstatus) {
		this.authstatus = authstatus;
	}
}
