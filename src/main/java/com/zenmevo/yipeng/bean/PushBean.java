/*
 * Holds one push message as a flat set of fields shared by several kinds of push: service
 * requests, renewals, group chats, group member changes and subscriptions. content, creationtime,
 * pushtype and clientheadpic are common to all kinds. Only the fields of the kind being carried
 * get values, and the rest stay 0 or null, so a reader should check pushtype before trusting
 * kind-specific fields. The class does no checks or conversions, and each of its thirty-four
 * fields has exactly one getter and one setter.
 */
package com.zenmevo.yipeng.bean;

/**
 * 推送消息bean
 * 包含 申请服务、续费、群聊、群聊成员变化 功能
 */
public class PushBean {
    /***************申请服务***************/
    private int id;
    //病人id
    private int clientid;
    //头像连接
    private String headpic;
    //发送方类型 1：普通用户 2：医生 3:机构
    private int sendertype;
    //消息类型，1文本，2图片 3 语音
    private String msgtype;
    //发送者名称
    private String name;
    //接收者种类
    private int receivetype;
    //接收者id
    private int receiveid;
    //消息长度
    private int length;
    //是否认证
    private int isaudit;
    //最新服务时间
    private String laskasktip;
    //是否置顶
    private int isfree;
    //病友更新服务日期，精确到天
    private long lastasktime;
    //机构推送，病人groupid
    private int groupid;
    //机构推送：未读服务申请消息数
    private int msgnum;
    //手机号
    private String phone;
    //"description": null,
    private String description;
    //客户类型
    private int clienttype;
    //日程数量
    private int schedulecount;
    //门诊数量
    private int mrcount;
    /***************续费***************/
    //remark": "sad",//secret
    private String remark;
    /***************群聊***************/
    //"qunid": 14,   //群主键id
    private int qunid;
    //"maingroupid": 22//群编号
    private int maingroupid;
    //"senderid": 26,
    private int senderid;
    /***************群聊成员变化***************/
    //"memberid": 26,//成员id
    private int memberid;
    /***************推送subscriptions***************/
    private int authstatus;//"authstatus": 1
    //"doctorid": 125  医生推送
    private int doctorid;
    //"friendid": 4016 机构idunique;
    private int friendid;
    //机构推送新病人，病人名称
    private String clientname;
    //"issystem":false
    private int issystem;
    /***************共有推送***************/
    //发送消息内容
    private String content;
    //发送消息时间
    private long creationtime;
    //推送类型
    private int pushtype;
    //病人头像
    private String clientheadpic;

    /**
     * clientheadpic is in the common group and holds the patient's picture, while headpic, in the
     * service-request group, is a separate link; the two are not interchangeable.
     */
    public String getClientheadpic() {
        return clientheadpic;
    }

    public void setClientheadpic(String clientheadpic) {
        this.clientheadpic = clientheadpic;
    }

    /**
     * clientname is the patient name in an organization push about a new patient, while name holds
     * the sender name, so the two can differ within one push.
     */
    public String getClientname() {
        return clientname;
    }

    public void setClientname(String clientname) {
        this.clientname = clientname;
    }

    /**
     * remark is filled only by the renewal kind of push, and it stays null for the others.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * maingroupid is the group number and qunid is the group's key id. These are different values
     * for the same group and must not be swapped when looking a group up.
     */
    public int getMaingroupid() {
        return maingroupid;
    }

    public void setMaingroupid(int maingroupid) {
        this.maingroupid = maingroupid;
    }

    public int getQunid() {
        return qunid;
    }

    public void setQunid(int qunid) {
        this.qunid = qunid;
    }

    /**
     * memberid is set for a group member change and names the member concerned; senderid belongs
     * to chat messages instead.
     */
    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    /**
     * issystem is an int although the sample in its field comment shows false, so read it as a
     * number that defaults to 0.
     */
    public int getIssystem() {
        return issystem;
    }

    public void setIssystem(int issystem) {
        this.issystem = issystem;
    }

    /**
     * doctorid and friendid both come with subscription pushes. doctorid is set for a doctor push,
     * and its field comment marks friendid as an organization id.
     */
    public int getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(int doctorid) {
        this.doctorid = doctorid;
    }

    public int getFriendid() {
        return friendid;
    }

    public void setFriendid(int friendid) {
        this.friendid = friendid;
    }

    public int getAuthstatus() {
        return authstatus;
    }

    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * creationtime is a long, wide enough for a millisecond time stamp, and belongs to every push
     * kind.
     */
    public long getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(long creationtime) {
        this.creationtime = creationtime;
    }

    public int getSenderid() {
        return senderid;
    }

    public void setSenderid(int senderid) {
        this.senderid = senderid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClientid() {
        return clientid;
    }

    public void setClientid(int clientid) {
        this.clientid = clientid;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    /**
     * The field comment gives these codes: 1 is an ordinary user, 2 a doctor and 3 an
     * organization. Any other value has no meaning defined here.
     */
    public int getSendertype() {
        return sendertype;
    }

    public void setSendertype(int sendertype) {
        this.sendertype = sendertype;
    }

    /**
     * msgtype is a String though its codes are numeric (1 text, 2 image, 3 voice), so compare it
     * with "1", "2" or "3" rather than as an int.
     */
    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getReceivetype() {
        return receivetype;
    }

    public void setReceivetype(int receivetype) {
        this.receivetype = receivetype;
    }

    public int getReceiveid() {
        return receiveid;
    }

    public void setReceiveid(int receiveid) {
        this.receiveid = receiveid;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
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

    /**
     * Its field comment says lastasktime is exact only to the day, so the time-of-day part of this
     * long should not be relied on.
     */
    public long getLastasktime() {
        return lastasktime;
    }

    public void setLastasktime(long lastasktime) {
        this.lastasktime = lastasktime;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    /**
     * In an organization push, msgnum counts unread service-request messages; it reads 0 for other
     * kinds.
     */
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

    /**
     * pushtype is the one field that says which group of fields is filled, and its values are not
     * listed in this class.
     */
    public int getPushtype() {
        return pushtype;
    }

    public void setPushtype(int pushtype) {
        this.pushtype = pushtype;
    }
}
