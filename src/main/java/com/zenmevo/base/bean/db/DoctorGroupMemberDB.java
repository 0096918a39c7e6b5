/*
 * Stores one member of a group chat as a table row through xUtils column annotations. Each row
 * links the group id, the owner id and the member id with the member's profile fields and two 0/1
 * flags. The row id comes from EntityBase. init fills all fields at once from a DoctorFriendDB
 * record, so a member row can be built from a friend entry.
 */
package com.zenmevo.base.bean.db;

import com.zenmevo.base.dao.DoctorFriendDB;
import com.lidroid.xutils.db.annotation.Column;

/**
 * 群聊成员实体
 */
public class DoctorGroupMemberDB extends EntityBase{


    @Column(column = "qunid")
	private int qunid;
	public int getOwnerid() {
		return ownerid;
	}
	public void setOwnerid(int ownerid) {
		this.ownerid = ownerid;
	}
	public int getMemberid() {
		return memberid;
	}
	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}
	@Column(column = "ownerid")
	private int ownerid;
    @Column(column = "memberid")
	private int memberid;
    @Column(column = "headpic")
	private String headpic;
    @Column(column = "name")
	private String name;
    @Column(column = "phone")
	private String phone;
    @Column(column = "hospital")
	private String hospital;
    @Column(column = "department")
	private String department;
    @Column(column = "jobtitle")
	private String jobtitle;
    @Column(column = "introduction")
	private String introduction;
    @Column(column = "yipenghao")
	private String yipenghao;
    /***
     * 是否为好友 0：不是  1：是
     */
    @Column(column = "isfriend")
    private int isfriend;

    /***
     * 是否为群组成员 0：不是  1：是
     */
    @Column(column = "isgroup")
    private int isgroup;

    public String getHeadpic() {
        return headpic;
    }
    public void setHeadpic(String headpic) {
        this.headpic = headpic;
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
    public String getJobtitle() {
        return jobtitle;
    }
    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }
    public String getIntroduction() {
        return introduction;
    }
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
    public String getYipenghao() {
        return yipenghao;
    }
    public void setYipenghao(String yipenghao) {
        this.yipenghao = yipenghao;
    }

    public int getIsfriend() {
        return isfriend;
    }

    public void setIsfriend(int isfriend) {
        this.isfriend = isfriend;
    }

    public int getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(int isgroup) {
        this.isgroup = isgroup;
    }

    public int getQunid() {
        return qunid;
    }

    public void setQunid(int qunid) {
        this.qunid = qunid;
    }

    /**
     * Copies the profile fields from friendDB and takes the group, owner and flag values from the
     * arguments. For example, init(5, 10, 1, 1, f) where f's friendid is 42 gives qunid 5, ownerid
     * 10, memberid 42, isfriend 1 and isgroup 1. friendDB must not be null, since its getters are
     * called at once. The inherited row id is not touched.
     */
    public void init(int qunid,int ownerid,int isfriend,int isgroup, DoctorFriendDB friendDB){
        this.setDepartment(friendDB.getDepartment());
        this.setHeadpic(friendDB.getHeadpic());
        this.setHospital(friendDB.getHospital());
        this.setIntroduction(friendDB.getIntroduction());
        this.setIsfriend(isfriend);
        this.setIsgroup(isgroup);
        this.setJobtitle(friendDB.getJobtitle());
        // The member id comes from getFriendid, not from any member field of the friend record.
        this.setMemberid(friendDB.getFriendid());
        this.setName(friendDB.getName());
        this.setOwnerid(ownerid);
        this.setPhone(friendDB.getPhone());
        this.setQunid(qunid);
        this.setYipenghao(friendDB.getYipenghao());
    }
}
