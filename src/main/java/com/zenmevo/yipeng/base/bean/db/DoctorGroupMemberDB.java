/*
 * Carries one group-member row for xUtils, with each field mapped to the column named in its
 * @Column, and inherits its @Id key _id from the EntityBase in this same package. A row can be
 * filled field by field through the setters, or in one step by init. init copies a friend record's
 * profile and adds the group, owner and two flag values passed in by the caller. Nothing here ties
 * memberid, ownerid and qunid together or checks them.
 */
package com.zenmevo.yipeng.base.bean.db;

import com.zenmevo.yipeng.base.dao.DoctorFriendDB;
import com.lidroid.xutils.db.annotation.Column;

/**
 * 群成员表
 *
 */
@SuppressWarnings("unused")
public class DoctorGroupMemberDB extends EntityBase {
    @Column(column = "department")
    private String department;
    @Column(column = "headpic")
    private String headpic;
    @Column(column = "hospital")
    private String hospital;
    @Column(column = "introduction")
    private String introduction;
    @Column(column = "isfriend")//是否好友
    private int isfriend;
    @Column(column = "isgroup")//是否组长 1是 0否
    private int isgroup;
    @Column(column = "jobtitle")
    private String jobtitle;
    /**
     * init fills this from the friend record's getFriendid, so it holds the friend's id, not this
     * row's own key.
     */
    @Column(column = "memberid")
    private int memberid;
    @Column(column = "name")
    private String name;
    @Column(column = "ownerid")
    private int ownerid;
    @Column(column = "phone")
    private String phone;
    @Column(column = "qunid")
    private int qunid;
    @Column(column = "yipenghao")
    private String yipenghao;

    /**
     * Leaves strings null and ints 0, so a row that is never filled has isfriend and isgroup both
     * 0.
     */
    public DoctorGroupMemberDB() {
    }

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
     * Copies nine fields from doctorFriendDB and sets the other four from the arguments, with
     * isOwner going into isgroup. doctorFriendDB must not be null: the first getter call would
     * throw NullPointerException before any field changes. Values are copied as returned, so a
     * null name or phone stays null. The inherited _id is left alone, so calling this on a row
     * already loaded keeps its key.
     */
    public void init(int groupID, int ownerID, int isFriend, int isOwner, DoctorFriendDB doctorFriendDB) {
        setDepartment(doctorFriendDB.getDepartment());
        setHeadpic(doctorFriendDB.getHeadpic());
        setHospital(doctorFriendDB.getHospital());
        setIntroduction(doctorFriendDB.getIntroduction());
        setIsfriend(isFriend);
        setIsgroup(isOwner);
        setJobtitle(doctorFriendDB.getJobtitle());
        setMemberid(doctorFriendDB.getFriendid());
        setName(doctorFriendDB.getName());
        setOwnerid(ownerID);
        setPhone(doctorFriendDB.getPhone());
        setQunid(groupID);
        setYipenghao(doctorFriendDB.getYipenghao());
    }
}
