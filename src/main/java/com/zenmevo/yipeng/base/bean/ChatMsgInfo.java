/*
 * Holds one chat response: an error code and message, a head-picture string and two ChatMsg lists.
 * getList chooses between the two lists, so one reader can handle either kind of response. ChatMsg
 * is a static nested class that carries the per-message fields: sender and receiver, content,
 * share data, plus-prefixed fields, group and member ids, and client details.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.base.Interface.IInfo;

import java.util.List;

public class ChatMsgInfo implements IInfo{
	
	private int errorcode;
    private String errormsg;
    private String clientheadpic;//医生头像
    private List<ChatMsg> msglist;//历史聊天记录聊天记录
    private List<ChatMsg> messages;//轮询会话记录
    
    public String getClientheadpic() {
		return clientheadpic;
	}
	public void setClientheadpic(String clientheadpic) {
		this.clientheadpic = clientheadpic;
	}
	public int getErrorcode() {
		return errorcode;
	}
	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}
	public String getErrormsg() {
		return errormsg;
	}
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
	/**
	 * Prefers messages over msglist. Any non-null messages wins, even an empty one, and msglist is
	 * then ignored. For example, with messages set to an empty list and msglist holding 5 items,
	 * the result is the empty list. Only a null messages falls back to msglist, which may itself
	 * be null.
	 */
	@Override
	public List<?> getList() {
		return messages != null ? messages : msglist;
	}
	/**
	 * This is the only list setter in the class. Giving it a non-null value hides msglist from
	 * getList.
	 */
	public void setMessages(List<ChatMsg> messages) {
		this.messages = messages;
	}
	
	/**
	 * Several accessor pairs do not share a name. The id field is read by getMessageID but written
	 * by setId, and msgtype is read by getMessageType but written by setMsgtype. Code that matches
	 * getters to setters by name will not pair these.
	 */
	public static class ChatMsg{
		 private String headpic;            //发送方的头像
		 private String content;         //发送的内容
		 private long creationtime;    //消息创建时间
		 private int senderid;            //发送者id
		 private int sendertype;        //发送者类型
		 private int id;    	       //消息ID
		 private String msgtype;
		 private String name;        //发送者名字
	     private int receivetype;    //接收者类型
	     private int receiveid;        //接受者ID
	     private int length;
	     private String shareTitle;
	     private String shareLinked;
	     private String shareDescription;
	     /**
	      * plusid is a long while the other ids are ints, and plusdate is a String while
	      * creationtime is a long.
	      */
	     private long plusid;
	     private String plusdate;
	     private String plusaddress;
	     private String plusdescription;
	     
	     private int issystem;//是否是系统发的消息  1是0否
	     private String remark;
	     
	     
	     
		/**
		 * qunid, memberid, doctorid and friendid are declared below their accessors. Java allows
		 * fields anywhere in the class body, so the order has no effect.
		 */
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
		
		private int qunid;
	     private int memberid;
	     private int doctorid;
	     private int friendid;
	     
	     
	     /**
	      * This clientheadpic belongs to each message and is separate from the outer ChatMsgInfo
	      * field of the same name.
	      */
	     private String clientheadpic;//客户头像
		 private int clientid;//客户id
		 private String clientname;//客户名称
		 
		 public String getClientheadpic() {
				return clientheadpic;
			}
			public void setClientheadpic(String clientheadpic) {
				this.clientheadpic = clientheadpic;
			}
			public int getClientid() {
				return clientid;
			}
			public void setClientid(int clientid) {
				this.clientid = clientid;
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
		
		public String getShareTitle() {
			return shareTitle;
		}
		public void setShareTitle(String shareTitle) {
			this.shareTitle = shareTitle;
		}
		public String getShareLinked() {
			return shareLinked;
		}
		public void setShareLinked(String shareLinked) {
			this.shareLinked = shareLinked;
		}
		public String getShareDescription() {
			return shareDescription;
		}
		public void setShareDescription(String shareDescription) {
			this.shareDescription = shareDescription;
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
		public int getIssystem() {
			return issystem;
		}
		public void setIssystem(int issystem) {
			this.issystem = issystem;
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
		public String getHeadpic() {
			return headpic;
		}
		public void setHeadpic(String headpic) {
			this.headpic = headpic;
		}
		public int getMessageID() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public int getSendertype() {
			return sendertype;
		}
		public void setSendertype(int sendertype) {
			this.sendertype = sendertype;
		}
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
		
	}
	
}
