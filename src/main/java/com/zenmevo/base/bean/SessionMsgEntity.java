/*
 * Holds a session-message reply behind IInfo: an error code and message, a client avatar, and a
 * message list kept in either of two fields, messages or msglist. getList returns messages when it
 * is non-null and falls back to msglist otherwise, so callers see one list whichever field was
 * filled. Each entry is a static nested SessionMsg carrying group, member, sender and receiver
 * ids, text content, type, length, share-card text and appointment-slot ("plus") details.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.Interface.IInfo;

import java.util.List;

public class SessionMsgEntity implements IInfo{
	private int errorcode;
	private String errormsg;
	private String clientheadpic;
	private List<SessionMsg> messages;
	/**
	 * This class has no setter for msglist, so only code that writes fields directly can fill it;
	 * setMessages writes only messages.
	 */
	private List<SessionMsg> msglist;
	/**
	 * Static nested, so it can be created without an enclosing SessionMsgEntity, unlike an inner
	 * class.
	 */
	public static class SessionMsg{

		private int qunid;
		private int memberid;
		private int issystem;
		private int doctorid;
		private int friendid;
		private String clientheadpic;
		private int clientid;
		private String clientname;
		private String remark;
		private String shareTitle;
		private String shareLinked;
		private String shareDescription;
		/**
		 * A long, like plusid in PushBean, while the other ids in this class are ints.
		 */
		private long plusid;
		private String plusdate;
		private String plusaddress;
		private String plusdescription;
		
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
		public int getIssystem(){
			return this.issystem;
		}
		public void setIssystem(int issystem){
			this.issystem=issystem;
		}
		private String content;
	    private long creationtime;
	    
	    private int senderid;
	    private int sendertype;
	    private int id;
	    
	   
	    private String headpic;
	    private String msgtype;
	    private int receivetype;
	    private int receiveid;
	    private int length;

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

	    public String getHeadpic(){
	        return this.headpic;
	    }

	    public void setHeadpic(String headpic){
	        this.headpic = headpic;
	    }

	    /**
	     * Returns id under the name getMessageID while its setter is named setId, so
	     * JavaBeans-style tools that pair getX with setX do not treat them as one property.
	     */
	    public int getMessageID(){
	        return this.id;
	    }

	    public void setId(int id){
	        this.id = id;
	    }

	    public int getSendertype(){
	        return this.sendertype;
	    }

	    public void setSendertype(int sendertype){
	        this.sendertype = sendertype;
	    }

	    /**
	     * The same mismatch as getMessageID: the value is read as MessageType but written through
	     * setMsgtype.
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
	    /**
	     * Declared after its accessors. Java fields are in scope across the whole class body, so
	     * getName and setName above still refer to this field.
	     */
	    private String name;

	}
	
	public String getClientheadpic() {
		return clientheadpic;
	}
	public void setClientheadpic(String clientheadpic) {
		this.clientheadpic = clientheadpic;
	}
	@Override
	public int getErrorcode() {
		return errorcode;
	}
	@Override
	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}
	@Override
	public String getErrormsg() {
		return errormsg;
	}
	@Override
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
	
	/**
	 * If both fields hold lists, messages wins even when it is empty. For example, with messages =
	 * [] and msglist = [a, b], the result is []. The method returns null only when both fields are
	 * null.
	 */
	public List<SessionMsg> getList(){
		return messages!=null?messages:msglist;
	}
	/**
	 * Once messages is non-null, getList no longer looks at msglist, whatever that field holds.
	 */
	public void setMessages(List<SessionMsg> messages) {
		this.messages = messages;
	}

}
