/*
 * Holds one doctor's profile, payout details and consultation settings as plain mutable fields,
 * each read and written through a matching getter and setter. Nothing here reads or writes
 * storage, checks a value or derives one field from another, so every value stays exactly as it
 * was passed in. An object is built empty, from a phone value alone, or from all forty fields at
 * once, and single fields are then changed through the setters.
 */
package com.zenmevo.yipeng.base.dao;

/**
 * No equals, hashCode or toString is defined, so two objects with identical field values are
 * unequal under equals and print in the default Object form.
 */
public class LoginDoctorDB {

	/**
	 * 用户名
	 */
	private String phone;
	/**
	 * 
	 * 用户id
	 */
	private int id;
	/**
	 * 类型
	 */
	private Integer userType;
	/**
	 * 职称
	 */
	private String jobtitle;
	/**
	 * 用户头像
	 */
	private String headpic;
	/**
	 * 科室
	 */
	private String deparment;
	/**
	 * 认证信息
	 */
	private String authstatus;
	/**
	 * A free-form String with no format check; in the full constructor it sits between authstatus
	 * and hospital.
	 */
	private String tdcode;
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
	 * 邮箱
	 */
	private String email;
	/**
	 * 个人简介
	 */
	private String introduction;
	/**
	 * 姓名
	 */
	private String name;
	/**
	 * 医鹏号
	 */
	private String yipenghao;
	/**
	 * 兴趣爱好
	 */
	private String interest;
	/**
	 * 个人说明
	 */
	private String description;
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
	 * The flag fields from here down to isPhoneConsult are Strings, not Integer or boolean, so
	 * whatever encoding callers use is stored verbatim and never parsed or normalised here.
	 */
	private String    cybersquat;//是否抢占
	
	private String	busystatus;//在线状态
	
	private String	showdetail;//是否显示详细医师简介
	
	private String	answerphone;//接听电话号码
	
	private String	authphoto;//认证图片
	
	/**
	 * The cost fields are Strings, so amounts are not parsed, rounded or range-checked; any
	 * arithmetic needs the caller to convert first, and Integer.parseInt or new BigDecimal throws
	 * NumberFormatException on text such as an empty string.
	 */
	private String	monthlycost;//包月咨询费
	
	private String	weeklycost;//包周
	
	private String	onetimecost;//单次
	
	private String	phonecost;//电话
	
	/**
	 * This String and the Integer phoneconsult below both concern phone consultation, but they are
	 * separate fields; nothing here keeps them in step, so setting one leaves the other unchanged.
	 */
	private String	isPhoneConsult;//能否电话咨询   
	/**
	 * 是否支持图文
	 */
	private Integer	txtconsult;
	/**
	 * An Integer wrapper like the fields around it, so it reads null until set, unlike the
	 * primitive id, which reads 0.
	 */
	private Integer	plossign;
	private Integer	regvarvisit;
	private Integer	phoneconsult;
	/**
	 * 是否免费
	 */
	private Integer	isfree;
	/**
	 * 是否加私有医生，为1表示加
	 */
	private Integer	privatedoctors;
	
	/**
	 * 是否是专家，1：是、0：否
	 */
	private Integer isSpecialist;

	
	/**
	 * Leaves every reference field null and id at 0; an id of 0 therefore cannot be told apart
	 * from one that was never assigned.
	 */
	public LoginDoctorDB() {
		super();
	}

	/**
	 * Sets phone only; for example, new LoginDoctorDB(p).getId() returns 0 and getName() returns
	 * null.
	 */
	public LoginDoctorDB(String phone) {
		super();
		this.phone = phone;
	}

