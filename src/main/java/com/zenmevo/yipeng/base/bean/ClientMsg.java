/*
 * Holds a client-profile response: an error code, a message and one nested Client record with
 * pricing, grouping, scheduling and contact fields. Client is an inner class rather than a static
 * one, so every Client instance is tied to an enclosing ClientMsg.
 */
package com.zenmevo.yipeng.base.bean;

public class ClientMsg {
	/**
	 * errorcode is public and also has accessors, so code may read or write it either way.
	 */
	public int errorcode;
	private String errormsg;
	private Client client;


	
	/**
	 * Because Client is not static, new instances are created through an outer object, as in
	 * msg.new Client().
	 */
	public class Client{
		private String birthday;
		private String gender;
		private String remarkname;
		/**
		 * The charge type and every price or cost are Strings, not numbers. Arithmetic or
		 * comparison must first parse them and handle null or non-numeric text.
		 */
		private String chargetype;
		private int isfree;
		/**
		 * Each price has a standard counterpart: monthlycost and standardmonthlycost, weeklyprice
		 * and standardweeklyprice, onetimeprice and standardonetimeprice. Nothing in this class
		 * links a pair or uses iscustomprice to choose between them.
		 */
		private String monthlycost;
		private String weeklyprice;
		private String onetimeprice;
		private String standardonetimeprice;
		private String tag;
		private int iscustomprice;
		private String standardmonthlycost;
		private String standardweeklyprice;
		/**
		 * phonenum is public, like errorcode, and can be reached without getPhonenum.
		 */
		public String phonenum;
		private int privatedoctor;
		private String descrption;
		private int groupid;
		private String groupname;
		private String scheduleday;
		private int clientid;
		private int txtconsult;
		
		
		
		public int getTxtconsult() {
			return txtconsult;
		}
		public void setTxtconsult(int txtconsult) {
			this.txtconsult = txtconsult;
		}
		public int getPrivatedoctor() {
			return privatedoctor;
		}
		public void setPrivatedoctor(int privatedoctor) {
			this.privatedoctor = privatedoctor;
		}
		public String getBirthday() {
			return birthday;
		}
		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}
		public String getGender() {
			return gender;
		}
		public void setGender(String gender) {
			this.gender = gender;
		}
		public String getOnetimeprice() {
			return onetimeprice;
		}
		public void setOnetimeprice(String onetimeprice) {
			this.onetimeprice = onetimeprice;
		}
		public String getStandardonetimeprice() {
			return standardonetimeprice;
		}
		public void setStandardonetimeprice(String standardonetimeprice) {
			this.standardonetimeprice = standardonetimeprice;
		}
		public String getTag() {
			return tag;
		}
		public void setTag(String tag) {
			this.tag = tag;
		}
		public int getIscustomprice() {
			return iscustomprice;
		}
		public void setIscustomprice(int iscustomprice) {
			this.iscustomprice = iscustomprice;
		}
		public String getStandardmonthlycost() {
			return standardmonthlycost;
		}
		public void setStandardmonthlycost(String standardmonthlycost) {
			this.standardmonthlycost = standardmonthlycost;
		}
		public String getStandardweeklyprice() {
			return standardweeklyprice;
		}
		public void setStandardweeklyprice(String standardweeklyprice) {
			this.standardweeklyprice = standardweeklyprice;
		}
		public int getClientid() {
			return clientid;
		}
		public void setClientid(int clientid) {
			this.clientid = clientid;
		}
		public String getRemarkname() {
			return remarkname;
		}
		public void setRemarkname(String remarkname) {
			this.remarkname = remarkname;
		}
		public String getDescrption() {
			return descrption;
		}
		public void setDescrption(String descrption) {
			this.descrption = descrption;
		}
		public int getGroupid() {
			return groupid;
		}
		public void setGroupid(int groupid) {
			this.groupid = groupid;
		}
		public String getGroupname() {
			return groupname;
		}
		public void setGroupname(String groupname) {
			this.groupname = groupname;
		}
		public String getScheduleday() {
			return scheduleday;
		}
		public void setScheduleday(String scheduleday) {
			this.scheduleday = scheduleday;
		}
		public String getPhonenum() {
			return phonenum;
		}
		public void setPhonenum(String phonenum) {
			this.phonenum = phonenum;
		}
		public String getChargetype() {
			return chargetype;
		}
		public void setChargetype(String chargetype) {
			this.chargetype = chargetype;
		}
	
		public int getIsfree() {
			return isfree;
		}
		public void setIsfree(int isfree) {
			this.isfree = isfree;
		}
		
		public String getMonthlycost() {
			return monthlycost;
		}
		public void setMonthlycost(String monthlycost) {
			this.monthlycost = monthlycost;
		}
		public String getWeeklyprice() {
			return weeklyprice;
		}
		public void setWeeklyprice(String weeklyprice) {
			this.weeklyprice = weeklyprice;
		}
		public String getChargetypedesc() {
			return chargetypedesc;
		}
		public void setChargetypedesc(String chargetypedesc) {
			this.chargetypedesc = chargetypedesc;
		}
		/**
		 * chargetypedesc is declared after its accessors, which Java permits.
		 */
		private String chargetypedesc;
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


	public Client getClient() {
		return client;
	}


	/**
	 * Stores the reference as given. getClient returns null until this setter is called.
	 */
	public void setClient(Client client) {
		this.client = client;
	}
}
