/*
 * Lists one client's records along with a last-update time kept as a long. Each nested
 * SpecializedBooBean holds an id, a long creation time, text fields and three int flags. All
 * fields are read-only here, and absent numbers read 0.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 患者的专科病历本列表, 以及本次的更新时间
 */
public class SpecializedBookListInfo extends BaseEntity {

	private int clientId;
	private long lastupdatetime;
	private List<SpecializedBooBean> medicals;

	public int getClientId() {
		return clientId;
	}

	public long getLastupdatetime() {
		return lastupdatetime;
	}

	public List<SpecializedBooBean> getMedicals() {
		return medicals;
	}

	/**
	 * 一条病例: id、创建时间、图片 (逗号分隔)、备注、处理方式、是否完成随访、类型 (1 专科)、是否责任医生
	 */
	public static class SpecializedBooBean {
		private int id;
		/**
		 * A long, so the creation time can exceed the int range without overflow.
		 */
		private long createDate;
		private String images;
		private String remark;
		private String solution;
		private int isComplete;
		private int type;
		private int isMajor;

		public int getId() {
			return id;
		}

		public long getCreateDate() {
			return createDate;
		}

		public String getImages() {
			return images;
		}

		public String getRemark() {
			return remark;
		}

		public String getSolution() {
			return solution;
		}

		public int getIsComplete() {
			return isComplete;
		}

		public int getType() {
			return type;
		}

		public int getIsMajor() {
			return isMajor;
		}
	}
}
