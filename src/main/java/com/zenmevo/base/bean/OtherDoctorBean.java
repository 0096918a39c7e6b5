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
	private int status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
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
}
