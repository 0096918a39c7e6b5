/*
 * Holds an error code, an error message and a list of PlusListInfo entries. Each entry describes
 * one scheduled plus slot with an id, a confirm flag, a head picture, a date, a time label, a
 * status and a client name. Fields are only read or written, never derived.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 具体时间安排的列表
 */
public class PlusListBean {

	private int errorcode;
	private String errormsg;
	private List<PlusListInfo> pluslist;

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public int getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public List<PlusListInfo> getPluslist() {
		return pluslist;
	}

	public void setPluslist(List<PlusListInfo> pluslist) {
		this.pluslist = pluslist;
	}

	/**
	 * PlusListInfo is a non-static inner class, so each instance needs an enclosing PlusListBean,
	 * and outside code must build one as bean.new PlusListInfo().
	 */
	public class PlusListInfo{
		private long id;
		private int isconfirmtime;
		private String headpic;
		private String plusdate;
		private String timelogo;
		/**
		 * status is kept as text while isconfirmtime is an int flag, so the two must be tested in
		 * different ways.
		 */
		private String status;
		private String clientname;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public int getIsconfirmtime() {
			return isconfirmtime;
		}

		public void setIsconfirmtime(int isconfirmtime) {
			this.isconfirmtime = isconfirmtime;
		}

		public String getHeadpic() {
			return headpic;
		}

		public void setHeadpic(String headpic) {
			this.headpic = headpic;
		}

		public String getPlusdate() {
			return plusdate;
		}

		public void setPlusdate(String plusdate) {
			this.plusdate = plusdate;
		}

		public String getTimelogo() {
			return timelogo;
		}

		public void setTimelogo(String timelogo) {
			this.timelogo = timelogo;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getClientname() {
			return clientname;
		}

		public void setClientname(String clientname) {
			this.clientname = clientname;
		}
	}

}
