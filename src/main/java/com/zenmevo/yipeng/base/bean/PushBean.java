/*
 * Flat holder for one push message: msgtype and pushtype select the kind, and the other fields are
 * ones that only some kinds fill, such as order ids, group ids, the plus fields, share data and
 * unread counts. Every accessor just reads or writes one field, and toString turns the whole
 * object into JSON with Gson, the only logic in the class. Because one object serves every kind,
 * most fields sit at 0 or null for any single message.
 */
package com.zenmevo.yipeng.base.bean;

import com.google.gson.Gson;

public class PushBean {

	/*
    * len 发送返回内容的长度
    *msg 服务的信息
    * =============
    * messagedoctor,matchPatient，refusePatient
    * ============    addplus_success  隐藏聊天按钮  im_onconsult_callbutton  显示聊天按钮
    *
    * ============sourceid id ，title标题，describe  去网页   content 网页地址
    * ============
    *
    *
    * =============
    * cnsultservicemeassage id ,payorderid
    *     cnsltservicemeassage 服务消息double order_back，order_confirm
    * */
	private String msgtype;// 当前推送的信息的类型
	/**
	 * length, like every int and long field here, is 0 unless set, so 0 cannot be told apart from
	 * a missing value.
	 */
	private int length;
	private int clientid;// 用户id
	private int receivetype;// 发送接受对象
							// 0：用户；1：管理员；2：系统广播(前端应用)
	private String name;
	/**
	 * senderid and receiveid are the two ends of a service message, while sendertype and
	 * receivetype hold the coded roles listed beside them.
	 */
	private int senderid;// 服务通信的医生id
	private int doctorid;
	private int sendertype;// 会话的发送这个
							// 0：用户；1：管理员；2：系统广播(前端应用)；3：医生
	private int id;// 专用于订单推送的id
	private int receiveid;// 服务通信的用户id
	private int isaudit;// 专用于专用于认证信息，医生认证结果：0：未认证；1：已认证；3：审核未通过

	// 专用于圈子
	private long creationtime;
	private String content;
	private int groupid;// 圈子id maingroupid
	private int maingroupid; // groupid->maingroupid，增加关注群组
	private int qunid;// 群组
	private int memberid;
	private int issystem;
	/**
	 * authstatus and authStatus below differ only in case; Gson matches field names
	 * case-sensitively by default, so each gets its own JSON key and setting one leaves the other
	 * at 0.
	 */
	private int authstatus;
	private String headpic;
	private int friendid;
	private int isfree;
	private long lastasktime;
	private String laskasktip;
	private int msgnum;//未读消息数

	private String remark;
	private String clientname;
	private String clientheadpic;
	//closedby 关闭聊天的人  closegroupchat 关闭聊天
	//天数服务的天数
	private String phone;
	private String description;
	private int clienttype;
	private String plusaddress;
	/**
	 * plusid is a long while most ids here (clientid, senderid, receiveid, groupid) are ints, so
	 * narrowing it to int would drop its high bits.
	 */
	private long plusid;
	private String plusdate;
	private String plusdescription;
	private int schedulecount;//出诊表数量
	private int mrcount;//资料上传数量
	/**
	 * Read together with msgtype: pushtype is a numeric code with the values listed below and
	 * msgtype a string, and nothing here checks that the two agree.
	 */
	private int pushtype;//消息推送的类型
	// 1聊天
	//10群聊提醒
	//11主群未读消息提醒
	//12群大小增大
	//13群加入聊天
	//21粉漱，关注自己
	//22回复
	//31分享
	private long unreadNum;//群未读消息数量
	private int authStatus;//一级权限
	private String shareTitle;//分享标题
	private String shareDescription;//分享内容
	private String shareLinked;//分享的url
	/**
	 * 64-bit like plusid, unlike the int ids above.
	 */
	private  long sessionId;//作为session的唯一标识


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

	public void setUnreadNum(long  unreadNum) {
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
	public int getIssystem() {
		return issystem;
	}
	public void setIssystem(int issystem) {
		this.issystem = issystem;
	}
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
	public int getSendertype() {
		return sendertype;
	}
	public void setSendertype(int sendertype) {
		this.sendertype = sendertype;
	}

	/**
	 * Named differently from its field: it reads msgtype, and its setter is setMsgtype. JSON from
	 * toString still uses the key msgtype because Gson goes by field names, not getter names.
	 */
	public String getMessageType() {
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

	@Override
	public String toString() {
		// A new Gson is built on each call and writes every non-static, non-transient field by
		// name. With default settings null Strings are left out while numbers always appear, so an
		// object with only msgtype "chat" and clientid 5 set prints "msgtype":"chat" and
		// "clientid":5 together with every other int and long as 0, and no other String keys.
		return new Gson().toJson(this);
	}
}
