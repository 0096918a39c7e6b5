/*
 * Carries one push notification's data as a flat mutable object: chat-message fields (sender,
 * receiver, content, type, length), group and member ids, appointment-slot ("plus") details,
 * share-card text, pending counts and session flags. Each field is private and is reached only
 * through its own getter and setter pair. No setter validates its value, and no setter ties one
 * field to another, so any combination of values can be stored. toString turns the whole object
 * into JSON with Gson, which is where the field names become visible as text.
 */
package com.zenmevo.base.bean;

import com.google.gson.Gson;

public class PushBean {
	private String name;//医生姓名
	/**
	 * plusid is a long, unlike the int ids further down, so a value above Integer.MAX_VALUE
	 * (2147483647) fits here but would not fit doctorid or qunid.
	 */
	private long plusid;
	private String plusdate;//加号日期
	private String plusaddress;//加号地址
	private String plusdescription;//加号说明
	private String remark;
	/**
	 * sessionId and unreadNum are longs and start at 0 on a new object, so a count or session that
	 * was never set cannot be told apart from a real 0.
	 */
	private long sessionId;
	private long unreadNum;
	/**
	 * authStatus and the lowercase authstatus further down are two separate fields, read by
	 * getAuthStatus and getAuthstatus. Setting one leaves the other at 0, and toString emits both
	 * keys.
	 */
	private int authStatus;
	private int doctorid;
    private int maingroupid;
    private int qunid;
    private String clientname;
    private String clientheadpic;
    private int groupid;
    private int memberid;
    private int issystem;
    private int friendid;
    private int authstatus;
    private String content;
    private long creationtime;
    private int senderid;
    private int sendertype;
    private int id;
    private int clientid;
    private String headpic;
    private String msgtype;
    private int receivetype;
    private int receiveid;
    private int length;
    private int schedulecount; //预约提醒待处理项
    private int mrcount; //预约提醒待处理项
    private int pushtype;
	private String shareTitle;
	private String shareDescription;
	private String shareLinked;
	private int msgnum; //行政消息总数
	private String phone;
	private String description;
	private int clienttype;
	/**
	 * An object on which setIsaudit was never called holds 0 here, and the same holds for isfree.
	 */
	private int isaudit; //1表示要审核
	private int isfree;  //1表示免费建立会话
	private long lastasktime;
	private String laskasktip;
    
    public long getSessionId() {
		return sessionId;
	}
	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public String getShareDescription() {
		return shareDescription;
	}
	public void setShareDescription(String shareDescription) {
		this.shareDescription = shareDescription;
	}
	public String getShareLinked() {
		return shareLinked;
	}
	public void setShareLinked(String shareLinked) {
		this.shareLinked = shareLinked;
	}
	public int getAuthStatus() {
		return authStatus;
	}
	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}
	public long getUnreadNum() {
		return unreadNum;
	}
	public void setUnreadNum(long unreadNum) {
		this.unreadNum = unreadNum;
	}
	public long getPlusid() {
		return plusid;
	}
	public void setPlusid(long plusid) {
		this.plusid = plusid;
	}
	public String getPlusdate() {
		return plusdate;
	}
	public void setPlusdate(String plusdate) {
		this.plusdate = plusdate;
	}
	public String getPlusaddress() {
		return plusaddress;
	}
	public void setPlusaddress(String plusaddress) {
		this.plusaddress = plusaddress;
	}
	public String getPlusdescription() {
		return plusdescription;
	}
	public void setPlusdescription(String plusdescription) {
		this.plusdescription = plusdescription;
	}
	public String getClientheadpic() {
		return clientheadpic;
	}
	public void setClientheadpic(String clientheadpic) {
		this.clientheadpic = clientheadpic;
	}
	public String getClientname() {
		return clientname;
	}
	public void setClientname(String clientname) {
		this.clientname = clientname;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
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
	public int getMemberid() {
		return memberid;
	}
	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}
    public int getIssystem(){
        return this.issystem;
    }
    public void setIssystem(int issystem){
        this.issystem=issystem;
    }
    public int getDoctorid() {
		return doctorid;
	}
	public void setDoctorid(int doctorid) {
		this.doctorid = doctorid;
	}
    public int getFriendid(){
        return this.friendid;
    }

    public void setFriendid(int friendid){
        this.friendid = friendid;
    }

    /**
     * Reads the lowercase authstatus field, not the authStatus field that getAuthStatus at the top
     * of the class reads, so the two getters can return different values.
     */
    public int getAuthstatus(){
        return this.authstatus;
    }

    public void setAuthstatus(int authstatus){
        this.authstatus = authstatus;
    }

    public String getContent(){
        return this.content;
    }

    public void setContent(String content){
        this.content = content;
    }

    public long getCreationtime(){
        return this.creationtime;
    }

    public void setCreationtime(long creationtime){
        this.creationtime = creationtime;
    }

    public int getSenderid(){
        return this.senderid;
    }

    public void setSenderid(int senderid){
        this.senderid = senderid;
    }

    /**
     * Returns the plain int id of this record; it is stored apart from sessionId and plusid, and
     * each of them has its own setter.
     */
    public int getId(){
        return this.id;
    }

    public void setId(int id){
        this.id = id;
    }

    public int getClientid(){
        return this.clientid;
    }

    public void setClientid(int clientid){
        this.clientid = clientid;
    }

    public String getHeadpic(){
        return this.headpic;
    }

    public void setHeadpic(String headpic){
        this.headpic = headpic;
    }

    public int getSendertype(){
        return this.sendertype;
    }

    public void setSendertype(int sendertype){
        this.sendertype = sendertype;
    }

    /**
     * The getter is named getMessageType but the setter is setMsgtype, so JavaBeans introspection,
     * which pairs getX with setX, sees two different properties. Gson in toString goes by field
     * name, so the JSON key is still msgtype.
     */
    public String getMessageType(){
        return this.msgtype;
    }

    public void setMsgtype(String msgtype){
        this.msgtype = msgtype;
    }

    public String getName(){
        return this.name;
    }

    public void setName(String name){
        this.name = name;
    }

    public int getReceivetype(){
        return this.receivetype;
    }

    public void setReceivetype(int receivetype){
        this.receivetype = receivetype;
    }

    public int getReceiveid(){
        return this.receiveid;
    }
    public void setReceiveid(int receiveid){
        this.receiveid = receiveid;
    }
    public int getLength(){
        return this.length;
    }

    public void setLength(int length){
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
	public int getPushtype() {
		return pushtype;
	}
	public void setPushtype(int pushtype) {
		this.pushtype = pushtype;
	}
	
	/**
	 * Builds a new Gson on every call and serializes every field by reflection, keyed by field
	 * name. With Gson's default settings, null String fields are left out while primitive fields
	 * appear even at 0. For example, a fresh PushBean prints "id":0 but no "content" key.
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	
}
