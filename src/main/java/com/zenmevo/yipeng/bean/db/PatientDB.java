/*
 * Caches one patient's record as a database row for the xUtils layer. Each @Column annotation
 * binds a field to a column, and plain getters and setters are the only access. Besides profile
 * data, it stores counts, consultation and billing flags, a draft with its hascaogao marker, the
 * time of the last consultation and the list's checked state. No method keeps related fields in
 * step, so callers must update caogao and hascaogao together themselves.
 */
package com.zenmevo.yipeng.bean.db;

import com.lidroid.xutils.db.annotation.Column;
import com.zenmevo.base.bean.db.EntityBase;

// 与本地数据库相联系的bean
public class PatientDB extends EntityBase {

	@Column(column = "mrcount")
	private int mrcount;// 档案病历数目
	@Column(column = "schedulecount")
	private int schedulecount;// 预约数目
	@Column(column = "clienttype")
	private int clienttype;// 客户类型

	private String headpic;// 头像url

	@Column(column = "msgnum")
	private int msgnum;// 消息数目

	/**
	 * The field is capitalised but its accessors are getGroupid/setGroupid. The setter can assign
	 * without "this" because its lower-case parameter groupid does not shadow the field.
	 */
	@Column(column = "Groupid")
	private int Groupid;// 分组的id

	@Column(column = "name")
	private String name;// 姓名

	@Column(column = "phone")
	private String phone;// 手机号

	/**
	 * Gender is a String here but an int in Doctor, so values copied between the two classes need
	 * converting.
	 */
	@Column(column = "gender")
	private String gender;// 性别

	@Column(column = "description")
	private String description;// 备注
	@Column(column = "monthlycost")
	private String monthlycost; // 包月费用

	@Column(column = "clientid")
	private int clientid; // 客户端id

	@Column(column = "tag")
	private String tag; // 患者标签

	@Column(column = "clienttips")
	private String clienttips;

	@Column(column = "isaudit")
	private int isaudit; // 是否需要审核

	@Column(column = "laskasktip")
	private String laskasktip;

	@Column(column = "isfree")
	private int isfree;// 是否免费

	@Column(column = "privatedoctor")
	private int privatedoctor;// 是否私人医生

	public int getTxtconsult() {
		return txtconsult;
	}

	public void setTxtconsult(int txtconsult) {
		this.txtconsult = txtconsult;
	}

	public int getPrivatedoctor() {
		return privatedoctor;
	}

	public void setPrivatedoctor(int privatedoctor) {
		this.privatedoctor = privatedoctor;
	}

	/**
	 * Declared after its accessors. The annotation, not the field's position, gives the column
	 * name.
	 */
	@Column(column = "txtconsult")
	private int txtconsult;// 是否支持文本咨询

	public String getClienttips() {
		return clienttips;
	}

	public void setClienttips(String clienttips) {
		this.clienttips = clienttips;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	@Column(column = "caogao")
	private String caogao; // 草稿

	/**
	 * An int flag stored apart from caogao. If the two are set out of step, it can report a draft
	 * while caogao is null or empty.
	 */
	@Column(column = "hascaogao")
	private int hascaogao;// 是否有草稿

	/**
	 * A long, so times compare numerically; an unset value reads back as 0.
	 */
	@Column(column = "lastasktime")
	private long lastasktime;// 最后咨询的时间

	/**
	 * Stored as a column, so the selection is written with the row whenever the row is saved. A
	 * new object starts unchecked because a boolean defaults to false.
	 */
	@Column(column = "isChecked")
	private boolean isChecked;// 列表中的选中状态

	public String getCaogao() {
		return caogao;
	}

	public void setCaogao(String caogao) {
		this.caogao = caogao;
	}

	public int getHascaogao() {
		return hascaogao;
	}

	public void setHascaogao(int hascaogao) {
		this.hascaogao = hascaogao;
	}

	public int getClientid() {
		return clientid;
	}

	public void setClientid(int clientid) {
		this.clientid = clientid;
	}

	public int getIsaudit() {
		return isaudit;
	}

	public void setIsaudit(int isaudit) {
		this.isaudit = isaudit;
	}

	public String getLaskasktip() {
		return laskasktip;
	}

	public void setLaskasktip(String laskasktip) {
		this.laskasktip = laskasktip;
	}

	public int getIsfree() {
		return isfree;
	}

	public void setIsfree(int isfree) {
		this.isfree = isfree;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getLastasktime() {
		return lastasktime;
	}

	public void setLastasktime(long lastasktime) {
		this.lastasktime = lastasktime;
	}

	public int getGroupid() {
		return Groupid;
	}

	public void setGroupid(int groupid) {
		Groupid = groupid;
	}

	public int getMsgnum() {
		return msgnum;
	}

	public void setMsgnum(int msgnum) {
		this.msgnum = msgnum;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getClienttype() {
		return clienttype;
	}

	public void setClienttype(int clienttype) {
		this.clienttype = clienttype;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public int getSchedulecount() {
		return schedulecount;
	}

	public void setSchedulecount(int schedulecount) {
		this.schedulecount = schedulecount;
	}

	public int getMrcount() {
		return mrcount;
	}

	public void setMrcount(int mrcount) {
		this.mrcount = mrcount;
	}

	public String getMonthlycost() {
		return monthlycost;
	}

	public void setMonthlycost(String monthlycost) {
		this.monthlycost = monthlycost;
	}
}
