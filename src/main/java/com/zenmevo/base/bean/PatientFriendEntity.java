/*
 * Holds a batch of patient records together with an update time stored as a long. The nested
 * Patient keeps its ids and flags as primitive ints, so absent values read 0. Only patientType and
 * orderType have setters, so callers can adjust those two after the data arrives, while every
 * other field stays read-only.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 患者好友列表 (更新时间之后有变化的患者)
 */
public class PatientFriendEntity extends BaseEntity {

	/**
	 * A long, so values above the int limit of 2147483647 fit without overflow.
	 */
	private long updateTime;
	private List<Patient> patientList;

	public long getUpdateTime() {
		return updateTime;
	}

	public List<Patient> getPatientList() {
		return patientList;
	}

	/**
	 * 一位患者: id 和类型、来源平台、订单类型、分组、姓名、头像、电话、性别、描述、标签、是否审核、是否在黑名单
	 */
	public static class Patient {
		private int patientID;
		private int patientType;
		private int platform;
		private int orderType;
		private int groupId;
		private String patientName;
		private String headpic;
		private String phone;
		private int gender;
		private String description;
		private String tag;
		/**
		 * Flags are ints rather than booleans, so the raw numeric code is kept as received.
		 */
		private int isAudit;
		private int isBlackList;

		public int getPatientID() {
			return patientID;
		}

		public int getPatientType() {
			return patientType;
		}

		public void setPatientType(int patientType) {
			this.patientType = patientType;
		}

		public int getPlatform() {
			return platform;
		}

		public int getOrderType() {
			return orderType;
		}

		public void setOrderType(int orderType) {
			this.orderType = orderType;
		}

		public int getGroupId() {
			return groupId;
		}

		public String getPatientName() {
			return patientName;
		}

		public String getHeadpic() {
			return headpic;
		}

		public String getPhone() {
			return phone;
		}

		public int getGender() {
			return gender;
		}

		public String getDescription() {
			return description;
		}

		public String getTag() {
			return tag;
		}

		public int getIsAudit() {
			return isAudit;
		}

		public int getIsBlackList() {
			return isBlackList;
		}
	}
}
