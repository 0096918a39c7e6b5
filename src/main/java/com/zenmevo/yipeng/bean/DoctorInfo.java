/*
 * Holds one doctor's profile as plain fields whose getters and setters store and return values
 * unchanged. Text, contact and price fields are Strings; gender, the four service switches and the
 * two status flags are ints that read 0 until set.
 */
package com.zenmevo.yipeng.bean;

public class DoctorInfo {
	/**
	 * Reads 0 on an object whose id was never set.
	 */
	private int id;
	private String jobtitle;
	private String headpic;
	private String deparment; // 所属科室
	private String authstatus; // 认证状态
	private String cybersquat;
	private String busystatus; // 出诊状态
	private String showdetail;// 出诊详情
	private String tdcode; // 二维码
	private String hospital; // 所属医院
	/**
	 * An int here, while ClientMsg.Client keeps gender as a String, so moving a value between the
	 * two needs an explicit conversion.
	 */
	private int gender; // 医生性别
	private String birthday; // 医生生日
	private String email; // 电子邮件
	private String introduction; // 医生介绍
	private String name; // 医生名称
	private String answerphone; // 电话号码
	/**
	 * Separate from answerphone; setting one leaves the other untouched.
	 */
	private String phone;
	private String yipenghao;
	private String authphoto;
	/**
	 * Like weeklycost and onetimecost, a String with no numeric check; it may be null or
	 * non-numeric.
	 */
	private String monthlycost; // 价格
	private String weeklycost;
	private String onetimecost;
	/**
	 * These four service ints take any value; nothing here limits them to 0 or 1.
	 */
	private int txtconsult; // 图文咨询
	private int plossign; // 电子签约
	private int regvarvisit; // 医院预约
	private int phoneconsult; // 电话咨询
	private String interest;
	private String description;
	/**
	 * An object whose isfree was never set reads 0, which by this comment means a charged service.
	 */
	private int isfree; //1表示服务免费，0表示收费
	/**
	 * If it is never set, it likewise reads 0, the expired case by this comment.
	 */
	private int privatedoctors; //0表示专属到期，1表示专属
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getJobtitle() {
		return jobtitle;
	}

	public void setJobtitle(String jobtitle) {
		this.jobtitle = jobtitle;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getDeparment() {
		return deparment;
	}

	public void setDeparment(String deparment) {
		this.deparment = deparment;
	}

	public String getAuthstatus() {
		return authstatus;
	}

	public void setAuthstatus(String authstatus) {
		this.authstatus = authstatus;
	}

	public String getCybersquat() {
		return cybersquat;
	}

	public void setCybersquat(String cybersquat) {
		this.cybersquat = cybersquat;
	}

	public String getBusystatus() {
		return busystatus;
	}

	public void setBusystatus(String busystatus) {
		this.busystatus = busystatus;
	}

	public String getShowdetail() {
		return showdetail;
	}

	public void setShowdetail(String showdetail) {
		this.showdetail = showdetail;
	}

	public String getTdcode() {
		return tdcode;
	}

	public void setTdcode(String tdcode) {
		this.tdcode = tdcode;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAnswerphone() {
		return answerphone;
	}

	public void setAnswerphone(String answerphone) {
		this.answerphone = answerphone;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getYipenghao() {
		return yipenghao;
	}

	public void setYipenghao(String yipenghao) {
		this.yipenghao = yipenghao;
	}

	public String getAuthphoto() {
		return authphoto;
	}

	public void setAuthphoto(String authphoto) {
		this.authphoto = authphoto;
	}

	public String getMonthlycost() {
		return monthlycost;
	}

	public void setMonthlycost(String monthlycost) {
		this.monthlycost = monthlycost;
	}

	public String getWeeklycost() {
		return weeklycost;
	}

	public void setWeeklycost(String weeklycost) {
		this.weeklycost = weeklycost;
	}

	public String getOnetimecost() {
		return onetimecost;
	}

	public void setOnetimecost(String onetimecost) {
		this.onetimecost = onetimecost;
	}

	public int getTxtconsult() {
		return txtconsult;
	}

	public void setTxtconsult(int txtconsult) {
		this.txtconsult = txtconsult;
	}

	public int getPlossign() {
		return plossign;
	}

	public void setPlossign(int plossign) {
		this.plossign = plossign;
	}

	public int getRegvarvisit() {
		return regvarvisit;
	}

	public void setRegvarvisit(int regvarvisit) {
		this.regvarvisit = regvarvisit;
	}

	public int getPhoneconsult() {
		return phoneconsult;
	}

	public void setPhoneconsult(int phoneconsult) {
		this.phoneconsult = phoneconsult;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIsfree() {
		return isfree;
	}

	public void setIsfree(int isfree) {
		this.isfree = isfree;
	}

	public int getPrivatedoctors() {
		return privatedoctors;
	}

	/**
	 * Accepts any int, not only the 0 and 1 described on the field.
	 */
	public void setPrivatedoctors(int privatedoctors) {
		this.privatedoctors = privatedoctors;
	}

	
}
