/*
 * Holds one client linked to the user: identity and contact fields, grouping and audit flags,
 * message and schedule counts, the last question's time and tip, free and VIP flags, tips and a
 * monthly cost. It only stores values: each getter returns its field as set, and each setter
 * overwrites it.
 */
package com.zenmevo.yipeng.base.bean;

/**
 * 关联主动、被动注册的客户信息类,增加数据库字段时，记得去修改PatientProvider
 *
 */
public class Patient {
    /**
     * The ids, counts and flags are ints that read as 0 when never set, so 0 is also what an unset
     * value looks like.
     */
    private int clientid;
    private String name;
    private String gender;
    private String headpic;
    private String phone;
    private String tag;
    private String description;
    private int clienttype;
    private int isaudit;
    private int groupid;
    private int msgnum;
    /**
     * This is held as a long while the other numbers here are ints, and it reads 0 until set.
     */
    private long lastasktime;
    /**
     * The accessors keep the spelling laskasktip, and any code that refers to this property must
     * match that spelling.
     */
    private String laskasktip;
    private int schedulecount;
    private int mrcount;
    /**
     * Like the other int flags, it has no range check and reads 0 when unset.
     */
    private int isfree;
    private String clienttips;
    /**
     * The monthly cost is a string, so it must be parsed before it is summed or compared.
     */
    private String monthlycost;
    
    /**
     * Any value outside 0, 1 and 2 is stored unchanged, because the setter does not check the
     * range.
     */
    private int isvip;//是否是vip用户 0：普通 1vip(黄) 2vip(红)

    public int getIsvip() {
		return isvip;
	}

	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}

	public String getClienttips() {
		return clienttips;
	}

	public void setClienttips(String clienttips) {
		this.clienttips = clienttips;
	}

	public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public int getMsgnum() {
        return msgnum;
    }

    public void setMsgnum(int msgnum) {
        this.msgnum = msgnum;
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
