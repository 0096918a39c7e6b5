/*
 * Carries a phone-consultation call-time reply: an error code and message, a week switch and
 * consultation id as strings, and a CallTimeShiDuanInfo holding one time-log string for each
 * weekday from Monday to Sunday. The outer object only holds a reference to that inner object,
 * which stays null until setWeektimelog is called.
 */
package com.zenmevo.base.bean;

public class ServiceCallTimeBean {
	private int errorcode;
	private String errormsg;
	/**
	 * Kept as a String rather than a boolean, so any text is accepted, and nothing in this class
	 * interprets it.
	 */
	private String weekSwitch;
	private String phoneConsultID;
	private CallTimeShiDuanInfo weektimelog;

	public String getPhoneConsultID() {
		return phoneConsultID;
	}

	public void setPhoneConsultID(String phoneConsultID) {
		this.phoneConsultID = phoneConsultID;
	}

	public CallTimeShiDuanInfo getWeektimelog() {
		return weektimelog;
	}

	public void setWeektimelog(CallTimeShiDuanInfo weektimelog) {
		this.weektimelog = weektimelog;
	}

	public String getWeekSwitch() {
		return weekSwitch;
	}

	public void setWeekSwitch(String weekSwitch) {
		this.weekSwitch = weekSwitch;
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
	 * An inner (non-static) class, so every instance is bound to an enclosing ServiceCallTimeBean,
	 * and code outside this class has to create it as bean.new CallTimeShiDuanInfo().
	 */
	public class CallTimeShiDuanInfo {
		/**
		 * Seven independent strings, one per day. A day that was never set stays null, and no
		 * format is enforced on any of them.
		 */
		private String monday_timelog;
		private String tuesday_timelog;
		private String wednesday_timelog;
		private String thursday_timelog;
		private String friday_timelog;
		private String saturday_timelog;
		private String sunday_timelog;

		public String getMonday_timelog() {
			return monday_timelog;
		}

		public void setMonday_timelog(String monday_timelog) {
			this.monday_timelog = monday_timelog;
		}

		public String getTuesday_timelog() {
			return tuesday_timelog;
		}

		public void setTuesday_timelog(String tuesday_timelog) {
			this.tuesday_timelog = tuesday_timelog;
		}

		public String getWednesday_timelog() {
			return wednesday_timelog;
		}

		public void setWednesday_timelog(String wednesday_timelog) {
			this.wednesday_timelog = wednesday_timelog;
		}

		public String getThursday_timelog() {
			return thursday_timelog;
		}

		public void setThursday_timelog(String thursday_timelog) {
			this.thursday_timelog = thursday_timelog;
		}

		public String getFriday_timelog() {
			return friday_timelog;
		}

		public void setFriday_timelog(String friday_timelog) {
			this.friday_timelog = friday_timelog;
		}

		public String getSaturday_timelog() {
			return saturday_timelog;
		}

		public void setSaturday_timelog(String saturday_timelog) {
			this.saturday_timelog = saturday_timelog;
		}

		public String getSunday_timelog() {
			return sunday_timelog;
		}

		public void setSunday_timelog(String sunday_timelog) {
			this.sunday_timelog = sunday_timelog;
		}
	}
}