	/**
	 * Assigns each argument to the field of the same name with no checks. Many neighbouring
	 * parameters share type String, such as bankName, bankCardNumber and bankAddress, so a call
	 * that swaps two of them still compiles and silently stores each value in the other's field;
	 * call sites must keep exactly this order.
	 */
	public LoginDoctorDB(String phone, int id, Integer userType, String jobtitle, String headpic,
			String deparment, String authstatus, String tdcode, String hospital, Integer gender,
			String birthday, String email, String introduction, String name, String yipenghao,
			String interest, String description, String bankName, String bankCardNumber,
			String bankAddress, String payeeName, String alipayName, String alipayCardNumber,
			String cybersquat, String busystatus, String showdetail, String answerphone,
			String authphoto, String monthlycost, String weeklycost, String onetimecost,
			String phonecost, String isPhoneConsult, Integer txtconsult, Integer plossign,
			Integer regvarvisit, Integer phoneconsult, Integer isfree, Integer privatedoctors,
			Integer isSpecialist) {
		super();
		this.phone = phone;
		this.id = id;
		this.userType = userType;
		this.jobtitle = jobtitle;
		this.headpic = headpic;
		this.deparment = deparment;
		this.authstatus = authstatus;
		this.tdcode = tdcode;
		this.hospital = hospital;
		this.gender = gender;
		this.birthday = birthday;
		this.email = email;
		this.introduction = introduction;
		this.name = name;
		this.yipenghao = yipenghao;
		this.interest = interest;
		this.description = description;
		this.bankName = bankName;
		this.bankCardNumber = bankCardNumber;
		this.bankAddress = bankAddress;
		this.payeeName = payeeName;
		this.alipayName = alipayName;
		this.alipayCardNumber = alipayCardNumber;
		this.cybersquat = cybersquat;
		this.busystatus = busystatus;
		this.showdetail = showdetail;
		this.answerphone = answerphone;
		this.authphoto = authphoto;
		this.monthlycost = monthlycost;
		this.weeklycost = weeklycost;
		this.onetimecost = onetimecost;
		this.phonecost = phonecost;
		this.isPhoneConsult = isPhoneConsult;
		this.txtconsult = txtconsult;
		this.plossign = plossign;
		this.regvarvisit = regvarvisit;
		this.phoneconsult = phoneconsult;
		this.isfree = isfree;
		this.privatedoctors = privatedoctors;
		this.isSpecialist = isSpecialist;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getId() {
		return id;
	}

	/**
	 * The parameter is a primitive int, so id can be changed but never set to null the way the
	 * Integer fields can.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * May return null; unboxing the result into an int, for example by comparing it with == to an
	 * int literal or switching on it, throws NullPointerException.
	 */
	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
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

	/**
	 * May return null, so the same unboxing care applies as for getUserType.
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

	public String getYipenghao() {
		return yipenghao;
	}

	public void setYipenghao(String yipenghao) {
		this.yipenghao = yipenghao;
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

	public String getAnswerphone() {
		return answerphone;
	}

	public void setAnswerphone(String answerphone) {
		this.answerphone = answerphone;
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

	public String getPhonecost() {
		return phonecost;
	}

	public void setPhonecost(String phonecost) {
		this.phonecost = phonecost;
	}

	public String getIsPhoneConsult() {
		return isPhoneConsult;
	}

	public void setIsPhoneConsult(String isPhoneConsult) {
		this.isPhoneConsult = isPhoneConsult;
	}

	public Integer getTxtconsult() {
		return txtconsult;
	}

	public void setTxtconsult(Integer txtconsult) {
		this.txtconsult = txtconsult;
	}

	public Integer getPlossign() {
		return plossign;
	}

	public void setPlossign(Integer plossign) {
		this.plossign = plossign;
	}

	public Integer getRegvarvisit() {
		return regvarvisit;
	}

	public void setRegvarvisit(Integer regvarvisit) {
		this.regvarvisit = regvarvisit;
	}

	public Integer getPhoneconsult() {
		return phoneconsult;
	}

	public void setPhoneconsult(Integer phoneconsult) {
		this.phoneconsult = phoneconsult;
	}

	/**
	 * May return null; no value is enforced here, so callers must decide how to treat null or
	 * values other than the ones they expect.
	 */
	public Integer getIsfree() {
		return isfree;
	}

	public void setIsfree(Integer isfree) {
		this.isfree = isfree;
	}

	public Integer getPrivatedoctors() {
		return privatedoctors;
	}

	/**
	 * Accepts any Integer, including null or values other than 1; the meaning in the field comment
	 * is not enforced by this setter.
	 */
	public void setPrivatedoctors(Integer privatedoctors) {
		this.privatedoctors = privatedoctors;
	}

	public Integer getIsSpecialist() {
		return isSpecialist;
	}

	/**
	 * Accepts any Integer, including null; the 1 and 0 values named in the field comment are not
	 * checked here.
	 */
	public void setIsSpecialist(Integer isSpecialist) {
		this.isSpecialist = isSpecialist;
	}
}
