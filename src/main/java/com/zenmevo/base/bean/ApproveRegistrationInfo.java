/*
 * Holds a nurse's registration-verification state with a reply error code and message: city, ID
 * details and two lists of hospitals and departments. Each nested list type pairs an id with a
 * name and returns the name from toString.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 护士执业注册认证信息: 所在城市、注册的医院和科室、身份证号及照片、认证状态
 * (authStatus: "0" 未认证, "1" 认证中, "2" 认证失败, "3" 已认证)
 */
public class ApproveRegistrationInfo {

	private int errorcode;
	private String errormsg;
	private String cityID;
	private String cityName;
	private String IDCard;
	private String memberIdCardPic;
	/**
	 * A String rather than an int, so compare it as text, for example "3".equals(authStatus).
	 */
	private String authStatus;
	private List<HospList> hospList;
	private List<DepList> depList;

	public int getErrorcode() {
		return errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public String getCityID() {
		return cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public String getIDCard() {
		return IDCard;
	}

	public String getMemberIdCardPic() {
		return memberIdCardPic;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public List<HospList> getHospList() {
		return hospList;
	}

	public List<DepList> getDepList() {
		return depList;
	}

	/**
	 * 注册的医院; 列表中显示医院名称
	 */
	public class HospList {
		private String hospID;
		private String hospName;

		public HospList(String hospID, String hospName) {
			this.hospID = hospID;
			this.hospName = hospName;
		}

		public String getHospID() {
			return hospID;
		}

		public String getHospName() {
			return hospName;
		}

		@Override
		public String toString() {
			return hospName;
		}
	}

	/**
	 * 注册的科室; 列表中显示科室名称
	 */
	public class DepList {
		private String depID;
		private String depName;

		public DepList(String depID, String depName) {
			this.depID = depID;
			this.depName = depName;
		}

		public String getDepID() {
			return depID;
		}

		public String getDepName() {
			return depName;
		}

		@Override
		public String toString() {
			return depName;
		}
	}
}
