/*
 * Maps one stored chat message to a database row through xUtils @Column annotations, with each
 * column name matching its field name. It keeps the logged-in user's id and type, the contact or
 * group the message belongs to, sender and receiver ids and types, and the message id, type,
 * content, time, state and draft text. Every field is a plain value with a getter and a setter and
 * no logic between them.
 */
package com.zenmevo.yipeng.base.bean.db;
import com.zenmevo.base.bean.db.EntityBase;

import com.lidroid.xutils.db.annotation.Column;

public class ChatMessageDB_old extends EntityBase {

	/**
	 * The column strings, not the field names, decide the stored columns; renaming one means
	 * existing data in the old column is no longer read into that field.
	 */
	@Column(column = "loginid")
	private int loginid; // 登陆用户的ID
	@Column(column = "logintype")
	private int logintype; // 登陆用户的类型
	/**
	 * 联系人Id 【两人聊天：接收方id（若消息是失败的，则为具体联系人的id） 多人聊天：组id（groudid）】
	 */
	@Column(column = "friendid")
	private String friendid;
	/**
	 * 联系人类型 【两人聊天：接收方type（若消息是失败的，则为具体联系人type）多人聊天：固定type】
	 */
	@Column(column = "friendtype")
	private int friendtype;
	/**
	 * 组id 【两人聊天：固定为0 多人聊天：组id（不能用于判断）】
	 */
	@Column(column = "groupid")
	private int groupid;
	/**
	 * 是否是系统消息
	 */
	@Column(column = "issystem")
	private int issystem;
	@Column(column = "msgType")
	private String msgType;
	@Column(column = "content")
	private String content;
	@Column(column = "creationtime")
	private long creationtime;
	@Column(column = "senderid")
	private int senderid;
	@Column(column = "sendertype")
	private int sendertype;
	@Column(column = "receiveid")
	private int receiveid;
	@Column(column = "receivetype")
	private int receivetype;
	@Column(column = "headpic")
	private String headpic;
	/**
	 * 消息id
	 */
	@Column(column = "msgId")
	private long msgId;
	@Column(column = "name")
	private String name;
	/**
	 * State is a bare int with no range check; whatever value is set is what gets stored.
	 */
	@Column(column = "state")
	private int state;

	/**
	 * Draft text is its own column; nothing here links it to content.
	 */
	@Column(column = "drafts")
	private String drafts;

	public int getLoginid() {
		return loginid;
	}

	/**
	 * setLoginID, setLoginType and setCreationTime differ in case from their getters, so
	 * java.beans introspection sees, for example, loginID and loginid as two separate properties.
	 */
	public void setLoginID(int loginId) {
		this.loginid = loginId;
	}

	public int getLogintype() {
		return logintype;
	}

	public void setLoginType(int loginType) {
		this.logintype = loginType;
	}

	public String getFriendid() {
		return friendid;
	}

	public void setFriendid(String id) {
		this.friendid = id;
	}

	public int getFriendtype() {
		return friendtype;
	}

	public void setFriendtype(int type) {
		this.friendtype = type;
	}

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public int getIssystem() {
		return issystem;
	}

	public void setIssystem(int issystem) {
		this.issystem = issystem;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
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

	public void setCreationTime(long creationtime) {
		this.creationtime = creationtime;
	}

	public int getSenderid() {
		return senderid;
	}

	public void setSenderid(int senderid) {
		this.senderid = senderid;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSendertype() {
		return sendertype;
	}

	public void setSendertype(int sendertype) {
		this.sendertype = sendertype;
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

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getDrafts() {
		return drafts;
	}

	public void setDrafts(String drafts) {
		this.drafts = drafts;
	}
}
