/*
 * Stores one doctor's profile as a row for the xUtils database layer. Each @Column annotation
 * names the column behind a private field, and plain getters and setters are the only access.
 * Prices, status values and contact details are Strings, while gender, plossign, regvarvisit,
 * phoneconsult, txtconsult, privatedoctor, isfree and cybersquattingnum are ints. Nothing is
 * validated or converted, so a cost string is stored exactly as given and an unset int reads back
 * as 0.
 */
package com.zenmevo.yipeng.bean.db;

import com.lidroid.xutils.db.annotation.Column;
import com.zenmevo.base.bean.db.EntityBase;

/**
 * 医生信息
 */
public class Doctor extends EntityBase {
	/**
	 * The costs here, in weeklycost and in onetimecost are Strings, so any arithmetic on them
	 * needs parsing by the caller. An unset cost reads back as null rather than zero.
	 */
	@Column(column = "monthlycost")
	private String monthlycost; // 包月费用

	@Column(column = "weeklycost")
	private String weeklycost; // 包周套餐

	@Column(column = "jobtitle")
	private String jobtitle; // 医生职位

	@Column(column = "cybersquat")
	private String cybersquat; // 网络抢位

	@Column(column = "authstatus")
	private String authstatus; // 认证状态

	@Column(column = "name")
	private String name; // 医生的名字

	/**
	 * Gender is an int here but a String in PatientDB, so copying a value between the two classes
	 * needs an explicit conversion.
	 */
	@Column(column = "gender")
	private int gender; // 医生的性别

	@Column(column = "birthday")
	private String birthday; // 生日

	/**
	 * The accessors for this field are getDid and setDid, with a lower-case d, while the column
	 * keeps the mixed-case name dId. The setter's parameter is called id, but it writes only this
	 * field.
	 */
	@Column(column = "dId")
	private int dId; // ID

	@Column(column = "email")
	private String email;// 邮箱

	@Column(column = "yipenghao")
	private String yipenghao;

	@Column(column = "hospital")
	private String hospital;

	/**
	 * The column name and the getDeparment/setDeparment accessors use this spelling. Code that
	 * looks for a column or accessor spelled "department" will not find them.
	 */
	@Column(column = "deparment")
	private String deparment;

	@Column(column = "authphoto")
	private String authphoto; // 认证图片链接

	@Column(column = "phone")
	private String phone;

	@Column(column = "introduction")
	private String introduction; // 医生的介绍

	@Column(column = "answerphone")
	private String answerphone; // 医生回电电话

	@Column(column = "headpic")
	private String headpic; // 医生头像

	@Column(column = "showdetail")
	private String showdetail;

	@Column(column = "tdcode")
	private String tdcode;

	@Column(column = "busystatus")
	private String busystatus; // 忙碌状态

	/**
	 * An int column, so an unset value reads back as 0. The same holds for regvarvisit,
	 * phoneconsult, txtconsult, privatedoctor and isfree.
	 */
	@Column(column = "plossign")
	private int plossign; // 加号

	@Column(column = "regvarvisit")
	private int regvarvisit;

	@Column(column = "phoneconsult")
	private int phoneconsult;
	@Column(column = "interest")
	private String interest;
	@Column(column = "description")
	private String description;

	@Column(column = "onetimecost")
	private String onetimecost; // 包单次费用

	@Column(column = "privatedoctor")
	private int privatedoctor;// 是否私人医生
	@Column(column = "isfree")
	private int isfree; // 是否收费

	public int getIsfree() {
		return isfree;
	}

	public void setIsfree(int isfree) {
		this.isfree = isfree;
	}

	public int getPrivatedoctor() {
		return privatedoctor;
	}

	public void setPrivatedoctor(int privatedoctor) {
		this.privatedoctor = privatedoctor;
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

	public String getOnetimecost() {
		return onetimecost;
	}

	public void setOnetimecost(String onetimecost) {
		this.onetimecost = onetimecost;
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

	/**
	 * Declared after its own accessors and between method bodies. The annotation, not the field's
	 * position in the source, sets its column name.
	 */
	@Column(column = "txtconsult")
	private int txtconsult;// 是否支持文本咨询

	public int getDid() {
		return dId;
	}

	public void setDid(int id) {
		this.dId = id;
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

	public String getYipenghao() {
		return yipenghao;
	}

	public void setYipenghao(String yipenghao) {
		this.yipenghao = yipenghao;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAuthphoto() {
		return authphoto;
	}

	public void setAuthphoto(String authphoto) {
		this.authphoto = authphoto;
	}

	/**
	 * Also declared among the methods. It is an int column next to the String-typed cybersquat
	 * field, and no code here keeps the two in step.
	 */
	@Column(column = "cybersquattingnum")
	private int cybersquattingnum;

	public int getCybersquattingnum() {
		return cybersquattingnum;
	}

	public void setCybersquattingnum(int cybersquattingnum) {
		this.cybersquattingnum = cybersquattingnum;
	}
}
