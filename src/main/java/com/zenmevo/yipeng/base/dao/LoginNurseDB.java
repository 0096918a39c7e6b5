/*
 * Holds one nurse's profile, certification states and payout details as plain mutable fields, each
 * read and written through a matching getter and setter. No value is checked, converted or derived
 * from another field, and nothing here touches storage. An object is built empty, from a phone
 * value alone, or from all twenty-six fields at once, and single fields are then changed through
 * the setters.
 */
package com.zenmevo.yipeng.base.dao;

/**
 * No equals, hashCode or toString is defined, so comparison is by reference and printing gives the
 * default Object form.
 */
public class LoginNurseDB {

	/**
	 * 用户名
	 */
	private String phone;
	/**
	 * 
	 * 用户id
	 */
	private Integer id;
	/**
	 * 职称
	 */
	private String jobtitle;
	/**
	 * 用户头像
	 */
	private String headpic;
	/**
	 * 医鹏号
	 */
	private String yipenghao;
	/**
	 * 科室
	 */
	private String deparment;
	/**
	 * 认证信息
	 */
	private String authstatus;
	/**
	 * 用户注册认证
	 */
	private String registerAuthStatus;
	/**
	 * 用户陪护认证
	 */
	private String chaperonageAuthStatus;
	/**
	 * 所在医院
	 */
	private String hospital;
	/**
	 * 性别
	 */
	private Integer gender;
	/**
	 * 生日
	 */
	private String birthday;
	/**
	 * 个人简介
	 */
	private String introduction;
	/**
	 * 照片
	 */
	private String authphoto;
	/**
	 * 兴趣爱好
	 */
	private String interest;
	/**
	 * 个人说明
	 */
	private String description;
	/**
	 * 工作城市
	 */
	private String workcity;
	/**
	 * 护士编号
	 */
	private String nursenumber;
	/**
	 * 身份证
	 */
	private String identitycard;
	/**
	 * 收款银行
	 */
	private String bankName;
	/**
	 * 银行卡号
	 */
	private String bankCardNumber;
	/**
	 * 开户支行所在城市
	 */
	private String  bankAddress;
	/**
	 * 收款人姓名
	 */
	private String payeeName;
	/**
	 * 支付宝用户名
	 */
	private String   alipayName;
	/**
	 * 支付宝账户
	 */
	private String   alipayCardNumber;
	/**
	 * 姓名
	 */
	private String name;
	
	/**
	 * Leaves every field null, including id, which is an Integer here and so reads null rather
	 * than 0 until set.
	 */
	public LoginNurseDB() {
		super();
	}

	/**
	 * Sets phone only; for example, new LoginNurseDB(p).getId() returns null.
	 */
	public LoginNurseDB(String phone) {
		super();
		this.phone = phone;
	}

	/**
	 * Assigns each argument to the field of the same name with no checks. Most parameters are
	 * Strings, so swapping two neighbours, such as registerAuthStatus and chaperonageAuthStatus,
	 * still compiles but stores each value in the wrong field; name comes last here, so call sites
	 * must follow exactly this order.
	 */
	public LoginNurseDB(String phone, Integer id, String jobtitle, String headpic, String yipenghao,
			String deparment, String authstatus, String registerAuthStatus,
			String chaperonageAuthStatus, String hospital, Integer gender, String birthday,
			String introduction, String authphoto, String interest, String description,
			String workcity, String nursenumber, String identitycard, String bankName,
			String bankCardNumber, String bankAddress, String payeeName, String alipayName,
			String alipayCardNumber, String name) {
		super();
		this.phone = phone;
		this.id = id;
		this.jobtitle = jobtitle;
		this.headpic = headpic;
		this.yipenghao = yipenghao;
		this.deparment = deparment;
		this.authstatus = authstatus;
		this.registerAuthStatus = registerAuthStatus;
		this.chaperonageAuthStatus = chaperonageAuthStatus;
		this.hospital = hospital;
		this.gender = gender;
		this.birthday = birthday;
		this.introduction = introduction;
		this.authphoto = authphoto;
		this.interest = interest;
		this.description = description;
		this.workcity = workcity;
		this.nursenumber = nursenumber;
		this.identitycard = identitycard;
		this.bankName = bankName;
		this.bankCardNumber = bankCardNumber;
		this.bankAddress = bankAddress;
		this.payeeName = payeeName;
		this.alipayName = alipayName;
		this.alipayCardNumber = alipayCardNumber;
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * May return null; unboxing it into an int throws NullPointerException.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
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

	public String getYipenghao() {
		return yipenghao;
	}

	public void setYipenghao(String yipenghao) {
		this.yipenghao = yipenghao;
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

	/**
	 * authstatus, registerAuthStatus and chaperonageAuthStatus are three independent Strings;
	 * nothing here derives one from another or keeps them consistent, so each must be set on its
	 * own.
	 */
	public String getRegisterAuthStatus() {
		return registerAuthStatus;
	}

	public void setRegisterAuthStatus(String registerAuthStatus) {
		this.registerAuthStatus = registerAuthStatus;
	}

	public String getChaperonageAuthStatus() {
		return chaperonageAuthStatus;
	}

	public void setChaperonageAuthStatus(String chaperonageAuthStatus) {
		this.chaperonageAuthStatus = chaperonageAuthStatus;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	/**
	 * May return null, so comparing it with an int literal by == throws NullPointerException on
	 * unboxing.
	 */
	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getAuthphoto() {
		return authphoto;
	}

	public void setAuthphoto(String authphoto) {
		this.authphoto = authphoto;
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

	public String getWorkcity() {
		return workcity;
	}

	public void setWorkcity(String workcity) {
		this.workcity = workcity;
	}

	public String getNursenumber() {
		return nursenumber;
	}

	public void setNursenumber(String nursenumber) {
		this.nursenumber = nursenumber;
	}

	public String getIdentitycard() {
		return identitycard;
	}

	/**
	 * Stores the value as given, with no length or format check.
	 */
	public void setIdentitycard(String identitycard) {
		this.identitycard = identitycard;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCardNumber() {
		return bankCardNumber;
	}

	public void setBankCardNumber(String bankCardNumber) {
		this.bankCardNumber = bankCardNumber;
	}

	public String getBankAddress() {
		return bankAddress;
	}

	public void setBankAddress(String bankAddress) {
		this.bankAddress = bankAddress;
	}

	public String getPayeeName() {
		return payeeName;
	}

	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}

	public String getAlipayName() {
		return alipayName;
	}

	public void setAlipayName(String alipayName) {
		this.alipayName = alipayName;
	}

	public String getAlipayCardNumber() {
		return alipayCardNumber;
	}

	public void setAlipayCardNumber(String alipayCardNumber) {
		this.alipayCardNumber = alipayCardNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
