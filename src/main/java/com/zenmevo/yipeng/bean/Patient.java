/*
 * Holds one patient entry as plain fields, with one getter and one setter for each of its eighteen
 * fields. Nothing is validated or derived. The field names match the keys quoted in the inline
 * sample comments, such as clientid and lastasktime. Yes/no states like isaudit and isfree are
 * ints rather than booleans, so an unset field reads 0 and callers compare numbers.
 */
package com.zenmevo.yipeng.bean;

/**
 * 机构端 ，病人bean
 */
public class Patient {
    private int clientid;//"clientid": 3252
    /**
     * Being an int, isaudit reads 0 both when the value sent was 0 and when it was never set; the
     * sample value is 0.
     */
    private int isaudit;// "isaudit": 0,//是否认证
    /**
     * laskasktip is a ready-made display string, as the sample shows. It is spelled laskasktip,
     * unlike lastasktime, and any name-based mapping must use that exact spelling.
     */
    private String laskasktip;//"laskasktip": "最近服务:门诊记录:2天前",
    /**
     * isfree is an int flag; its field comment ties it to pinning on top, whatever the name
     * suggests. The sample value is 0.
     */
    private int isfree;//"isfree": 0,//是否置顶
    private String name;
    /**
     * The sample 1425915722000 has thirteen digits, a millisecond count beyond int range, so this
     * field must stay long.
     */
    private long lastasktime;// "lastasktime": 1425915722000,//最新服务日期时间戳
    private String headpic;
    /**
     * groupid is an int, so an unset value reads 0, the same value the sample comment gives the
     * default group.
     */
    private int groupid;// "groupid": 0,//默认分组
    /**
     * msgnum is a plain count with no upper bound enforced here; the sample is 0.
     */
    private int msgnum;//"msgnum": 0,//消息数量
    private String phone;
    /**
     * The sample shows description arriving as null, so display code should guard it before use.
     */
    private String description;//"description": null,
    /**
     * clienttype is a numeric code, 3 in the sample; its meanings are not defined in this class.
     */
    private int clienttype;//"clienttype": 3,//客户类型
    /**
     * schedulecount and mrcount are independent counts, 2 and 0 in the samples, and nothing here
     * keeps them in step with any list.
     */
    private int schedulecount;// "schedulecount": 2,//日程数量
    private int mrcount;//"mrcount": 0//门诊数量
    /**
     * monthlycost is kept as a String, so any arithmetic on it needs parsing first, and it may be
     * null.
     */
    private String monthlycost;
    private String tag;
    private String gender;
    private String clienttips;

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
