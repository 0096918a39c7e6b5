/*
 * Holds a result with an error code, an error message and a nested Client record. Every field is
 * reached through plain getters and setters that do no checks or conversion.
 */
package com.zenmevo.yipeng.bean;

public class ClientMsg {
	/**
	 * Public as well as having accessors, so code can read or write it directly; both paths use
	 * the same field.
	 */
	public int errorcode;
	private String errormsg;
	/**
	 * Null until setClient is called.
	 */
	private ClientMsg.Client client;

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

	public ClientMsg.Client getClient() {
		return client;
	}

	public void setClient(ClientMsg.Client client) {
		this.client = client;
	}

	/**
	 * Client is a non-static inner class, so each instance is tied to an enclosing ClientMsg. Code
	 * that builds one by hand needs an outer instance, as in outer.new Client().
	 */
	public class Client {
		private String birthday;
		private String gender;
		/**
		 * Prices and costs are kept as Strings, so nothing here parses, rounds or checks them;
		 * callers that do arithmetic must parse them and handle null or non-numeric text.
		 */
		private String onetimeprice;
		private String standardonetimeprice;
		private String tag;
		/**
		 * iscustomprice, clientid, groupid, isfree and the other int fields read 0 until set;
		 * String fields read null.
		 */
		private int iscustomprice;
		private String standardmonthlycost;
		private String standardweeklyprice;
		private int clientid;
		private String remarkname;
		private String descrption;
		private int groupid;
		private String groupname;
		private String scheduleday;
		/**
		 * Public alongside its getter and setter, so direct writes bypass setPhonenum.
		 */
		public String phonenum;
		private String chargetype;
		private int isfree;
		private String monthlycost;
		private String weeklyprice;
		private String chargetypedesc;
		  private  int txtconsult;//是否有图文支持
		 private int privatedoctor;//专属我的
		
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
	}
}
